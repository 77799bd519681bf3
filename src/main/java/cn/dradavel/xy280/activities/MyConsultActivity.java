/*
 * Lists the patient's consultations page by page through AppointHelper.getMyConsultList. The list
 * is replaced on the first load, on pull-to-refresh and on a refresh event, and it grows on
 * load-more. mNextPage is the page counter shared by these paths and the response callback. The
 * activity stays registered on the default EventBus for its lifetime, so a StringEvent tagged
 * refresh_my_consult_list reloads the list. Tapping a row or its detail view posts the row's bean
 * as a sticky event before opening ConsultDetailActivity.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.content.Context;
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
import cn.dradavel.xy280.adapter.consult.MyConsultAdapter;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.event.StringEvent;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.appoint.AppointHelper;
import cn.dradavel.xy280.netbean.MyConsultListBean;
import cn.dradavel.xy280.widget.VerticalDividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的咨询
 */
public class MyConsultActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private MyConsultAdapter mAdapter;
    /**
     * Page of the latest request: 0 for every reload, incremented before each load-more and
     * decremented if that load fails.
     */
    private int mNextPage = 0;
    /**
     * Read from preferences in initWidget; it is 0 when no patient_id is stored.
     */
    private int mPatient_id;
    /**
     * Kept so the anonymous listeners can build Intents with this activity as their Context.
     */
    private Context mContext;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_consult;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //注册事件接收器，用于刷新咨询列表
        EventBus.getDefault().register(this);
        mContext = this;
        mPatient_id = SPUtils.getInstance(this).getInt("patient_id", 0);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyConsultActivity.this.finish();
                MyConsultActivity.this.overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new VerticalDividerItemDecoration(this, null, 14));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mNextPage = 0;
                mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
                loadData(true, mNextPage);
                mAdapter.setEnableLoadMore(true);
                // Stops the pull spinner right away; the loading dialog that loadData opens shows
                // progress instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        initAdapter();

    }

    private void initAdapter() {
        mAdapter = new MyConsultAdapter(R.layout.item_my_consult, this);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mNextPage++;
                loadData(false, mNextPage);
            }
        }, mRecyclerView);


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyConsultListBean.DataBean.PatientfixBean bean = mAdapter.getData().get(position);
                // Posted sticky so EventBus keeps the bean and a subscriber that registers after
                // startActivity still receives it; nothing is put on the Intent itself.
                EventBus.getDefault().postSticky(bean);
                Intent intent = new Intent(mContext, ConsultDetailActivity.class);
                MyConsultActivity.this.startActivity(intent);
                MyConsultActivity.this.overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);

            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tv_detail child is handled, and it does exactly what a row tap does.
                switch (view.getId()) {
                    case R.id.tv_detail:
                        MyConsultListBean.DataBean.PatientfixBean bean = mAdapter.getData().get(position);
                        EventBus.getDefault().postSticky(bean);
                        Intent intent = new Intent(mContext, ConsultDetailActivity.class);
                        MyConsultActivity.this.startActivity(intent);
                        MyConsultActivity.this.overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                        break;
                }
            }
        });

    }

    /**
     * EventBus订阅事件
     */
    @Subscribe(sticky = true)
    public void onEvent(StringEvent event) {
        // As a sticky subscriber, this also receives a StringEvent posted before registration,
        // delivered when register runs in initWidget; any other tag is ignored.
        if (event != null) {
            String tag = event.getEvent();
            if (tag.equals("refresh_my_consult_list")) {
                // Reloads page 0 and restarts paging, so the following load-more requests page 1.
                mNextPage = 0;
                loadData(true, mNextPage);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        loadData(true, 0);
    }

    private void loadData(final boolean reLoad, int page) {
        // Every call, including load-more, opens its own loading dialog and hands it to the
        // helper.
        Dialog loadingDialog = UIHelper.showLoadingDialog(this, "加载中");
        AppointHelper.getMyConsultList(loadingDialog, this, mPatient_id, page, new DataSource.Callback<MyConsultListBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("加载失败");
                // A failed later page steps the count back, so the retry asks for the same page.
                if (!reLoad) {
                    mNextPage--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onDataLoaded(MyConsultListBean myConsultListBean) {
                MyConsultListBean.DataBean data = myConsultListBean.getData();
                // With no data object, the adapter and its load-more state are left untouched.
                if (data != null) {
                    List<MyConsultListBean.DataBean.PatientfixBean> list = data.getPatientfix();
                    if (reLoad) {
                        // setNewData replaces the whole list, so a reload drops every appended
                        // page; a null or empty result also shows the empty view.
                        mAdapter.setNewData(list);
                        if (list == null || list.size() == 0)
                            mAdapter.setEmptyView(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent());
                    } else {
                        if (list != null && list.size() > 0) {
                            mAdapter.addData(list);
                            mAdapter.loadMoreComplete();
                        }

                    }
                    // This is the same last-page rule as the message list: fewer than ten items,
                    // such as 3, ends paging, while exactly 10 keeps load-more armed. reLoad hides
                    // the end footer after a reload and shows it after an appended page.
                    if (list == null || list.size() < 10) {
                        mAdapter.loadMoreEnd(reLoad);
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                }


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initWidget so the finished activity gets no further
        // events.
        EventBus.getDefault().unregister(this);
    }


}
