/*
 * Shows the experts for one project in a pull-to-refresh list and hands the user on to an expert's
 * detail or booking screen. initWidget reads the project id and sets up the back arrow, the
 * refresh handler and the adapter with its row and child click handlers. initData runs the first
 * loadData. Each load opens a loading dialog and asks AppointHelper for the doctor list of
 * mProjectId; on success it fills the adapter or shows an empty view. Row taps and the appoint
 * button share toSchedule, which passes the expert as a sticky EventBus event alongside the intent
 * extras.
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
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.adapter.doctor.DoctorListAdapter;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.appoint.AppointHelper;
import cn.dradavel.xy280.netbean.DoctorListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 专家咨询: the experts of the project given in the "project_id" extra (int). "详情" opens the
 * expert's page, "预约" (or a tap on the row) opens the expert's consult times.
 */
public class ExpertListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private DoctorListAdapter mAdapter;
    private Dialog mDialog;
    /**
     * Read from the "project_id" extra, 0 when the extra is absent. It is sent unchanged with
     * every list request and every booking.
     */
    private int mProjectId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_expert_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mProjectId = getIntent().getIntExtra("project_id", 0);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
                // The spinner is stopped right after the request starts, not when it returns; the
                // loading dialog opened by loadData shows the wait instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // Same row layout as the bound-doctor list.
        mAdapter = new DoctorListAdapter(R.layout.item_bind_doctor_list);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item is ignored by toSchedule, so a tap that yields no item does nothing.
                toSchedule(mAdapter.getItem(position));
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DoctorListBean.DataBean.ExpertsBean item = mAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Both child buttons live in the same row, and the view id picks the action. Ids
                // without a case are ignored.
                switch (view.getId()) {
                    case R.id.tv_detail:
                        Intent intent = new Intent(mContext, HomeExpertDetailActivity.class);
                        // Unlike the booking path, only the expert id is passed here, with no
                        // project id and no sticky event.
                        intent.putExtra("expert_id", item.getId());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                        break;
                    case R.id.tv_appoint:
                        toSchedule(item);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The schedule screen takes its header (avatar, name, position) from the sticky expert and
     * its slots from "uid"; "projectId" goes with the booking.
     */
    private void toSchedule(DoctorListBean.DataBean.ExpertsBean item) {
        if (item == null) {
            return;
        }
        // The event is sticky and posted before startActivity, so it is still held when the
        // schedule screen subscribes after it starts; a plain post would be lost. EventBus keeps
        // one sticky event per type, so opening a second expert replaces the first.
        EventBus.getDefault().postSticky(item);
        Intent intent = new Intent(mContext, DipinScheduleListActivity.class);
        intent.putExtra("uid", item.getId());
        intent.putExtra("projectId", mProjectId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    private void loadData() {
        // mDialog keeps the latest loading dialog, and the same dialog is handed to AppointHelper
        // with the request.
        mDialog = UIHelper.showLoadingDialog(this, "加载中");
        AppointHelper.getDoctorList(mDialog, this, mProjectId, new DataSource.Callback<DoctorListBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                // On failure the list keeps whatever rows it already had, and only a toast is
                // shown.
                BaseApplication.showToast("获取专家列表失败");
            }

            @Override
            public void onDataLoaded(DoctorListBean bean) {
                // Null data and an empty expert list are treated alike. For example, data present
                // with zero experts gives size 0 and takes the empty branch.
                List<DoctorListBean.DataBean.ExpertsBean> experts = bean.getData() == null ? null : bean.getData().getExperts();
                if (experts == null || experts.size() == 0) {
                    // Clearing first drops rows from an earlier load, so a refresh that comes back
                    // empty does not leave old experts beside the empty view.
                    mAdapter.setNewData(null);
                    // The recycler view's parent is passed as the parent for inflating the empty
                    // layout.
                    mAdapter.setEmptyView(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent());
                } else {
                    mAdapter.setNewData(experts);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the latest loading dialog when the screen is destroyed, so it is not left tied to
        // a window that is going away.
        UIHelper.closeDialog(mDialog);
    }
}
