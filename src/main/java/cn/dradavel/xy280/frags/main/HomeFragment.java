/*
 * Runs the home tab: a news list whose header shows the patient's profile, a health-file progress
 * ring, the bound doctor and shortcut entries. On first display, onLazyInitView reads the stored
 * patient_id, builds the adapter, the header and the title fade, registers for EventBus, and then
 * loads user info and the first news page. Each time the tab is shown again, onHiddenChanged
 * re-reads the id, refreshes the header and checks for an app update. loadUserInfo fills the
 * header, starts the progress animation and posts a BindIdEvent. A worker thread drives that
 * animation by sending messages that mHandler applies to the ring.
 */
package cn.dradavel.xy280.frags.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.common.widget.DonutProgress;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.common.utils.StringUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.activities.BaseWebActivity;
import cn.dradavel.xy280.activities.BindDoctorListActivity;
import cn.dradavel.xy280.activities.ChartRecordActivity;
import cn.dradavel.xy280.activities.DoctorDetailActivity;
import cn.dradavel.xy280.activities.ExpertIntroduceActivity;
import cn.dradavel.xy280.activities.ExpertListActivity;
import cn.dradavel.xy280.activities.FastLoginActivity;
import cn.dradavel.xy280.activities.FileActivity;
import cn.dradavel.xy280.activities.FloodIntroduceActivity;
import cn.dradavel.xy280.activities.MySettingActivity;
import cn.dradavel.xy280.activities.NewsDetailActivity;
import cn.dradavel.xy280.activities.ScienceListActivity;
import cn.dradavel.xy280.adapter.news.NewsAdapter;
import cn.dradavel.xy280.event.BindIdEvent;
import cn.dradavel.xy280.event.RefreshBindEvent;
import cn.dradavel.xy280.event.StringEvent;
import cn.dradavel.xy280.event.UpdateAvatarEvent;
import cn.dradavel.xy280.event.UpdateUserNameEvent;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.home.HomeHelper;
import cn.dradavel.xy280.helper.net.user.UserHelper;
import cn.dradavel.xy280.netbean.LoginBean;
import cn.dradavel.xy280.netbean.NewsBean;
import cn.dradavel.xy280.netbean.UserInfoBean;
import cn.dradavel.xy280.utils.UpdateAppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */

public class HomeFragment extends SupportFragment {
    private static final String TAG = "HomeFragment";
    /**
     * Bound by ButterKnife in onCreateView, so these four views are null until onCreateView has
     * run.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.txt_title)
    TextView mTvTitle;
    /**
     * Title bar whose alpha the scroll listener fades in as the list scrolls down.
     */
    @BindView(R.id.ll_title)
    RelativeLayout mLlTitle;
    /**
     * Only ever set to 0 in the code here, so every news request asks for the first page.
     */
    private int mNextRequestPage = 0;
    private NewsAdapter mAdapter;
    /**
     * Header row added to the adapter; every header field below is looked up from it in
     * addHeadView.
     */
    private View mHeadView;
    private TextView mTvName, mTvInfo, mTvNext, mTvBind, mTvFileDescHead, mTvFileDescEnd;
    private LinearLayout mLlProject1, mLlProject2, mLlProject3, mLlBind;
    private CircleImageView mBindDoctorAvatar;
    private DonutProgress mDonutProgress;
    private CircleImageView mAvatar;
    private ImageView mIvComplete, mIvEnd;
    /**
     * Patient id read from preferences, where 0, the default, means no patient. Clicks on
     * protected entries then open FastLoginActivity, and user info is not requested.
     */
    private int mPatient_id;
    /**
     * Codes for mHandler: one sets the ring to a value, the other switches the header to its
     * completed look.
     */
    private static final int MSG_REFRESH_PROGRESS = 0x111;
    private static final int MSG_REFRESH_PROGRESS_COMPLETE = 0x222;
    /**
     * Loading dialog created by loadData and handed to user-info requests too. It is still null
     * when onLazyInitView calls loadUserInfo, because loadData runs after it there.
     */
    private Dialog mDialog;
    /**
     * Filled from the user-info response. Null or empty means no doctor is bound, which sends
     * header clicks to the doctor list instead of the detail page.
     */
    private String mBindId, mBindName, mBindAvatar;// 绑定的医生ID


