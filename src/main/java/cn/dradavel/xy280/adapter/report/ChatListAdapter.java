/*
 * Binds a list of MsgModel chat messages into seven row layouts chosen by item type, and wires the
 * taps on those rows. The base adapter calls convert for each row; each branch loads an avatar
 * with Glide, decides whether to show a time label from the gap to the previous item in getData(),
 * and fills in the row's own content. Voice rows start or stop playback through the shared
 * AudioPlayManager. startPlay checks permissions first and, when they are missing, hands off to
 * requestPer, which leads to showAppSettingDialog and goToSet if the user refuses. Playback and
 * read-state callbacks write into the MsgModel and call notifyItemChanged, so the following
 * convert redraws the row from the model rather than from views changed in place.
 */
package cn.dradavel.xy280.adapter.report;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.TimeUtils;
import cn.dradavel.common.utils.UIUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.activities.CaseReportActivity;
import cn.dradavel.xy280.activities.ConsultActivity;
import cn.dradavel.xy280.activities.ManFileActivity;
import cn.dradavel.xy280.activities.WomenFileActivity;
import cn.dradavel.xy280.helper.net.voice.ChatHelper;
import cn.dradavel.xy280.model.MsgModel;
import cn.dradavel.xy280.netbean.SetVoiceReadBean;
import cn.dradavel.xy280.permission.PermissonUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cpiz.android.bubbleview.BubbleRelativeLayout;
import com.lqr.audio.AudioPlayManager;
import com.lqr.audio.IAudioPlayListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 聊天适配器
 */
public class ChatListAdapter extends BaseMultiItemQuickAdapter<MsgModel, BaseViewHolder> {

    /**
     * Hosting screen, used to start activities for results with transitions, as the RxPermissions
     * owner, and as the context passed to AudioPlayManager.
     */
    private ConsultActivity mActivity;

    /**
     * Registers each item type with its layout. The switch in convert binds only types 1 to 7, so
     * every MsgModel's getItemType must return one of these values to get its content.
     */
    public ChatListAdapter(ConsultActivity activity, @Nullable List<MsgModel> data) {
        super(data);
        this.mActivity = activity;
        addItemType(1, R.layout.item_send_voice);
        addItemType(2, R.layout.item_receive_text);
        addItemType(3, R.layout.item_receive_voice);
        addItemType(4, R.layout.item_receive_women_file);
        addItemType(5, R.layout.item_receive_men_file);
        addItemType(6, R.layout.item_receive_report);
        addItemType(7, R.layout.item_tips);
    }

