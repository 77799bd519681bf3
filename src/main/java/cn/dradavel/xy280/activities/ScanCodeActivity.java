/*
 * Reads a QR code from the camera, or from one image picked from the album, and opens
 * DoctorDetailActivity with the id the code carries. Camera preview and recognition start in
 * onStart and stop in onStop, and the ZXingView is released in onDestroy. isFlashOpen records the
 * torch state, so onStart can turn the torch back on after the camera restarts. Camera scans and
 * album decodes both report through the delegate set in initWidget, and the ambient-brightness
 * callback decides when the torch toggle is visible.
 */
package cn.dradavel.xy280.activities;

import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.dradavel.common.utils.UIUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.utils.ActivityUtils;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class ScanCodeActivity extends BaseActivity implements QRCodeView.Delegate {
    private static final String TAG = "ScanCodeActivity";
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.zxingView)
    ZXingView mZXingView;

    @BindView(R.id.tv_album)
    TextView mTvAlbum;

    @BindView(R.id.tv_flash_light)
    TextView mTvFlashLight;

    @BindView(R.id.ll_flash_light)
    LinearLayout mLlFlashLight;

    @BindView(R.id.iv_flash_light)
    ImageView mIvFlashLight;
    /**
     * True while the torch is on. It sets the toggle's tint and label, and whether onStart reopens
     * the torch.
     */
    private boolean isFlashOpen;
    private List<LocalMedia> selectList;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_scan_code;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Registers this screen with the shared ActivityUtils instance.
        ActivityUtils.getInstance().addActivity(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        StatusBarUtil.setDarkMode(this);


        // Without this delegate, scan results, camera errors and brightness changes would not
        // reach this activity.
        mZXingView.setDelegate(this);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });

        mTvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks a single image with the camera button hidden; the choice comes back to
                // onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(ScanCodeActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .compressGrade(1)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .compress(true)
                        .compressMode(1)
                        .enableCrop(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });

        mLlFlashLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap switches the torch and updates the icon tint and label to match the new
                // state.
                if (isFlashOpen) {
                    mZXingView.closeFlashlight();
                    isFlashOpen = false;
                    mIvFlashLight.setColorFilter(getResources().getColor(R.color.white));
                    mTvFlashLight.setText("轻触照亮");
                } else {
                    mZXingView.openFlashlight();
                    isFlashOpen = true;
                    mIvFlashLight.setColorFilter(getResources().getColor(R.color.colorAccent));
                    mTvFlashLight.setText("轻触关闭");

                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mZXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        // stopCamera in onStop turns the torch off; it comes back on with the camera.
        if (isFlashOpen) {
            mZXingView.openFlashlight();
        }
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
        mZXingView.getScanBoxView().setOnlyDecodeScanBoxArea(true);// 只识别扫描框区域内的码

    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.e(TAG, "result:" + result);
        vibrate();
        // Restarts recognition at once, so scanning resumes after a result without reopening the
        // screen.
        mZXingView.startSpot();

        if (!TextUtils.isEmpty(result)) {
            Intent intent = new Intent(this, DoctorDetailActivity.class);
            // The doctor id is the result with the fixed binding URL prefix removed. A code
            // without that prefix is passed on unchanged.
            intent.putExtra("doctor_id", result.replace("https://api.example/doctorbind/qrcode?id=", ""));
            intent.putExtra("unbind", true);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_open_in,R.anim.slide_open_out);
        }else{
            UIUtils.showToast("未识别出结果");
        }

    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms vibration marks a successful read.
        vibrator.vibrate(200);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // Adds the darkness hint to the scan-box tip once, and cuts it off again when light
        // returns. For example, a tip "T" becomes "T" plus the hint while dark, and substring up
        // to the hint's index restores "T".
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
            mLlFlashLight.setVisibility(View.VISIBLE);

        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }

            // In good light the toggle stays visible only while the torch is on, so the user can
            // still switch it off.
            if (isFlashOpen) {
                mLlFlashLight.setVisibility(View.VISIBLE);

            } else {
                mLlFlashLight.setVisibility(View.GONE);

            }

        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recognition resumes whenever the picker returns, even when nothing was picked.
        mZXingView.startSpotAndShowRect();
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // maxSelectNum(1) allows one item, so only index 0 is read. Its compressed
                    // copy is decoded because compress(true) was set.
                    LocalMedia media = selectList.get(0);
                    Log.e("selectList", selectList.size() + "");
                    String path = media.getCompressPath();
                    Log.e("selectListpath", path);
                    // The decode outcome arrives through the delegate, in onScanQRCodeSuccess.
                    mZXingView.decodeQRCode(path);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onStop() {

        // Stops the preview before the superclass handles onStop, which also switches the torch
        // off.
        mZXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view's resources before the activity is destroyed.
        mZXingView.onDestroy();
        super.onDestroy();
    }
}
