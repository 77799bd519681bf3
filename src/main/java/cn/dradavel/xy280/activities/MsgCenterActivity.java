/*
 * Lists messages for the patient id stored in preferences, fetching them page by page through
 * OtherHelper.getMsgList and feeding each page into a BaseQuickAdapter. The first load and each
 * pull-to-refresh request page 0 and replace the list, while scrolling to the end raises
 * mNextRequestPage and appends the next page. The response callback keeps the shared page counter
 * and the adapter's load-more state in step. Tapping an item opens MsgDetailActivity with that
 * item's title, content and creation time as extras.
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

import butterknife.BindView;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.adapter.commonQuestion.MsgCenterAdapter;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.other.OtherHelper;
import cn.dradavel.xy280.netbean.MsgCenterBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 消息中心列表界面
 */

public class MsgCenterActivity extends BaseActivity {

    private static final String TAG = "MsgCenterActivity";
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private MsgCenterAdapter mAdapter;
    /**
     * Page number of the most recent request: reset to 0 on refresh, raised before each load-more
     * and lowered again when that load fails.
     */
    private int mNextRequestPage = 0;
    /**
     * Read once in initWidget; it is 0 when no patient_id is stored.
     */
    private int mPatient_id;
    /**
     * Holds the dialog from the latest page-0 load; load-more calls pass this same dialog along,
     * and onDestroy closes it.
     */
    private Dialog mDialog;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_msg_center;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mPatient_id = SPUtils.getInstance(this).getInt("patient_id", 0);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgCenterActivity.this.finish();
                MsgCenterActivity.this.overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
        //设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        //Screen List Refresh
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mNextRequestPage = 0;
                mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
                loadData(mNextRequestPage, true);
                mAdapter.setEnableLoadMore(true);
                // The spinner stops as soon as the request is sent; for page 0, the loading dialog
                // that loadData opens shows progress instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        initAdapter();
    }

    @Override
    protected void initData() {
        super.initData();
        loadData(0, true);
    }

    private void initAdapter() {
        // Starts with no data; the first page arrives through setNewData in the loadData callback.
        mAdapter = new MsgCenterAdapter(R.layout.adapter_msg_center, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MsgCenterActivity.this, MsgDetailActivity.class);
                // These extra keys must match the ones MsgDetailActivity reads in its initData.
                intent.putExtra("message_title", mAdapter.getItem(position).getTitle());
                intent.putExtra("message_content", mAdapter.getItem(position).getContent());
                intent.putExtra("message_created",mAdapter.getItem(position).getCreated());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });

        // Bumps the page before the request; a failed request steps it back, so the retry asks for
        // the same page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mNextRequestPage++;
                loadData(mNextRequestPage, false);
            }
        }, mRecyclerView);
    }

    private void loadData(int page, final boolean isRefresh) {
        // Only a page-0 load opens a new dialog; load-more requests reuse the existing one.
        if (page == 0)
            mDialog = UIHelper.showLoadingDialog(this, "加载中");
        OtherHelper.getMsgList(mDialog, this, page, mPatient_id, new DataSource.Callback<MsgCenterBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("加载失败");
                // A failed refresh leaves the current list and the page counter as they are.
                if (!isRefresh) {
                    mNextRequestPage--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onDataLoaded(MsgCenterBean msgCenterBean) {
                List<MsgCenterBean.DataBean.ListBean> list = msgCenterBean.getData().getList();

                // A refresh with no items clears the list and shows the empty view.
                if (isRefresh) {
                    if (list == null || list.size() == 0) {
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent());
                    } else {
                        mAdapter.setNewData(list);
                    }
                } else {
                    // An empty later page adds nothing, and the end check below then stops further
                    // load-more.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                    }
                }
                // Fewer than ten items marks the last page: a refresh returning 7 items ends
                // paging at once, while 10 items leave load-more open for page 1. Passing
                // isRefresh hides the end footer after a refresh but shows it after an appended
                // page.
                if (list == null || list.size() < 10) {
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
        UIHelper.closeDialog(mDialog);
    }
}
