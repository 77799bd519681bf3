/*
 * Shows a doctor's consultation slots, lets the patient pick one and books it, then opens payment.
 * initWidget reads the patient id from SPUtils and the doctor id and project id from the intent,
 * and registers for EventBus. The sticky ExpertsBean event fills the header and wires the detail
 * and submit buttons. loadData fetches the slots by mUid into the adapter. Picking a row stores
 * selectPos, mScheduleId and mScheduleTime. Submit calls appoint only once a row is chosen, and a
 * successful booking opens PayActivity and closes this screen.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import cn.dradavel.common.utils.UIUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.adapter.consult.DipinScheduleAdapter;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.schedule.ScheduleHelper;
import cn.dradavel.xy280.netbean.DipinScheduleBean;
import cn.dradavel.xy280.netbean.DoctorListBean;
import cn.dradavel.xy280.netbean.ScheduleListByIdBean;
import cn.dradavel.xy280.netbean.SelectDipinScheduleBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import me.codeboy.android.aligntextview.AlignTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DipinScheduleListActivity extends BaseActivity {
    private static final String TAG ="DipinScheduleListActivity";

    private Context mContext;

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    //主体布局
    @BindView(R.id.avatar)
    CircleImageView mAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_position)
    TextView mTvPosition;
    @BindView(R.id.tv_detail)
    TextView mTvDetail;
    @BindView(R.id.tv_desc)
    AlignTextView mTvDesc;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;

    /**
     * Loading dialog for the booking request; it is created in appoint and handed to
     * ScheduleHelper together with the callback.
     */
    private Dialog mAppointDialog;
    /**
     * Patient id read from SPUtils under "patient_id", 0 when nothing is stored; it is sent with
     * every booking.
     */
    private int mPatient_id;

    private DipinScheduleAdapter mAdapter;
    /**
     * Last slot list returned by the server; loadData replaces it on each successful response.
     */
    private List<ScheduleListByIdBean.DataBean.SchedulelistBean> mList = new ArrayList<>();

    /**
     * Doctor id used as the query key in loadData; getStringExtra returns null when the "uid"
     * extra is missing, replacing this "" default.
     */
    private String mUid = "";
    private String mDateStr;
    /**
     * Project id from the "projectId" extra, 0 when absent, passed through to selectDipinSchedule.
     */
    private int mProjectId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_dipin_schedule_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        // Registration pairs with unregister in onDestroy; because onEvent is sticky, registering
        // delivers the last posted ExpertsBean at once, so the header fills even if it was posted
        // before this screen opened.
        EventBus.getDefault().register(this);

        mPatient_id =SPUtils.getInstance(this).getInt("patient_id",0);
        mDateStr = TimeUtils.millis2String(System.currentTimeMillis(),new SimpleDateFormat("yyyy-M-d"));

        mUid = getIntent().getStringExtra("uid");
        mProjectId = getIntent().getIntExtra("projectId",0);
        Log.e("doctor_id",""+mUid);
        Log.e("mProjectId",""+mProjectId);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Plays the slide-out animation in place of the default exit transition.
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);

            }
        });

        initRecyclerView();

    }

    /**
     * Fills the doctor header and wires both buttons from the posted expert; a null bean leaves
     * the views as laid out, and the submit button gets its listener only here, so without this
     * event tapping submit does nothing.
     */
    @Subscribe(sticky = true)
    public void onEvent(DoctorListBean.DataBean.ExpertsBean bean){
        if (bean != null){
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar);

            // The placeholder shows while loading and the same default avatar is used if the load
            // fails; the bean's avatar is appended to a fixed upload path.
            Glide.with(this).load("https://images.example/uploads/"+bean.getAvatar())
                    .apply(requestOptions)
                    .into(mAvatar);
            mTvName.setText(bean.getName());
            mTvPosition.setText(bean.getPosition());
            mTvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentToDetail = new Intent(mContext, HomeExpertDetailActivity.class);
                    // Only the expert's id travels to the detail screen, under the key
                    // "expert_id".
                    intentToDetail.putExtra("expert_id",bean.getId());
                    startActivity(intentToDetail);
                    overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                }
            });

            mTvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectPos stays -1 until the adapter reports a row, so a tap before choosing
                    // only shows the toast; mScheduleId is read at tap time, so the latest
                    // selection is the one booked.
                    if(selectPos > -1){
                        appoint(mScheduleId);
                    }else{
                        UIUtils.showToast("请选择预约时间");
                    }

                }
            });
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Pull-to-refresh calls the same loadData, so both paths show a loading dialog and replace
        // the list.
        loadData();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // Each pull re-queries the slots for mUid through loadData.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mSwipeRefreshLayout.setRefreshing(true);
                        loadData();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });

        initAdapter();
    }

    private void initAdapter(){
        // The adapter starts with no rows; loadData supplies them with setNewData.
        mAdapter = new DipinScheduleAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemSelectedListener(new DipinScheduleAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int pos, ScheduleListByIdBean.DataBean.SchedulelistBean item) {

                // The adapter's position and row are kept so submit can book this slot's id.
                selectPos = pos;
                mScheduleId = item.getId();
                // Builds the label as the visit date, the Chinese weekday name for that date
                // parsed with pattern yyyy-M-d, then from-to times, separated by spaces and a
                // dash.
                mScheduleTime = item.getVisitDate()+" "+
                        TimeUtils.getChineseWeek(
                        TimeUtils.string2Date(item.getVisitDate()
                                ,new SimpleDateFormat("yyyy-M-d")))+" "+
                        item.getFrom_time()+"-"+item.getTo_time();
                Log.e("pos",""+selectPos);
                // The submit background turns accent when a row is chosen and gray otherwise,
                // showing whether booking is possible.
                if (selectPos > -1){
                    //可以预约
                    mTvSubmit.setBackgroundResource(R.drawable.bac_elipse_accent_fill_circle);
                }else{
                    mTvSubmit.setBackgroundResource(R.drawable.bac_elipse_gray_fill_circle2);
                }

            }
        });

    }

    /**
     * Sends the chosen slot with the patient and project ids; success counts only when the
     * response, its data and patientfixconultation are all non-null, and otherwise nothing is
     * shown.
     */
    private void appoint(String scheduleId) {
        mAppointDialog = UIHelper.showLoadingDialog(this, "创建中");
        ScheduleHelper.selectDipinSchedule(mAppointDialog, this, mPatient_id,
                scheduleId, mProjectId, new DataSource.Callback<SelectDipinScheduleBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("创建咨询失败");
            }

            @Override
            public void onDataLoaded(SelectDipinScheduleBean selectDipinScheduleBean) {
                if (selectDipinScheduleBean != null){
                    SelectDipinScheduleBean.DataBean data = selectDipinScheduleBean.getData();
                    if (data !=null){
                        SelectDipinScheduleBean.DataBean.PatientfixconultationBean patientfixconultation = data.getPatientfixconultation();
                        if (patientfixconultation != null){
                            UIUtils.showToast("咨询创建成功");
                            //预约成功后跳转到支付列表
                            Intent intent = new Intent(DipinScheduleListActivity.this,PayActivity.class);
                            String validTime = patientfixconultation.getValidTime();
                            String week = patientfixconultation.getSchedule_week();
                            String stime = patientfixconultation.getSchedule_stime();
                            String etime = patientfixconultation.getSchedule_etime();
                            // schedule_time is added only when all four parts are present, so
                            // PayActivity may receive no time at all.
                            if(validTime !=null && week !=null && stime!=null && etime !=null){
                                intent.putExtra("schedule_time",validTime+" "+week+" "+stime+"-"+etime);
                            }
                            if (patientfixconultation.getFee()!=null){
                                // Concatenating with "" sends the fee as text whatever type getFee
                                // returns.
                                intent.putExtra("schedule_price",""+patientfixconultation.getFee());
                            }
                            // The consultation id returned by the server, not the slot id,
                            // identifies the order on the payment screen.
                            intent.putExtra("schedule_id",patientfixconultation.getId());
                            startActivity(intent);
                            // Finishing here means Back from the payment screen does not return to
                            // this slot list.
                            DipinScheduleListActivity.this.finish();
                            overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                        }
                    }
                }
            }
        });

    }

    /*获取数据*/
    private void loadData() {
        Dialog dialog = UIHelper.showLoadingDialog(this, "加载中");
        // Queries slots for mUid; the dialog is passed to the helper along with the callback.
        ScheduleHelper.querySchedultListById(dialog,this,mUid, new DataSource.Callback<ScheduleListByIdBean>() {

            @Override
            public void onDataNotAvailable(int httpcode) {
                UIUtils.showToast("获取排班信息失败");
            }

            @Override
            public void onDataLoaded(ScheduleListByIdBean scheduleListByIdBean) {
                if(scheduleListByIdBean != null){
                    // The title is set on any non-null response and overwritten below when the
                    // list is empty.
                    mTvTitle.setText("选择咨询时间");
                    ScheduleListByIdBean.DataBean data = scheduleListByIdBean.getData();
                    if (data !=null){
                        // mList is replaced by the server list, which may be null. An empty result
                        // clears the rows shown before and the time picked from them.
                        mList = data.getSchedulelist();
                        if (mList !=null && mList.size() > 0){
                            mAdapter.setNewData(mList);
                        }else{
                            //无排班
                            mTvTitle.setText("当前暂无排班");
                            mAdapter.setNewData(null);
                            selectPos = -1;
                        }
                    }
                }
            }


        });
    }

    private List<DipinScheduleBean> getLocalData(){
        List<DipinScheduleBean> list = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            list.add(new DipinScheduleBean(i,"2018-12-10","10","08:00","09:00","1"));
        }
        for (int i = 0; i < 3; i++) {
            list.add(new DipinScheduleBean(3+i,"2018-12-11","20","18:00","19:00","1"));
        }
        for (int i = 0; i < 3; i++) {
            list.add(new DipinScheduleBean(6+i,"2018-12-10","20","09:00","10:00","0"));
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, EventBus would keep a reference to the destroyed activity and
        // keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Id of the chosen slot, "" until the adapter reports a selection; submit passes it to
     * appoint.
     */
    private String mScheduleId = "";
    private String mScheduleTime = "";

    /**
     * -1 means no slot is chosen; submit checks it, and an empty reload resets it.
     */
    private int selectPos = -1;
}
