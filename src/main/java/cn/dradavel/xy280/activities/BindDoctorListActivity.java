/*
 * Shows the bindable doctors page by page from UserHelper.getBindDoctorList and sends taps on to
 * the detail, schedule, scan and search screens. initWidget wires the title bar and
 * pull-to-refresh, initAdapter wires paging and the row taps, and initData starts the first load
 * with a dialog. Refresh and load-more both go through loadData. mNextRequestPage is the only
 * state the two share, and the isRefresh flag decides whether a result replaces or extends the
 * adapter's data. mUnbind is read once from the intent and passed on unchanged.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.adapter.doctor.BindDoctorListAdapter;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.event.RefreshBindEvent;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.user.UserHelper;
import cn.dradavel.xy280.netbean.BindDoctorListBean;
import cn.dradavel.xy280.utils.ActivityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定医生: the doctors the patient can bind, page by page. A row (or "详情") opens the doctor's
 * detail screen for binding, "预约" the doctor's consult times; the title bar finds a doctor by QR
 * code ("扫一扫") or by name ("搜索"). The "unbind" extra (true when no doctor is bound, e.g. right
 * after an unbind) is handed on to the detail and search screens.
 */
public class BindDoctorListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_scan)
    TextView mTvScan;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private BindDoctorListAdapter mAdapter;
    private Dialog mDialog;
    /**
     * Read from the "unbind" extra in initWidget and false when the extra is absent. It is only
     * forwarded here, never changed.
     */
    private boolean mUnbind;
    /**
     * Zero-based page index, reset by a refresh and bumped before each load-more request.
     */
    private int mNextRequestPage = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bind_doctor_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Closed with the other doctor screens once a bind leads to the consult screen.
        ActivityUtils.getInstance().addActivity(this);
        mUnbind = getIntent().getBooleanExtra("unbind", false);
        if (mUnbind) {
            // The home and "my" tabs still show the doctor that may just have been unbound.
            EventBus.getDefault().post(new RefreshBindEvent("refresh_home_bind"));
            EventBus.getDefault().post(new RefreshBindEvent("refresh_my_bind"));
        }

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
        mTvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ScanCodeActivity.class));
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchDoctorActivity.class);
                intent.putExtra("unbind", mUnbind);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the request, so the first load-more after a refresh asks for page 1
                // instead of going on from the old count.
                mNextRequestPage = 0;
                loadData(null, 0, true);
                // Cleared as soon as the request is started, so the spinner does not wait for the
                // result. A refresh passes no dialog to loadData, so nothing else shows progress.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new BindDoctorListAdapter(R.layout.item_bind_doctor_list);
        mRecyclerView.setAdapter(mAdapter);
        // Passing mRecyclerView ties the load-more trigger to this list. Each trigger asks for the
        // page after mNextRequestPage: after pages 0 and 1 have loaded, the next trigger requests
        // 2.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mNextRequestPage++;
                loadData(null, mNextRequestPage, false);
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // BaseQuickAdapter returns null for a position outside its data, and toDetail
                // ignores a null item.
                toDetail(mAdapter.getItem(position));
            }
        });
        // Reached for the child views the adapter marks as clickable. tv_detail and tv_appoint are
        // handled and any other id is ignored.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BindDoctorListBean.DataBeanX.DataBean item = mAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.tv_detail:
                        toDetail(item);
                        break;
                    case R.id.tv_appoint:
                        // The schedule screen takes the doctor id as an int while the list holds
                        // it as a String, so "12" becomes 12. A non-numeric, empty or null id
                        // throws NumberFormatException, which only shows the 该医生暂不可预约 toast and
                        // opens nothing.
                        int uid;
                        try {
                            uid = Integer.parseInt(item.getId());
                        } catch (NumberFormatException e) {
                            BaseApplication.showToast("该医生暂不可预约");
                            return;
                        }
                        Intent intent = new Intent(mContext, ScheduleListActivity.class);
                        intent.putExtra("uid", uid);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Shared by the row tap and the 详情 button. The id goes on as the String the list holds, with
     * none of the int parsing the appointment path needs.
     */
    private void toDetail(BindDoctorListBean.DataBeanX.DataBean item) {
        if (item == null) {
            return;
        }
        Intent intent = new Intent(mContext, DoctorDetailActivity.class);
        intent.putExtra("doctor_id", item.getId());
        intent.putExtra("unbind", mUnbind);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
    }

    @Override
    protected void initData() {
        super.initData();
        // Kept in mDialog so onDestroy can close it if the screen goes away while the first page
        // is still loading.
        mDialog = UIHelper.showLoadingDialog(this, "加载中");
        loadData(mDialog, 0, true);
    }

    /**
     * Only the first load shows a loading dialog; refreshes and later pages pass null.
     */
    private void loadData(Dialog dialog, int page, final boolean isRefresh) {
        UserHelper.getBindDoctorList(dialog, mContext, page, "", new DataSource.Callback<BindDoctorListBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("获取医生列表失败");
                // A failed load-more undoes the page bump so the retry asks for the same page. For
                // example, a failed request for page 2 sets the counter back to 1, and the next
                // trigger bumps it to 2 again. A failed refresh leaves the list as it was.
                if (!isRefresh) {
                    mNextRequestPage--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onDataLoaded(BindDoctorListBean bean) {
                // With no data object nothing changes: neither the rows nor the load-more state
                // are touched.
                if (bean.getData() == null) {
                    return;
                }
                List<BindDoctorListBean.DataBeanX.DataBean> list = bean.getData().getData();
                if (isRefresh) {
                    // An empty or null first page clears the adapter and inflates empty_view
                    // against the RecyclerView's parent, where it shows in place of rows.
                    if (list == null || list.size() == 0) {
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent());
                    } else {
                        mAdapter.setNewData(list);
                    }
                } else if (list != null && list.size() > 0) {
                    // On a load-more, an empty or null page adds nothing, and the check below then
                    // ends paging.
                    mAdapter.addData(list);
                }
                // A page of fewer than 10 doctors is the last one.
                if (list == null || list.size() < 10) {
                    // After a refresh, true hides the end-of-list footer, so a short first list
                    // shows no end text; after a load-more, false leaves it visible. For example,
                    // a refresh returning 7 doctors calls loadMoreEnd(true), while a load-more
                    // returning exactly 10 calls loadMoreComplete and keeps paging open.
                    mAdapter.loadMoreEnd(isRefresh);
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the first-load dialog if it is still showing; refreshes and later pages never
        // open one.
        UIHelper.closeDialog(mDialog);
    }
}
