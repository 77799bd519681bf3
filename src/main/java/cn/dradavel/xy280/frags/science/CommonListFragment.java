/*
 * Shows one category of news as a paged list with pull-to-refresh, load-more, and a tap that opens
 * the detail screen. initWidget reads the category and sets up the list, adapter and refresh
 * handler, and lazyLoadData then fetches page 0. Every fetch goes through loadData, which shows a
 * loading dialog and asks HomeHelper for one page of the category. Its callback either replaces
 * the rows on a refresh or appends them on a load-more. The refresh handler, the load-more
 * listener and the failure path all share mNextRequestPage.
 */
package cn.dradavel.xy280.frags.science;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.activities.NewsDetailActivity;
import cn.dradavel.xy280.adapter.news.NewsAdapter;
import cn.dradavel.xy280.base.BaseLazyFragment;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.home.HomeHelper;
import cn.dradavel.xy280.netbean.NewsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class CommonListFragment extends BaseLazyFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Category sent with each news request. initWidget sets it from the arguments, so it stays 0
     * until that runs.
     */
    private int mCategory;

    private NewsAdapter mAdapter;
    /**
     * Pages count from 0; a refresh resets to 0 and each load-more request raises it by one before
     * fetching, and lowers it again if that page fails.
     */
    private int mNextRequestPage = 0;

    /**
     * The category is passed in the arguments, so it is kept if the system recreates the
     * fragment; initWidget reads it into the field.
     */
    public static CommonListFragment newInstance(int category) {
        CommonListFragment fragment = new CommonListFragment();
        Bundle args = new Bundle();
        args.putInt("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void lazyLoadData() {
        // The first load counts as a refresh of page 0, which matches the starting value of
        // mNextRequestPage.
        Log.e("category", mCategory + "");
        loadData(0, true);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.frag_common_list;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // getArguments() is non-null only when arguments were set, which newInstance does.
        mCategory = getArguments().getInt("category");
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initAdapter();
        initRefreshLayout();
    }


    private void initAdapter() {
        // Starts with no rows, and the first loadData fills it.
        mAdapter = new NewsAdapter(R.layout.adapter_news, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request; a failed load lowers it again, so the
                // retry asks for the same page.
                mNextRequestPage++;
                loadData(mNextRequestPage, false);
            }
        },mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                // Passes the tapped item's id to the detail screen as the "news_id" extra.
                intent.putExtra("news_id", mAdapter.getItem(position).getId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_open_in,R.anim.slide_open_out);
            }
        });
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mNextRequestPage = 0;
                // Load-more is switched off until the refresh answers; loadData turns it back on.
                mAdapter.setEnableLoadMore(false);
                loadData(mNextRequestPage, true);
                // The swipe spinner stops right after the request is made, so the loading dialog
                // is the visible progress.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void loadData(final int page, final boolean isRefresh) {
        Dialog dialog = UIHelper.showLoadingDialog(getContext(), "加载中");
        HomeHelper.getNews(dialog, getContext(), page, mCategory, new DataSource.Callback<NewsBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("请求失败");
                // A failed refresh keeps the old rows and only turns load-more back on. A failed
                // load-more marks the footer as failed so the same page can be requested again.
                if (isRefresh) {
                    mAdapter.setEnableLoadMore(true);
                } else {
                    mNextRequestPage--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onDataLoaded(NewsBean newsBean) {
                List<NewsBean.DataBean.ListBean> list = newsBean.getData().getList();
                if (isRefresh) {
                    if (list == null || list.size() == 0) {
                        // An empty first page clears the rows and shows the empty layout, which is
                        // placed in the RecyclerView's parent.
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent());
                    } else {
                        mAdapter.setNewData(list);
                    }
                    mAdapter.setEnableLoadMore(true);
                } else {
                    // An empty load-more page adds nothing, and the size check below then ends
                    // load-more.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                    }
                }
                // Ten items count as a full page. Example: a page of 10 keeps load-more open for
                // the next page. A page of 7, or a null list, calls loadMoreEnd; on a refresh that
                // passes true, so the end footer is hidden instead of shown.
                if (list == null || list.size()<10){
                    mAdapter.loadMoreEnd(isRefresh);
                }else {
                    mAdapter.loadMoreComplete();
                }
            }
        });

    }
}
