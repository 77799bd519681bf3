/*
 * Searches as the user types and shows the results in a list that loads more pages on scroll. Each
 * change to non-empty text runs doSearch, which goes back to page 0 and replaces the list.
 * Reaching the end of the list bumps mNextRequestPage and appends the next page for the same text.
 * The text watcher sets canSearch, which decides whether the button reruns the search or closes
 * the screen. A tap on a result opens NewsDetailActivity with the result's id.
 */
package cn.dradavel.xy280.activities;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.common.widget.ClearEditTextView;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.adapter.news.NewsAdapter;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.net.home.HomeHelper;
import cn.dradavel.xy280.netbean.NewsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    ClearEditTextView mEtSearch;
    @BindView(R.id.tv_search)
    TextView mTvSearch;

    private NewsAdapter mAdapter;
    /**
     * Zero-based page index of the last page asked for; doSearch resets it to 0.
     */
    private int mNextRequestPage = 0;
    /**
     * True while the box has text; decides whether the button searches or closes the screen.
     */
    private boolean canSearch;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every non-empty change sends a request right away, with no delay between
                // keystrokes.
                if (!TextUtils.isEmpty(editable)) {
                    canSearch = true;
                    mTvSearch.setText("搜索");
                    mTvSearch.setTextColor(getResources().getColor(R.color.white));
                    doSearch(editable.toString());
                } else {
                    canSearch = false;
                    mTvSearch.setText("取消");
                    mTvSearch.setTextColor(getResources().getColor(R.color.white));
                    // Empty text clears the results and hides any empty view left from an earlier
                    // empty search.
                    mAdapter.setNewData(null);
                    if (mAdapter.getEmptyView()!=null){
                        mAdapter.getEmptyView().setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty box the button reads "取消" and closes the screen.
                if (canSearch) {
                    doSearch(mEtSearch.getText().toString());
                } else {
                    finish();
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new NewsAdapter(R.layout.adapter_news, null);
        mRecyclerView.setAdapter(mAdapter);
        // Load-more is bound to mRecyclerView and fires when the list reaches its end.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page count is bumped before the request and stepped back on failure, so the
                // retry asks for the same page.
                mNextRequestPage++;
                loadData(mNextRequestPage, false, mEtSearch.getText().toString());
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                NewsBean.DataBean.ListBean item = mAdapter.getItem(position);
                intent.putExtra("news_id", item.getId());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });
    }

    /**
     * Starts a new search at page 0, replacing the list rather than appending.
     */
    private void doSearch(String search) {
        mNextRequestPage = 0;
        loadData(mNextRequestPage, true, search);
    }

    /**
     * isRefresh true replaces the list and false appends to it; no loading dialog is passed, so
     * progress shows only through the adapter's footer.
     */
    private void loadData(int page, final boolean isRefresh, String searchkey) {
        HomeHelper.searchNews(null, mContext, page, searchkey, 0, new DataSource.Callback<NewsBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("请求失败");
                // A failed refresh only shows a toast and leaves the current list in place.
                if (!isRefresh) {
                    mNextRequestPage--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onDataLoaded(NewsBean bean) {
                // A reply without data is taken as a failed request.
                if (bean.getData() == null) {
                    onDataNotAvailable(bean.getHttpcode());
                    return;
                }
                List<NewsBean.DataBean.ListBean> list = bean.getData().getList();
                if (isRefresh) {
                    // An empty first page clears the list and shows the empty view inside the
                    // recycler's parent.
                    if (list == null || list.size() == 0) {
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent());
                    } else {
                        mAdapter.setNewData(list);
                    }

                } else {
                    // An empty follow-up page adds nothing; the page-size check below then ends
                    // loading.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                    }
                }

                // Pages hold up to 10 items, so a shorter page is taken as the last: 7 items call
                // loadMoreEnd, while 10 call loadMoreComplete and allow another request. On a
                // refresh, loadMoreEnd(true) hides the end footer.
                if (list == null || list.size() < 10) {
                    mAdapter.loadMoreEnd(isRefresh);
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }
}
