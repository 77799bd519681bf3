/*
 * Shows the schedule slots for the user id passed in the launch intent, one tab per date with that
 * day's slots listed below, and turns a tap on a bookable slot into a booking request. initWidget
 * reads the ids and today's date and builds the list, and initData then calls loadData. The first
 * reply gives the date and weekday arrays that build the tabs, along with the first day's slots.
 * Selecting a tab rewrites mDateStr and calls loadScheduleData, which refetches only the slot
 * list. A successful booking opens PayActivity with the slot's text, fee and returned id, then
 * closes this screen.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.common.utils.TimeUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.adapter.consult.ScheduleAdapter;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.schedule.ScheduleHelper;
import cn.dradavel.xy280.netbean.ScheduleListBean;
import cn.dradavel.xy280.netbean.SelectScheduleBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ScheduleListActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * User id from the launch intent, sent with every schedule query; 0 when the extra is absent.
     */
    private int mUid;

    private static final String TAG = "ScheduleListActivity";
    private Dialog mLoadDialog,mLoadScheduleDialog , mAppointDialog;
    private List<ScheduleListBean.DataBean.ScheduleinfoBean> mList = new ArrayList<>();
    private ScheduleAdapter mAdapter;
    /**
     * Patient id read from SPUtils, sent with each booking request; 0 when nothing is stored.
     */
    private int mPatient_id;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Weekday label of the selected tab, copied into the schedule_time text for PayActivity;
     * loadData seeds it from the first entry because selecting the first tab never reaches the
     * listener.
     */
    private String mWeekStr;
    /**
     * Date sent with every schedule query in the unpadded yyyy-M-d form, e.g. "2024-3-5"; it
     * starts as today and each tab selection rewrites it.
     */
    private String mDateStr;
    /**
     * Filled from the first reply with one entry per tab; initTabLayout reads dates and weeks by
     * the same index, so the two lists need the same length.
     */
    private List<String> dates;
    private List<String> weeks;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_schedule_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Stays 0 when no patient id has been saved.
        mPatient_id = SPUtils.getInstance(this).getInt("patient_id", 0);
        mUid = getIntent().getIntExtra("uid", 0);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });

        // Today becomes the first query date; its first five characters, year and dash, are the
        // part onTabSelected keeps when it builds a new date.
        mDateStr = TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-M-d"));

        // Creates the adapter here, so the load callbacks always have one to feed.
        initRecyclerView();
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    /**
     * Builds one scrollable tab per server date, each with a custom view showing date and weekday,
     * then attaches the listener that restyles tabs and reloads slots.
     */
    private void initTabLayout() {
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < dates.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab());
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.schedlue_tab_item);
            TextView date = tab.getCustomView().findViewById(R.id.tv_date);
            TextView week = tab.getCustomView().findViewById(R.id.tv_week);
            View viewWhite = tab.getCustomView().findViewById(R.id.view_white);
            // TabLayout selects the first tab as it is added, before the listener below exists, so
            // that tab's selected look is set here by hand.
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.rl_item).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                viewWhite.setVisibility(View.VISIBLE);
                date.setTextColor(getResources().getColor(R.color.white));
                week.setTextColor(getResources().getColor(R.color.white));
            }
            // Drops the first five characters of each server date, so "2024-3-15" shows as "3-15".
            // onTabSelected rebuilds the full date from this text, so the two cuts must stay in step.
            date.setText(dates.get(i).substring(5));
            week.setText(weeks.get(i));
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // The selected tab gets the accent background and white text; the white marker
                // view shows only while the first tab is the selected one.
                tab.getCustomView().findViewById(R.id.rl_item).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                View viewWhite = tab.getCustomView().findViewById(R.id.view_white);
                if (tab.getPosition() == 0) {
                    viewWhite.setVisibility(View.VISIBLE);
                } else {
                    viewWhite.setVisibility(View.INVISIBLE);
                }
                TextView date = tab.getCustomView().findViewById(R.id.tv_date);
                TextView week = tab.getCustomView().findViewById(R.id.tv_week);
                date.setTextColor(getResources().getColor(R.color.white));
                week.setTextColor(getResources().getColor(R.color.white));
                // Keeps the year from today's date and appends the tab text, e.g. "2024-3-15" with
                // tab "3-16" gives "2024-" + "3-16" = "2024-3-16".
                mDateStr = mDateStr.substring(0, 5) + date.getText().toString();
                mWeekStr = week.getText().toString();
                // Refetches only the slot list for the new date; the tabs stay as built.
                loadScheduleData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected look: white background, marker removed from layout, gray
                // text.
                tab.getCustomView().findViewById(R.id.rl_item).setBackgroundColor(getResources().getColor(R.color.white));
                tab.getCustomView().findViewById(R.id.view_white).setVisibility(View.GONE);
                TextView date = tab.getCustomView().findViewById(R.id.tv_date);
                TextView week = tab.getCustomView().findViewById(R.id.tv_week);
                date.setTextColor(getResources().getColor(R.color.textGray_schedule));
                week.setTextColor(getResources().getColor(R.color.textGray_schedule));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh refetches slots for the current mDateStr; the spinner is cleared at once
        // and the loading dialog shows progress instead.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadScheduleData();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new ScheduleAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ScheduleListBean.DataBean.ScheduleinfoBean item = mAdapter.getItem(position);
                // Only item type 1 leads to a booking; any other type just shows a toast.
                if (item.getItemType() == 1) {  //可预约
                    appoint(item);
                } else {
                    BaseApplication.showToast("当前时间已经约满");
                }
            }
        });
    }

    /**
     * Shows a loading dialog and asks ScheduleHelper to book the slot for mPatient_id; the slot id
     * is a string parsed to int, so a non-numeric id throws NumberFormatException before any
     * request is sent.
     */
    private void appoint(final ScheduleListBean.DataBean.ScheduleinfoBean item) {
        mAppointDialog = UIHelper.showLoadingDialog(this, "创建中");
        Log.e(TAG, item.toString());
        ScheduleHelper.selectSchedule(mAppointDialog,this, mPatient_id, Integer.parseInt(item.getId()), new DataSource.Callback<SelectScheduleBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("创建咨询失败");
            }

            @Override
            public void onDataLoaded(SelectScheduleBean selectScheduleBean) {
                // A null reply shows nothing and keeps this screen open.
                if (selectScheduleBean != null) {
                    BaseApplication.showToast("咨询创建成功");
                    Intent intent = new Intent(ScheduleListActivity.this , PayActivity.class);
                    // Builds "<visitDate> <week> <from>-<to>" from the slot and the weekday of the
                    // selected tab.
                    intent.putExtra("schedule_time" , item.getVisitDate() + " " + mWeekStr + " " + item.getFrom_time() + "-" + item.getTo_time());
                    intent.putExtra("schedule_price", item.getFee());
                    // The id passed on is the one returned by the booking reply, not the slot id.
                    intent.putExtra("schedule_id", selectScheduleBean.getData().getPatientfixconultation().getId());
                    startActivity(intent);
                    // This screen is finished, so going back from payment does not return here.
                    finish();
                    overridePendingTransition(R.anim.slide_open_in , R.anim.slide_open_out);
                }
            }
        });
    }

    /**
     * First load: the reply builds the tabs from its date and weekday arrays and also fills the
     * slot list for mDateStr.
     */
    private void loadData() {
        mLoadDialog = UIHelper.showLoadingDialog(this, "加载中");
        ScheduleHelper.querySchedultList(mLoadDialog, this, mUid, mDateStr, new DataSource.Callback<ScheduleListBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("加载失败");
            }

            @Override
            public void onDataLoaded(ScheduleListBean scheduleListBean) {
                if (scheduleListBean != null) {
                    mTvTitle.setText("请选择预约时间");

                    dates = scheduleListBean.getData().getDatearr();
                    weeks = scheduleListBean.getData().getWeekarr();
                    mWeekStr = weeks.get(0);
                    // Called once per loadData reply; the tabs are built only after dates and
                    // weeks are set.
                    initTabLayout();
                    // mList is replaced with the server list and handed to the adapter, so the
                    // adapter and mList keep referring to the same list.
                    mList = scheduleListBean.getData().getScheduleinfo();
                    // An empty slot list only changes the title; the list is still reset to empty.
                    if (mList.size() <= 0) {
                        mTvTitle.setText("当前暂无排班");
                    }
                    mAdapter.setNewData(mList);
                }
            }
        });
    }

    /**
     * Same query as loadData but leaves the tabs alone; used by tab selection and pull-to-refresh.
     */
    private void loadScheduleData(){
        mLoadScheduleDialog = UIHelper.showLoadingDialog(this, "加载中");
        ScheduleHelper.querySchedultList(mLoadScheduleDialog, this, mUid, mDateStr, new DataSource.Callback<ScheduleListBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("加载失败");
            }

            @Override
            public void onDataLoaded(ScheduleListBean scheduleListBean) {
                if (scheduleListBean != null) {
                    mTvTitle.setText("请选择预约时间");
                    mList = scheduleListBean.getData().getScheduleinfo();
                    if (mList.size() <= 0) {
                        mTvTitle.setText("当前暂无排班");
                    }
                    mAdapter.setNewData(mList);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UIHelper.closeDialog(mAppointDialog);
        UIHelper.closeDialog(mLoadDialog);
        UIHelper.closeDialog(mLoadScheduleDialog);
    }
}
