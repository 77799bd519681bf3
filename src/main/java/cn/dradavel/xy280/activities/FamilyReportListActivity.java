/*
 * Shows one patient's family reports as a two-column image grid, grouped under pinned date headers
 * and paged backwards one date at a time. initWidget reads ids from SPUtils and wires the back
 * button, pull-to-refresh, the picker on the FAB, tap-to-preview and long-press-to-delete, then
 * builds the adapter; initData starts the first loadData for today. loadData either replaces the
 * list (refresh) or appends one date section (load more), and stores the server's next date in
 * mNextDate, which the load-more listener reads. Uploads and deletes both end by reloading from
 * today and posting a StringEvent on EventBus.
 */
package cn.dradavel.xy280.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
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
import cn.dradavel.xy280.netbean.FamilyReportListByDateBean;
import cn.dradavel.xy280.netbean.MyReportBean;
import cn.dradavel.xy280.netbean.PinnedHeaderEntity;
import cn.dradavel.xy280.netbean.UploadFamilyReportBean;
import cn.dradavel.xy280.permission.PermissonUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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

public class FamilyReportListActivity extends BaseActivity {

    /**
     * Used only by the log line written after a successful upload.
     */
    private static final String TAG = "ReportListActivity";

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.fab)
    FloatingActionButton mFab;

    private BaseHeaderAdapter<PinnedHeaderEntity<MyReportBean>> mAdapter;

    private int mPatient_id;
    private int mOther_patient_id;
    /**
     * mPid is sent with every report query and upload; it is 0 when SPUtils holds no "pid" entry.
     */
    private int mPid;
    /**
     * Set from each response that carries data; null or empty means no older date exists, and the
     * load-more listener then ends paging instead of requesting.
     */
    private String mNextDate;//下一页日期
    /**
     * Replaced by each picker result; only the current result is uploaded.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private String mType="";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_report_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // All three ids come from SPUtils with 0 as the default when a key is missing.
        mPatient_id = SPUtils.getInstance(this).getInt("patient_id", 0);
        mOther_patient_id = SPUtils.getInstance(this).getInt("other_patient_id", 0);
        mPid = SPUtils.getInstance(this).getInt("pid", 0);
        Log.e("pid",""+mPid);
        // getStringExtra returns null when the intent has no "type" extra, so this can replace the
        // "" default with null.
        mType = getIntent().getStringExtra("type");

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Runs right after finish so the closing animation replaces the default one.
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // dip2px converts the spinner's start and end offsets of 48dp and 90dp to pixels for the
        // current screen density.
        mSwipeRefreshLayout.setProgressViewOffset(false, DensityUtils.dip2px(mContext, 48), DensityUtils.dip2px(mContext, 90));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                // A pull always restarts from today's date and replaces the whole list, dropping
                // any older sections already paged in.
                loadData(TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd")), true);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens only when both camera and storage-read permissions are held;
                // otherwise the request is made and the user must tap again after granting.
                if (PermissonUtils.hasPermissions(mContext, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Allows 1 to 9 items with a camera entry and compression enabled; the chosen
                    // files come back through onActivityResult under CHOOSE_REQUEST.
                    PictureSelector.create(FamilyReportListActivity.this)
                            .openGallery(PictureMimeType.ofAll())
                            .maxSelectNum(9)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .previewImage(true)      // 是否可预览图片
                            .compressGrade(1)
                            .isCamera(true)
                            .isZoomAnim(true)
                            .compress(true)
                            .compressMode(1)//系统自带 or 鲁班压缩
                            .enableCrop(false)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                } else {
                    requestPer(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
        });

        mRecyclerView.setLayoutManager(new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false));

        // This listener is added before mAdapter is assigned below, which works because its
        // callbacks run only on touches, after initWidget has finished.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Only image cells react; taps on header rows match no case and do nothing.
                switch (mAdapter.getItemViewType(i)){
                    case BaseHeaderAdapter.TYPE_DATA:
                        ReportPatientByDateEvent event = new ReportPatientByDateEvent();
                        List<PinnedHeaderEntity<MyReportBean>> data = mAdapter.getData();
                        List<String> imgUrl = new ArrayList<>();
                        // Collects the URL of every image cell in adapter order, skipping headers,
                        // so the viewer can page through all loaded images. Example: header, A, B,
                        // header, C; tapping C at adapter position 4 gives the list [A, B, C].
                        for (PinnedHeaderEntity<MyReportBean> entity : data) {
                            if (entity.getItemType() == BaseHeaderAdapter.TYPE_DATA) {
                                imgUrl.add(entity.getData().getUrl());
                            }
                        }
                        if (data.get(i) != null){
                            String url = data.get(i).getData().getUrl();
                            // indexOf maps the tapped URL to its index among images only, so in
                            // the example above position 4 becomes 2; with duplicate URLs the
                            // first match wins.
                            if (imgUrl.contains(url)){
                                int indexOf = imgUrl.indexOf(url);
                                event.setPosition(indexOf);
                            }
                        }
                        event.setList(imgUrl);
                        // Posted sticky so the event is still held when PhotoViewActivity starts
                        // after this call.
                        EventBus.getDefault().postSticky(event);

                        Intent intent = new Intent(mContext,PhotoViewActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_open_in,R.anim.slide_open_out);
                        break;
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int i) {
                switch (mAdapter.getItemViewType(i)){
                    case BaseHeaderAdapter.TYPE_DATA:
                        new MaterialDialog.Builder(mContext)
                                .title("提示")
                                .content("您确定要删除吗？")
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        // The position i was captured when the dialog opened, and
                                        // the id is read at confirm time from whatever the adapter
                                        // holds at that index.
                                        String id = mAdapter.getData().get(i).getData().getId();
                                        if (!TextUtils.isEmpty(id)){
                                            // The id string is parsed as an int, so it must hold
                                            // only digits; an empty id sends no request.
                                            delete(Integer.parseInt(id),i);
                                        }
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
                        break;
                }
            }
        });

        // Starts with no data; loadData fills it through setNewData or addData.
        mAdapter = new BaseHeaderAdapter<PinnedHeaderEntity<MyReportBean>>(null) {
            @Override
            protected void addItemTypes() {
                addItemType(BaseHeaderAdapter.TYPE_HEADER, R.layout.item_pinned_header);
                addItemType(BaseHeaderAdapter.TYPE_DATA, R.layout.item_data);
            }

            @Override
            protected void convert(BaseViewHolder holder, PinnedHeaderEntity<MyReportBean>  item) {
                switch (holder.getItemViewType()){
                    case BaseHeaderAdapter.TYPE_HEADER:
                        // A header whose name is empty, as built for a refresh that returns no
                        // items, has its text view set to GONE instead of showing a blank line.
                        if (!item.getPinnedHeaderName().equals("")){
                            holder.setVisible(R.id.tv_header,true);
                            holder.setText(R.id.tv_header,item.getPinnedHeaderName());
                        }else{
                            holder.setGone(R.id.tv_header,false);
                        }
                        break;
                    case BaseHeaderAdapter.TYPE_DATA:

                        // Each cell's image is loaded by appending the item's relative URL to the
                        // fixed server upload path.
                        Glide.with(mContext).load("https://reports.example/uploads/"+item.getData().getUrl()).into(((ImageView) holder.getView(R.id.iv_report)));
                        break;
                }
            }
        };
        mAdapter.onAttachedToRecyclerView(mRecyclerView);
        //添加Header
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(BaseHeaderAdapter.TYPE_HEADER).setDividerId(R.drawable.my_report_divider).enableDivider(true).
                setHeaderClickListener(null).create());

        mRecyclerView.setAdapter(mAdapter);

        //当要加载更多时，会触发下面的方法
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the next older date reported by the last response; the result is
                // appended as a new section.
                if(!TextUtils.isEmpty(mNextDate)){
                    loadData(mNextDate,false);
                }else {
                    // With no further date, the footer is closed and paging is marked finished so
                    // it is not requested again.
                    mAdapter.loadMoreComplete();//当次加载完成之后该关闭了
                    mAdapter.loadMoreEnd();//全部完成
                }
            }
        }, mRecyclerView);

    }


    @Override
    protected void initData() {
        super.initData();

        // The first page is always today's date, formatted as yyyy-MM-dd for the request.
        loadData(TimeUtils.millis2String(System.currentTimeMillis(),new SimpleDateFormat("yyyy-MM-dd")),true);

    }

    private void loadData(final String date, final boolean isRefresh) {

        // A blocking loading dialog is shown only for refreshes; load-more passes a null dialog
        // and relies on the adapter's footer.
        Dialog dialog = null;
        if (isRefresh) {
            dialog = UIHelper.showLoadingDialog(this, "加载中");
        }
        ReportHelper.getFamilyReportByDate(dialog, this, mPid, date, new DataSource.Callback<FamilyReportListByDateBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("加载失败");
                // A failed load-more offers a retry; mNextDate is unchanged, so it asks for the
                // same date again.
                if (!isRefresh) {
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onDataLoaded(FamilyReportListByDateBean bean) {
                // When the response has no data, the list is left untouched and a load-more
                // counts as failed.
                if (bean.getData() != null){
                    // Stored before branching, so the next load-more uses this response's date
                    // even when it returns no items.
                    mNextDate = bean.getData().getNextDate();
                    Log.e("nextDate",""+mNextDate);
                    List<FamilyReportListByDateBean.DataBean.FamilyreportsBean> list = bean.getData().getFamilyreports();
                    List<PinnedHeaderEntity<MyReportBean>> data = new ArrayList<>();
                    if(isRefresh){
                        // Refresh has three outcomes: no items and no older date shows the empty
                        // view; no items but an older date leaves one header with an empty name,
                        // which convert hides; otherwise a header with the requested date is
                        // followed by one cell per report.
                        if (list.size() == 0 && TextUtils.isEmpty(mNextDate)){
                            mAdapter.setNewData(null);
                            mAdapter.setEmptyView(R.layout.report_empty_view, (ViewGroup) mRecyclerView.getParent());
                        }else if (list.size()==0){
                            data.add(new PinnedHeaderEntity<MyReportBean>(null,BaseHeaderAdapter.TYPE_HEADER,""));
                            mAdapter.setNewData(data);
                        }else{
                            // Every cell of a section carries the same date as its header, namely
                            // the date that was requested.
                            data.add(new PinnedHeaderEntity<MyReportBean>(null,BaseHeaderAdapter.TYPE_HEADER,date));
                            for (FamilyReportListByDateBean.DataBean.FamilyreportsBean familyreportsBean : list) {

                                data.add(new PinnedHeaderEntity<MyReportBean>(new MyReportBean(familyreportsBean.getId(),familyreportsBean.getUrl()),BaseHeaderAdapter.TYPE_DATA,date));

                            }
                            mAdapter.setNewData(data);
                        }
                    }else{
                        // On load-more, an empty page ends paging at once, even if the response
                        // also set a next date.
                        if (list.size()>0){
                            data.add(new PinnedHeaderEntity<MyReportBean>(null,BaseHeaderAdapter.TYPE_HEADER,date));
                            for (FamilyReportListByDateBean.DataBean.FamilyreportsBean familyreportsBean : list) {

                                data.add(new PinnedHeaderEntity<MyReportBean>(new MyReportBean(familyreportsBean.getId(),familyreportsBean.getUrl()),BaseHeaderAdapter.TYPE_DATA,date));

                            }
                            mAdapter.addData(data);
                            mAdapter.loadMoreComplete();
                        }else {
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

        // Only RESULT_OK is handled, so a cancelled picker leaves the list unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        selectList = PictureSelector.obtainMultipleResult(data);
                        Log.e("selectList", "" + selectList.size());
                        for (LocalMedia imageItem : selectList) {
                            // Only the compressed file is uploaded, and items without a compressed
                            // path are skipped; each file gets its own request, dialog and reload.
                            String compressPath = imageItem.getCompressPath();
                            File imageFileSource = compressPath != null ? new File(compressPath) : null;
                            if (imageFileSource != null) {
                                uploadImgMsg(imageFileSource);
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private void uploadImgMsg(File imageFileSource) {

        Dialog uploadDialog = UIHelper.showLoadingDialog(this, "上传中");
        ReportHelper.uploadFamilyReport(uploadDialog, this,mPid, imageFileSource, new DataSource.Callback<UploadFamilyReportBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("上传失败");
            }

            @Override
            public void onDataLoaded(UploadFamilyReportBean uploadFileBean) {

                // The list reloads and the event is posted only when the response's info is
                // non-null; any other success response changes nothing on screen.
                if (uploadFileBean.getData().getInfo() != null) {
                    Log.e(TAG, uploadFileBean.toString());
                    loadData(TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd")), true);
                    EventBus.getDefault().post(new StringEvent("family_success"));
                }
            }
        });
    }


    /**
     * Deletes by the server id and then reloads from today instead of removing the cell, so the
     * list is rebuilt from the first page.
     */
    private void delete(int reportId, final int position) {

        Dialog deleteDialog = UIHelper.showLoadingDialog(this, "删除中");
        ReportHelper.deleteFamilyReport(deleteDialog, this,reportId, new DataSource.Callback<DeleteFileBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("删除失败");
            }

            @Override
            public void onDataLoaded(DeleteFileBean deleteFileBean) {
                BaseApplication.showToast("删除成功");
                // The reload replaces the list, so sections paged in before the delete must be
                // loaded again by scrolling.
                loadData(TimeUtils.millis2String(System.currentTimeMillis(),new SimpleDateFormat("yyyy-MM-dd")),true);
                EventBus.getDefault().post(new StringEvent("family_success"));
            }
        });
    }

    /**
     * 请求权限
     **/
    private void requestPer(String... permission) {
        // RxPermissions emits one combined result, true only when every requested permission is
        // granted; any denial opens the settings dialog, and a grant does nothing further.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(permission).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (!aBoolean) {
                    showAppSettingDialog();
                }
            }
        });
    }

    private void showAppSettingDialog() {
        // The dialog cannot be dismissed by touching outside it; the negative button just closes
        // it and the positive one opens system settings.
        new MaterialDialog.Builder(mContext)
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
                })
                .show();
    }

    /**
     * Both branches start the same general system settings screen rather than this app's own
     * permission page.
     */
    private void goToSet() {
        //判断系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0系统及以后
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }

    }
}
