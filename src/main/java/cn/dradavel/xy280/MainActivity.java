/*
 * The main screen holds three tab fragments in one container and switches between them by showing
 * one and hiding another, never replacing them. mFragments and mTabs share indices 0..2, and
 * mCurrent is the index now visible. A switch comes either from a tab click or from a
 * JumpFragEvent over EventBus. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy. While creating, it also starts push registration when a patient id is stored, and it
 * opens the target of a push bundle carried in the launching intent.
 */
package cn.dradavel.xy280;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.xy280.activities.ConsultActivity;
import cn.dradavel.xy280.activities.MsgCenterActivity;
import cn.dradavel.xy280.activities.WaitActivity;
import cn.dradavel.xy280.event.JumpFragEvent;
import cn.dradavel.xy280.frags.main.HomeFragment;
import cn.dradavel.xy280.frags.main.MyFragment;
import cn.dradavel.xy280.frags.main.ReportFragment;

import com.tencent.android.tpush.XGPushManager;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页: the launcher, hosting the home, report and "my" tabs.
 */
public class MainActivity extends SupportActivity implements View.OnClickListener {
    /**
     * The index order here must match mTabs.
     */
    private final SupportFragment[] mFragments = new SupportFragment[3];
    private TextView[] mTabs;
    private int mCurrent = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mFragments[0] = HomeFragment.newInstance();
        mFragments[1] = ReportFragment.newInstance();
        mFragments[2] = MyFragment.newInstance();
        // Adds all three fragments at once and shows index 0, matching mCurrent's start value.
        loadMultipleRootFragment(R.id.fl_container, 0, mFragments);
        mTabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_report), findViewById(R.id.tab_my)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        // The selected state marks the active tab and must track mCurrent.
        mTabs[0].setSelected(true);
        EventBus.getDefault().register(this);
        // 登录后注册信鸽推送，token 由 XGMessageReceiver.onRegisterResult 交给服务器
        if (SPUtils.getInstance(this).getInt("patient_id", 0) != 0) {
            XGPushManager.registerPush(getApplicationContext());
        }
        // 应用没在运行时点开的推送通知：XGMessageReceiver 把去向放在 "xg_receiver" 里
        Bundle push = getIntent().getBundleExtra("xg_receiver");
        if (push != null) {
            routePush(push);
        }
    }

    /** Opens what a push notification points at, as XGMessageReceiver maps its types. */
    private void routePush(Bundle push) {
        Intent intent;
        // A missing type reads as 0, which falls to default and opens nothing.
        switch (push.getInt("type")) {
            case 1:
                intent = new Intent(this, MsgCenterActivity.class);
                break;
            case 2:
                // The doctor id travels under the extra name "uid" for this screen.
                intent = new Intent(this, WaitActivity.class).putExtra("uid", push.getInt("doctor_id"))
                        .putExtra("status", push.getInt("status"));
                break;
            case 3:
                intent = new Intent(this, ConsultActivity.class).putExtra("doctor_id", push.getInt("doctor_id"));
                break;
            case -1:
                // Hands the url to whichever app can view it.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(push.getString("url")));
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by identity to find its tab index.
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == v) {
                showTab(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpFragEvent(JumpFragEvent event) {
        // The event's value is used directly as an index into mFragments and mTabs.
        showTab(event.getFrag());
    }

    private void showTab(int position) {
        // Choosing the tab already shown does nothing.
        if (position == mCurrent) {
            return;
        }
        // The first fragment is shown and the second hidden.
        showHideFragment(mFragments[position], mFragments[mCurrent]);
        mTabs[mCurrent].setSelected(false);
        mTabs[position].setSelected(true);
        // Updated last, so the next switch hides the right fragment.
        mCurrent = position;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