    /**
     * Runs on every bind, including rebinds after notifyItemChanged. Views are recycled between
     * items of the same type, so any view a branch leaves untouched keeps what the previous item
     * put there.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final MsgModel item) {
        Log.e(TAG, item.toString());
        // Shared by every avatar load in this method: default_avatar is shown while loading and on
        // error, with no fade, cropped to fill the view.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .dontAnimate()
                .centerCrop();

        // Type 3 rows set the unread dot here and again inside their case. Both read getIsRead:
        // "0" shows the dot, and any other value hides it.
        if(item.getItemType()==3){
            ImageView iVReadDot = helper.getView(R.id.iv_unread);
            if (item.getIsRead().equals("0")) {
                iVReadDot.setVisibility(View.VISIBLE);
            }else{
                iVReadDot.setVisibility(View.GONE);
            }
        }
        Log.e("audio_state",""+item.getVoiceState());
        // Looked up for every type; it can be null in layouts without an ivAudio view. Only the
        // voice branches use it, and they check for null before setting an icon.
        final ImageView ivAudio = helper.getView(R.id.ivAudio);
        // Every row layout has tvTime; it stays hidden unless the row's branch below shows it.
        helper.getView(R.id.tvTime).setVisibility(View.GONE);
        switch (item.getItemType()) {
            case 1:
                // Icon follows voiceState. onStart in startPlay sets 1002, which shows the
                // animated icon; onStop sets 1003 and onComplete sets 1004, both shown with the
                // idle right-facing icon, as is 1001. Any other value leaves whatever icon the
                // recycled view already had.
                if (item.getVoiceState() == 1001) {
                    if (ivAudio != null)
                        ivAudio.setImageResource(R.drawable.audio_unplay_right);
                } else if (item.getVoiceState() == 1002) {
                    if (ivAudio != null)
                        ivAudio.setImageResource(R.drawable.audio_play_right_gif);
                } else if (item.getVoiceState() == 1003) {
                    if (ivAudio != null)
                        ivAudio.setImageResource(R.drawable.audio_unplay_right);
                } else if (item.getVoiceState() == 1004) {
                    if (ivAudio != null)
                        ivAudio.setImageResource(R.drawable.audio_unplay_right);
                }
                // Sent voice rows are the only rows that show the patient's avatar; the other rows
                // load the doctor's avatar. The file name is appended to a fixed base path.
                Glide.with(mContext).load( "https://avatars.example/uploads/"+ item.getPatientAvatar())
                        .apply(options)
                        .into((ImageView) helper.getView(R.id.ivAvatar));
                // Time label rule, repeated in each branch: the first row always shows its time,
                // and a later row shows it only when it is more than five minutes after the
                // previous item, of any type. Example: a previous item at 10:00:00 and this item
                // at 10:05:01 give a gap of 301000 ms, which is more than 300000, so the label
                // shows. At exactly 10:05:00 the gap is 300000 and the label stays hidden.
                if (item.getDate() != null) {
                    // getLayoutPosition indexes getData directly here, so the item at position - 1
                    // is taken to be the message drawn just above this one.
                    int position = helper.getLayoutPosition();
                    long msgTime = TimeUtils.string2Millis(item.getDate());
                    // When the previous message has no date, tvTime is neither shown nor hidden
                    // here, so it stays hidden as set before the switch.
                    if (position > 0) {
                        MsgModel preMsgModel = getData().get(position - 1);
                        if (preMsgModel.getDate() != null) {
                            long preMsgTime = TimeUtils.string2Millis(preMsgModel.getDate());
                            // The threshold works out to 300000 ms, five minutes, compared against
                            // the difference in milliseconds that string2Millis gives for the two
                            // dates.
                            if ((msgTime - preMsgTime) > 1 * 60 * 5 * 1000) {
                                helper.setVisible(R.id.tvTime, true);
                                helper.setText(R.id.tvTime, TimeUtils.getMsgFormatTime(msgTime));
                            } else {
                                helper.getView(R.id.tvTime).setVisibility(View.GONE);
                            }
                        }
                    } else if (position == 0) {
                        helper.setVisible(R.id.tvTime, true);
                        helper.setText(R.id.tvTime, TimeUtils.getMsgFormatTime(msgTime));
                    }
                }
                // The multiply runs before the last division, so narrow displays still grow with
                // the length: on a 1080 px wide display, 1080 / 4 * 10 / 120 = 22, so a 10 second
                // clip adds 22 dp to the 65 dp base, giving 87 dp.
                int increment = UIUtils.getDisplayWidth() / 4 * item.getVoiceLength() / 120;
                // The width is set on every bind, because a recycled bubble would otherwise keep
                // the width of the clip it showed before.
                BubbleRelativeLayout rlAudio = helper.getView(R.id.rlAudio);
                ViewGroup.LayoutParams params = rlAudio.getLayoutParams();
                params.width = UIUtils.dip2Px(65) + UIUtils.dip2Px(increment);
                rlAudio.setLayoutParams(params);
                // The length is shown followed by two apostrophes; for example, a 10 second clip
                // reads 10''.
                helper.setText(R.id.tvDuration, item.getVoiceLength() + "''");
                // The listener is replaced on every bind, so it captures the item and holder of
                // the latest bind rather than those of an earlier item that held this view.
                rlAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageView ivAudio = helper.getView(R.id.ivAudio);
                        // A message with a null uri cannot be played, so tapping it does nothing.
                        // A state of 1002 means onStart has fired, so a tap during playback stops
                        // it instead of starting it again.
                        if (item.getUri() != null) {
                            if (item.getVoiceState() != 1002) { // 开始播放语音

                                // The result of startPlay is not used here: sent voice messages
                                // are never reported as read.
                                startPlay(ivAudio,item,helper);
                            } else {
                                AudioPlayManager.getInstance().stopPlay();
                            }
                        }
                    }
                });

                break;
            case 2:
                // Text rows with null content bind nothing more, so their avatar and text keep
                // values from whatever item the view last held; the time stays hidden.
                if (item.getContent() != null) {
                    // The text row's avatar, time label and text are all bound inside the
                    // null-content check.
                    Glide.with(mContext).load( "https://avatars.example/uploads/"+ item.getDoctorAvatar())
                            .apply(options)
                            .into((ImageView) helper.getView(R.id.ivAvatar));
                    if (item.getDate() != null) {
                        int position = helper.getLayoutPosition();
                        long msgTime = TimeUtils.string2Millis(item.getDate());
                        if (position > 0) {
                            MsgModel preMsgModel = getData().get(position - 1);
                            if (preMsgModel.getDate() != null) {
                                long preMsgTime = TimeUtils.string2Millis(preMsgModel.getDate());
                                if ((msgTime - preMsgTime) > 1 * 60 * 5 * 1000) {
                                    helper.setVisible(R.id.tvTime, true);
                                    helper.setText(R.id.tvTime, TimeUtils.getMsgFormatTime(msgTime));
                                } else {
                                    helper.getView(R.id.tvTime).setVisibility(View.GONE);
                                }
                            }
                        } else if (position == 0) {
                            helper.setVisible(R.id.tvTime, true);
                            helper.setText(R.id.tvTime, TimeUtils.getMsgFormatTime(msgTime));
                        }
                    }
                    helper.setText(R.id.tvText, item.getContent());
                }
                break;
            case 3: // 语音消息
                // Same state-to-icon mapping as the sent voice row, using the left-facing icons.
                if (item.getVoiceState() == 1001) {
                    if (ivAudio != null)
                        ivAudio.setImageResource(R.drawable.audio_unplay_left);
                } else if (item.getVoiceState() == 1002) {
                    if (ivAudio != null)
                        ivAudio.setImageResource(R.drawable.audio_play_left_gif);
                } else if (item.getVoiceState() == 1003) {
                    if (ivAudio != null)
                        ivAudio.setImageResource(R.drawable.audio_unplay_left);
                } else if (item.getVoiceState() == 1004) {
                    if (ivAudio != null)
                        ivAudio.setImageResource(R.drawable.audio_unplay_left);
                }
                Glide.with(mContext).load( "https://avatars.example/uploads/"+ item.getDoctorAvatar())
                        .apply(options)
                        .into((ImageView) helper.getView(R.id.ivAvatar));
                if (item.getDate() != null) {
                    int position = helper.getLayoutPosition();
                    long msgTime = TimeUtils.string2Millis(item.getDate());
                    if (position > 0) {
                        MsgModel preMsgModel = getData().get(position - 1);
                        if (preMsgModel.getDate() != null) {
                            long preMsgTime = TimeUtils.string2Millis(preMsgModel.getDate());
                            if ((msgTime - preMsgTime) > 1 * 60 * 5 * 1000) {
                                helper.setVisible(R.id.tvTime, true);
                                helper.setText(R.id.tvTime, TimeUtils.getMsgFormatTime(msgTime));
                            } else {
                                helper.getView(R.id.tvTime).setVisibility(View.GONE);
                            }
                        }
                    } else if (position == 0) {
                        helper.setVisible(R.id.tvTime, true);
                        helper.setText(R.id.tvTime, TimeUtils.getMsgFormatTime(msgTime));
                    }
                }

                // The dot shows only while the model's isRead is "0"; setVoiceRead changes it to
                // "1" after a successful report.
                ImageView iVReadDot = helper.getView(R.id.iv_unread);
                if (item.getIsRead().equals("0")) {
                    iVReadDot.setVisibility(View.VISIBLE);
                }else{
                    iVReadDot.setVisibility(View.GONE);
                }
                // Same width rule as the sent bubble: 65 dp plus (displayWidth / 4 / 120) dp per
                // second, truncated only after multiplying by the length.
                int incrementReceive = UIUtils.getDisplayWidth() / 4 * item.getVoiceLength() / 120;
                BubbleRelativeLayout rlAudioReceive = helper.getView(R.id.rlAudio);
                ViewGroup.LayoutParams paramsReceive = rlAudioReceive.getLayoutParams();
                paramsReceive.width = UIUtils.dip2Px(65) + UIUtils.dip2Px(incrementReceive);
                rlAudioReceive.setLayoutParams(paramsReceive);
                helper.setText(R.id.tvDuration, item.getVoiceLength() + "''");
                rlAudioReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageView ivAudio = helper.getView(R.id.ivAudio);
                        if (item.getUri() != null) {
                            if (item.getVoiceState() != 1002) { // 开始播放语音

                                // Reported read only when it plays, not when only the permissions
                                // were asked for; the read-state callback updates this item's row.
                                if(startPlay(ivAudio,item,helper))
                                    setVoiceRead(item.getId(),helper,item);
                            } else {
                                // A tap during playback stops the shared player; this does not
                                // report the message as read.
                                AudioPlayManager.getInstance().stopPlay();
                            }
                        }
                    }
                });
                break;
            case 4:
                // The female file card. Tapping ll_itemview opens WomenFileActivity for a result
                // with request code 1 and the slide-open transition. The result comes back to
                // mActivity's onActivityResult.
                Glide.with(mContext).load( "https://avatars.example/uploads/"+ item.getDoctorAvatar())
                        .apply(options)
                        .into((ImageView) helper.getView(R.id.ivAvatar));
                if (item.getDate() != null) {
                    int position = helper.getLayoutPosition();
                    long msgTime = TimeUtils.string2Millis(item.getDate());
                    if (position > 0) {
                        MsgModel preMsgModel = getData().get(position - 1);
                        if (preMsgModel.getDate() != null) {
                            long preMsgTime = TimeUtils.string2Millis(preMsgModel.getDate());
                            if ((msgTime - preMsgTime) > 1 * 60 * 5 * 1000) {
                                helper.setVisible(R.id.tvTime, true);
                                helper.setText(R.id.tvTime, TimeUtils.getMsgFormatTime(msgTime));
                            } else {
                                helper.getView(R.id.tvTime).setVisibility(View.GONE);
                            }
                        }
                    } else if (position == 0) {
                        helper.setVisible(R.id.tvTime, true);
                        helper.setText(R.id.tvTime, TimeUtils.getMsgFormatTime(msgTime));
                    }
                }
                helper.getView(R.id.ll_itemview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(mActivity, WomenFileActivity.class);
                        mActivity.startActivityForResult(intent, 1);
                        mActivity.overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                    }
                });
                break;
            case 5:
                // The male file card. It works like type 4 but opens ManFileActivity, again with
                // request code 1.
                Glide.with(mContext).load( "https://avatars.example/uploads/"+ item.getDoctorAvatar())
                        .apply(options)
                        .into((ImageView) helper.getView(R.id.ivAvatar));
                if (item.getDate() != null) {
                    int position = helper.getLayoutPosition();
                    long msgTime = TimeUtils.string2Millis(item.getDate());
                    if (position > 0) {
                        MsgModel preMsgModel = getData().get(position - 1);
                        if (preMsgModel.getDate() != null) {
                            long preMsgTime = TimeUtils.string2Millis(preMsgModel.getDate());
                            if ((msgTime - preMsgTime) > 1 * 60 * 5 * 1000) {
                                helper.setVisible(R.id.tvTime, true);
                                helper.setText(R.id.tvTime, TimeUtils.getMsgFormatTime(msgTime));
                            } else {
                                helper.getView(R.id.tvTime).setVisibility(View.GONE);
                            }
                        }
                    } else if (position == 0) {
                        helper.setVisible(R.id.tvTime, true);
                        helper.setText(R.id.tvTime, TimeUtils.getMsgFormatTime(msgTime));
                    }
                }
                helper.getView(R.id.ll_itemview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(mActivity, ManFileActivity.class);
                        mActivity.startActivityForResult(intent, 1);
                        mActivity.overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                    }
                });
                break;
            case 6:
                // The case report card opens CaseReportActivity. Types 4, 5 and 6 all use request
                // code 1, so the code alone does not tell mActivity which screen returned.
                Glide.with(mContext).load( "https://avatars.example/uploads/"+ item.getDoctorAvatar())
                        .apply(options)
                        .into((ImageView) helper.getView(R.id.ivAvatar));
                if (item.getDate() != null) {
                    int position = helper.getLayoutPosition();
                    long msgTime = TimeUtils.string2Millis(item.getDate());
                    if (position > 0) {
                        MsgModel preMsgModel = getData().get(position - 1);
                        if (preMsgModel.getDate() != null) {
                            long preMsgTime = TimeUtils.string2Millis(preMsgModel.getDate());
                            if ((msgTime - preMsgTime) > 1 * 60 * 5 * 1000) {
                                helper.setVisible(R.id.tvTime, true);
                                helper.setText(R.id.tvTime, TimeUtils.getMsgFormatTime(msgTime));
                            } else {
                                helper.getView(R.id.tvTime).setVisibility(View.GONE);
                            }
                        }
                    } else if (position == 0) {
                        helper.setVisible(R.id.tvTime, true);
                        helper.setText(R.id.tvTime, TimeUtils.getMsgFormatTime(msgTime));
                    }
                }
                helper.getView(R.id.ll_itemview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, CaseReportActivity.class);
                        mActivity.startActivityForResult(intent, 1);
                        mActivity.overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                    }
                });
                break;
            // Tip rows have no avatar; they show only the time label and the content prefixed with
            // "对方".
            case 7:
                if (item.getDate() != null) {
                    int position = helper.getLayoutPosition();
                    long msgTime = TimeUtils.string2Millis(item.getDate());
                    if (position > 0) {
                        MsgModel preMsgModel = getData().get(position - 1);
                        if (preMsgModel.getDate() != null) {
                            long preMsgTime = TimeUtils.string2Millis(preMsgModel.getDate());
                            if ((msgTime - preMsgTime) > 1 * 60 * 5 * 1000) {
                                helper.setVisible(R.id.tvTime, true);
                                helper.setText(R.id.tvTime, TimeUtils.getMsgFormatTime(msgTime));
                            } else {
                                helper.getView(R.id.tvTime).setVisibility(View.GONE);
                            }
                        }
                    } else if (position == 0) {
                        helper.setVisible(R.id.tvTime, true);
                        helper.setText(R.id.tvTime, TimeUtils.getMsgFormatTime(msgTime));
                    }
                }
                helper.setText(R.id.tv_tips, "对方" + item.getContent());
                break;
        }
    }

    // 设置语音为已读
    private void setVoiceRead(int id, final BaseViewHolder helper, final MsgModel item) {
        // Reached only from a received voice row whose tap actually started playback. The message
        // id is sent through ChatHelper with a null first argument, and the callback runs either
        // the failure or the success branch.
        ChatHelper.setVoiceRead(null, mContext, id, new DataSource.Callback<SetVoiceReadBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                // On failure the model keeps its isRead value, so the dot stays visible and the
                // next successful play reports the message again.
                UIUtils.showToast("设置语音已读失败");
            }

            @Override
            public void onDataLoaded(SetVoiceReadBean setVoiceReadBean) {
                // Writes "1" into the model so the next bind of its type 3 row hides the iv_unread
                // dot; the request's result body is not read. The row is looked up from the item,
                // as messages may have been added or removed since the click.
                item.setIsRead("1");
                // indexOf finds the item by equality in the current list; the refreshed row runs
                // convert again and reads the new isRead value.
                notifyItemChanged(getData().indexOf(item));
            }
        });
    }

    /** Whether playback started; false when the permissions were asked for instead. */
    private boolean startPlay(ImageView ivAudio, final MsgModel item, final BaseViewHolder helper){
        // Both permissions are checked on every tap, and playback starts only when both are
        // already granted.
        if(PermissonUtils.hasPermissions(mContext,Manifest.permission.WAKE_LOCK,Manifest.permission.READ_EXTERNAL_STORAGE)){
            // Each listener callback writes a new voiceState into the captured item and refreshes
            // its row. That change is what turns the icon in convert into the animated icon or
            // back to the idle one.
            AudioPlayManager.getInstance().startPlay(mActivity, item.getUri(), new IAudioPlayListener() {
                @Override
                public void onStart(Uri uri) {
                    Log.e("IAudioPlayListener","onStart");
                    // The logged adapter position is for diagnostics only; the row to refresh is
                    // found from the item.
                    Log.e("onStart_pos",""+helper.getAdapterPosition());
                    item.setVoiceState(1002);
                    // The row is looked up from the item when the callback fires, not from the
                    // holder, which may have been recycled for another row by then.
                    notifyItemChanged(getData().indexOf(item));
                }

                @Override
                public void onStop(Uri uri) {
                    Log.e("IAudioPlayListener","onStop");
                    Log.e("onStop_pos",""+helper.getAdapterPosition());
                    item.setVoiceState(1003);
                    notifyItemChanged(getData().indexOf(item));
                }

                @Override
                public void onComplete(Uri uri) {
                    Log.e("IAudioPlayListener","onComplete");
                    Log.e("onComplete_pos",""+helper.getAdapterPosition());
                    // Completion and an explicit stop store different states, but convert draws
                    // both with the same idle icon.
                    item.setVoiceState(1004);
                    notifyItemChanged(getData().indexOf(item));
                }
            });
            return true;
        }else {
            // The request runs asynchronously, so the tap that triggered it never plays anything.
            // The user has to tap again after granting, and startPlay returns false so no read
            // report is sent.
            requestPer(Manifest.permission.WAKE_LOCK,Manifest.permission.READ_EXTERNAL_STORAGE);
            return false;
        }
    }

    private void requestPer(String ...permission){
        // A new RxPermissions is created on each request and bound to mActivity, so the dialog and
        // its result belong to the hosting screen.
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        rxPermissions.request(permission)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // RxPermissions emits one Boolean for the combined request, true only when
                        // every requested permission is granted. Any refusal leads to the settings
                        // prompt, while a full grant just lets the next tap play.
                        if(!aBoolean){
                            showAppSettingDialog();
                        }
                    }
                });
    }

    /**
     * 显示提示去App系统设置的对话框
     */
    private void showAppSettingDialog() {
        // The dialog cannot be dismissed by touching outside it. The negative button only closes
        // it, and the positive button leads the user to the system settings for this app.
        new MaterialDialog.Builder(mContext)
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
                })
                .show();
    }

    /**
     * 进入系统设置页面
     */
    private void goToSet() {
        // Opens the app's own details page, where its permissions are switched on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            // The package URI is built from the running app's package name, so the details page
            // opened is this app's own.
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + mContext.getPackageName()));
            mContext.startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            mContext.startActivity(intent);
        }
    }

}
