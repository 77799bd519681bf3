/*
 * Shows a patient's report images in a two-column grid grouped under pinned date headers, and
 * loads them one date at a time going back from today. It also lets the user upload images, view
 * them full-screen and delete them. initData loads the first page for today's date. Each reply
 * carries the next date to ask for; it is stored in mNextDate and the adapter's load-more callback
 * uses it until it comes back empty. A successful upload or delete reloads from today's date and
 * posts a StringEvent. Tapping an image hands the ordered URL list to PhotoViewActivity through a
 * sticky EventBus event.
 */
package cn.dradavel.xy280.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.DensityUtils;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.common.utils.TimeUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.adapter.report.BaseHeaderAdapter;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.event.ReportPatientByDateEvent;
import cn.dradavel.xy280.event.StringEvent;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.report.ReportHelper;
import cn.dradavel.xy280.netbean.DeleteFileBean;
import cn.dradavel.xy280.netbean.MyReportBean;
import cn.dradavel.xy280.netbean.PatientReportListByDateBean;
import cn.dradavel.xy280.netbean.PinnedHeaderEntity;
import cn.dradavel.xy280.netbean.UploadFileBean;
import cn.dradavel.xy280.permission.PermissonUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReportListActivity extends BaseActivity {
    private static final String TAG = "ReportListActivity";

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.fab)
    FloatingActionButton mFab;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Patient id sent with every load and upload. It is read from SPUtils in initWidget, and
     * loadData replaces it with mOther_patient_id when mType is "1".
     */
    private int mPatient_id;
    private int mOther_patient_id;
    /**
     * Holds header rows and image rows in one flat list. Header rows are built with null data, so
     * getData() on a row is only dereferenced for TYPE_DATA rows.
     */
    private BaseHeaderAdapter<PinnedHeaderEntity<MyReportBean>> mAdapter;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Date the server said to load next. When it is empty or null, the load-more callback ends
     * paging instead of requesting.
     */
    private String mNextDate;
    private int mPid;
    /**
     * Overwritten in initWidget by the launching intent's "type" extra.
     */
    private String mType = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_report_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Each stored id falls back to 0 when SPUtils has no value for its key.
        mPatient_id = SPUtils.getInstance(this).getInt("patient_id", 0);
        mOther_patient_id = SPUtils.getInstance(this).getInt("other_patient_id", 0);
        mPid = SPUtils.getInstance(this).getInt("pid",0);
        mType = getIntent().getStringExtra("type");

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }

        });

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mSwipeRefreshLayout.setProgressViewOffset(false, DensityUtils.dip2px(mContext, 48), DensityUtils.dip2px(mContext, 90));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                // A pull-to-refresh restarts paging from today's date, formatted as yyyy-MM-dd,
                // and replaces the whole list.
                loadData(TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd")), true);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only when camera and storage permissions are both already
                // granted. Otherwise they are requested, and the user must tap again once they are
                // granted.
                if (PermissonUtils.hasPermissions(mContext, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Allows one to nine photos or videos, with a camera shortcut and compression.
                    // The chosen items come back to onActivityResult under CHOOSE_REQUEST.
                    PictureSelector.create(ReportListActivity.this)
                            .openGallery(PictureMimeType.ofAll())
                            .maxSelectNum(9)// 最大图片选择数量 int
                            .minSelectNum(1)// 最小选择数量 int
                            .imageSpanCount(4)// 每行显示个数 int
                            .selectionMode(PictureConfig.MULTIPLE)// 选择模式
                            .previewImage(true)// 是否可预览图片 true or false
                            .compressGrade(1)// 压缩档次
                            .isCamera(true)// 是否顯示拍照按鈕 ture or false
                            .isZoomAnim(true)// 圖片列表點擊 縮放效果 默認true
                            .compress(true)// 是否壓縮 true or false
                            .compressMode(1)// 压缩模式
                            .enableCrop(false)// 是否裁剪 true or false
                            .forResult(PictureConfig.CHOOSE_REQUEST);//結果回調onActivityResult code
                } else {
                    requestPer(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
        });

        // Two columns, scrolling vertically.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only image rows open the viewer; taps on headers fall through to default.
                switch (mAdapter.getItemViewType(position)) {
                    case BaseHeaderAdapter.TYPE_DATA:
                        ReportPatientByDateEvent event = new ReportPatientByDateEvent();
                        List<PinnedHeaderEntity<MyReportBean>> data = mAdapter.getData();
                        // Collects URLs in list order and skips headers, so the tapped image's
                        // index in this list is where the viewer starts. For example, with rows
                        // [header, A, B, header, C], tapping position 4 gives the list [A, B, C]
                        // and index 2. If two rows share a URL, indexOf returns the first one.
                        List<String> imgUrl = new ArrayList<>();
                        for (PinnedHeaderEntity<MyReportBean> entity : data) {
                            if (entity.getItemType() == BaseHeaderAdapter.TYPE_DATA) {
                                imgUrl.add(entity.getData().getUrl());
                            }
                        }

                        if (data.get(position) != null) {
                            String url = data.get(position).getData().getUrl();
                            if (imgUrl.contains(url)) {
                                int indexOf = imgUrl.indexOf(url);
                                event.setPosition(indexOf);
                            }
                        }

                        event.setList(imgUrl);
                        // Posted sticky, so EventBus keeps the event and PhotoViewActivity can
                        // read it after it has been created.
                        EventBus.getDefault().postSticky(event);
                        Intent intent = new Intent(mContext, PhotoViewActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                switch (mAdapter.getItemViewType(position)) {
                    case BaseHeaderAdapter.TYPE_DATA:
                        // Deleting needs confirmation; only the positive button reaches delete.
                        new MaterialDialog.Builder(mContext).title("提示").content("您确定要删除吗？").positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        // Reads the row's id when the user confirms, using the
                                        // position from the long press. An empty id skips the
                                        // delete request.
                                        String id = mAdapter.getData().get(position).getData().getId();
                                        if (!TextUtils.isEmpty(id)) {
                                            delete(Integer.parseInt(id), position);
                                        }
                                    }
                                }).negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).show();
                        break;

                    default:
                        break;
                }

            }

        });

        // Created with null data; rows arrive later through setNewData or addData in loadData.
        mAdapter = new BaseHeaderAdapter<PinnedHeaderEntity<MyReportBean>>(null) {
            @Override
            protected void addItemTypes() {
                addItemType(BaseHeaderAdapter.TYPE_HEADER, R.layout.item_pinned_header);
                addItemType(BaseHeaderAdapter.TYPE_DATA, R.layout.item_data);
            }

            @Override
            protected void convert(BaseViewHolder helper, PinnedHeaderEntity<MyReportBean> item) {
                switch (helper.getItemViewType()) {
                    case BaseHeaderAdapter.TYPE_HEADER:
                        // A header with an empty name is a placeholder, and its label view is set
                        // to gone.
                        if (!item.getPinnedHeaderName().equals("")) {
                            helper.setVisible(R.id.tv_header, true);
                            helper.setText(R.id.tv_header, item.getPinnedHeaderName());
                        } else {
                            helper.setGone(R.id.tv_header, false);
                        }
                        break;
                    case BaseHeaderAdapter.TYPE_DATA:
                        // The server's file value is appended to a fixed host prefix before Glide
                        // loads it into the cell's image view.
                        Glide.with(mContext).load("https://images.example/uploads/" + item.getData().getUrl()).into((ImageView) helper.getView(R.id.iv_report));
                        break;
                    default:
                        break;
                }
            }
        };
        mAdapter.onAttachedToRecyclerView(mRecyclerView);
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(BaseHeaderAdapter.TYPE_HEADER).setDividerId(R.drawable.my_report_divider).enableDivider(true)
                .setHeaderClickListener(null).create());
        mRecyclerView.setAdapter(mAdapter);

        // Load-more requests mNextDate without a loading dialog. With no next date it marks
        // loading complete and ended, so the footer stops requesting.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!TextUtils.isEmpty(mNextDate)) {
                    loadData(mNextDate, false);
                } else {
                    mAdapter.loadMoreComplete();
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);

    }

    @Override
    protected void initData() {
        super.initData();
        // The first page is today's date and is loaded as a refresh, so the list is replaced and a
        // loading dialog is shown.
        loadData(TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd")), true);
    }

    /**
     * Requests the report files for one date. When isRefresh is true it replaces the list and
     * shows a loading dialog. When false it appends a page and drives the adapter's load-more
     * footer. Any reply with non-null data sets mNextDate before the rows are built, so the next
     * load-more asks for the date that reply named.
     */
    private void loadData(final String date, final boolean isRefresh) {
        // The field itself is overwritten, so uploads made later from this screen use the other
        // patient id as well.
        if (mType.equals("1")) {
            mPatient_id = mOther_patient_id;
        }
        Dialog dialog = null;
        // Load-more passes a null dialog to the helper.
        if (isRefresh) {
            dialog = UIHelper.showLoadingDialog(this, "加载中");
        }
        ReportHelper.getPatientReportByDate(dialog, this, mPatient_id, date, new DataSource.Callback<PatientReportListByDateBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("加载失败");
                // A failed load-more offers a retry of the same date (mNextDate is unchanged).
                if (!isRefresh) {
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onDataLoaded(PatientReportListByDateBean patientReportListByDateBean) {
                // No data: the list is left untouched and a load-more counts as failed.
                if (patientReportListByDateBean.getData() != null) {
                    mNextDate = patientReportListByDateBean.getData().getNextDate();
                    Log.e("nextDate", String.valueOf(mNextDate));
                    List<PatientReportListByDateBean.DataBean.PatientreportfilesBean> list = patientReportListByDateBean.getData().getPatientreportfiles();
                    List<PinnedHeaderEntity<MyReportBean>> data = new ArrayList<>();
                    if (isRefresh) {
                        // No files and no next date: the adapter is cleared and the empty-state
                        // layout is shown.
                        if (list.size() == 0 && TextUtils.isEmpty(mNextDate)) {
                            mAdapter.setNewData(null);
                            mAdapter.setEmptyView(R.layout.report_empty_view, (ViewGroup) mRecyclerView.getParent());
                        } else if (list.size() == 0) {
                            data.add(new PinnedHeaderEntity<>(null, BaseHeaderAdapter.TYPE_HEADER, ""));
                            mAdapter.setNewData(data);
                        } else {
                            // Files present: one header carrying the date, followed by one row per
                            // file.
                            data.add(new PinnedHeaderEntity<>(null, BaseHeaderAdapter.TYPE_HEADER, date));
                            for (PatientReportListByDateBean.DataBean.PatientreportfilesBean patientreportfilesBean : list
                                    ) {
                                // Each file becomes a MyReportBean built from its id and file
                                // value, tagged with the same date as its header.
                                data.add(new PinnedHeaderEntity<>(new MyReportBean(patientreportfilesBean.getId(), patientreportfilesBean.getFile()), BaseHeaderAdapter.TYPE_DATA, date));
                            }
                            mAdapter.setNewData(data);
                        }
                    } else {
                        // A load-more page with files appends its own date header and rows. An
                        // empty page ends paging, even when the reply also named a next date.
                        if (list.size() > 0) {
                            data.add(new PinnedHeaderEntity<>(null, BaseHeaderAdapter.TYPE_HEADER, date));
                            for (PatientReportListByDateBean.DataBean.PatientreportfilesBean patientreportfilesBean : list
                                    ) {
                                data.add(new PinnedHeaderEntity<>(new MyReportBean(patientreportfilesBean.getId(),patientreportfilesBean.getFile()), BaseHeaderAdapter.TYPE_DATA, date));
                            }
                            mAdapter.addData(data);
                            mAdapter.loadMoreComplete();

                        } else {
                            mAdapter.loadMoreComplete();
                            mAdapter.loadMoreEnd();
                        }
                    }
                } else if (!isRefresh) {
                    mAdapter.loadMoreFail();
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The same request code is passed to the picker in the FAB handler.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    Log.e("selectList", selectList.size() + "");
                    for (LocalMedia media : selectList) {

                        // The picker was set to compress, so the compressed copy is uploaded; one
                        // upload and one refresh are started per picked file. An item without a
                        // compressed copy (a video) is skipped.
                        String path = media.getCompressPath();
                        File imageFileSource = path != null ? new File(path) : null;
                        if (imageFileSource != null) {
                            //上传接口
                            uploadImgMsg(imageFileSource);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uploads one file for mPatient_id, together with mPid and the constant 1. If the reply's info
     * is non-null, the list reloads from today and a StringEvent "success" is posted. A failed
     * request only shows a toast.
     */
    private void uploadImgMsg(File imageFileSource) {

        Dialog uploadDialog = UIHelper.showLoadingDialog(this, "上传中");
        ReportHelper.uploadReport(uploadDialog, this, mPatient_id, 1, mPid, imageFileSource, new DataSource.Callback<UploadFileBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("上传失败");
            }

            @Override
            public void onDataLoaded(UploadFileBean uploadFileBean) {
                // A reply with null info neither reloads the list nor shows a message.
                if (uploadFileBean.getData().getInfo() != null) {
                    loadData(TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd")), true);
                    EventBus.getDefault().post(new StringEvent("success"));
                }
            }
        });

    }

    /**
     * Deletes the file with the given server id. On success it shows a toast, reloads the whole
     * list from today and posts a StringEvent "success". On failure it only shows a toast.
     */
    private void delete(final int id, final int position) {
        Dialog deleteDialog = UIHelper.showLoadingDialog(this, "删除中");
        ReportHelper.deleteFile(deleteDialog, this, id, new DataSource.Callback<DeleteFileBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("删除失败");
            }

            @Override
            public void onDataLoaded(DeleteFileBean deleteFileBean) {
                BaseApplication.showToast("删除成功");
                loadData(TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd")), true);
                EventBus.getDefault().post(new StringEvent("success"));
            }
        });
    }

    /**
     * RxPermissions emits true only when every requested permission is granted. Any denial opens
     * the dialog that offers the system settings.
     */
    private void requestPer(String... permission) {
        new RxPermissions(this).request(permission).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (!aBoolean) {
                    showAppSettingDialog();
                }
            }
        });
    }

    /**
     * The negative button only closes the dialog, the positive button opens settings, and tapping
     * outside does not dismiss it.
     */
    private void showAppSettingDialog() {
        new MaterialDialog.Builder(mContext).title("提示").content("您需要开启相机，录音等权限，否则可能无法进行视频或语音").negativeText("取消")
                .canceledOnTouchOutside(false).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        }).positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                goToSet();
            }
        }).show();
    }

    /**
     * 跳转到设置
     */
    private void goToSet() {
        // Starts the general system Settings screen, where the user has to find the app's
        // permissions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.BASE) {
            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            startActivity(intent);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }
}
