/*
 * Shows a list of frequently asked questions in a RecyclerView with pull-to-refresh, plus a footer
 * that holds a service phone number. loadData clears mList, opens a loading dialog and asks
 * OtherHelper for the questions; its callback hands the response's list to the adapter. Tapping
 * the footer number dials directly when CALL_PHONE is already granted. Otherwise it asks for the
 * permission through RxPermissions and, if refused, offers a dialog that opens system Settings.
 * The adapter must exist before any response or refresh reaches it, and the last loading dialog is
 * closed in onDestroy.
 */
package cn.dradavel.xy280.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.adapter.commonQuestion.CommonQuestionAdapter;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.other.OtherHelper;
import cn.dradavel.xy280.netbean.CommonQuestionBean;
import cn.dradavel.xy280.permission.PermissonUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CommonQuestionActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created over mList, the same list loadData clears, while loaded results arrive through
     * setNewData.
     */
    private CommonQuestionAdapter mAdapter;
    private List<CommonQuestionBean.DataBean.FaqBean> mList = new ArrayList<>();
    /**
     * Holds only the most recent loading dialog; each loadData call overwrites it, and onDestroy
     * closes whichever one it points to.
     */
    private Dialog mDialog;
    private View mFootView;
    /**
     * Appended to "tel:" to build the dial URI in the footer click handler.
     */
    private String mPhone_number = "4001234567";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_common_question;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated without a parent so it can be attached to the adapter as a footer below the
        // question rows.
        mFootView = View.inflate(this, R.layout.common_question_foot_view, null);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadData is asynchronous, so setNewData(mList) runs right after the clear and
                // the list shows empty until onDataLoaded supplies the response; the spinner is
                // stopped without waiting for it.
                loadData();
                mAdapter.setNewData(mList);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        // Must come before addFooterView and before any refresh, since mAdapter is null until
        // initAdapter runs.
        initAdapter();
        mAdapter.addFooterView(mFootView);

        TextView tvPhone = mFootView.findViewById(R.id.tv_service_phone);
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL starts the call directly and needs CALL_PHONE, so it is only sent
                // once the permission is held; otherwise this tap just triggers the request, and
                // the user must tap again after granting.
                if (PermissonUtils.hasPermissions(CommonQuestionActivity.this, Manifest.permission.CALL_PHONE)) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhone_number));
                    startActivity(intent);
                } else {
                    requestPer(Manifest.permission.CALL_PHONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The callback writes to mAdapter, so initAdapter in initWidget must have run before the
        // response is delivered.
        loadData();
    }

    private void initAdapter() {
        mAdapter = new CommonQuestionAdapter(R.layout.adapter_common_question, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void loadData() {
        mList.clear();
        // The dialog is passed to OtherHelper along with the callback, and is also kept here so
        // onDestroy can close it.
        mDialog = UIHelper.showLoadingDialog(this, "加载中");
        OtherHelper.getCommonQuestion(mDialog, this, new DataSource.Callback<CommonQuestionBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("加载失败");
            }

            @Override
            public void onDataLoaded(CommonQuestionBean commonQuestionBean) {
                List<CommonQuestionBean.DataBean.FaqBean> faq = commonQuestionBean.getData().getFaq();
                // A null faq leaves the adapter with whatever it held, which after a refresh is
                // the cleared list; a failure likewise only shows a toast.
                if (faq != null) {
                    mAdapter.setNewData(faq);
                }
            }
        });
    }

    /**
     * Reacts only to refusal: the Boolean from RxPermissions' request is true only when every
     * requested permission is granted, and a grant does nothing further here.
     */
    private void requestPer(String... permission) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(permission).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (!aBoolean)
                    showAppSettingDialog();
            }
        });
    }

    /**
     * requestPermissions对话框
     */
    private void showAppSettingDialog() {

        // Tapping outside does not close this dialog; the negative button's handler is empty and
        // the positive button calls goToSet.
        new MaterialDialog.Builder(this)
                .title("提示")
                .content("您需要开启相机，录音等权限，否则可能无法进行视频或语音")
                .negativeText("取消")
                .canceledOnTouchOutside(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        goToSet();
                    }
                }).show();
    }

    private void goToSet() {
        // Both branches send the same ACTION_SETTINGS intent, which opens the general Settings
        // screen rather than this app's permission page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes only the dialog from the latest loadData, because earlier ones are not tracked.
        UIHelper.closeDialog(mDialog);
    }
}
