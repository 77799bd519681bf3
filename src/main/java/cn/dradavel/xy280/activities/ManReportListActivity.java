/*
 * Shows a patient's report files in a two-column grid that loads in pages, and lets the user view,
 * delete and upload files. initWidget reads the patient ids from SPUtils and builds mAdapter, and
 * loadData, delete and uploadImgMsg all rely on both. initData loads page 0 as a refresh, and
 * scrolling to the end asks loadData for the next page. Tapping an item hands the list to
 * PhotoViewActivity through a sticky ReportEvent, and a confirmed long press deletes the item. The
 * gallery result uploads each picked file and puts it at the top. A successful delete or upload
 * posts StringEvent("success") on EventBus.
 */
package cn.dradavel.xy280.activities;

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
import cn.dradavel.xy280.adapter.report.ManReportListAdapter;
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

public class ManReportListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.fab)
    FloatingActionButton mFab;
    /**
     * Ids read from SPUtils in initWidget; each is 0 when its key is missing. mOther_patient_id
     * selects the report list and the upload target, and mPid is also sent with uploads.
     */
    private int mPatient_id;
    private int mOther_patient_id;
    private int mPid;

    /**
     * Replaced by the picker result in onActivityResult, not appended to.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private ManReportListAdapter mAdapter;
    /**
     * Zero-based index of the last page requested. The first load asks for page 0, and each
     * load-more request increments this before fetching, so the second request is page 1; a failed
     * load-more takes it back.
     */
    private int mNextRequestPage = 0;

    /**
     * Each dialog field holds only the latest dialog of its kind, because every load, delete or
     * upload call overwrites it with a new loading dialog.
     */
    private Dialog mDialog;
    private Dialog mDeleteDialog;
    private Dialog mUploadDialog;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_report_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Read here rather than in initData, because initAdapter and the listeners below use these
        // values when they fire.
        mPatient_id = SPUtils.getInstance(this).getInt("patient_id", 0);
        mOther_patient_id = SPUtils.getInstance(this).getInt("other_patient_id", 0);
        Log.e("tag1", mOther_patient_id + "");
        mPid = SPUtils.getInstance(this).getInt("pid", 0);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManReportListActivity.this.finish();
                ManReportListActivity.this.overridePendingTransition(R.anim.slide_finish_in,
                        R.anim.slide_finish_out);
            }
        });

        //初始化Recycler
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        //图库选择器
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入相册 以下是例子：用不到的api可以不写
                PictureSelector.create(ManReportListActivity.this)
                        .openGallery(PictureMimeType.ofAll())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .maxSelectNum(9)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .compressGrade(1)
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .compress(true)// 是否压缩 true or false
                        .compressMode(1)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                        .enableCrop(false)// 是否裁剪 true or false
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            }
        });

        //Adapter
        initAdapter();
        // Registered after initAdapter, because mAdapter is null until then. Passing mRecyclerView
        // lets the adapter fire this when the list scrolls to its end.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is advanced before the request and taken back when the load
                // fails, so a retry asks for the same page.
                mNextRequestPage++;
                loadData(mNextRequestPage, false);
            }
        }, mRecyclerView);
    }


    @Override
    protected void initData() {
        super.initData();
        // A refresh of page 0 replaces whatever the adapter holds.
        loadData(0, true);
    }

    /**
     * Loads one page. With isRefresh the page replaces the adapter data; without it the page is
     * appended. The loading dialog is handed to ReportHelper together with the callback.
     */
    private void loadData(int page, final boolean isRefresh) {
        mDialog = UIHelper.showLoadingDialog(ManReportListActivity.this, "加载中");
        ReportHelper.getReportListInfo(mDialog, ManReportListActivity.this, mOther_patient_id,
                page, new DataSource.Callback<ReportListInfoBean>() {
                    @Override
                    public void onDataNotAvailable(int httpcode) {
                        BaseApplication.showToast("加载失败");
                        // A failed refresh leaves the current list as it is; only a failed
                        // load-more undoes the page step and marks the footer as failed.
                        if (!isRefresh) {
                            mNextRequestPage--;
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onDataLoaded(ReportListInfoBean reportListInfoBean) {
                        List<ReportListInfoBean.DataBean.PatientreportfilesBean> list =
                                reportListInfoBean.getData().getPatientreportfiles();
                        if (isRefresh) {
                            mAdapter.setNewData(list);
                        } else {
                            // An empty load-more page adds nothing and is closed by the size check
                            // below.
                            if (list.size() > 0) {
                                mAdapter.addData(list);
                                mAdapter.loadMoreComplete();
                            }
                        }

                        // Fewer than 10 items means no later page, so load-more ends. For example,
                        // a page of 7 calls loadMoreEnd, passing true on a refresh and false on a
                        // load-more. A full page of 10 keeps load-more open for the next page.
                        if (list.size() < 10) {
                            mAdapter.loadMoreEnd(isRefresh);
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * Create Adapter
     */
    private void initAdapter() {
        // Starts with no data; loadData fills it later.
        mAdapter = new ManReportListAdapter(R.layout.adapter_report_list, null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReportEvent reportEvent = new ReportEvent();
                // The whole current list and the tapped index are posted sticky, so the opened
                // activity can still receive the event after it starts.
                reportEvent.setList(mAdapter.getData());
                reportEvent.setPosition(position);
                EventBus.getDefault().postSticky(reportEvent);
                Intent intent = new Intent(ManReportListActivity.this, PhotoViewActivity.class);
                startActivity(intent);
                ManReportListActivity.this.overridePendingTransition(R.anim.slide_open_in,
                        R.anim.slide_open_out);
            }
        });

        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                new MaterialDialog.Builder(ManReportListActivity.this)
                        .title("提示")
                        .content("您确定要删除吗？")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                // The item's id string is parsed as an int for the delete call.
                                // The position is the one captured when the long press happened.
                                delete(Integer.parseInt(
                                        mAdapter.getItem(position).getId()), position);
                            }
                        })
                        .negativeText("取消")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        // At setup the adapter holds no data yet, so the empty view is attached here. It is
        // attached to the RecyclerView's parent.
        if (mAdapter.getData().size() <= 0) {
            mAdapter.setEmptyView(R.layout.report_empty_view,
                    (ViewGroup) mRecyclerView.getParent());
        }
    }

    /**
     * 删除
     *
     * @param reportId
     * @param position
     */
    private void delete(int reportId, final int position) {
        // Asks the server to delete a report; only on success is the item removed from the adapter
        // at the given position.
        mDeleteDialog = UIHelper.showLoadingDialog(ManReportListActivity.this, "删除中");
        ReportHelper.deleteFile(mDeleteDialog, ManReportListActivity.this, reportId,
                new DataSource.Callback<DeleteFileBean>() {
                    @Override
                    public void onDataNotAvailable(int httpcode) {
                        BaseApplication.showToast("删除失败");
                    }

                    @Override
                    public void onDataLoaded(DeleteFileBean deleteFileBean) {
                        mAdapter.remove(position);
                        BaseApplication.showToast("删除成功");

                        // After the last item is removed, the empty view is set again.
                        if (mAdapter.getData().size() <= 0) {
                            mAdapter.setEmptyView(R.layout.report_empty_view,
                                    (ViewGroup) mRecyclerView.getParent());
                        }
                        // Tells EventBus subscribers that the report files changed.
                        EventBus.getDefault().post(new StringEvent("success"));
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择结果回调
        if (resultCode == RESULT_OK) {
            // The same request code is passed to forResult in the picker setup. Other codes
            // and cancelled results are ignored.
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Holds the files picked in this result, at most 9 because of maxSelectNum in
                    // the picker setup.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    Log.e("selectList", selectList.size() + "");
                    // Each picked file is uploaded in its own request, and each request opens its
                    // own dialog. Compression is enabled in the picker, so the compressed path is
                    // the one uploaded; an item without one (a video) is skipped.
                    for (LocalMedia imageItem : selectList) {
                        String compressPath = imageItem.getCompressPath();
                        File imageFileSource = compressPath != null ? new File(compressPath) : null;
                        if (imageFileSource != null) {
                            uploadImgMsg(imageFileSource);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 上传图片
     *
     * @param imageFileSource
     */
    private void uploadImgMsg(File imageFileSource) {
        // Uploads one file for mOther_patient_id with mPid. On success it builds a list item from
        // the returned info and inserts it at position 0 without reloading the list.
        mUploadDialog = UIHelper.showLoadingDialog(ManReportListActivity.this, "上传中");
        ReportHelper.uploadReport(mUploadDialog, ManReportListActivity.this,
                mOther_patient_id, 1, mPid, imageFileSource,
                new DataSource.Callback<UploadFileBean>() {
                    @Override
                    public void onDataNotAvailable(int httpcode) {
                        BaseApplication.showToast("上传失败");
                    }

                    @Override
                    public void onDataLoaded(UploadFileBean uploadFileBean) {
                        // A response without info adds nothing to the list and posts no event.
                        if (uploadFileBean.getData().getInfo() != null) {
                            String file = uploadFileBean.getData().getInfo().getFile();
                            ReportListInfoBean.DataBean.PatientreportfilesBean reportPhotoModel =
                                    new ReportListInfoBean.DataBean.PatientreportfilesBean();
                            reportPhotoModel.setFile(file);
                            reportPhotoModel.setReport_id(uploadFileBean.getData().getInfo().getReport_id() +
                                    "");
                            // The new file is inserted at the top with its id, which delete parses,
                            // its file and its report id.
                            reportPhotoModel.setId(uploadFileBean.getData().getInfo().getId() + "");
                            mAdapter.addData(0, reportPhotoModel);

                            if (mAdapter.getData().size() > 0) {
                                mRecyclerView.smoothScrollToPosition(0);
                            }
                            // Ends load-more after a local insert, so the grid does not ask for
                            // another page because of the new row.
                            mAdapter.loadMoreEnd(true);
                            EventBus.getDefault().post(new StringEvent("success"));
                        }
                    }
                });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog still showing, through UIHelper.
        UIHelper.closeDialog(mDialog);
        UIHelper.closeDialog(mUploadDialog);
    }
}
