/*
 * Shows one month of a patient's daily temperatures as a scrollable line chart and lets the user
 * pick another month or change the value of a chosen day. initWidget sets up the chart, reads the
 * patient id and calls getDays for the current month. getDays loads the month from the server and
 * fills three parallel lists, and getData then setData turn them into axes and points; it also
 * sets the zoom, scrolls to today and refills the picker lists. Tapping a point stores it in
 * mEntry and shows its date and value. The input button opens a picker preset to that value, and
 * setTemp sends the new value and moves the point once the server accepts it.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.common.utils.TimeUtils;
import cn.dradavel.common.utils.UIUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.PickerViewHelper;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.table.TempHelper;
import cn.dradavel.xy280.netbean.SetTempBean;
import cn.dradavel.xy280.netbean.TempListBean;
import cn.dradavel.xy280.widget.MyMarkerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 体温曲线
 */

public class TempRecordActivity extends BaseActivity implements OnChartValueSelectedListener {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.chart)
    LineChart mChart;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_temp)
    TextView mTvTemp;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.txt_date)
    TextView mTxtDate;
    @BindView(R.id.iv_input_temp)
    ImageView mIvInputTemp;

    /**
     * Short axis labels, one per day; mYearDates and mTemps run parallel to it, and an entry's x
     * value is the index into all three.
     */
    private List<String> mDates;
    /**
     * Full date strings from the server, used for the date line and as the day key sent by
     * setTemp.
     */
    private List<String> mYearDates;
    private List<String> mTemps;
    private List<Entry> mValues;
    /**
     * Point the user last selected; null until a selection and cleared on every month load,
     * because its x would index the old month's lists.
     */
    private Entry mEntry;
    private XAxis mXAxis;
    private LineDataSet.Mode mode = LineDataSet.Mode.HORIZONTAL_BEZIER; //圆滑
    /**
     * Main temperature dataset; created on the first load and then refilled in place so its
     * styling is kept.
     */
    LineDataSet set1;
    private int mPatient_id;
    /**
     * Picker columns for whole degrees and hundredths, refilled after each month load.
     */
    private List<String> mFirstList = new ArrayList<>();
    private List<String> mSecondList = new ArrayList<>();
    /**
     * Horizontal zoom per day, so the view always spans about 1 / 0.1333 = 7.5 days; a 30-day
     * month gets a zoom of 30 × 0.13333334 ≈ 4.0.
     */
    private float scalePercent = 0.13333334f;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_temp_record;
    }

    @OnClick({R.id.iv_back, R.id.txt_date, R.id.iv_input_temp})
    public void onViewClicked(View view) {
        // The helper is built on every click, including back, and each branch uses its own
        // instance.
        PickerViewHelper pickerViewHelper = new PickerViewHelper(mContext);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
                break;
            case R.id.txt_date:
                pickerViewHelper.showTimePickView(mTxtDate, "选择日期", "yyyy-M");
                pickerViewHelper.setOnTimeConfirmClickListener(new PickerViewHelper.onTimeConfirmClickListener() {
                    @Override
                    public void onTimeConfirm(String content) {
                        // Choosing the current month shows today's date; any other month shows its
                        // first day with that day's weekday.
                        if (content.equals(TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-M")))) {
                            String chineseWeek = TimeUtils.getChineseWeek(TimeUtils.millis2Date(System.currentTimeMillis()));
                            mTvDate.setText(TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy/M/d"))+ " " + chineseWeek);
                        } else {
                            String chineseWeek = TimeUtils.getChineseWeek(TimeUtils.string2Date(content+"-1", new SimpleDateFormat("yyyy-M-d")));
                            mTvDate.setText(content.replace("-", "/") + "/1 " + chineseWeek);
                        }
                        // Reloads the chart in the same "yyyy-M" form that initWidget uses for the
                        // first load.
                        getDays(content);
                    }
                });
                break;
            case R.id.iv_input_temp:

                // A value can only be edited after a point is tapped; otherwise a toast asks the
                // user to choose a day.
                if (mEntry != null){
                    float pos = mEntry.getY();
                    // Splits the value, written with two decimals, at the decimal point, e.g.
                    // 37.5 gives "37" and "50", matching the two-digit fractions of mSecondList.
                    String[] parts = String.format(Locale.US, "%.2f", pos).split("\\.");
                    String firstPos = parts[0];
                    String secondPos = parts[1];
                    int firstIndex = 0, secondIndex = 0;
                    if (!TextUtils.isEmpty(firstPos) && !TextUtils.isEmpty(secondPos)) {
                        // parseInt drops any leading zero so the text matches the entries "35" to
                        // "41"; a value outside that range gives index -1.
                        firstIndex = mFirstList.indexOf("" + Integer.parseInt(firstPos));
                        // Rebuilds the picker's own text, e.g. "50" becomes ".50°C", to find the
                        // preselected hundredths.
                        secondIndex = mSecondList.indexOf("." + secondPos + "°C");
                    }

                    pickerViewHelper.showTempOptionPickView(mFirstList, mSecondList, "选择温度", firstIndex, secondIndex, new PickerViewHelper.OnTempConfirmClickListener() {
                        @Override
                        public void onTempConfirm(String content) {
                            // The unit suffix is removed and the rest parsed as a float; text that
                            // is not a number throws NumberFormatException.
                            String replace = content.replace("°C", "");
                            float temp = Float.parseFloat(replace);
                            // The point is moved on the chart once the server confirms, so a
                            // failed save leaves the saved value drawn.
                            setTemp(temp);
                        }
                    });
                }else {
                    UIUtils.showToast("请选择要更改哪一天的温度");
                }
                break;
        }
    }

    /**
     * Sends the new value for the day of the selected point, whose x indexes mYearDates, and
     * updates the chart only after success.
     */
    private void setTemp(final float temp) {
        Dialog dialog = UIHelper.showLoadingDialog(mContext, "设置中");
        // The point is captured now, so the success callback changes the point that was sent even
        // if the user taps another one while the request is running.
        final Entry entry = mEntry;
        TempHelper.setTemp(dialog, mContext, mPatient_id, mYearDates.get((int) mEntry.getX()), temp, new DataSource.Callback<SetTempBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                UIUtils.showToast("设置温度失败");
            }

            @Override
            public void onDataLoaded(SetTempBean setTempBean) {
                UIUtils.showToast("设置温度成功");
                // Shows the float's own text, e.g. 37.5 gives "37.5°".
                mTvTemp.setText(temp + "°");
                entry.setY(temp);
                // notifyDataSetChanged makes the chart recompute its ranges from the changed
                // point, and invalidate redraws it.
                mChart.notifyDataSetChanged();
                mChart.invalidate();
            }
        });

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Patient id comes from preferences, with 0 when the key is missing; every request in this
        // screen uses it.
        mPatient_id = SPUtils.getInstance(this).getInt("patient_id", 0);
        mChart.getDescription().setEnabled(false);

        mChart.setGridBackgroundColor(getResources().getColor(R.color.textGray_desc));
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable dragging, disable scaling
        mChart.setDragEnabled(true);
        // Users can drag but not pinch-zoom; the only zoom is the one getDays sets for each month.
        mChart.setScaleEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);
        mChart.setExtraRightOffset(20f);

        MyMarkerView markerView = new MyMarkerView(this, R.layout.custom_marker_view);
        mChart.setMarker(markerView);
        // Tapping or dragging over the line highlights a point, which fires the selection listener
        // below.
        mChart.setHighlightPerDragEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        Legend legend = mChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(Color.WHITE);

        String chineseWeek = TimeUtils.getChineseWeek(TimeUtils.millis2Date(System.currentTimeMillis()));
        mTvDate.setText(TimeUtils.millis2String(System.currentTimeMillis(),new SimpleDateFormat("yyyy/M/d"))+ " " + chineseWeek);

        // This anonymous listener is the one the chart calls, so the activity's own
        // onValueSelected and onNothingSelected stay empty.
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.e("---->",e.getX() + "  " + e.getY());
                mEntry = e;
                // setData uses each list index as the x value, so the cast gives the day's
                // position in mYearDates.
                int pos = (int) e.getX();
                String chineseWeek = TimeUtils.getChineseWeek(TimeUtils.string2Date(mYearDates.get(pos), new SimpleDateFormat("yyyy-M-d")));
                mTvDate.setText(mYearDates.get(pos).replace("-", "/") + " " + chineseWeek);
                mTvTemp.setText(mEntry.getY() + "°");
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // First load shows the current month.
        getDays(TimeUtils.millis2String(System.currentTimeMillis(),new SimpleDateFormat("yyyy-M")));
    }

    /**
     * Zoom factor grows with the day count so each day keeps the same width on screen.
     */
    private float scaleNum(int size){
        return size * scalePercent;
    }

    /**
     * Configures both axes for the lists just loaded and then builds the points; called after each
     * month load.
     */
    private void getData() {
        Log.e("days", mDates.size() + "," + mDates.toString());
        mXAxis = mChart.getXAxis();
        // Labels are picked by index, matching the x values of the entries.
        mXAxis.setValueFormatter(new IndexAxisValueFormatter(mDates));
        // Asks for one label per day of the month.
        mXAxis.setLabelCount(mDates.size());
        mXAxis.setTextColor(Color.parseColor("#666666"));
        mXAxis.setTextSize(11f);
         mXAxis.setAxisMinimum(0f);
        mXAxis.enableAxisLineDashedLine(10f, 10f, 0f);
        mXAxis.setDrawAxisLine(true);
        mXAxis.setDrawGridLines(true);
        mXAxis.setDrawLabels(true);

        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setGranularity(1f);

        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setTextColor(Color.parseColor("#666666"));
        yAxis.setTextSize(11f);
        yAxis.enableAxisLineDashedLine(10f, 10f, 0f);
        // Y range is fixed at 35 to 42, the same range the picker offers (35.00 to 41.99).
        yAxis.setAxisMinimum(35f);
        yAxis.setAxisMaximum(42f);
        // Forcing 20 evenly spaced labels puts them 7 / 19 ≈ 0.37 degrees apart.
        yAxis.setLabelCount(20, true);
        yAxis.setDrawGridLines(true);
        yAxis.setDrawLabels(true);
        yAxis.setDrawZeroLine(false);

        mChart.getAxisRight().setEnabled(false);
        setData();
    }

    /**
     * Builds one entry per day from mTemps and either refills the existing dataset or creates the
     * styled dataset on the first load.
     */
    private void setData() {
        mValues = new ArrayList<>();
        for (int i = 0; i < mTemps.size(); i++) {
            // Each value is rounded to two decimals through text, written with a decimal point
            // whatever the device's locale. A value in mTemps that is not a number throws
            // NumberFormatException.
            mValues.add(new Entry(i, Float.parseFloat(new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US)).format(Float.parseFloat(mTemps.get(i))))));
        }

        // After the first load the dataset already exists, so only its values are replaced and the
        // chart told to recompute.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {

            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(mValues);

            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();

        } else {

            // create a dataset and give it a type
            set1 = new LineDataSet(mValues, "");
            set1.setDrawCircles(true);
            set1.setMode(mode);
            set1.setColor(getResources().getColor(R.color.colorAccent));
            set1.setCircleColor(getResources().getColor(R.color.colorAccent));
            set1.setLineWidth(1f);
            set1.setDrawFilled(true);
            set1.setValueTextSize(12f);
            set1.setDrawFilled(true);

            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            // Values are not printed beside the points; the marker and the text fields show them
            // instead.
            data.setDrawValues(false);

            // set data
            mChart.setData(data);
        }
    }

    /**
     * Not registered with the chart; the listener set in initWidget handles selection.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Loads the month given as "yyyy-M", rebuilds the lists and chart, sets the zoom and scrolls
     * to today.
     */
    public void getDays(String date) {
        Dialog dialog = UIHelper.showLoadingDialog(this, "加载中");
        // The lists and the chosen point are replaced only once the month has loaded, so while
        // the request runs or after it fails, the chart shown and its lists still match.
        TempHelper.getTemp(dialog, this, mPatient_id, date, new DataSource.Callback<TempListBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                UIUtils.showToast("加载温度失败");
            }

            @Override
            public void onDataLoaded(TempListBean tempListBean) {
                TempListBean.DataBean data = tempListBean.getData();

                // When the response has no data, the lists, chart and selection stay as they were.
                if (data != null) {
                    List<List<String>> temper = data.getTemper();
                    mDates = new ArrayList<>();
                    mYearDates = new ArrayList<>();
                    mTemps = new ArrayList<>();
                    mEntry = null;

                    // Each row is [date, temperature]; a row with fewer than two items throws
                    // IndexOutOfBoundsException.
                    for (List<String> list : temper) {
                        // substring(5) drops the first five characters, so "yyyy-MM-dd" becomes
                        // "MM-dd"; a shorter date string throws.
                        mDates.add(list.get(0).substring(5));
                        mYearDates.add(list.get(0));
                        mTemps.add(list.get(1));
                    }
                    Log.e("dates", mDates.toString());
                    getData();
                    // 按天数横向缩放x轴
                    Matrix m = new Matrix();
                    m.postScale(scaleNum(mDates.size()), 1f);
                    // refresh replaces the chart's touch matrix, so the new zoom does not stack on
                    // the previous month's.
                    mChart.getViewPortHandler().refresh(m, mChart, false);

                    // Today is written zero-padded as "yyyy-MM-dd" and is only found if the server
                    // uses that same form; in other months the index is -1.
                    int indexof = mYearDates.indexOf(TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd")));
                    Log.e("indexof", indexof + "");

                    // Puts the found day at the left edge of the view; with -1 the view starts
                    // before the first day.
                    mChart.moveViewTo(indexof, mChart.getData().getYMin(), YAxis.AxisDependency.LEFT);

                    // The picker lists are filled only after a load, but mEntry is null until
                    // then, so the picker cannot open with them empty.
                    getTempFirstData();
                    getTempSecondData();
                }
            }
        });
    }

    /**
     * Whole degrees 35 to 41, seven items, matching the chart's y range.
     */
    private List<String> getTempFirstData() {
        mFirstList.clear();
        for (int i = 35; i < 42; i++) {
            mFirstList.add(i + "");
        }
        return mFirstList;
    }

    /**
     * One hundred fraction items ".00°C" to ".99°C", zero-padded below ten so each has two digits.
     */
    private List<String> getTempSecondData() {
        mSecondList.clear();
        for (int i = 0; i < 100; i++) {
            if (i < 10) {
                String s = ".0" + i + "°C";
                mSecondList.add(s);
            } else {
                mSecondList.add("." + i + "°C");
            }

        }
        return mSecondList;
    }

    /**
     * Removes the given point from the first dataset and makes the chart recompute, only when the
     * chart and that dataset exist.
     */
    private void removeEntry(Entry e){
        LineData data = mChart.getData();

        if(data != null) {

            ILineDataSet set = data.getDataSetByIndex(0);

            if(set != null) {

                data.removeEntry(e, 0);

                data.notifyDataChanged();
                mChart.notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends a point of 37.5 at x 0 to the first dataset, refreshes the chart and moves the
     * view's left edge to x −1.
     */
    private void addEntry() {

        LineData data = mChart.getData();

        if (data == null) {
            data = new LineData();
            mChart.setData(data);
        }

        ILineDataSet set = data.getDataSetByIndex(0);

        float value = 37.5f;

        // add a new x-value first
        set.addEntry(new Entry(0, value));

        data.addDataSet(set);
        data.notifyDataChanged();
        mChart.notifyDataSetChanged();
        mChart.moveViewTo(-1, 50f, YAxis.AxisDependency.LEFT);
    }

    /**
     * Adds a red line at 35 degrees from the fourth-last day to the last, e.g. x 26 to 29 for 30
     * days; with no chart data it only sets an empty LineData.
     */
    private void addDataSet() {

        LineData data = mChart.getData();

        if (data == null) {
            mChart.setData(new LineData());
        } else {

            ArrayList<Entry> values = new ArrayList<>();

            values.add(new Entry(mDates.size() - 4, 35f));
            values.add(new Entry(mDates.size() - 1, 35f));

            // create a dataset and give it a type
            LineDataSet set = new LineDataSet(values, "DataSet");
            set.setLineWidth(2f);
            int color = getResources().getColor(R.color.red_400);
            set.setColor(color);
            set.setHighLightColor(color);
            set.setDrawCircles(false);
            set.setValueTextSize(10f);
            set.setDrawValues(false);
            set.setValueTextColor(color);
            set.setHighlightEnabled(false);
            set.setDrawHighlightIndicators(false);

            data.addDataSet(set);
            data.notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        }
    }

    /**
     * Adds one point carrying the ic_text drawable at x = days − 2.5, e.g. 27.5 for 30 days, at
     * 35.2 degrees, with no circles or highlight.
     */
    private void addTransDataSet() {

        LineData data = mChart.getData();

        if (data == null) {
            mChart.setData(new LineData());
        } else {

            ArrayList<Entry> values = new ArrayList<>();

            values.add(new Entry(mDates.size() - 2 - 0.5f, 35.2f, getResources().getDrawable(R.drawable.ic_text)));

            // create a dataset and give it a type
            LineDataSet set = new LineDataSet(values, "DataSet");
            set.setLineWidth(0.1f);
            int color = getResources().getColor(R.color.trans_white);
            set.setColor(color);
            set.setHighLightColor(color);
            set.setDrawCircles(false);
            set.setValueTextSize(10f);
            set.setDrawValues(false);
            set.setValueTextColor(color);
            set.setHighlightEnabled(false);
            set.setDrawHighlightIndicators(false);

            data.addDataSet(set);
            data.notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        }
    }

    /**
     * Adds a flat line at 37.6 degrees across every day index, with highlighting turned off so
     * taps still select the temperature line.
     */
    private void addLimitDataSet() {

        LineData data = mChart.getData();

        if (data == null) {
            mChart.setData(new LineData());
        } else {

            ArrayList<Entry> values = new ArrayList<>();

            for (int i = 0; i < mDates.size(); i++) {
                values.add(new Entry(i, 37.6f));
            }

            // create a dataset and give it a type
            LineDataSet set = new LineDataSet(values, "DataSet");
            set.setLineWidth(2f);
            int color = getResources().getColor(R.color.textGray_desc);
            set.setColor(color);
            set.setCircleColor(color);
            set.setHighLightColor(color);
            set.setValueTextSize(10f);
            set.setHighlightEnabled(false);
            set.setDrawValues(false);
            set.setDrawHighlightIndicators(false);
            set.setValueTextColor(color);

            data.addDataSet(set);
            data.notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        }
    }

    /**
     * Returns the number of days in the month of the given date from Calendar's actual maximum,
     * e.g. 30 for a 30-day month and 28 or 29 for February.
     */
    public int getMaxDayByYearMonth(Date date) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        int maxDate = ca.getActualMaximum(Calendar.DATE);
        Log.e("maxdate", maxDate + "");
        return maxDate;
    }
}
