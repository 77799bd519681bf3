/*
 * Binds a chat list in a RecyclerView. Each MsgModel becomes one row: its layout comes from the
 * table registered in the constructor, and convert fills that layout by switching on the message's
 * type. Every row kind uses the same timestamp rule, which reads the previous message from the
 * adapter's data to decide whether to show a time. Voice rows link startPlay, AudioPlayManager's
 * listener and notifyItemChanged. Playback callbacks write a state code onto the MsgModel, and the
 * rebind draws the matching icon. Tapping an incoming voice also calls setVoiceRead, which marks
 * it read when the server accepts. Missing permissions go through requestPer and, if they are
 * denied, a dialog that opens the app's settings page.
 */
package cn.dradavel.xy280.adapter.consult;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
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
import cn.dradavel.xy280.activities.MyVideoActivity;
import cn.dradavel.xy280.activities.NewsDetailActivity;
import cn.dradavel.xy280.activities.SinglePhotoViewActivity;
import cn.dradavel.xy280.activities.WomenFileActivity;
import cn.dradavel.xy280.helper.net.voice.ChatHelper;
import cn.dradavel.xy280.model.MsgModel;
import cn.dradavel.xy280.netbean.SetVoiceReadBean;
import cn.dradavel.xy280.permission.PermissonUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cpiz.android.bubbleview.BubbleRelativeLayout;
import com.lqr.audio.AudioPlayManager;
import com.lqr.audio.IAudioPlayListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Multi-layout adapter over MsgModel rows. The list data (mData) and mContext come from the base
 * adapter, while mActivity is kept to start screens, play audio and ask for permissions.
 */