    /**
     * Supplies an empty argument bundle; the fragment reads no arguments.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Read once here; onHiddenChanged, the bind event and the adapter-free paths re-read it
        // later, so a login made elsewhere is seen when the tab returns.
        mPatient_id = SPUtils.getInstance(getContext()).getInt("patient_id", 0);
        Log.e("mPatient_id", mPatient_id + "");
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        initAdapter();
        initRefreshLayout();
        addHeadView();
        setTitleToCollapsingToolbarLayout();
        // Registered once the header views exist, since sticky events are delivered at once. Lazy
        // init runs once per fragment, which pairs this with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // A patient id of 0 skips the user-info request, but the news list is loaded either way.
        if (mPatient_id != 0)
            loadUserInfo();
        loadData(0);
    }

    @Subscribe
    public void onRefreshBindEvent(RefreshBindEvent event) {
        if ("refresh_home_bind".equals(event.getEvent())) {
            mPatient_id = SPUtils.getInstance(getContext()).getInt("patient_id", 0);
            loadUserInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("hidden", hidden + "");
        if (!hidden) {
            mPatient_id = SPUtils.getInstance(getContext()).getInt("patient_id", 0);
            mLlBind.setVisibility(mPatient_id != 0 ? View.VISIBLE : View.GONE);
            mTvNext.setVisibility(mPatient_id != 0 ? View.VISIBLE : View.GONE);
            if (mPatient_id != 0)
                loadUserInfo();
            // Runs on every show, whether or not a patient is logged in.
            checkVersionUpdate();             //检查升级
        }
    }

    /**
     * 检查升级
     */
    private void checkVersionUpdate() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "0");
        UpdateAppUtils.update(getActivity(), params, false);
    }

    /**
     * Sticky delivery means a name change posted before registration is still received when
     * registration happens, in onLazyInitView after the header is built.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUserNameEvent updateUserNameEvent) {
        if (null != updateUserNameEvent) {
            mTvName.setText(updateUserNameEvent.getName());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAvatarEvent updateAvatarEvent) {
        if (null != updateAvatarEvent) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.ic_home_avatar).error(R.drawable.ic_home_avatar);
            Glide.with(getActivity()).load(updateAvatarEvent.getAvatar()).apply(requestOptions).into(mAvatar);
        }
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        // Passes mDialog so the helper can use the current loading dialog; the callback then
        // writes the header views and the bound-doctor fields.
        UserHelper.getUserInfo(mDialog, getContext(), mPatient_id, new DataSource.Callback<UserInfoBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("获取用户信息失败");
            }

            @Override
            public void onDataLoaded(UserInfoBean userInfoBean) {
                // The fragment may have left its activity before the answer came.
                if (getActivity() == null)
                    return;
                // A missing data block leaves the header and the bound-doctor fields unchanged; a
                // missing info block skips only the profile part.
                UserInfoBean.DataBean data = userInfoBean.getData();
                if (null != data) {
                    UserInfoBean.DataBean.InfoBean info = userInfoBean.getData().getInfo();
                    if (null != info) {
                        Log.e(TAG, info.toString());
                        mTvName.setText(info.getName());
                        mTvName.setTextColor(getResources().getColor(R.color.black_primary));
                        // The phone number is formatted by StringUtils.settingPhone before
                        // display.
                        mTvInfo.setText(StringUtils.settingPhone(info.getPhone()));
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.placeholder(R.drawable.ic_home_avatar).error(R.drawable.ic_home_avatar);
                        Glide.with(getContext()).load("https://pic.example/uploads/" + info.getAvatar()).apply(requestOptions).into(mAvatar);
                        // The percent is scaled and truncated, so 0.756 becomes 75.6 and then 75,
                        // and the ring animates from its current value up to that number.
                        updateProgress((int) (userInfoBean.getData().getInfo().getPercent() * 100));
                    }
                    //展示绑定医生信息
                    LoginBean.DataBean.DoctorInfoBean doctor_info = data.getDoctor_info();
                    // With a doctor the id is posted to other subscribers. Without one the fields
                    // are cleared to null and an empty id is posted, so the header clicks fall
                    // back to the doctor list.
                    if (null != doctor_info) {
                        mBindId = doctor_info.getId();
                        mBindAvatar = doctor_info.getAvatar();
                        mBindName = doctor_info.getName();
                        mTvBind.setText(mBindName);
                        mBindDoctorAvatar.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load("https://pic.example/uploads/" + mBindAvatar).into(mBindDoctorAvatar);
                        EventBus.getDefault().post(new BindIdEvent(mBindId));
                    } else {
                        mBindDoctorAvatar.setVisibility(View.GONE);
                        mTvBind.setText("请绑定");
                        mBindId = null;
                        mBindAvatar = null;
                        mBindName = null;
                        EventBus.getDefault().post(new BindIdEvent(""));
                    }
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void loadData(int page) {
        // A new loading dialog on every call replaces the stored one, which is what later
        // user-info requests and onDestroy see.
        mDialog = UIHelper.showLoadingDialog(getContext(), "加载中");
        HomeHelper.getNews(mDialog, getContext(), page, 0, new DataSource.Callback<NewsBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("获取新闻列表失败");
            }

            @Override
            public void onDataLoaded(NewsBean bean) {
                // Only the first five items are shown: a list of 8 is copied into listLimit as
                // items 0 to 4, while a list of 5 or fewer is used directly.
                List<NewsBean.DataBean.ListBean> list = bean.getData().getList();
                List<NewsBean.DataBean.ListBean> listLimit = new ArrayList<>();
                if (list.size() > 5) {
                    for (int i = 0; i < 5; i++) {
                        listLimit.add(list.get(i));
                    }
                    mAdapter.setNewData(listLimit);
                } else {
                    mAdapter.setNewData(list);
                }
            }
        });
    }

    private void initAdapter() {
        // Starts with no data; loadData fills it later, and the header is added by addHeadView.
        mAdapter = new NewsAdapter(R.layout.adapter_news, null);
        mAdapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                // The clicked item's id goes to the detail screen as "news_id".
                intent.putExtra("news_id", mAdapter.getItem(position).getId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page is reset and load-more disabled during the reload, then enabled again
                // once the requests are sent.
                mNextRequestPage = 0;
                mAdapter.setEnableLoadMore(false);
                // User info and the "home_refresh" broadcast are skipped when no patient is logged
                // in.
                if (mPatient_id != 0) {
                    loadUserInfo();
                    EventBus.getDefault().post(new StringEvent("home_refresh"));
                }
                loadData(mNextRequestPage);
                mAdapter.setEnableLoadMore(true);
                // The spinner is stopped at once, without waiting for the requests; the loading
                // dialog from loadData is what shows the wait.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void addHeadView() {
        // Inflated with the RecyclerView's parent only for layout params, not attached, then
        // handed to the adapter as its header.
        mHeadView = getLayoutInflater().inflate(R.layout.home_head_view, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.addHeaderView(mHeadView);
        LinearLayout ll_head_item = mHeadView.findViewById(R.id.ll_head_item);
        mLlProject1 = mHeadView.findViewById(R.id.ll_project1);
        mLlProject2 = mHeadView.findViewById(R.id.ll_project2);
        mLlProject3 = mHeadView.findViewById(R.id.ll_project3);
        RelativeLayout rl_file = mHeadView.findViewById(R.id.rl_file);
        RelativeLayout rl_science = mHeadView.findViewById(R.id.rl_science);
        mDonutProgress = mHeadView.findViewById(R.id.donut_progress);
        mAvatar = mHeadView.findViewById(R.id.avatar);
        mTvName = mHeadView.findViewById(R.id.tv_name);
        mTvInfo = mHeadView.findViewById(R.id.tv_info);
        mTvNext = mHeadView.findViewById(R.id.tv_next);
        mLlBind = mHeadView.findViewById(R.id.ll_bind);
        mTvBind = mHeadView.findViewById(R.id.tv_bind);
        mBindDoctorAvatar = mHeadView.findViewById(R.id.bind_doctor_avatar);
        mIvComplete = mHeadView.findViewById(R.id.iv_complete);
        mTvFileDescHead = mHeadView.findViewById(R.id.tv_file_desc_head);
        mTvFileDescEnd = mHeadView.findViewById(R.id.tv_file_desc_end);
        mIvEnd = mHeadView.findViewById(R.id.iv_end);

        // Bind views are shown or hidden here from the id read at startup, and again in
        // onHiddenChanged from the id read each time the tab is shown.
        if (mPatient_id != 0) {
            mLlBind.setVisibility(View.VISIBLE);
            mTvNext.setVisibility(View.VISIBLE);
        } else {
            mLlBind.setVisibility(View.GONE);
            mTvNext.setVisibility(View.GONE);
        }

        // Same as the bind row: with no bound doctor it opens the list with "unbind" true;
        // otherwise it opens that doctor's detail with "unbind" false.
        mTvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mBindId)) {
                    Intent intent = new Intent(getActivity(), BindDoctorListActivity.class);
                    intent.putExtra("unbind", true);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                } else {
                    Intent intent = new Intent(getActivity(), DoctorDetailActivity.class);
                    intent.putExtra("unbind", false);
                    intent.putExtra("doctor_id", mBindId);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                }
            }
        });
        mLlBind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mBindId)) {
                    Intent intent = new Intent(getActivity(), BindDoctorListActivity.class);
                    intent.putExtra("unbind", true);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                } else {
                    Intent intent = new Intent(getActivity(), DoctorDetailActivity.class);
                    intent.putExtra("unbind", false);
                    intent.putExtra("doctor_id", mBindId);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                }
            }
        });
        // Opens settings for a logged-in patient and the login screen otherwise.
        ll_head_item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPatient_id != 0) {
                    startActivity(new Intent(getActivity(), MySettingActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), FastLoginActivity.class));
                }
                getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });
        rl_file.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FileActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });
        mLlProject1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in patients get the expert list for project_id 1; others are sent to
                // login first.
                if (mPatient_id != 0) {
                    Intent intent = new Intent(getActivity(), ExpertListActivity.class);
                    intent.putExtra("project_id", 1);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), FastLoginActivity.class));
                }
                getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });
        mLlProject2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPatient_id != 0) {
                    Intent intent = new Intent(getActivity(), ChartRecordActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), FastLoginActivity.class));
                }
                getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });
        mLlProject3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web page without a login check, unlike the first two project entries.
                Intent intent = new Intent(getActivity(), BaseWebActivity.class);
                intent.putExtra("url", "https://web.example/vip/introduce");
                intent.putExtra("title", "会员服务");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });
        mHeadView.findViewById(R.id.ll_banner).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FloodIntroduceActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });
        mHeadView.findViewById(R.id.ll_banner2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ExpertIntroduceActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });
        rl_science.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ScienceListActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });
    }

    /**
     * 开线程显示进度
     *
     * @param progress 进度
     */
    private void updateProgress(final int progress) {
        // Counts from the ring's current value up to the target, sending one message every 25 ms.
        // From 0 to 75 that is 76 messages, about 1.9 s. A start above the target sends nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int start = mDonutProgress.getProgress();
                while (start <= progress) {
                    Message msg = new Message();
                    msg.what = MSG_REFRESH_PROGRESS;
                    msg.obj = start;
                    // Views are not touched on this worker thread; each value goes to mHandler
                    // instead.
                    mHandler.sendMessage(msg);
                    start++;
                    try {
                        Thread.sleep(25);
                    } catch (InterruptedException e) {
                    }
                    // The completion message is sent when the counter steps from 99 to 100, right
                    // after value 99 has been sent.
                    if (start == 100) {
                        Message msg2 = new Message();
                        msg2.what = MSG_REFRESH_PROGRESS_COMPLETE;
                        mHandler.sendMessage(msg2);
                    }
                }
            }
        }).start();
    }

    /**
     * Created without a looper argument, so it uses the looper of the thread that constructs the
     * fragment, and its view updates run there instead of on the counting thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == MSG_REFRESH_PROGRESS) {
                // The value travels as a boxed Integer in obj and is unboxed here.
                mDonutProgress.setProgress((int) msg.obj);
            } else if (msg.what == MSG_REFRESH_PROGRESS_COMPLETE) {
                // Hides the ring's number and swaps the end icon for the completion icon and text.
                mDonutProgress.setShowText(false);
                mIvComplete.setVisibility(View.VISIBLE);
                mIvEnd.setVisibility(View.INVISIBLE);
                mTvFileDescHead.setText("     健康档案已完成");
                mTvFileDescEnd.setText("即刻开始体验   ");
            }
        }

        ;
    };
    /**
     * Running sum of vertical scroll since the listener was added; it is never reset, even when
     * the list data changes.
     */
    private int distance;
    private int mHeight;

    private void setTitleToCollapsingToolbarLayout() {
        //设置透明渐变的高度
        mHeight = (int) (getResources().getDisplayMetrics().density * 100);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                distance += dy;
                // Alpha is clamped to 0..1: with a 300 px height, a distance of 150 gives 0.5, and
                // anything past 300 gives 1.
                if (distance <= 0) {
                    mLlTitle.setAlpha(0);
                } else if (distance > 0 && distance <= mHeight) {
                    mLlTitle.setAlpha((float) distance / mHeight);
                } else {
                    mLlTitle.setAlpha(1.0f);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onLazyInitView and closes whichever loading dialog
        // loadData created last.
        EventBus.getDefault().unregister(this);
        UIHelper.closeDialog(mDialog);
    }
}
