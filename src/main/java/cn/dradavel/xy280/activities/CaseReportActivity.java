/*
 * Shows a patient's report photos in three cards (woman, man and family), each with a photo count
 * and up to three thumbnails, and opens the matching list screen when a card is tapped. Two
 * loaders fill the cards: loadData fetches the woman and man reports for the stored patient ids,
 * and loadFamilyData fetches the family reports for the stored pid. Both run at start and together
 * on pull-to-refresh, and each runs alone when a matching StringEvent arrives. The EventBus
 * subscription opens in initWidget and closes in onDestroy.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.event.StringEvent;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.report.ReportHelper;
import cn.dradavel.xy280.netbean.FamilyReportBean;
import cn.dradavel.xy280.netbean.ReportBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CaseReportActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_woman_photo_num)
    TextView mTvWomanPhotoNum;
    @BindView(R.id.iv_woman_thumb01)
    ImageView mIvWomanThumb01;
    @BindView(R.id.iv_woman_thumb02)
    ImageView mIvWomanThumb02;
    @BindView(R.id.iv_woman_thumb03)
    ImageView mIvWomanThumb03;
    @BindView(R.id.card_women)
    CardView mCardWomen;
    @BindView(R.id.tv_man_photo_num)
    TextView mTvManPhotoNum;
    @BindView(R.id.iv_man_thumb01)
    ImageView mIvManThumb01;
    @BindView(R.id.iv_man_thumb02)
    ImageView mIvManThumb02;
    @BindView(R.id.iv_man_thumb03)
    ImageView mIvManThumb03;
    @BindView(R.id.card_man)
    CardView mCardMan;
    @BindView(R.id.tv_family_photo_num)
    TextView mTvFamilyPhotoNum;
    @BindView(R.id.iv_family_thumb01)
    ImageView mIvFamilyThumb01;
    @BindView(R.id.iv_family_thumb02)
    ImageView mIvFamilyThumb02;
    @BindView(R.id.iv_family_thumb03)
    ImageView mIvFamilyThumb03;
    @BindView(R.id.card_family)
    CardView mCardFamily;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Loading dialog of the latest loadData call; each call replaces it.
     */
    private Dialog mDialog;
    /**
     * Read from preferences once, in initWidget, and 0 when a key is absent. A value saved while
     * this screen is open is not used until the screen is created again.
     */
    private int mPatient_id;
    private int mOther_patient_id;
    /**
     * pid is what the family request is made for, while the two patient ids go to the woman and
     * man request.
     */
    private int mPid;
    /**
     * Loading dialog of the latest loadFamilyData call.
     */
    private Dialog mFamilyDialog;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Registered before the first load so onEvent can receive events; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        mPatient_id = SPUtils.getInstance(this).getInt("patient_id", 0);
        mOther_patient_id = SPUtils.getInstance(this).getInt("other_patient_id", 0);
        mPid = SPUtils.getInstance(this).getInt("pid", 0);
        Log.e("tag", "mPatient_id:" + mPatient_id + "，mOther_patient_id:" + mOther_patient_id);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the back icon also sets result 4 and plays the
                // closing slide.
                onBackPressed();
            }
        });
        mCardWomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CaseReportActivity.this, ReportListActivity.class);
                // The woman card opens the report list with type "0" and the man card with "1".
                // The family card opens a separate screen and passes no type.
                intent.putExtra("type", "0");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });
        mCardMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CaseReportActivity.this, ReportListActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });
        mCardFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CaseReportActivity.this, FamilyReportListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each load opens its own loading dialog. The spinner is switched on and off
                // around starting the two loads rather than held until results arrive.
                mSwipeRefreshLayout.setRefreshing(true);
                loadData();
                loadFamilyData();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * "success" reloads only the woman and man cards, and "family_success" only the family card;
     * any other string is ignored.
     */
    @Subscribe
    public void onEvent(StringEvent event) {
        if (event.getEvent().equals("success")) {
            loadData();
        } else if (event.getEvent().equals("family_success")) {
            loadFamilyData();
        }
    }


    @Override
    protected void initData() {
        // The two loads are independent. One failing does not stop the other, and each shows its
        // own toast.
        super.initData();
        loadData();
        loadFamilyData();
    }

    /**
     * Opens a new loading dialog on every call and stores it in mFamilyDialog, replacing the
     * previous reference; onDestroy closes the latest one.
     */
    private void loadFamilyData() {
        mFamilyDialog = UIHelper.showLoadingDialog(this, "加载中");
        // On failure, the family count and thumbnails keep whatever they showed before.
        ReportHelper.getFamilyReportListInfo(mFamilyDialog, this, mPid, 0, new DataSource.Callback<FamilyReportBean>() {


            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("加载家族患病数据失败");
            }

            @Override
            public void onDataLoaded(FamilyReportBean familyReportBean) {
                FamilyReportBean.DataBean data = familyReportBean.getData();
                // A reply without data leaves the family card unchanged.
                if (data != null) {
                    String count = data.getCount();
                    // The count text shows the server's count string, not the list size, so it can
                    // exceed the three thumbnails: for example 照片数量：5张 with three images shown.
                    mTvFamilyPhotoNum.setText("照片数量：" + count + "张");
                    List<FamilyReportBean.DataBean.FamilyreportsBean> familyreports = data.getFamilyreports();
                    // The same placeholder drawable stands in while an image loads and when a load
                    // fails.
                    RequestOptions placeholder = new RequestOptions().placeholder(R.drawable.take_photo_placeholder_bg).error(R.drawable.take_photo_placeholder_bg);

                    // The first items, up to three, fill the thumbnails in order, and empty slots
                    // get the placeholder. With 2 items, thumbs 1 and 2 load images and thumb 3
                    // shows the placeholder; items after the third are not shown.
                    if (familyreports.size() <= 0) {
                        // Loading the placeholder drawable itself, instead of skipping the slot,
                        // replaces any image an earlier load left there, for example after a
                        // refresh in which a report has gone.
                        Glide.with(CaseReportActivity.this).load(R.drawable.take_photo_placeholder_bg).apply(placeholder).into(mIvFamilyThumb01);
                        Glide.with(CaseReportActivity.this).load(R.drawable.take_photo_placeholder_bg).apply(placeholder).into(mIvFamilyThumb02);
                        Glide.with(CaseReportActivity.this).load(R.drawable.take_photo_placeholder_bg).apply(placeholder).into(mIvFamilyThumb03);
                    } else if (familyreports.size() == 1) {
                        // Each image address is a fixed uploads prefix followed by the item's url
                        // field.
                        Glide.with(CaseReportActivity.this).load("https://images.example/uploads/" + familyreports.get(0).getUrl()).apply(placeholder).into(mIvFamilyThumb01);
                        Glide.with(CaseReportActivity.this).load(R.drawable.take_photo_placeholder_bg).apply(placeholder).into(mIvFamilyThumb02);
                        Glide.with(CaseReportActivity.this).load(R.drawable.take_photo_placeholder_bg).apply(placeholder).into(mIvFamilyThumb03);
                    } else if (familyreports.size() == 2) {
                        Glide.with(CaseReportActivity.this).load("https://images.example/uploads/" + familyreports.get(0).getUrl()).apply(placeholder).into(mIvFamilyThumb01);
                        Glide.with(CaseReportActivity.this).load("https://images.example/uploads/" + familyreports.get(1).getUrl()).apply(placeholder).into(mIvFamilyThumb02);
                        Glide.with(CaseReportActivity.this).load(R.drawable.take_photo_placeholder_bg).apply(placeholder).into(mIvFamilyThumb03);
                    }else {
                        Glide.with(CaseReportActivity.this).load("https://images.example/uploads/" + familyreports.get(0).getUrl()).apply(placeholder).into(mIvFamilyThumb01);
                        Glide.with(CaseReportActivity.this).load("https://images.example/uploads/" + familyreports.get(1).getUrl()).apply(placeholder).into(mIvFamilyThumb02);
                        Glide.with(CaseReportActivity.this).load("https://images.example/uploads/" + familyreports.get(2).getUrl()).apply(placeholder).into(mIvFamilyThumb03);
                    }
                }
            }

        });
    }


    /**
     * Fills the woman and man cards from one response. Every call opens a new loading dialog, and
     * only the latest is kept in mDialog.
     */
    private void loadData() {
        mDialog = UIHelper.showLoadingDialog(this, "加载中");
        // The other patient id is passed before the patient id.
        ReportHelper.getReportList(mDialog, this, mOther_patient_id, mPatient_id, new DataSource.Callback<ReportBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("加载报告失败");
            }

            @Override
            public void onDataLoaded(ReportBean reportBean) {
                // Without data, neither card changes.
                if (reportBean.getData() != null) {
                    String womancount = reportBean.getData().getWomancount();
                    String mancount = reportBean.getData().getMancount();
                    // Both counts come from the server's strings and can be larger than the number
                    // of thumbnails shown.
                    mTvWomanPhotoNum.setText("照片数量：" + womancount + "张");
                    mTvManPhotoNum.setText("照片数量：" + mancount + "张");
                    RequestOptions placeholder = new RequestOptions().placeholder(R.drawable.take_photo_placeholder_bg).error(R.drawable.take_photo_placeholder_bg);
                    List<ReportBean.DataBean.WomanreportfilesBean> womanreportfiles = reportBean.getData().getWomanreportfiles();
                    // Follows the same three-slot rule as the family card: one woman file fills
                    // thumb 1 only, while four files fill all three slots and the fourth is not
                    // shown. Woman images take the file field, not url.
                    if (womanreportfiles.size() <= 0) {
                        Glide.with(CaseReportActivity.this).load(R.drawable.take_photo_placeholder_bg).apply(placeholder).into(mIvWomanThumb01);
                        Glide.with(CaseReportActivity.this).load(R.drawable.take_photo_placeholder_bg).apply(placeholder).into(mIvWomanThumb02);
                        Glide.with(CaseReportActivity.this).load(R.drawable.take_photo_placeholder_bg).apply(placeholder).into(mIvWomanThumb03);
                    } else if (womanreportfiles.size() == 1) {
                        Glide.with(CaseReportActivity.this).load("https://images.example/uploads/" + reportBean.getData().getWomanreportfiles().get(0).getFile()).apply(placeholder).into(mIvWomanThumb01);
                        Glide.with(CaseReportActivity.this).load(R.drawable.take_photo_placeholder_bg).apply(placeholder).into(mIvWomanThumb02);
                        Glide.with(CaseReportActivity.this).load(R.drawable.take_photo_placeholder_bg).apply(placeholder).into(mIvWomanThumb03);
                    } else if (womanreportfiles.size() == 2) {
                        Glide.with(CaseReportActivity.this).load("https://images.example/uploads/" + reportBean.getData().getWomanreportfiles().get(0).getFile()).apply(placeholder).into(mIvWomanThumb01);
                        Glide.with(CaseReportActivity.this).load("https://images.example/uploads/" + reportBean.getData().getWomanreportfiles().get(1).getFile()).apply(placeholder).into(mIvWomanThumb02);
                        Glide.with(CaseReportActivity.this).load(R.drawable.take_photo_placeholder_bg).apply(placeholder).into(mIvWomanThumb03);
                    } else {
                        Glide.with(CaseReportActivity.this).load("https://images.example/uploads/" + reportBean.getData().getWomanreportfiles().get(0).getFile()).apply(placeholder).into(mIvWomanThumb01);
                        Glide.with(CaseReportActivity.this).load("https://images.example/uploads/" + reportBean.getData().getWomanreportfiles().get(1).getFile()).apply(placeholder).into(mIvWomanThumb02);
                        Glide.with(CaseReportActivity.this).load("https://images.example/uploads/" + reportBean.getData().getWomanreportfiles().get(2).getFile()).apply(placeholder).into(mIvWomanThumb03);
                    }

                    // Filled independently of the woman list, so one card can show photos while
                    // the other shows placeholders.
                    List<ReportBean.DataBean.ManreportfilesBean> manreportfiles = reportBean.getData().getManreportfiles();
                    if (manreportfiles.size() <= 0) {
                        Glide.with(CaseReportActivity.this).load(R.drawable.take_photo_placeholder_bg).apply(placeholder).into(mIvManThumb01);
                        Glide.with(CaseReportActivity.this).load(R.drawable.take_photo_placeholder_bg).apply(placeholder).into(mIvManThumb02);
                        Glide.with(CaseReportActivity.this).load(R.drawable.take_photo_placeholder_bg).apply(placeholder).into(mIvManThumb03);
                    } else if (manreportfiles.size() == 1) {
                        Glide.with(CaseReportActivity.this).load("https://images.example/uploads/" + reportBean.getData().getManreportfiles().get(0).getFile()).apply(placeholder).into(mIvManThumb01);
                        Glide.with(CaseReportActivity.this).load(R.drawable.take_photo_placeholder_bg).apply(placeholder).into(mIvManThumb02);
                        Glide.with(CaseReportActivity.this).load(R.drawable.take_photo_placeholder_bg).apply(placeholder).into(mIvManThumb03);
                    } else if (manreportfiles.size() == 2) {
                        Glide.with(CaseReportActivity.this).load("https://images.example/uploads/" + reportBean.getData().getManreportfiles().get(0).getFile()).apply(placeholder).into(mIvManThumb01);
                        Glide.with(CaseReportActivity.this).load("https://images.example/uploads/" + reportBean.getData().getManreportfiles().get(1).getFile()).apply(placeholder).into(mIvManThumb02);
                        Glide.with(CaseReportActivity.this).load(R.drawable.take_photo_placeholder_bg).apply(placeholder).into(mIvManThumb03);
                    } else {
                        Glide.with(CaseReportActivity.this).load("https://images.example/uploads/" + reportBean.getData().getManreportfiles().get(0).getFile()).apply(placeholder).into(mIvManThumb01);
                        Glide.with(CaseReportActivity.this).load("https://images.example/uploads/" + reportBean.getData().getManreportfiles().get(1).getFile()).apply(placeholder).into(mIvManThumb02);
                        Glide.with(CaseReportActivity.this).load("https://images.example/uploads/" + reportBean.getData().getManreportfiles().get(2).getFile()).apply(placeholder).into(mIvManThumb03);
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialogs from the most recent loadData and loadFamilyData calls are closed here.
        UIHelper.closeDialog(mDialog);
        UIHelper.closeDialog(mFamilyDialog);
        // Ends the subscription opened in initWidget, so a later StringEvent no longer reaches
        // this screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Result code 4 tells a chat that opened this screen for a result to reload, as the file screens do
     * with 2 and 3.
     */
    @Override
    public void onBackPressed() {
        setResult(4, new Intent());
        finish();
        overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
    }
}
