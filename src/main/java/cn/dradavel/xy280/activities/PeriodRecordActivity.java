/*
 * Shows a patient's period days on a month calendar and records daily temperature, LH and HCG
 * values against a remote service. Each month change clears mMap, fetches that month's period days
 * through PeriodHelper and shows them as schemes. The Yes and No buttons mark or unmark
 * periodRange days from the selected day, then setPeriod sends the whole month's marks. Selecting
 * a day fetches its temperature, LH and HCG through TempHelper, and each picker edit sends them
 * back. mCurrentDate, mSelectCalendar, mMap, mLh, mHcg and isPeriodLoaded are shared by these
 * callbacks, so loads must finish before edits are sent.
 */
package cn.dradavel.xy280.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.common.utils.TimeUtils;
import cn.dradavel.common.utils.UIUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.event.PeriodEvent;
import cn.dradavel.xy280.helper.GetJsonDataUtil;
import cn.dradavel.xy280.helper.PickerViewHelper;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.period.PeriodHelper;
import cn.dradavel.xy280.helper.net.table.TempHelper;
import cn.dradavel.xy280.model.MyOptionModel;
import cn.dradavel.xy280.model.OptionModel;
import cn.dradavel.xy280.netbean.PeriodListBean;
import cn.dradavel.xy280.netbean.SetCycleBean;
import cn.dradavel.xy280.netbean.SetPerioListBean;
import cn.dradavel.xy280.netbean.SetTempAndLhBean;
import cn.dradavel.xy280.netbean.TempAndLhBean;
import cn.dradavel.xy280.widget.PeriodMonthView;

