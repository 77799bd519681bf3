/*
 * Looks up fourteen views under the root it is given and stores them in the fragment's fields. Ten
 * of them also get a debouncing listener that forwards the tapped view to onClick and are
 * remembered in a private View field. The name, phone, refresh layout and message count are
 * display-only here. unbind clears the fourteen fragment fields before stripping the ten
 * listeners, so no view keeps the fragment reachable through a listener.
 */
package cn.dradavel.xy280.frags.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Fills the bound fields from the inflated view and clears them again on unbind. Clicks on the
 * avatar, the entries and the rows are routed to onClick.
 */
public class MyFragment_ViewBinding implements Unbinder {

    /**
     * The fragment being filled; it is null after unbind, which marks this binding as used up.
     */
    private MyFragment target;

    /**
     * One slot per view that carries a listener, so unbind can detach it; the four display-only
     * views have no slot.
     */
    private View avatarView;
    private View rlCheckUpdateView;
    private View tvMsgCenterView;
    private View tvMyFileView;
    private View rlMyDoctorView;
    private View tvCommonQuestionView;
    private View rlMyRecommondView;
    private View rlServiceView;
    private View rlSettingView;
    private View rlFeedbackView;

    /**
     * There is no decor-view constructor: the caller passes the fragment's inflated root, as
     * BaseLazyFragment does with ButterKnife.bind(this, root). target is final because the
     * listeners capture it.
     */
    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        // One local is reused for every view that also needs a listener.
        View view;
        // The avatar is cast to CircleImageView; a layout that uses another view class under this
        // id throws here.
        view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onClick'");
        target.mAvatar = Utils.castView(view, R.id.avatar, "field 'mAvatar'", CircleImageView.class);
        avatarView = view;
        // The debouncing listener swallows a repeat tap that follows right after the first, so a
        // quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All ten listeners call the same onClick with the tapped view, so onClick can
                // tell the rows apart only through that view.
                target.onClick(p0);
            }
        });
        // Name and phone are bound with no listener, so taps on them do not reach onClick.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        // The refresh layout is only stored; no listener of any kind is attached to it here.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        // The listener sits on the row itself, so castView requires the view under this id to be a
        // RelativeLayout or a subclass.
        view = Utils.findRequiredView(source, R.id.rl_check_update, "field 'mRlCheckUpdate' and method 'onClick'");
        target.mRlCheckUpdate = Utils.castView(view, R.id.rl_check_update, "field 'mRlCheckUpdate'", RelativeLayout.class);
        rlCheckUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_msg_center, "field 'mTvMsgCenter' and method 'onClick'");
        target.mTvMsgCenter = Utils.castView(view, R.id.tv_msg_center, "field 'mTvMsgCenter'", TextView.class);
        tvMsgCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The message count comes between the message-center entry and the file entry in lookup
        // order, but it has no listener of its own.
        target.mTvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'mTvMsgCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_my_file, "field 'mTvMyFile' and method 'onClick'");
        target.mTvMyFile = Utils.castView(view, R.id.tv_my_file, "field 'mTvMyFile'", TextView.class);
        tvMyFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_doctor, "field 'mRlMyDoctor' and method 'onClick'");
        target.mRlMyDoctor = Utils.castView(view, R.id.rl_my_doctor, "field 'mRlMyDoctor'", RelativeLayout.class);
        rlMyDoctorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_common_question, "field 'mTvCommonQuestion' and method 'onClick'");
        target.mTvCommonQuestion = Utils.castView(view, R.id.tv_common_question, "field 'mTvCommonQuestion'", TextView.class);
        tvCommonQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_recommond, "field 'mRlMyRecommond' and method 'onClick'");
        target.mRlMyRecommond = Utils.castView(view, R.id.rl_my_recommond, "field 'mRlMyRecommond'", RelativeLayout.class);
        rlMyRecommondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_service, "field 'mRlService' and method 'onClick'");
        target.mRlService = Utils.castView(view, R.id.rl_service, "field 'mRlService'", RelativeLayout.class);
        rlServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting, "field 'mRlSetting' and method 'onClick'");
        target.mRlSetting = Utils.castView(view, R.id.rl_setting, "field 'mRlSetting'", RelativeLayout.class);
        rlSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The feedback row is the last view looked up. An exception at any earlier id ends the
        // constructor, and the fields already assigned stay set on the fragment.
        view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'mRlFeedback' and method 'onClick'");
        target.mRlFeedback = Utils.castView(view, R.id.rl_feedback, "field 'mRlFeedback'", RelativeLayout.class);
        rlFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local before the field is cleared, so the rest of the method can still reach
        // the fragment.
        MyFragment target = this.target;
        // unbind may run only once; a second call throws because the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All fourteen fragment fields are nulled, including the four that never had a listener.
        target.mAvatar = null;
        target.mTvName = null;
        target.mTvPhone = null;
        target.mSwipeRefreshLayout = null;
        target.mRlCheckUpdate = null;
        target.mTvMsgCenter = null;
        target.mTvMsgCount = null;
        target.mTvMyFile = null;
        target.mRlMyDoctor = null;
        target.mTvCommonQuestion = null;
        target.mRlMyRecommond = null;
        target.mRlService = null;
        target.mRlSetting = null;
        target.mRlFeedback = null;

        // Each listener holds the fragment, so detaching it stops a view that outlives this
        // binding from keeping the fragment reachable; the slot is then nulled.
        avatarView.setOnClickListener(null);
        avatarView = null;
        rlCheckUpdateView.setOnClickListener(null);
        rlCheckUpdateView = null;
        tvMsgCenterView.setOnClickListener(null);
        tvMsgCenterView = null;
        tvMyFileView.setOnClickListener(null);
        tvMyFileView = null;
        rlMyDoctorView.setOnClickListener(null);
        rlMyDoctorView = null;
        tvCommonQuestionView.setOnClickListener(null);
        tvCommonQuestionView = null;
        rlMyRecommondView.setOnClickListener(null);
        rlMyRecommondView = null;
        rlServiceView.setOnClickListener(null);
        rlServiceView = null;
        rlSettingView.setOnClickListener(null);
        rlSettingView = null;
        rlFeedbackView.setOnClickListener(null);
        rlFeedbackView = null;
    }
}