public class ChatListAdapter extends BaseMultiItemQuickAdapter<MsgModel, BaseViewHolder> {
    /**
     * The owning screen. It starts the file, report, photo, video and news activities, gives
     * AudioPlayManager its context, and hosts the RxPermissions request.
     */
    private ConsultActivity mActivity;
    public ChatListAdapter(ConsultActivity activity, @Nullable List<MsgModel> data) {
        super(data);
        mActivity = activity;
        // Each addItemType pairs an item type with the layout inflated for rows of that type. The
        // matching case in convert looks views up by id in that layout, so a new type needs both a
        // layout here and a case there.
        addItemType(1,R.layout.item_send_voice);
        addItemType(2,R.layout.item_receive_text);

        addItemType(3,R.layout.item_receive_voice);
        addItemType(4,R.layout.item_receive_women_file);
        addItemType(5,R.layout.item_receive_men_file);
        addItemType(6,R.layout.item_receive_report);

        addItemType(7,R.layout.item_tips);

        addItemType(8,R.layout.item_send_img);
        addItemType(9,R.layout.item_send_video);

        addItemType(11,R.layout.item_receive_img);
        addItemType(12,R.layout.item_receive_video);

        addItemType(13,R.layout.item_receive_news);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MsgModel item) {
        // Logs every bound message at error level, once per bind, including rebinds caused by
        // notifyItemChanged.
        Log.e(TAG,item.toString());
        // Built fresh on each bind and shared by the avatar loads below. The default avatar shows
        // while loading and on failure, dontAnimate skips the transition, and centerCrop fills the
        // round view.
        final RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .dontAnimate()
                .centerCrop();

        // The unread dot is checked by item type rather than by the switch below. Only the exact
        // string "0" shows it, and any other isRead value hides it. Setting both states on every
        // bind keeps a recycled row from keeping the dot of an earlier message.
        if(item.getItemType() == 3){
            ImageView iVReadDot = helper.getView(R.id.iv_unread);
            if(item.getIsRead().equals("0")){
                iVReadDot.setVisibility(View.VISIBLE);
            }else{
                iVReadDot.setVisibility(View.GONE);
            }
        }


        Log.e("audio_state",""+item.getVoiceState());
        // Looked up for every row. Only the voice cases use it, and each of them guards it with a
        // null check.
        final ImageView ivAudio = helper.getView(R.id.ivAudio);
        // Every row layout has tvTime; it stays hidden unless the row's branch below shows it.
        helper.getView(R.id.tvTime).setVisibility(View.GONE);

        // This switch reads getType, while the layout was chosen by getItemType. The views each
        // case looks up must exist in that layout, so for a given message the two values have to
        // select matching layouts. A type with no case keeps only the unread-dot check and the
        // hidden time.
        switch (item.getType()){
            case 1:
                //1002 is PLAY
                if(item.getVoiceState() == 1001){
                    if(ivAudio!=null)
                        ivAudio.setImageResource(R.drawable.audio_unplay_right);
                }else if(item.getVoiceState() == 1002){
                    if(ivAudio!=null)  ivAudio.setImageResource(R.drawable.audio_play_right_gif);
                }else if(item.getVoiceState() == 1003){
                    if(ivAudio!=null) ivAudio.setImageResource(R.drawable.audio_unplay_right);
                }else if(item.getVoiceState() == 1004){
                    if(ivAudio!=null) ivAudio.setImageResource(R.drawable.audio_unplay_right);
                }

                // Outgoing rows (types 1, 8 and 9) build the avatar URL from the patient avatar
                // path appended to a fixed upload base. The incoming rows use the doctor avatar
                // instead.
                Glide.with(mContext).load("https://pic.example/uploads/"+item.getPatientAvatar())
                        .apply(options)
                        .into((ImageView)helper.getView(R.id.ivAvatar));

                // A timestamp is shown above the first row, or when more than 300000 ms (5
                // minutes) have passed since the previous row. For example, 10:00 then 10:04 hides
                // it, and 10:00 then 10:06 shows it. If either date is null, tvTime stays hidden.
                if(item.getDate()!=null){
                    // The layout position is used directly as an index into getData() to find the
                    // previous message. A negative position matches neither branch below, so
                    // tvTime stays hidden.
                    int position = helper.getLayoutPosition();
                    long msg_time = TimeUtils.string2Millis(item.getDate());
                    if(position>0){
                        MsgModel pre_msg = getData().get(position-1);
                        if(pre_msg.getDate()!=null){
                            long pre_msg_time = TimeUtils.string2Millis(pre_msg.getDate());
                            // The difference must be strictly greater than 300000. So 10:00:00
                            // followed by 10:05:00 gives exactly 300000 and still hides the time,
                            // while 10:05:01 shows it. A previous message dated later than this
                            // one gives a negative difference and also hides it.
                            if(msg_time - pre_msg_time >300000){
                                helper.setVisible(R.id.tvTime,true);
                                helper.setText(R.id.tvTime, TimeUtils.getNewChatTime(msg_time));
                            }else{
                                helper.getView(R.id.tvTime).setVisibility(View.GONE);
                            }
                        }
                    }else if(position==0){
                        helper.setVisible(R.id.tvTime,true);
                        helper.setText(R.id.tvTime, TimeUtils.getNewChatTime(msg_time));
                    }
                }

                // The bubble grows with the voice length. For example, a 1080 px display gives
                // 270, then 270/120 = 2.25 per second. A 30 s clip gives 67, so the width is
                // dip2Px(65) + dip2Px(67). Narrow displays still grow with the length.
                int maxAudioWidth = UIUtils.getDisplayWidth()/4;
                // The division uses 120f so the per-second step keeps its fraction. With integer
                // division, 270/120 would give 2, and a 30 s clip would get 60 instead of 67.
                float singleWidth = maxAudioWidth/120f;
                int increment = (int) (singleWidth * item.getVoiceLength());
                BubbleRelativeLayout rlAudioSend = helper.getView(R.id.rlAudio);
                ViewGroup.LayoutParams paramsReceive = rlAudioSend.getLayoutParams();
                // The increment is treated as dp and converted again by dip2Px on top of the 65 dp
                // base. Nothing caps it: a 240 s clip on a 1080 px display gives 2.25 × 240 = 540
                // dp of increment.
                paramsReceive.width = UIUtils.dip2Px(65) + UIUtils.dip2Px(increment);
                // Reassigning the changed params applies the new width. The width is set on every
                // bind, so a recycled bubble never keeps the size of the previous clip.
                rlAudioSend.setLayoutParams(paramsReceive);
                helper.setText(R.id.tvDuration ,item.getVoiceLength()+"''");

                // A new listener replaces the old one on every bind, and it captures this row's
                // item. A tap therefore always acts on the message currently shown, even after the
                // view has been recycled.
                rlAudioSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any state except 1002 starts playback, including 1001, 1003, 1004 and
                        // values never set by this adapter. Outgoing voice ignores startPlay's
                        // result because no read mark is sent for it.
                        if(item.getVoiceState() != 1002){
                            startPlay(ivAudio,item,helper);
                        }else{
                            // Stops the shared player. The onStop listener registered in startPlay
                            // then sets the state to 1003 and rebinds the row, which puts the
                            // still icon back.
                            AudioPlayManager.getInstance().stopPlay();
                        }
                    }
                });

                break;
            case 2:
                // Text rows with null content are left unbound, so the recycled avatar and text keep
                // their old values; the time stays hidden.
                if(item.getContent() != null){
                    Glide.with(mContext).load("https://pic.example/uploads/"+item.getDoctorAvatar())
                            .apply(options)
                            .into((ImageView)helper.getView(R.id.ivAvatar));

                    if(item.getDate()!=null){
                        int position = helper.getLayoutPosition();
                        long msg_time = TimeUtils.string2Millis(item.getDate());
                        if(position>0){
                            MsgModel pre_msg = getData().get(position-1);
                            if(pre_msg.getDate()!=null){
                                long pre_msg_time = TimeUtils.string2Millis(pre_msg.getDate());
                                if(msg_time - pre_msg_time >300000){
                                    helper.setVisible(R.id.tvTime,true);
                                    helper.setText(R.id.tvTime, TimeUtils.getNewChatTime(msg_time));
                                }else{
                                    helper.getView(R.id.tvTime).setVisibility(View.GONE);
                                }
                            }
                        }else if(position==0){
                            helper.setVisible(R.id.tvTime,true);
                            helper.setText(R.id.tvTime, TimeUtils.getNewChatTime(msg_time));
                        }
                    }
                    helper.setText(R.id.tvText,item.getContent());
                }

                break;
            case 3:
                // Incoming voice uses the same state-to-icon mapping as outgoing voice, drawn with
                // the left-side icons.
                if(item.getVoiceState() == 1001){
                    if(ivAudio!=null)
                        ivAudio.setImageResource(R.drawable.audio_unplay_left);
                }else if(item.getVoiceState() == 1002){
                    if(ivAudio!=null)  ivAudio.setImageResource(R.drawable.audio_play_left_gif);
                }else if(item.getVoiceState() == 1003){
                    if(ivAudio!=null) ivAudio.setImageResource(R.drawable.audio_unplay_left);
                }else if(item.getVoiceState() == 1004){
                    if(ivAudio!=null) ivAudio.setImageResource(R.drawable.audio_unplay_left);
                }

                Glide.with(mContext).load("https://pic.example/uploads/"+item.getDoctorAvatar())
                        .apply(options)
                        .into((ImageView)helper.getView(R.id.ivAvatar));

                // Registers the avatar with the adapter's child-click mechanism. Whatever
                // OnItemChildClickListener the activity sets receives the tap together with this
                // row's position.
                helper.addOnClickListener(R.id.ivAvatar);

                if(item.getDate()!=null){
                    int position = helper.getLayoutPosition();
                    long msg_time = TimeUtils.string2Millis(item.getDate());
                    if(position>0){
                        MsgModel pre_msg = getData().get(position-1);
                        if(pre_msg.getDate()!=null){
                            long pre_msg_time = TimeUtils.string2Millis(pre_msg.getDate());
                            if(msg_time - pre_msg_time >300000){
                                helper.setVisible(R.id.tvTime,true);
                                helper.setText(R.id.tvTime, TimeUtils.getNewChatTime(msg_time));
                            }else{
                                helper.getView(R.id.tvTime).setVisibility(View.GONE);
                            }
                        }
                    }else if(position==0){
                        helper.setVisible(R.id.tvTime,true);
                        helper.setText(R.id.tvTime, TimeUtils.getNewChatTime(msg_time));
                    }
                }

                // Same width rule as outgoing voice. For example, a 10 s clip on a 1080 px display
                // gives an increment of 22 and a width of dip2Px(65) + dip2Px(22).
                int maxAudioWidth2 = UIUtils.getDisplayWidth()/4;
                float singleWidth2 = maxAudioWidth2/120f;
                int increment2 = (int) (singleWidth2 * item.getVoiceLength());
                final BubbleRelativeLayout rlAudio = helper.getView(R.id.rlAudio);
                ViewGroup.LayoutParams params = rlAudio.getLayoutParams();
                params.width = UIUtils.dip2Px(65) + UIUtils.dip2Px(increment2);
                rlAudio.setLayoutParams(params);
                helper.setText(R.id.tvDuration ,item.getVoiceLength()+"''");

                rlAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An incoming voice with no uri ignores taps entirely: it neither plays
                        // nor marks the message read.
                        if(item.getUri()!=null){
                            if(item.getVoiceState() != 1002){
                                // Playing an incoming voice also reports it as read, unless only
                                // the permissions were asked for. On success setVoiceRead flips
                                // isRead to "1" and rebinds the row, which hides the unread dot.
                                if(startPlay(ivAudio,item,helper))
                                    setVoiceRead(item.getId(),helper,item);
                            }else{
                                AudioPlayManager.getInstance().stopPlay();
                            }
                        }
                    }
                });
                break;
            case 4:
                // File and report rows show only the doctor avatar, the time and a tap target. The
                // whole ll_itemview container opens the screen.
                Glide.with(mContext).load("https://pic.example/uploads/"+item.getDoctorAvatar())
                        .apply(options)
                        .into((ImageView)helper.getView(R.id.ivAvatar));
                if(item.getDate()!=null){
                    int position = helper.getLayoutPosition();
                    long msg_time = TimeUtils.string2Millis(item.getDate());
                    if(position>0){
                        MsgModel pre_msg = getData().get(position-1);
                        if(pre_msg.getDate()!=null){
                            long pre_msg_time = TimeUtils.string2Millis(pre_msg.getDate());
                            if(msg_time - pre_msg_time >300000){
                                helper.setVisible(R.id.tvTime,true);
                                helper.setText(R.id.tvTime, TimeUtils.getNewChatTime(msg_time));
                            }else{
                                helper.getView(R.id.tvTime).setVisibility(View.GONE);
                            }
                        }
                    }else if(position==0){
                        helper.setVisible(R.id.tvTime,true);
                        helper.setText(R.id.tvTime, TimeUtils.getNewChatTime(msg_time));
                    }
                }
                helper.getView(R.id.ll_itemview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, WomenFileActivity.class);
                        // Started for a result with request code 1. The men's file and report rows
                        // use the same code, so ConsultActivity's result handling sees the same
                        // code from all three.
                        mActivity.startActivityForResult(intent,1);
                        mActivity.overridePendingTransition(R.anim.slide_open_in,R.anim.slide_open_out);
                    }
                });
                break;
            case 5:
                Glide.with(mContext).load("https://pic.example/uploads/"+item.getDoctorAvatar())
                        .apply(options)
                        .into((ImageView)helper.getView(R.id.ivAvatar));

                if(item.getDate()!=null){
                    int position = helper.getLayoutPosition();
                    long msg_time = TimeUtils.string2Millis(item.getDate());
                    if(position>0){
                        MsgModel pre_msg = getData().get(position-1);
                        if(pre_msg.getDate()!=null){
                            long pre_msg_time = TimeUtils.string2Millis(pre_msg.getDate());
                            if(msg_time - pre_msg_time >300000){
                                helper.setVisible(R.id.tvTime,true);
                                helper.setText(R.id.tvTime, TimeUtils.getNewChatTime(msg_time));
                            }else{
                                helper.getView(R.id.tvTime).setVisibility(View.GONE);
                            }
                        }
                    }else if(position==0){
                        helper.setVisible(R.id.tvTime,true);
                        helper.setText(R.id.tvTime, TimeUtils.getNewChatTime(msg_time));
                    }
                }
                helper.getView(R.id.ll_itemview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow as the women's file row, but it opens the men's file screen,
                        // still with request code 1.
                        Intent intent = new Intent(mActivity, ManFileActivity.class);
                        mActivity.startActivityForResult(intent,1);
                        mActivity.overridePendingTransition(R.anim.slide_open_in,R.anim.slide_open_out);
                    }
                });
                break;
            case 6:
                Glide.with(mContext).load("https://pic.example/uploads/"+item.getDoctorAvatar())
                        .apply(options)
                        .into((ImageView)helper.getView(R.id.ivAvatar));
                if(item.getDate()!=null){
                    int position = helper.getLayoutPosition();
                    long msg_time = TimeUtils.string2Millis(item.getDate());
                    if(position>0){
                        MsgModel pre_msg = getData().get(position-1);
                        if(pre_msg.getDate()!=null){
                            long pre_msg_time = TimeUtils.string2Millis(pre_msg.getDate());
                            if(msg_time - pre_msg_time >300000){
                                helper.setVisible(R.id.tvTime,true);
                                helper.setText(R.id.tvTime, TimeUtils.getNewChatTime(msg_time));
                            }else{
                                helper.getView(R.id.tvTime).setVisibility(View.GONE);
                            }
                        }
                    }else if(position==0){
                        helper.setVisible(R.id.tvTime,true);
                        helper.setText(R.id.tvTime, TimeUtils.getNewChatTime(msg_time));
                    }
                }
                helper.getView(R.id.ll_itemview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the report screen, again with request code 1 and the same slide
                        // transition.
                        Intent intent = new Intent(mActivity, CaseReportActivity.class);
                        mActivity.startActivityForResult(intent,1);
                        mActivity.overridePendingTransition(R.anim.slide_open_in,R.anim.slide_open_out);
                    }
                });
                break;

            case 7:
                // Tip rows have no avatar, but they follow the same timestamp rule as the other
                // rows.
                if(item.getDate()!=null){
                    int position = helper.getLayoutPosition();
                    long msg_time = TimeUtils.string2Millis(item.getDate());
                    if(position>0){
                        MsgModel pre_msg = getData().get(position-1);
                        if(pre_msg.getDate()!=null){
                            long pre_msg_time = TimeUtils.string2Millis(pre_msg.getDate());
                            if(msg_time - pre_msg_time >300000){
                                helper.setVisible(R.id.tvTime,true);
                                helper.setText(R.id.tvTime, TimeUtils.getNewChatTime(msg_time));
                            }else{
                                helper.getView(R.id.tvTime).setVisibility(View.GONE);
                            }
                        }
                    }else if(position==0){
                        helper.setVisible(R.id.tvTime,true);
                        helper.setText(R.id.tvTime, TimeUtils.getNewChatTime(msg_time));
                    }
                }
                // The tip is a fixed prefix followed by the content. Java string concatenation
                // turns a null content into the word null after the prefix.
                String tips = "对方"+item.getContent();
                helper.setText(R.id.tv_tips,tips);
                break;

            case 8:
                Glide.with(mContext).load("https://pic.example/uploads/"+item.getPatientAvatar())
                        .apply(options)
                        .into((ImageView)helper.getView(R.id.ivAvatar));
                if(item.getDate()!=null){
                    int position = helper.getLayoutPosition();
                    long msg_time = TimeUtils.string2Millis(item.getDate());
                    if(position>0){
                        MsgModel pre_msg = getData().get(position-1);
                        if(pre_msg.getDate()!=null){
                            long pre_msg_time = TimeUtils.string2Millis(pre_msg.getDate());
                            if(msg_time - pre_msg_time >300000){
                                helper.setVisible(R.id.tvTime,true);
                                helper.setText(R.id.tvTime, TimeUtils.getNewChatTime(msg_time));
                            }else{
                                helper.getView(R.id.tvTime).setVisibility(View.GONE);
                            }
                        }
                    }else if(position==0){
                        helper.setVisible(R.id.tvTime,true);
                        helper.setText(R.id.tvTime, TimeUtils.getNewChatTime(msg_time));
                    }
                }

                // The photo loads straight from the message uri without the avatar options, so
                // there is no placeholder or crop.
                Glide.with(mContext).load(item.getUri())
                        .into((ImageView)helper.getView(R.id.iv_photo));
                helper.getView(R.id.rlPhoto).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SinglePhotoViewActivity.class);
                        // The viewer receives the uri as a string under photo_url. It is opened
                        // with startActivity, so no result comes back.
                        intent.putExtra("photo_url",item.getUri().toString());
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.slide_open_in,R.anim.slide_open_out);

                    }
                });
                break;
            case 9:

                Glide.with(mContext).load("https://pic.example/uploads/"+item.getPatientAvatar())
                        .apply(options)
                        .into((ImageView)helper.getView(R.id.ivAvatar));

                if(item.getDate()!=null){
                    int position = helper.getLayoutPosition();
                    long msg_time = TimeUtils.string2Millis(item.getDate());
                    if(position>0){
                        MsgModel pre_msg = getData().get(position-1);
                        if(pre_msg.getDate()!=null){
                            long pre_msg_time = TimeUtils.string2Millis(pre_msg.getDate());
                            if(msg_time - pre_msg_time >300000){
                                helper.setVisible(R.id.tvTime,true);
                                helper.setText(R.id.tvTime, TimeUtils.getNewChatTime(msg_time));
                            }else{
                                helper.getView(R.id.tvTime).setVisibility(View.GONE);
                            }
                        }
                    }else if(position==0){
                        helper.setVisible(R.id.tvTime,true);
                        helper.setText(R.id.tvTime, TimeUtils.getNewChatTime(msg_time));
                    }
                }

                // Video duration reuses the voice length in seconds, as minutes and seconds padded
                // to two digits. For example, 5 shows "0:05", 42 shows "0:42" and 75 shows "1:15".
                if(item.getVoiceLength() % 60 <10){
                    // Integer division gives whole minutes and is never split into hours. For
                    // example, 600 shows "10:00" and 3725 shows "62:05".
                    helper.setText(R.id.tv_duration ,item.getVoiceLength() / 60 + ":0"+item.getVoiceLength() % 60);
                }else{
                    helper.setText(R.id.tv_duration ,item.getVoiceLength() / 60 + ":"+item.getVoiceLength() % 60);
                }

                // Video thumbnails use the automatic disk cache strategy and no placeholder, and
                // they load from the same uri that is handed to the player.
                RequestOptions opt = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .dontAnimate()
                        .centerCrop();

                Log.e("thumb",item.getUri().toString());
                Glide.with(mContext)
                        .load(item.getUri())
                        .apply(opt)
                        .into((ImageView)helper.getView(R.id.iv_thumb));

                helper.getView(R.id.rlVideo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, MyVideoActivity.class);
                        // The player receives the message uri as a string under video_url.
                        intent.putExtra("video_url",item.getUri().toString());
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.slide_open_in,R.anim.slide_open_out);
                    }
                });
                break;
            case 11:
                // Incoming photos mirror the outgoing photo row, except that the avatar comes from
                // the doctor avatar path.
                Glide.with(mContext).load("https://pic.example/uploads/"+item.getDoctorAvatar())
                        .apply(options)
                        .into((ImageView)helper.getView(R.id.ivAvatar));

                if(item.getDate()!=null){
                    int position = helper.getLayoutPosition();
                    long msg_time = TimeUtils.string2Millis(item.getDate());
                    if(position>0){
                        MsgModel pre_msg = getData().get(position-1);
                        if(pre_msg.getDate()!=null){
                            long pre_msg_time = TimeUtils.string2Millis(pre_msg.getDate());
                            if(msg_time - pre_msg_time >300000){
                                helper.setVisible(R.id.tvTime,true);
                                helper.setText(R.id.tvTime, TimeUtils.getNewChatTime(msg_time));
                            }else{
                                helper.getView(R.id.tvTime).setVisibility(View.GONE);
                            }
                        }
                    }else if(position==0){
                        helper.setVisible(R.id.tvTime,true);
                        helper.setText(R.id.tvTime, TimeUtils.getNewChatTime(msg_time));
                    }
                }
                Glide.with(mContext).load(item.getUri())
                        .into((ImageView)helper.getView(R.id.iv_photo));
                helper.getView(R.id.rlPhoto).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SinglePhotoViewActivity.class);
                        intent.putExtra("photo_url",item.getUri().toString());
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.slide_open_in,R.anim.slide_open_out);

                    }
                });
                break;
            case 12:
                // Incoming videos mirror the outgoing video row, using the doctor avatar and the
                // same duration format.
                Glide.with(mContext).load("https://pic.example/uploads/"+item.getDoctorAvatar())
                        .apply(options)
                        .into((ImageView)helper.getView(R.id.ivAvatar));

                if(item.getDate()!=null){
                    int position = helper.getLayoutPosition();
                    long msg_time = TimeUtils.string2Millis(item.getDate());
                    if(position>0){
                        MsgModel pre_msg = getData().get(position-1);
                        if(pre_msg.getDate()!=null){
                            long pre_msg_time = TimeUtils.string2Millis(pre_msg.getDate());
                            if(msg_time - pre_msg_time >300000){
                                helper.setVisible(R.id.tvTime,true);
                                helper.setText(R.id.tvTime, TimeUtils.getNewChatTime(msg_time));
                            }else{
                                helper.getView(R.id.tvTime).setVisibility(View.GONE);
                            }
                        }
                    }else if(position==0){
                        helper.setVisible(R.id.tvTime,true);
                        helper.setText(R.id.tvTime, TimeUtils.getNewChatTime(msg_time));
                    }
                }

                if(item.getVoiceLength() % 60 <10){
                    // Same minutes-and-seconds formatting as the outgoing video. For example, 9
                    // shows "0:09" and 70 shows "1:10".
                    helper.setText(R.id.tv_duration ,item.getVoiceLength() / 60 + ":0"+item.getVoiceLength() % 60);
                }else{
                    helper.setText(R.id.tv_duration ,item.getVoiceLength() / 60 + ":"+item.getVoiceLength() % 60);
                }

                RequestOptions optVideo = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .dontAnimate()
                        .centerCrop();

                Log.e("thumb",item.getUri().toString());
                Glide.with(mContext)
                        .load(item.getUri())
                        .apply(optVideo)
                        .into((ImageView)helper.getView(R.id.iv_thumb));

                helper.getView(R.id.rlVideo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, MyVideoActivity.class);
                        intent.putExtra("video_url",item.getUri().toString());
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.slide_open_in,R.anim.slide_open_out);
                    }
                });
                break;
            case 13:
                Glide.with(mContext).load("https://pic.example/uploads/"+item.getDoctorAvatar())
                        .apply(options)
                        .into((ImageView)helper.getView(R.id.ivAvatar));

                if(item.getDate()!=null){
                    int position = helper.getLayoutPosition();
                    long msg_time = TimeUtils.string2Millis(item.getDate());
                    if(position>0){
                        MsgModel pre_msg = getData().get(position-1);
                        if(pre_msg.getDate()!=null){
                            long pre_msg_time = TimeUtils.string2Millis(pre_msg.getDate());
                            if(msg_time - pre_msg_time >300000){
                                helper.setVisible(R.id.tvTime,true);
                                helper.setText(R.id.tvTime, TimeUtils.getNewChatTime(msg_time));
                            }else{
                                helper.getView(R.id.tvTime).setVisibility(View.GONE);
                            }
                        }
                    }else if(position==0){
                        helper.setVisible(R.id.tvTime,true);
                        helper.setText(R.id.tvTime, TimeUtils.getNewChatTime(msg_time));
                    }
                }

                // Title and description are set on every bind, so a recycled news row never shows
                // the previous article's text.
                helper.setText(R.id.tv_title,item.getNewsTitle());
                helper.setText(R.id.tv_desc,item.getNewsDesc());
                RoundedImageView imageView = helper.getView(R.id.iv_thumb);
                // Used only for a real thumbnail. The placeholder covers both the loading time and
                // a failed load.
                RequestOptions newsOptions = new RequestOptions()
                        .placeholder(R.drawable.news_placeholder)
                        .error(R.drawable.news_placeholder);

                // The news thumbnail is loaded only when present. Otherwise the placeholder
                // replaces whatever the recycled image view showed before.
                if(item.getNewsThumb()!=null){
                    Log.e("thumb",item.getNewsThumb());
                    Glide.with(mContext).load("https://pic.example/uploads/"+item.getNewsThumb())
                            .apply(newsOptions)
                            .into(imageView);
                }else{
                    // Loading the drawable through Glide, not with setImageResource, also replaces
                    // any earlier Glide request still aimed at this recycled view.
                    Glide.with(mContext).load(R.drawable.news_placeholder).into(imageView);
                }

                helper.getView(R.id.ll_itemview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                        // Only the news id is passed on. The detail screen gets the rest itself.
                        intent.putExtra("news_id",item.getNewsId());
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.slide_open_in,R.anim.slide_open_out);
                    }
                });
                break;
        }
    }

    /**
     * Sends the read mark for one voice message. The row is looked up from the item when the reply
     * arrives, so messages added or removed in between do not shift it.
     */
    private void setVoiceRead(int id, final BaseViewHolder helper, final MsgModel item) {
        // The callback runs after the request returns, so the item may already have been rebound
        // or moved. For that reason the reply works from item, not from helper.
        ChatHelper.setVoiceRead(null, mContext, id, new DataSource.Callback<SetVoiceReadBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                // On failure isRead keeps its old value. The dot stays, and the next successful
                // play of this message sends the read mark again.
                UIUtils.showToast("设置语音已读失败");
            }

            @Override
            public void onDataLoaded(SetVoiceReadBean setVoiceReadBean) {
                item.setIsRead("1");
                notifyItemChanged(mData.indexOf(item));
            }
        });
    }


    /**
     * Plays an item's voice after checking the wake lock and storage read permissions. If they are
     * missing, nothing plays on this tap; permissions are requested instead, and the user must tap
     * again. Returns whether playback started.
     */
    private boolean startPlay(final ImageView ivAudio,final MsgModel item,final BaseViewHolder helper) {
        // Both permissions must be granted. If either is missing, nothing plays and the request
        // path below runs instead.
        if(PermissonUtils.hasPermissions(mContext,Manifest.permission.WAKE_LOCK,Manifest.permission.READ_EXTERNAL_STORAGE)){
            // Starts playback of the item's uri through the shared player. Each callback below
            // writes a state code onto this item and rebinds its row, and convert turns that code
            // into an icon.
            AudioPlayManager.getInstance().startPlay(mActivity, item.getUri(), new IAudioPlayListener() {
                @Override
                public void onStart(Uri uri) {
                    Log.e("IAudioPlayListener","onStart");
                    // The adapter position is only logged. The rebind below finds the row again
                    // through mData.indexOf, so later insertions do not redirect it.
                    Log.e("onStart_pos",""+helper.getAdapterPosition());
                    // State 1002 makes convert draw the animated icon, and it makes the next tap
                    // on this bubble stop playback instead of starting it.
                    item.setVoiceState(1002);
                    notifyItemChanged(mData.indexOf(item));
                }
                @Override
                public void onStop(Uri uri) {
                    Log.e("IAudioPlayListener","onStop");
                    Log.e("onStop_pos",""+helper.getAdapterPosition());
                    // Stopped playback moves to 1003, which draws the still icon and lets the next
                    // tap start the clip again.
                    item.setVoiceState(1003);
                    notifyItemChanged(mData.indexOf(item));
                }
                @Override
                public void onComplete(Uri uri) {
                    Log.e("IAudioPlayListener","onComplete");
                    Log.e("onComplete_pos",""+helper.getAdapterPosition());

                    // Completion moves to 1004. It draws like a stop, and the next tap plays the
                    // clip from the start.
                    item.setVoiceState(1004);
                    notifyItemChanged(mData.indexOf(item));
                }
            });
            return true;
        }else{
            // Asks for the same two permissions that were checked. Returning false tells the
            // incoming voice click not to send the read mark for this tap.
            requestPer(Manifest.permission.WAKE_LOCK,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            return false;
        }
    }

    /**
     * Takes any number of permission names and hands them all to one RxPermissions request.
     */
    private void requestPer(String ...permission) {
        // A new RxPermissions wrapper is built around the owning activity on every call.
        RxPermissions permissions = new RxPermissions(mActivity);
        permissions
                .request(permission)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Any denial leads to the settings dialog. A grant does nothing else: the
                        // voice does not start until the user taps again.
                        if (!aBoolean) {
                            showAppSettingDialog();
                        }
                    }
                });
    }
    //当用户拒绝了权限时，提示跳转到设置页面开启权限
    private void showAppSettingDialog() {
        // The dialog cannot be dismissed by touching outside it. The negative button only closes
        // it, and the positive button opens the settings page.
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
     * Opens this app's detail page, where its permissions are switched on.
     */
    private void goToSet(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            // The package: URI built with this app's own package name points the settings screen
            // at this app's detail page, where its permissions can be switched on.
            Intent intent1 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + mContext.getPackageName()));
            mContext.startActivity(intent1);
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // android 5.0平台
                Intent intentLolli = new Intent(Settings.ACTION_SETTINGS);
                mContext.startActivity(intentLolli);
            }
        }
    }
}
