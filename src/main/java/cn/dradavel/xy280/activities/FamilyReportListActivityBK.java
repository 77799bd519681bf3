/*
 * Shows the family-uploaded report images for the stored pid in a two-column grid, paged from the
 * server. The user can add images from the gallery or camera, and delete one with a long press.
 * initWidget wires the views and the load-more listener, then initData fetches page 0; later pages
 * come through the load-more callback, which shares mNextRequestPage with loadData. An upload
 * inserts its new row at the top, and a delete removes its row by adapter position; each posts a
 * "family_success" StringEvent once the server confirms. Each of the three dialog fields holds the
 * loading dialog handed to its ReportHelper call.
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
import cn.dradavel.xy280.adapter.report.FamilyReportListAdapter;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.event.FamilyReportEvent;
import cn.dradavel.xy280.event.StringEvent;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.report.ReportHelper;
import cn.dradavel.xy280.netbean.DeleteFileBean;
import cn.dradavel.xy280.netbean.FamilyReportBean;
import cn.dradavel.xy280.netbean.UploadFamilyReportBean;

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

/**
 * 家人上传报告列表
 */
public class FamilyReportListActivityBK extends BaseActivity {

    private static final String TAG = "ReportListActivity";
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.fab)
    FloatingActionButton mFab;
    private FamilyReportListAdapter mAdapter;
    private int mPatient_id;
    private int mOther_patient_id;
    /**
     * Replaced on each picker result; it only drives the upload loop in onActivityResult.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private Dialog mDialog;
    private Dialog mUploadDialog;
    private Dialog mDeleteDialog;
    /**
     * Number of the last page requested. initData asks for page 0 and each load-more first raises
     * this, so the requests run 0, 1, 2 and so on.
     */
    private int mNextRequestPage = 0;
    /**
     * Account key read from shared preferences, 0 if absent, and sent with both the list and the
     * upload requests.
     */
    private int mPid;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_family_report;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Each id defaults to 0 when nothing is stored and is read once, so a value saved later
        // takes effect only when this activity is recreated.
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

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code must match the case in onActivityResult. Selection allows 1 to
                // 9 items with compression on, and each compressed file is uploaded separately.
                PictureSelector.create(FamilyReportListActivityBK.this)
                        .openGallery(PictureMimeType.ofAll())
                        .maxSelectNum(9)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .compressGrade(1)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .compress(true)
                        .compressMode(1)
                        .enableCrop(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });

        //初始化recyclerView
        initAdapter();

        // Registered after initAdapter because mAdapter is still null before that call.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page counter is raised before the request and rolled back when the load
                // fails, so a retry asks for the same page.
                mNextRequestPage++;
                loadData(mNextRequestPage, false);
            }
        }, mRecyclerView);
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load is a refresh: it replaces the adapter data and shows the loading dialog.
        loadData(0, true);
    }


    private void loadData(final int page, final boolean isRefresh) {
        // Only page 0 shows a new loading dialog; later pages pass whatever mDialog already holds,
        // so a load-more fetch runs without a fresh dialog.
        if (page == 0)
            mDialog = UIHelper.showLoadingDialog(this, "加载中");

        ReportHelper.getFamilyReportListInfo(mDialog, this, mPid, page, new DataSource.Callback<FamilyReportBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("加载失败");
                // A failed refresh leaves the existing rows and the page counter alone; only a
                // failed load-more undoes the increment and puts the footer into its retry state.
                if (!isRefresh) {
                    mNextRequestPage--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onDataLoaded(FamilyReportBean reportListInfoBean) {
                if (reportListInfoBean.getData() != null) {
                    List<FamilyReportBean.DataBean.FamilyreportsBean> list =
                            reportListInfoBean.getData().getFamilyreports();

                    // A refresh replaces all rows, so an empty page 0 leaves the grid empty and
                    // the empty view shows; a later page is appended only when it has rows.
                    if (isRefresh) {
                        mAdapter.setNewData(list);
                    } else {
                        if (list.size() > 0) {
                            mAdapter.addData(list);
                            mAdapter.loadMoreComplete();
                        }
                    }

                    // Fewer than 10 rows means the server has no further page. For example, a page
                    // 0 of 7 rows calls loadMoreEnd(true), which hides the end footer, while a
                    // page 2 of 7 rows calls loadMoreEnd(false), which shows it; exactly 10 rows
                    // keeps paging open.
                    if (list.size() < 10) {
                        mAdapter.loadMoreEnd(isRefresh);
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    /**
     * 初始化recyclerView
     */
    private void initAdapter() {
        mAdapter = new FamilyReportListAdapter(R.layout.adapter_report_list, null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The full current row list and the tapped index travel in a sticky event, which
                // stays available to a subscriber that registers after PhotoViewActivity starts;
                // it is posted before startActivity for that reason.
                FamilyReportEvent familyReportEvent = new FamilyReportEvent();
                familyReportEvent.setList(mAdapter.getData());
                familyReportEvent.setPosition(position);

                EventBus.getDefault().postSticky(familyReportEvent);

                Intent intent = new Intent(FamilyReportListActivityBK.this, PhotoViewActivity.class);

                startActivity(intent);

                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // Deletion needs confirmation; only the positive button sends the request.
                new MaterialDialog.Builder(FamilyReportListActivityBK.this)
                        .title("提示")
                        .content("您确定要删除吗？")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                // Row ids are held as strings, so they are parsed back to int
                                // here; the row removed on success is the one at the position
                                // captured at long-press time.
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

        // The adapter shows this layout whenever it holds no rows; attaching it to the
        // RecyclerView's parent lets it fill the list area.
        if (mAdapter.getData().size() <= 0) {
            mAdapter.setEmptyView(R.layout.report_empty_view, (ViewGroup) mRecyclerView.getParent());
        }

    }

    /**
     * 删除报告
     */
    private void delete(int id, final int position) {
        // The dialog is handed to ReportHelper with the request; on failure only a toast shows and
        // the row stays.
        mDeleteDialog = UIHelper.showLoadingDialog(this, "删除中");

        ReportHelper.deleteFamilyReport(mDeleteDialog, this, id, new DataSource.Callback<DeleteFileBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("删除失败");
            }

            @Override
            public void onDataLoaded(DeleteFileBean deleteFileBean) {
                // The row is removed only after the server confirms, and if that empties the list
                // the empty view is attached again.
                mAdapter.remove(position);
                BaseApplication.showToast("删除成功");
                if (mAdapter.getData().size() <= 0) {
                    mAdapter.setEmptyView(R.layout.report_empty_view, (ViewGroup) mRecyclerView.getParent());
                }
                // Posted non-sticky, so only subscribers registered at this moment receive it; a
                // successful upload posts the same string.
                EventBus.getDefault().post(new StringEvent("family_success"));
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    Log.e("selectList", selectList.size() + "");
                    // Each selected file starts its own upload and its own loading dialog, and
                    // only the most recent dialog is kept in mUploadDialog. An item without a
                    // compressed copy (a video) is skipped.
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
     */
    private void uploadImgMsg(File imageFileSource) {
        mUploadDialog = UIHelper.showLoadingDialog(this, "上传中");

        ReportHelper.uploadFamilyReport(mUploadDialog, this, mPid, imageFileSource, new DataSource.Callback<UploadFamilyReportBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("上传失败");
            }

            @Override
            public void onDataLoaded(UploadFamilyReportBean uploadFileBean) {
                // A row is built only when the response carries info; otherwise nothing changes on
                // screen.
                if (uploadFileBean.getData().getInfo() != null) {
                    Log.e(TAG, uploadFileBean.toString());
                    String file = uploadFileBean.getData().getInfo().getUrl();
                    // The new row gets the returned url and the returned numeric id turned into a
                    // string, matching the string ids that delete parses back.
                    FamilyReportBean.DataBean.FamilyreportsBean reportPhotoModel = new FamilyReportBean.DataBean.FamilyreportsBean();
                    reportPhotoModel.setUrl(file);
                    reportPhotoModel.setId(uploadFileBean.getData().getInfo().getId() + "");
                    // Inserted at index 0 and scrolled to, so the newest upload appears first.
                    mAdapter.addData(0, reportPhotoModel);

                    if (mAdapter.getData().size() > 0) {
                        mRecyclerView.smoothScrollToPosition(0);
                    }

                    // Ends the load-more state with its footer hidden, the same argument a refresh
                    // passes.
                    mAdapter.loadMoreEnd(true);
                    EventBus.getDefault().post(new StringEvent("family_success"));
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the page-0 loading dialog and the most recent upload dialog when the screen goes
        // away.
        UIHelper.closeDialog(mDialog);
        UIHelper.closeDialog(mUploadDialog);
    }
}
