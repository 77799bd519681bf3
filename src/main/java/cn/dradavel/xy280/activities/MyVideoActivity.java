/*
 * Plays a video whose address arrives as the "video_url" intent extra, in a VideoView with
 * standard media controls. A loading dialog appears in initWidget and is closed when the player
 * reports it is prepared, or earlier when the screen pauses, stops or is destroyed. Once prepared,
 * playback starts at once if both storage permissions are already held. Otherwise requestPer asks
 * for them through RxPermissions and either starts the view on grant or shows a dialog that can
 * open system settings on refusal.
 */
package cn.dradavel.xy280.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.permission.PermissonUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class MyVideoActivity extends BaseActivity {
    /**
     * Loading dialog shown while the video prepares. It can be closed from onPrepared and from
     * each of onPause, onStop and onDestroy, so it may be closed more than once.
     */
    private Dialog mDialog;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_video;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        String video_url = getIntent().getStringExtra("video_url");
        VideoView videoView = findViewById(R.id.videoView);
        // A missing or empty extra sets no URI. The loading dialog is then left up until the
        // screen pauses, because otherwise only onPrepared closes it.
        if (video_url != null && !video_url.equals("")) {
            Uri uri = Uri.parse(video_url);
            videoView.setVideoURI(uri);
            Log.e("video_uri",video_url);
        }
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        // Shown before the prepared listener is attached, so the dialog covers the whole wait for
        // preparation.
        mDialog = UIHelper.showLoadingDialog(mContext, "加载中");
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Closed before the permission check, so the dialog does not stay over the
                // permission prompt or the settings dialog.
                UIHelper.closeDialog(mDialog);
                // Playback starts once both storage permissions are held; if they are asked for,
                // it starts when they are granted.
                if (PermissonUtils.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)){
                    videoView.start();
                }else {
                    //请求权限
                    requestPer(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                }

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        UIHelper.closeDialog(mDialog);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UIHelper.closeDialog(mDialog);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UIHelper.closeDialog(mDialog);
    }

    /**
     * Asks for the given permissions and starts the prepared video once they are granted. When any
     * is refused, the user is offered a jump to system settings instead.
     */
    private void requestPer(String... permission) {
        new RxPermissions(this)
                .request(permission)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // RxPermissions emits a single combined Boolean that is true only when
                        // every requested permission was granted. Any refusal, including a
                        // permanent one, takes the settings branch.
                        if (!aBoolean) {
                            showAppSettingDialog();
                        } else {
                            ((VideoView) findViewById(R.id.videoView)).start();
                        }
                    }
                });

    }

    /**
     * Modal prompt that touching outside does not dismiss. The negative button adds no action of
     * its own, and the positive one calls goToSet.
     */
    private void showAppSettingDialog() {
        new MaterialDialog.Builder(this)
                .title("提示")
                .content("您需要开启相机，录音等权限，否则可能无法进行视频或语音")
                .negativeText("取消")
                .canceledOnTouchOutside(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        goToSet();
                    }
                }).show();
    }

    /**
     * Opens the main system Settings screen (Settings.ACTION_SETTINGS) rather than this app's
     * details page, so the user still has to find the app's permissions there.
     */
    private void goToSet() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.BASE) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }

}
