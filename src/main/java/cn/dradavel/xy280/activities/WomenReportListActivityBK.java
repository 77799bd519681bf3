/*
 * Lists a patient's report files in a two-column grid, loaded from the server a page at a time,
 * with a floating button to pick and upload new images. initWidget reads the patient id and pid
 * from shared preferences before initData starts the first load. The page requests and the
 * load-more listener share mNextRequestPage. Uploads insert new items at the top and deletes
 * remove items by adapter position, and each posts a StringEvent("success") once it succeeds.
 * Tapping an item hands the whole current list and the tapped position to PhotoViewActivity
 * through a sticky EventBus event.
 */
package cn.dradavel.xy280.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.adapter.report.WomanReportListAdapter;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.event.ReportEvent;
import cn.dradavel.xy280.event.StringEvent;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.report.ReportHelper;
import cn.dradavel.xy280.netbean.DeleteFileBean;
import cn.dradavel.xy280.netbean.ReportListInfoBean;
import cn.dradavel.xy280.netbean.UploadFileBean;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WomenReportListActivityBK extends BaseActivity {
    private static final String TAG = "ReportListActivity";
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.fab)
    FloatingActionButton mFab;
    private int mPatient_id;
    private int mOther_patient_id;
    private int mPid;
    /**
     * The first page is 0. Each load-more request moves this forward by one, and a failed one
     * moves it back.
     */
    private int mNextRequestPage = 0;
    private WomanReportListAdapter mAdapter;
    private Dialog mDialog;
    private Dialog mUploadDialog, mDeleteDialog;
    /**
     * Replaced on each picker result, so it holds only the media picked most recently.
     */
    private List<LocalMedia> selectList = new ArrayList<>();


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_report_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mPatient_id = SPUtils.getInstance(this).getInt("patient_id", 0);
        mOther_patient_id = SPUtils.getInstance(this).getInt("other_patient_id", 0);
        mPid = SPUtils.getInstance(this).getInt("pid", 0);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
        // Two items per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code passed to forResult must match the case in onActivityResult, or
                // the picked media are never uploaded.
                PictureSelector.create(WomenReportListActivityBK.this)
                        .openGallery(PictureMimeType.ofAll())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .maxSelectNum(9)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(PictureConfig.MULTIPLE) // 多选
                        .previewImage(true)// 是否可预览图片 true or false
                        .compressGrade(1)// luban压缩档次
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .compress(true)// 是否压缩 true or false
                        .compressMode(1)// 压缩模式
                        .enableCrop(false)// 是否裁剪 true or false
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

            }
        });
        // The adapter must exist before the load-more listener is attached below.
        initAdapter();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter moves forward before the request. onDataNotAvailable moves it back,
                // so the next load-more asks for the same page again.
                mNextRequestPage++;
                loadData(mNextRequestPage, false);

            }
        }, mRecyclerView);

    }

    @Override
    protected void initData() {
        super.initData();
        // Page 0 is loaded as a refresh, so its result replaces the adapter data instead of being
        // appended to it.
        loadData(0, true);
    }

    private void loadData(int page, final boolean isRefresh) {
        if (page == 0) {
            // Only the first page shows a loading dialog; later pages pass on whatever dialog
            // mDialog still holds and rely on the adapter's load-more footer.
            mDialog = UIHelper.showLoadingDialog(this, "加载中");
        }
        ReportHelper.getReportListInfo(mDialog, this, mPatient_id, page, new DataSource.Callback<ReportListInfoBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("加载失败");
                // A failed refresh only shows the toast; only a failed load-more rolls the page
                // back and puts the footer into its failed state.
                if (!isRefresh) {
                    mNextRequestPage--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onDataLoaded(ReportListInfoBean reportListInfoBean) {
                // With no data object, nothing on the adapter changes.
                if (reportListInfoBean.getData() != null) {
                    List<ReportListInfoBean.DataBean.PatientreportfilesBean> list = reportListInfoBean.getData().getPatientreportfiles();
                    if (isRefresh) {
                        mAdapter.setNewData(list);
                    } else {
                        // An empty later page adds nothing, and the size check below then ends
                        // load-more.
                        if (list.size() > 0) {
                            mAdapter.addData(list);
                            mAdapter.loadMoreComplete();//加载完成，还可以再点
                        }
                    }
                    //当一页小10时
                    if (list.size() < 10) {
                        // A page with fewer than 10 items is taken as the last. loadMoreEnd gets
                        // isRefresh, so a short first page of 7 ends load-more with the footer
                        // hidden, while a short later page ends it with the footer shown. A full
                        // page of 10 leaves load-more open.
                        mAdapter.loadMoreEnd(isRefresh);//结束加载更多动画
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                }

            }
        });

    }

    private void initAdapter() {
        // Starts with no data; the first page arrives through setNewData.
        mAdapter = new WomanReportListAdapter(R.layout.adapter_report_list, null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReportEvent reportEvent = new ReportEvent();
                // The event carries the adapter's live list and the tapped index. It is posted
                // sticky because PhotoViewActivity is started only afterwards and can still
                // receive the event once it registers.
                reportEvent.setList(mAdapter.getData());
                reportEvent.setPosition(position);
                EventBus.getDefault().postSticky(reportEvent);
                Intent intent = new Intent(WomenReportListActivityBK.this, PhotoViewActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });
        //长按删除
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                new MaterialDialog.Builder(WomenReportListActivityBK.this)
                        .title("提示")
                        .content("您确定要删除吗？")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                // position is fixed at the time of the long press; the item's id
                                // string is parsed to an int, and that same position is removed
                                // once the server confirms.
                                delete(Integer.parseInt(mAdapter.getItem(position).getId()), position);

                            }
                        })
                        .negativeText("取消")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).show();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The adapter is built with no data, so this attaches the empty-list layout at start-up.
        if (mAdapter.getData().size() <= 0) {
            mAdapter.setEmptyView(R.layout.report_empty_view, (ViewGroup) mRecyclerView.getParent());
        }
    }

    private void delete(int reportId, final int position) {
        mDeleteDialog = UIHelper.showLoadingDialog(this, "删除中");
        ReportHelper.deleteFile(mDeleteDialog, this, reportId, new DataSource.Callback<DeleteFileBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("删除失败");
            }

            @Override
            public void onDataLoaded(DeleteFileBean deleteFileBean) {
                // Removes the item by the position captured at the long press, not by its id.
                mAdapter.remove(position);
                BaseApplication.showToast("删除成功");
                // Re-attaches the empty-list layout once the last item is gone.
                if (mAdapter.getData().size() <= 0) {
                    mAdapter.setEmptyView(R.layout.report_empty_view, (ViewGroup) mRecyclerView.getParent());
                }
                // Tells other EventBus subscribers that the report files changed; the upload path
                // posts the same event.
                EventBus.getDefault().post(new StringEvent("success"));


            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    Log.e("selectList", selectList.size() + "");
                    // Each file gets its own upload request and loading dialog, so up to nine
                    // requests can run at once, and mUploadDialog keeps only the last dialog.
                    for (LocalMedia imageItem : selectList) {
                        // The compressed path is used because compress(true) is set in the picker;
                        // an item without one (a video) is skipped.
                        String compressPath =  imageItem.getCompressPath();
                        File imageFileSource = compressPath != null ? new File(compressPath) : null;
                        if (imageFileSource != null) {
                            uploadImgMsg(imageFileSource);
                        }
                    }
                    break;
            }
        }
    }

    private void uploadImgMsg(File imageFileSource) {
        mUploadDialog = UIHelper.showLoadingDialog(this, "上传中");
        ReportHelper.uploadReport(mUploadDialog, this, mPatient_id, 1, mPid, imageFileSource, new DataSource.Callback<UploadFileBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("上传失败");
            }

            @Override
            public void onDataLoaded(UploadFileBean uploadFileBean) {
                // A reply without info adds nothing to the list.
                if (uploadFileBean.getData().getInfo() != null) {
                    Log.e("ReportListActivity", uploadFileBean.toString());
                    String file = uploadFileBean.getData().getInfo().getFile();
                    // The new item is built only from the returned file, report id and id, stored
                    // as strings; delete later parses getId from it.
                    ReportListInfoBean.DataBean.PatientreportfilesBean reportPhotoModel = new ReportListInfoBean.DataBean.PatientreportfilesBean();
                    reportPhotoModel.setFile(file);
                    reportPhotoModel.setReport_id(uploadFileBean.getData().getInfo().getReport_id() + "");
                    reportPhotoModel.setId(uploadFileBean.getData().getInfo().getId() + "");
                    // Inserted at index 0, so every item already shown moves down one position.
                    mAdapter.addData(0, reportPhotoModel);
                    if (mAdapter.getData().size() > 0) {
                        mRecyclerView.smoothScrollToPosition(0);
                    }
                    // After each upload, load-more ends with the footer hidden.
                    mAdapter.loadMoreEnd(true);
                    EventBus.getDefault().post(new StringEvent("success"));
                }


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the load and upload dialogs in case a request is still showing one when the
        // screen is destroyed.
        UIHelper.closeDialog(mDialog);
        UIHelper.closeDialog(mUploadDialog);

    }
}