import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.jaeger.library.StatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class PeriodRecordActivity extends BaseActivity {
    @BindView(R.id.iv_period_duration)
    ImageView mIvPeriodDuration;
    @BindView(R.id.tv_period_duration)
    TextView mTvPeriodDuration;
    @BindView(R.id.iv_period_cycle)
    ImageView mIvPeriodCycle;
    @BindView(R.id.tv_period_cycle)
    TextView mTvPeriodCycle;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_back_today)
    TextView mTvBackToday;
    @BindView(R.id.rl_none)
    RelativeLayout mRlNone;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.tv_period_coming)
    TextView mTvPeriodComing;
    @BindView(R.id.tv_no)
    TextView mTvNo;
    @BindView(R.id.tv_yes)
    TextView mTvYes;
    @BindView(R.id.rl_period_option)
    RelativeLayout mRlPeriodOption;
    @BindView(R.id.tv_period_option)
    TextView mTvPeriodOption;
    @BindView(R.id.rl_cycle_option)
    RelativeLayout mRlCycleOption;
    @BindView(R.id.tv_cycle_option)
    TextView mTvCycleOption;
    @BindView(R.id.rl_temp_option)
    RelativeLayout mRlTempOption;
    @BindView(R.id.tv_temp_option)
    TextView mTvTempOption;
    /**
     * Number of consecutive days that Yes marks and No unmarks. It starts at 4 and is then
     * replaced by the server's menses_days or by the duration picker.
     */
    private int periodRange = 4;
    /**
     * Selected day as unpadded "year-month-day", e.g. "2024-3-5". It is set in onCalendarSelect
     * and used as the date of every temperature, LH and HCG request.
     */
    private String mSelectCalendar;
    /**
     * Duration choices "1" to "10", so picker position pos means pos + 1 days.
     */
    private List<OptionModel> mPeriodDurationList = new ArrayList<>();
    /**
     * Cycle choices "1" to "60", read the same way as position + 1.
     */
    private List<OptionModel> mPeriodCycleList = new ArrayList<>();
    /**
     * Period marks of the shown month, keyed by Calendar.toString(). The linked map keeps
     * insertion order, which is the order setPeriod joins them in. A repeated day replaces its
     * entry, so each day is sent once.
     */
    private Map<String, Calendar> mMap = new LinkedHashMap<>();
    private List<List<Calendar>> mMapList = new ArrayList<>();
    /**
     * Whole-degree part of the temperature picker.
     */
    private List<String> mFirstList = new ArrayList<>();
    /**
     * Decimal part of the temperature picker, each entry carrying the unit.
     */
    private List<String> mSecondList = new ArrayList<>();
    /**
     * HCG choices, whose index doubles as the code: 0 for 阴 and 1 for 阳.
     */
    private List<OptionModel> mHcgList = new ArrayList<>();
    /**
     * LH and HCG values sent with every temperature update. Both start at "0" and are overwritten
     * by each day load and by the pickers.
     */
    private String mLh = "0";
    private String mHcg = "0";
    /**
     * Patient whose records are read and written. It is 0 when no id was stored.
     */
    private int mPatient_id;
    /**
     * Parallel lists parsed from lh.json: options2Items.get(i) holds the second-level choices of
     * options1Items.get(i).
     */
    private ArrayList<MyOptionModel> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    @BindView(R.id.rl_lh_option)
    RelativeLayout mRlLhOption;
    @BindView(R.id.tv_lh_option)
    TextView mTvLhOption;
    @BindView(R.id.tv_hcg_option)
    TextView mTvHcgOption;
    @BindView(R.id.rl_hcg_option)
    RelativeLayout mRlHcgOption;
    @BindView(R.id.tv_analysis)
    TextView mTvAnalysis;
    /**
     * Set once lh.json has been parsed, and checked before the LH picker opens. Being static, it
     * is shared by every instance of the activity.
     */
    private static boolean isLoaded = false;
    private static final int MSG_LOAD_SUCCESS = 0x0001;
    private static final int MSG_LOAD_FAILED = 0x0002;
    @BindView(R.id.ll_calendar_bottom)
    LinearLayout mLlCalendarBottom;
    /**
     * Shown month as unpadded "year-month", e.g. "2024-3", sent as the month of getPeriod and
     * setPeriod.
     */
    private String mCurrentDate;
    /** Whether the period days of mCurrentDate have loaded into mMap. */
    private boolean isPeriodLoaded;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_period_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The other requests send this id, so it has to be read before the first month load below.
        mPatient_id = SPUtils.getInstance(this).getInt("patient_id", 0);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        // Allows scrolling from January 1, twenty years back, to December 31, twenty years ahead.
        mCalendarView.setRange(mCalendarView.getCurYear() - 20, 1, 1, mCalendarView.getCurYear() + 20, 12, 31);//设定年份范围
        //月份切换监听
        CalendarView.OnMonthChangeListener monthChangeListener = new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                mCurrentDate = year + "-" + month;
                Log.e("currentDate", mCurrentDate);
                mTvDate.setText(year + "年" + month + "月");
                // Parsing the header back with "yyyy年M月" gives midnight on the first day of the
                // month. A month is hidden only if that instant is still ahead. Example: on
                // 2024-03-15, April 2024 starts after now, so the bottom panel hides and rl_none
                // shows. March 2024 started before now, so its panel stays.
                long selectMills = TimeUtils.string2Millis(mTvDate.getText().toString(), new SimpleDateFormat("yyyy年M月"));
                if (selectMills > System.currentTimeMillis()) {
                    mLlCalendarBottom.setVisibility(View.GONE);
                    mRlNone.setVisibility(View.VISIBLE);
                    // The back-to-today action is attached whenever a future month is shown. It
                    // scrolls the calendar back to the current date.
                    mTvBackToday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCalendarView.scrollToCurrent(true);
                        }
                    });
                } else {
                    mLlCalendarBottom.setVisibility(View.VISIBLE);
                    mRlNone.setVisibility(View.GONE);
                }
                // This clears the marks before the fetch. Until the month's days have loaded,
                // setPeriod sends nothing, since it would replace them with the new marks alone.
                mMap.clear();
                isPeriodLoaded = false;
                getPeriodData(mCurrentDate);
            }
        };
        mCalendarView.setOnMonthChangeListener(monthChangeListener);
        // The view reports only later month changes, so the month shown at start is loaded here.
        monthChangeListener.onMonthChange(mCalendarView.getCurYear(), mCalendarView.getCurMonth());
        // Fills the duration, cycle, temperature and HCG picker lists, then parses lh.json for the
        // LH picker.
        getPeriodDuration();
        getPeriodCycle();
        getTempFirstData();
        getTempSecondData();
        getHcgData();
        initJsonData();
        //点击时触发监听
        mCalendarView.setSelectSingleMode();
        // Day cells are drawn by PeriodMonthView, which renders the schemes set from mMap.
        mCalendarView.setMonthView(PeriodMonthView.class);
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {

                // A day with a scheme is a marked period day, so Yes is highlighted. Otherwise No
                // is highlighted. Both branches keep the same question text.
                if (calendar.hasScheme()) {
                    mTvPeriodComing.setText("大姨妈来了？");
                    mTvYes.setBackgroundResource(R.drawable.bac_elipse_calendar_pink_fill_circle);
                    mTvNo.setBackgroundResource(R.drawable.bac_elipse_gray_strok_circle2);
                    mTvYes.setTextColor(getResources().getColor(R.color.white));
                    mTvNo.setTextColor(getResources().getColor(R.color.black_second));
                } else {
                    mTvPeriodComing.setText("大姨妈来了？");
                    mTvYes.setBackgroundResource(R.drawable.bac_elipse_gray_strok_circle2);
                    mTvNo.setBackgroundResource(R.drawable.bac_elipse_calendar_pink_fill_circle);
                    mTvYes.setTextColor(getResources().getColor(R.color.black_second));
                    mTvNo.setTextColor(getResources().getColor(R.color.white));
                }
                int year = calendar.getYear();
                int month = calendar.getMonth();
                int day = calendar.getDay();
                // Built unpadded, e.g. "2024-3-5", in the same form the requests expect.
                mSelectCalendar = year + "-" + month + "-" + day;
                Log.e("selectcalendar", mSelectCalendar);
                //切换当前温度
                getTempAndLh(mSelectCalendar);
            }
        });
    }

    /**
     * Loads one day's temperature, LH and HCG and shows them in the three option rows. On failure
     * it only shows a toast, so the rows keep the previous day's values.
     */
    private void getTempAndLh(String date) {
        Dialog dialog = UIHelper.showLoadingDialog(mContext, "加载中");
        TempHelper.getTempAndLh(dialog, this, mPatient_id, date, new DataSource.Callback<TempAndLhBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                UIUtils.showToast("加载失败");
            }

            @Override
            public void onDataLoaded(TempAndLhBean tempAndLhBean) {
                if (tempAndLhBean != null) {
                    TempAndLhBean.DataBean data = tempAndLhBean.getData();
                    if (data != null) {
                        TempAndLhBean.DataBean.TemperobjArrBean temperobjArr = data.getTemperobjArr();
                        // A day without any record has no values, so nothing of the day shown
                        // before is kept for it.
                        if (temperobjArr == null) {
                            temperobjArr = new TempAndLhBean.DataBean.TemperobjArrBean();
                        }
                        if (temperobjArr != null) {
                            String temperature = temperobjArr.getTemperature();
                            // These become the values that the next temperature, LH or HCG edit
                            // sends back for this day.
                            mLh = temperobjArr.getLh();
                            mHcg = temperobjArr.getHcg();
                            if (temperature != null && !temperature.equals("")) {
                                mTvTempOption.setText(temperature + "℃");
                            } else {
                                // The prompt, which setTempAndLh sends as no temperature.
                                mTvTempOption.setText("请选择");
                            }
                            if (mLh != null && !mLh.equals("")) {
                                mTvLhOption.setText(mLh);
                            } else {
                                // An empty LH is displayed as 1.
                                mTvLhOption.setText("1");
                            }
                            if (mHcg != null && !mHcg.equals("")) {
                                // Code "0" shows 阴. Any other non-empty code shows 阳, matching the
                                // mHcgList order. An empty code also shows 阴.
                                if (mHcg.equals("0")) {
                                    mTvHcgOption.setText("阴");
                                } else {
                                    mTvHcgOption.setText("阳");
                                }
                            } else {
                                mTvHcgOption.setText("阴");
                            }
                        }
                    }
                }

            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Fetches the period settings and recorded days of one month. It fills the duration and cycle
     * rows, turns each recorded day into a pink scheme in mMap, and shows the schemes on the
     * calendar.
     */
    private void getPeriodData(String date) {
        Dialog dialog = UIHelper.showLoadingDialog(mContext, "加载中");
        PeriodHelper.getPeriod(dialog, mContext, mPatient_id, date, new DataSource.Callback<PeriodListBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                UIUtils.showToast("读取失败");
            }

            @Override
            public void onDataLoaded(PeriodListBean periodListBean) {
                if (periodListBean != null) {
                    PeriodListBean.DataBean data = periodListBean.getData();
                    if (data != null) {
                        // The flag is set as soon as data arrives, even with no records, so
                        // setPeriod may then send an empty month.
                        isPeriodLoaded = true;
                        // The server's period length replaces the local one, so later Yes and No
                        // actions use it.
                        periodRange = Integer.parseInt(data.getMenses_days());
                        mTvPeriodOption.setText(periodRange + "天");
                        String menses_cycle_days = data.getMenses_cycle_days();
                        mTvCycleOption.setText(menses_cycle_days + "天");

                        List<String> mensesrecord = data.getMensesrecord();
                        if (mensesrecord != null && mensesrecord.size() > 0) {
                            Map<String, Calendar> tempMap = new LinkedHashMap<>();
                            for (int i = 0; i < mensesrecord.size(); i++) {
                                String time = mensesrecord.get(i);
                                // Each record is split on "-". "2024-03-05" gives year 2024, month
                                // 3 and day 5 after parseInt, and "05" becomes the scheme text.
                                String[] split = time.split("-");
                                Calendar calendar = new Calendar();
                                calendar.setYear(Integer.parseInt(split[0]));
                                calendar.setMonth(Integer.parseInt(split[1]));
                                calendar.setDay(Integer.parseInt(split[2]));
                                Log.e("getcalendar", calendar.toString());
                                tempMap.put(calendar.toString(), getSchemeCalendar(calendar, 0xFFFF4181, "" + split[2]));
                            }
                            // Added to mMap, which the month change cleared just before this
                            // request.
                            mMap.putAll(tempMap);
                            Log.e("getMap", mMap.toString());
                            mCalendarView.setSchemeDate(mMap);
                            // Sticky, so subscribers registered later still receive the current
                            // period length.
                            EventBus.getDefault().postSticky(new PeriodEvent(periodRange));
                        }
                    }
                }
            }
        });
    }

    /**
     * One handler serves nine views. The selected day is read first, and the Yes and No branches
     * use it as the start of the marked range.
     */
    @OnClick({R.id.tv_date, R.id.tv_analysis, R.id.rl_temp_option, R.id.rl_lh_option, R.id.rl_hcg_option, R.id.tv_yes, R.id.tv_no, R.id.rl_period_option, R.id.rl_cycle_option})
    public void onViewClicked(View view) {
        PickerViewHelper pickerViewHelper = new PickerViewHelper(mContext);
        Calendar selectedCalendar = mCalendarView.getSelectedCalendar();
        int year = mCalendarView.getSelectedCalendar().getYear();
        int month = mCalendarView.getSelectedCalendar().getMonth();
        int day = mCalendarView.getSelectedCalendar().getDay();
        switch (view.getId()) {
            case R.id.tv_date:
                // The header "2024年3月" becomes "2024年3" and splits into "2024" and "3". If the
                // header has no 年, year and month stay 0 when the picker opens.
                String replace = mTvDate.getText().toString().replace("月", "");
                String[] splits = replace.split("年");
                int selectYear = 0;
                int selectMonth = 0;
                if (splits.length > 1) {
                    selectYear = Integer.parseInt(splits[0]);
                    selectMonth = Integer.parseInt(splits[1]);
                }
                pickerViewHelper.showCalendarPickView(mTvDate, "选择日期", mCalendarView.getCurYear(), selectYear, selectMonth, new PickerViewHelper.OnCalendarSelectedListener() {
                    @Override
                    public void onCalendarSelected(String content) {
                        String time = content.replace("月", "");
                        String[] s = time.split("年");

                        if (s.length > 1) {
                            // Jumps to the picked month but keeps today's day of the month.
                            mCalendarView.scrollToCalendar(Integer.parseInt(s[0]), Integer.parseInt(s[1]), mCalendarView.getCurDay(), true);
                        }
                    }
                });
                break;
            case R.id.tv_analysis:
                Intent intent = new Intent(mContext, AnalysisActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                break;
            case R.id.rl_temp_option:
                // Both wheels start at their first entry.
                pickerViewHelper.showTempOptionPickView(mFirstList, mSecondList, "选择温度", 0, 0, new PickerViewHelper.OnTempConfirmClickListener() {
                    @Override
                    public void onTempConfirm(String content) {
                        mTvTempOption.setText(content);
                        content.replace("℃", "");
                        // The ℃ is stripped from the displayed text, so the request gets the bare
                        // number. The stored mHcg and mLh go with it.
                        setTempAndLh(mSelectCalendar, mTvTempOption.getText().toString().replace("℃", ""));
                    }
                });
                break;
            case R.id.rl_lh_option:
                // The LH picker needs options1Items and options2Items, which exist only once
                // lh.json is parsed.
                if (isLoaded) {
                    pickerViewHelper.showSecondOptionRelatedPickView(options1Items, options2Items, mTvLhOption, "选择LH");
                    pickerViewHelper.setOnSecondRelatedListener(new PickerViewHelper.OnSecondRelatedListener() {
                        @Override
                        public void onSecondRelatedConfirm(int option1, int option2, String optionText2) {
                            Log.e("onSecondRelatedConfirm", option1 + "," + option2 + "," + optionText2);
                            mTvLhOption.setText(optionText2);
                            mLh = optionText2;
                            setTempAndLh(mSelectCalendar, mTvTempOption.getText().toString().replace("℃", ""));
                        }
                    });

                } else {
                    UIUtils.showToast("等待数据解析");
                }
                break;
            case R.id.rl_hcg_option:

                // The chosen position is stored as the HCG code, 0 or 1, and sent along with the
                // current temperature and LH.
                pickerViewHelper.showOptionPickView(mHcgList, mTvHcgOption, "选择HCG", "");
                pickerViewHelper.setOnConfirmClickListener(new PickerViewHelper.onConfirmClickListener() {
                    @Override
                    public void onConfirm(int pos) {
                        mHcg = pos + "";
                        setTempAndLh(mSelectCalendar, mTvTempOption.getText().toString().replace("℃", ""));
                    }
                });
                break;
            // Marks periodRange days in a row, starting at the selected day, then sends the month.
            case R.id.tv_yes:
                mTvYes.setBackgroundResource(R.drawable.bac_elipse_calendar_pink_fill_circle);
                mTvNo.setBackgroundResource(R.drawable.bac_elipse_gray_strok_circle2);
                mTvYes.setTextColor(getResources().getColor(R.color.white));
                mTvNo.setTextColor(getResources().getColor(R.color.black_second));
                Map<String, Calendar> tempMap = new LinkedHashMap<>();
                // A fresh java.util.Calendar for each step lets add() cross month ends. From
                // 2024-1-30 with periodRange 4 the days are 1-30, 1-31, 2-1 and 2-2. The unpadded
                // date still parses, since numeric fields of SimpleDateFormat accept fewer digits.
                for (int i = 0; i < periodRange; i++) {
                    java.util.Calendar c = java.util.Calendar.getInstance();
                    String selectDate = year + "-" + month + "-" + day;
                    c.setTime(TimeUtils.string2Date(selectDate, new SimpleDateFormat("yyyy-MM-dd")));
                    c.add(java.util.Calendar.DATE, i);
                    Calendar calendar = new Calendar();
                    calendar.setYear(c.get(java.util.Calendar.YEAR));
                    // java.util.Calendar months run 0 to 11, while the calendar view's run 1 to
                    // 12.
                    calendar.setMonth(c.get(java.util.Calendar.MONTH) + 1);
                    calendar.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
                    Log.e("calendar", calendar.toString());
                    // Every day in the range gets the selected day as its scheme text, whereas
                    // getPeriodData uses each record's own day.
                    tempMap.put(calendar.toString(), getSchemeCalendar(calendar, 0xFFFF4181, "" + day));

                }
                // Merged, so days marked earlier stay, and a day already present is replaced
                // rather than added twice.
                mMap.putAll(tempMap);
                mCalendarView.setSchemeDate(mMap);
                Log.e("mMap", mMap.toString());
                Log.e("tempMap", tempMap.toString());
                EventBus.getDefault().postSticky(new PeriodEvent(periodRange));
                // Sends all of mMap, not only the days just added.
                setPeriod();
                break;
            case R.id.tv_no:

                mTvYes.setBackgroundResource(R.drawable.bac_elipse_gray_strok_circle2);
                mTvNo.setBackgroundResource(R.drawable.bac_elipse_calendar_pink_fill_circle);
                mTvYes.setTextColor(getResources().getColor(R.color.black_second));
                mTvNo.setTextColor(getResources().getColor(R.color.white));
                // Unmarks the same periodRange days in the view and in mMap, which setPeriod sends.
                for (int i = 0; i < periodRange; i++) {
                    java.util.Calendar c = java.util.Calendar.getInstance();
                    // Built from the same selected day as the Yes branch, so No clears exactly the
                    // range that Yes would mark.
                    String selectDate = selectedCalendar.getYear() + "-" + selectedCalendar.getMonth() + "-" + selectedCalendar.getDay();
                    c.setTime(TimeUtils.string2Date(selectDate, new SimpleDateFormat("yyyy-MM-dd")));
                    c.add(java.util.Calendar.DATE, i);
                    Calendar calendar = new Calendar();
                    calendar.setYear(c.get(java.util.Calendar.YEAR));
                    calendar.setMonth(c.get(java.util.Calendar.MONTH) + 1);
                    calendar.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
                    Log.e("calendar", calendar.toString());
                    mCalendarView.removeSchemeDate(calendar);
                    mMap.remove(calendar.toString());

                }

                Log.e("map2", mMap.toString());
                setPeriod();
                break;
            case R.id.rl_period_option:
                pickerViewHelper.showPeriodOptionPickView(mPeriodDurationList, mTvPeriodOption, "月经持续多少天？", "天");
                pickerViewHelper.setOnConfirmClickListener(new PickerViewHelper.onConfirmClickListener() {
                    @Override
                    public void onConfirm(int pos) {
                        // Position 0 means 1 day. The new length applies to later Yes and No
                        // actions right away, and is also sent to the server.
                        periodRange = pos + 1;
                        setPeriodCycle(periodRange);
                    }
                });
                break;
            case R.id.rl_cycle_option:
                pickerViewHelper.showPeriodOptionPickView(mPeriodCycleList, mTvCycleOption, "两次月经相隔多少天？", "天");
                pickerViewHelper.setOnConfirmClickListener(new PickerViewHelper.onConfirmClickListener() {
                    @Override
                    public void onConfirm(int pos) {
                        // Position 27 means a 28-day cycle. The value is sent to the server but
                        // not kept in a field.
                        int realPos = pos + 1;
                        setCycle(realPos);


                    }
                });
                break;

        }
    }

    /**
     * Sends one day's temperature together with the current mHcg and mLh. The reply is ignored,
     * and only a failure shows a toast.
     */
    private void setTempAndLh(String date, String temper) {
        Dialog dialog = UIHelper.showLoadingDialog(mContext, "更新");
        TempHelper.setTempAndLh(dialog, mContext, mPatient_id, date, temper, mHcg, mLh, new DataSource.Callback<SetTempAndLhBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                UIUtils.showToast("更新失败");
            }

            @Override
            public void onDataLoaded(SetTempAndLhBean setTempAndLhBean) {

            }
        });
    }

    /**
     * Sends the period length chosen in the duration picker. A successful reply is ignored.
     */
    private void setPeriodCycle(int periodCycler) {
        Dialog dialog = UIHelper.showLoadingDialog(mContext, "更新");
        PeriodHelper.setPeriodCycle(dialog, mContext, mPatient_id, periodCycler, new DataSource.Callback<SetCycleBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                UIUtils.showToast("更新经期长度失败");
            }

            @Override
            public void onDataLoaded(SetCycleBean setCycleBean) {

            }
        });
    }

    /**
     * Sends the cycle length chosen in the cycle picker. A successful reply is ignored.
     */
    private void setCycle(int cycler) {
        Dialog dialog = UIHelper.showLoadingDialog(mContext, "更新");
        PeriodHelper.setCycle(dialog, mContext, mPatient_id, cycler, new DataSource.Callback<SetCycleBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                UIUtils.showToast("更新周期长度失败");
            }

            @Override
            public void onDataLoaded(SetCycleBean setCycleBean) {

            }
        });
    }

    /**
     * Sends all marks in mMap for the month mCurrentDate as one comma-joined string of the
     * Calendar values. Three days give "a,b,c" once the trailing comma is cut. Before the month's
     * days have loaded, it sends nothing and says the update failed.
     */
    private void setPeriod() {
        if (!isPeriodLoaded) {
            UIUtils.showToast("更新失败");
            return;
        }
        Dialog dialog = UIHelper.showLoadingDialog(mContext, "更新");
        StringBuilder sb = new StringBuilder();
        for (String key : mMap.keySet()) {
            // Each value is appended through string concatenation, so the text sent is each
            // Calendar's toString().
            sb.append(mMap.get(key) + ",");
        }
        String substring = "";
        // With mMap empty, for example after No unmarks every day of the month, the empty string
        // is sent. This clears the month's marks.
        if (sb.length() > 0) {
            substring = sb.toString().substring(0, sb.length() - 1);
            Log.e("substring", substring);
        }
        PeriodHelper.setPeriod(dialog, mContext, mPatient_id, mCurrentDate, substring, new DataSource.Callback<SetPerioListBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                UIUtils.showToast("更新失败");
            }

            @Override
            public void onDataLoaded(SetPerioListBean setPerioListBean) {

            }
        });
    }

    private void combine() {
        for (int i = 0; i < mMapList.size(); i++) {
            for (int j = i + 1; j < mMapList.size(); j++) {
                List<Calendar> calendarsI = mMapList.get(i);
                List<Calendar> calendarsJ = mMapList.get(j);
                boolean disjoint = Collections.disjoint(calendarsI, calendarsJ);
                Log.e("disjoint", disjoint + "");
                if (disjoint) {
                    //没相交
                    int differ = calendarsI.get(calendarsI.size() - 1).differ(calendarsJ.get(0));
                    int differ2 = calendarsI.get(0).differ(calendarsJ.get(calendarsJ.size() - 1));
                    Log.e("differ", differ + "");
                    Log.e("differ2", differ2 + "");
                    if (differ == -1 || differ == 0) {
                        calendarsI.removeAll(calendarsJ);
                        calendarsI.addAll(calendarsJ);
                        mMapList.remove(calendarsJ);
                        combine();
                    } else if (differ2 == 1 || differ2 == 0) {
                        calendarsJ.removeAll(calendarsI);
                        calendarsJ.addAll(calendarsI);
                        mMapList.remove(calendarsI);
                        combine();
                    }
                } else {
                    //相交
                    int compare = calendarsI.get(0).compareTo(calendarsJ.get(0));
                    Log.e("compare", compare + "");
                    if (compare < 0) {
                        calendarsI.removeAll(calendarsJ);
                        calendarsI.addAll(calendarsJ);
                        mMapList.remove(calendarsJ);
                        combine();
                    } else {
                        calendarsJ.removeAll(calendarsI);
                        calendarsJ.addAll(calendarsI);
                        mMapList.remove(calendarsI);
                        combine();
                    }
                }

            }
        }
    }

    /**
     * Adds the ten duration entries, "1" to "10".
     */
    private void getPeriodDuration() {
        for (int i = 0; i < 10; i++) {
            mPeriodDurationList.add(new OptionModel(i + 1 + ""));
        }
    }

    /**
     * Adds the sixty cycle entries, "1" to "60".
     */
    private void getPeriodCycle() {
        for (int i = 0; i < 60; i++) {
            mPeriodCycleList.add(new OptionModel(i + 1 + ""));
        }
    }

    /**
     * Sets the scheme on the calendar passed in and returns that same object, so the map value and
     * the argument are one instance.
     */
    private Calendar getSchemeCalendar(Calendar calendar, int color, String text) {
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * Returns how many days the month of date has, using getActualMaximum. A date in February 2024
     * gives 29, and one in April gives 30.
     */
    public int getMaxDayByYearMonth(Date date) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        int maxDate = calendar.getActualMaximum(java.util.Calendar.DATE);
        Log.e("maxdate", maxDate + "");
        return maxDate;
    }

    private List<String> getTempFirstData() {

        // The upper bound is exclusive, so the whole degrees are 35 to 40.
        for (int i = 35; i < 41; i++) {
            mFirstList.add(i + "");

        }
        return mFirstList;
    }

    private List<String> getTempSecondData() {
        // Produces ".0℃" to ".9℃", appended after the whole degree.
        for (int i = 0; i < 10; i++) {
            mSecondList.add("." + i + "℃");
        }
        return mSecondList;
    }

    /**
     * Order matters: the index chosen in the HCG picker is sent as the code, so 阴 must be first.
     */
    private List<OptionModel> getHcgData() {
        mHcgList.add(new OptionModel("阴"));
        mHcgList.add(new OptionModel("阳"));
        return mHcgList;
    }

    private void initJsonData() {//解析数据
        // Runs on the calling thread during initWidget. The success message is posted once the
        // lists are built.
        String JsonData = new GetJsonDataUtil().getJson(this, "lh.json");//获取assets目录下的json文件数据
        ArrayList<MyOptionModel> jsonBean = parseData(JsonData);
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> secondList = new ArrayList<>();//第二级选项
            // Each second-level list is copied into a new ArrayList before being stored in
            // options2Items.
            List<String> second = jsonBean.get(i).getSecond();
            secondList.addAll(second);
            options2Items.add(secondList);
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Turns a JSON array text into MyOptionModel objects, passing each element through Gson. On
     * any exception it returns the entries parsed so far and posts MSG_LOAD_FAILED.
     */
    public ArrayList<MyOptionModel> parseData(String result) {//Gson 解析
        ArrayList<MyOptionModel> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                MyOptionModel entity = gson.fromJson(data.optJSONObject(i).toString(), MyOptionModel.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;


            }
        }
    };


}
