/*
 * Searches doctors by keyword and lists the results page by page. Each edit that leaves text in
 * the search box starts a fresh search from page 0 through doSearch, and scrolling to the end
 * makes the adapter's load-more listener ask for the next page. Both paths go through loadData,
 * whose callback either replaces or appends the list and decides whether more pages remain.
 * mNextRequestPage is the state these paths share, and tapping a result opens
 * DoctorDetailActivity.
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
import cn.dradavel.xy280.adapter.doctor.BindDoctorListAdapter;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.net.user.UserHelper;
import cn.dradavel.xy280.netbean.BindDoctorListBean;
import cn.dradavel.xy280.utils.ActivityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class SearchDoctorActivity extends BaseActivity {

    @BindView(R.id.et_search)
    ClearEditTextView mEtSearch;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private BindDoctorListAdapter mAdapter;
    /**
     * Page last requested, where 0 is the first page; doSearch resets it and load-more increments
     * it.
     */
    private int mNextRequestPage = 0;
    /**
     * Read from the incoming intent's "unbind" extra, default false, and passed on unchanged to
     * the detail screen.
     */
    private boolean mUnbind;
    /**
     * True while the box holds text; it decides whether the button beside the box searches or
     * closes the screen.
     */
    private boolean canSearch;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ActivityUtils.getInstance().addActivity(this);
        mUnbind = getIntent().getBooleanExtra("unbind", false);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text searches at once, so typing "ab" fires two searches, for "a"
                // and then "ab". Clearing the box empties the list and hides any empty view left
                // by an earlier empty result, so a blank box shows nothing.
                if (!TextUtils.isEmpty(s)) {
                    canSearch = true;
                    mTvSearch.setText("搜索");
                    mTvSearch.setTextColor(getResources().getColor(R.color.white));
                    doSearch(s.toString());
                } else {
                    canSearch = false;
                    mTvSearch.setText("取消");
                    mTvSearch.setTextColor(getResources().getColor(R.color.white));
                    mAdapter.setNewData(null);
                    if (mAdapter.getEmptyView() != null) {
                        mAdapter.getEmptyView().setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With text, this repeats the search for the current text from page 0; with no
                // text the button closes the activity with a fade.
                if (canSearch) {
                    doSearch(mEtSearch.getText().toString());
                } else {
                    finish();
                    overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new BindDoctorListAdapter(R.layout.item_bind_doctor_list);
        mRecyclerView.setAdapter(mAdapter);
        // Passing mRecyclerView lets the adapter watch this list for the scroll to its end.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page counter is advanced before the request and stepped back when the request
                // fails, so the retry asks for the same page.
                mNextRequestPage++;
                loadData(mNextRequestPage, false, mEtSearch.getText().toString());
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intentToDetail = new Intent(mContext, DoctorDetailActivity.class);
                // getId() throws if the item is null.
                intentToDetail.putExtra("doctor_id", mAdapter.getItem(position).getId());
                intentToDetail.putExtra("unbind", mUnbind);
                startActivity(intentToDetail);
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });
    }

    private void doSearch(String search) {
        // A new search resets the counter, so the next load-more asks for page 1.
        mNextRequestPage = 0;
        loadData(0, true, search);
    }

    /**
     * Requests one page for searchkey; isRefresh true replaces the list and false appends to it,
     * and the callback reads the captured flag so each response is handled the way its own request
     * was started.
     */
    private void loadData(int page, final boolean isRefresh, String searchkey) {
        UserHelper.searchDoctor(null, mContext, page, searchkey, new DataSource.Callback<BindDoctorListBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("请求失败");
                // Only a load-more failure steps the page back and lets the adapter offer a retry;
                // a failed refresh keeps what the list already shows and only shows the toast.
                if (!isRefresh) {
                    mNextRequestPage--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onDataLoaded(BindDoctorListBean bean) {
                // When the response has no data object, nothing in the adapter changes, its
                // load-more state included.
                if (bean.getData() != null) {
                    List<BindDoctorListBean.DataBeanX.DataBean> list = bean.getData().getData();
                    if (isRefresh) {
                        // An empty first page clears the list and inflates the empty view into the
                        // RecyclerView's parent.
                        if (list == null || list.size() == 0) {
                            mAdapter.setNewData(null);
                            mAdapter.setEmptyView(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent());
                        } else {
                            mAdapter.setNewData(list);
                        }
                    } else {
                        // An empty later page adds nothing; the size check below then ends paging.
                        if (list != null && list.size() > 0) {
                            mAdapter.addData(list);
                            mAdapter.loadMoreComplete();
                        }
                    }
                    // Ten items count as a full page: 7 results on page 0 give loadMoreEnd(true),
                    // which ends paging with the footer hidden, while exactly 10 give
                    // loadMoreComplete and the next scroll requests page 1. On a load-more the
                    // flag is false, so the end footer stays visible.
                    if (list == null || list.size() < 10) {
                        mAdapter.loadMoreEnd(isRefresh);
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }
}
