/*
 * Shows one patient–doctor consultation as a chat list and lets the patient add voice, photo and
 * video messages to it. The conversation is chosen by the patient id and pid read from SPUtils and
 * the doctor id from the launching intent. loadData fills the list from page 0, and reaching the
 * top of the list makes upFetchData and loadMoreData put older pages above it. Voice goes from the
 * press-and-hold button through AudioRecordManager and its listener, is converted to MP3 and
 * uploaded. Photos and videos come back from PictureSelector in onActivityResult and each file
 * gets its own upload request; every successful upload appends a row built from the server reply,
 * and sticky PatientMsgEvent posts for the same pair reload the list.
 */
package cn.dradavel.xy280.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import cn.dradavel.common.common.Common;
import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.DensityUtils;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.common.utils.UIUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.adapter.consult.ChatListAdapter;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.event.PatientMsgEvent;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.voice.ChatHelper;
import cn.dradavel.xy280.model.MsgModel;
import cn.dradavel.xy280.netbean.ChatListBean;
import cn.dradavel.xy280.netbean.SetReadMsgBean;
import cn.dradavel.xy280.netbean.UploadFileBean;
import cn.dradavel.xy280.netbean.UploadVideoBean;
import cn.dradavel.xy280.permission.PermissonUtils;
import cn.dradavel.xy280.utils.ActivityUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lqr.audio.AudioPlayManager;
import com.lqr.audio.AudioRecordManager;
import com.lqr.audio.IAudioRecordListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 咨询页面
 */
public class ConsultActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.expandableLayout)
    ExpandableLayout mExpandableLayout;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.speak)
    TextView mSpeak;
    @BindView(R.id.tv_take_photo)
    TextView mTvTakePhoto;
    @BindView(R.id.tv_take_video)
    TextView mTvTakeVideo;
    @BindView(R.id.tv_chose_album)
    TextView mTvChoseAlbum;
    @BindView(R.id.tv_chose_file)
    TextView mTvChoseFile;

    /**
     * Holds the chat rows; loadData replaces its data, loadMoreData inserts at index 0 and the
     * upload callbacks append at the end.
     */
    private ChatListAdapter mAdapter;
    /**
     * Index of the last older page asked for by upFetchData; loadData resets it to 0 because it
     * always loads page 0 itself.
     */
    private int mNextRequestPage = 0;
    private int count = 0;
    /**
     * Doctor half of the conversation key, taken from the "doctor_id" intent extra (0 when absent)
     * and sent with every list, read-mark and upload request.
     */
    private int mDoctor_id;
    /**
     * Patient half of the conversation key, read from SPUtils with default 0; onEvent compares
     * incoming events against it.
     */
    private int mPatient_id;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Media picked or shot in the last CHOOSE_REQUEST result; each entry is uploaded as a photo.
     */
    private List<LocalMedia> selectList;
    /**
     * String of the last PatientMsgEvent received, kept between events.
     */
    private String mEvent;
    /**
     * Loading dialog handed to ChatHelper.uploadVoice for the latest voice upload.
     */
    private Dialog mUploadDialog;
    /**
     * Read from SPUtils like the patient id and passed as the pid argument of photo and video
     * uploads.
     */
    private int mPid;
    /**
     * Dialog of the latest loadData call; null when the reload came from a notification event, so
     * no loading dialog is shown then.
     */
    private Dialog mDialog;
    /**
     * Value of the "intent" extra; "fromHome" makes the back button and back key only finish this
     * screen.
     */
    private String mIntent;
    private String mBack;
    private boolean mBind_success;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_consult_voice_list;
    }

    /**
     * Sets up the ids, the recorder, the list and the listeners; mAdapter must exist before
     * initListener, which attaches the up-fetch listener to it.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // an earlier call already did it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both SPUtils reads fall back to 0, so a missing value sends 0 as the patient id or pid.
        mPatient_id = SPUtils.getInstance(this).getInt("patient_id", 0);
        mPid = SPUtils.getInstance(this).getInt("pid", 0);
        mDoctor_id = getIntent().getIntExtra("doctor_id", 0);
        // Read once here; onBackPressed and the back button both branch on it.
        mIntent = getIntent().getStringExtra("intent");
        Log.e("from_notify", mPatient_id + "," + mDoctor_id);

        // Sets the recording limit, the save directory and the recorder listener before the speak
        // button can start a recording.
        initAudioRecordManager();
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new ChatListAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);
        // With up-fetch on, the adapter calls the UpFetchListener set in initListener when the
        // list is scrolled near its top, which is how older pages are loaded.
        mAdapter.setUpFetchEnable(true);
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so messages of this patient–doctor pair are marked read each time
        // the screen comes back; null is passed where loadData passes its loading dialog.
        ChatHelper.setReadMsg(null, this, mPatient_id, mDoctor_id, new DataSource.Callback<SetReadMsgBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                UIUtils.showToast("设置已读失败");
            }

            @Override
            public void onDataLoaded(SetReadMsgBean setReadMsgBean) {
                Log.e("setReadMsg", "已读");
            }
        });
    }

    /**
     * Sticky, so a PatientMsgEvent posted before this screen registered is still delivered when
     * initWidget registers it.
     */
    @Subscribe(sticky = true)
    public void onEvent(PatientMsgEvent event) {
        if (event != null) {
            mEvent = event.getEvent();
            if (mEvent != null) {
                // Both event strings lead to the same reload; other strings and a null string are
                // ignored.
                if (mEvent.equals("refresh_consult")||mEvent.equals("refresh_consult_unnotify")) {
                    Log.e("patient_refresh_consult", event.toString());
                    // Only events for the open conversation reload the list; Integer.parseInt
                    // throws NumberFormatException if the event's patient id is not a whole
                    // number.
                    if (event.getDoctor_id() == mDoctor_id && Integer.parseInt(event.getPatient_id()) == mPatient_id) {
                        mDoctor_id = event.getDoctor_id();
                        mPatient_id = Integer.parseInt(event.getPatient_id());
                        // Reloads page 0, scrolls to the last row and, with isNotify true, shows
                        // no loading dialog.
                        loadData(0, true, true);
                    }
                }
            }
        }
    }

    /**
     * Wires every view of the screen; called once from initWidget after mAdapter is created.
     */
    private void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launched from home, only this screen closes; otherwise ActivityUtils closes
                // every activity but the main one before this one finishes.
                if (mIntent != null && mIntent.equals("fromHome")) {
                    ConsultActivity.this.finish();
                } else {
                    ActivityUtils.getInstance().killAllActivityNoMain();
                    ConsultActivity.this.finish();
                }
                // Applies the slide animation to the finish just requested; onBackPressed uses the
                // same pair.
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
        mAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                // Fires when the list nears its top while up-fetch is enabled; upFetchData asks
                // for the next older page.
                upFetchData();
            }
        });
        // Press and hold records, release sends, and sliding up far enough marks the recording for
        // cancelling; the label follows each state.
        mSpeak.setOnTouchListener(new View.OnTouchListener() {
            // Where the press started; the moves of the same press are measured from it.
            private float mStartY = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mStartY = motionEvent.getY();
                        // Recording starts only with RECORD_AUDIO granted; without it the
                        // permission is requested and this press records nothing, so the user has
                        // to press again.
                        if (PermissonUtils.hasPermissions(ConsultActivity.this, Manifest.permission.RECORD_AUDIO)) {
                            AudioRecordManager.getInstance(ConsultActivity.this).startRecord();
                            mSpeak.setText("松开 结束");
                        } else {
                            requestPer(Manifest.permission.RECORD_AUDIO);
                        }
                        break;
                    // Runs whether or not a recording was started on the press; stopRecord is
                    // called before destroyRecord so the recorder can finish or cancel before it
                    // is released.
                    case MotionEvent.ACTION_UP:
                        mSpeak.setText("按住 说话");
                        AudioRecordManager.getInstance(ConsultActivity.this).stopRecord();
                        AudioRecordManager.getInstance(ConsultActivity.this).destroyRecord();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Checked on every move, so sliding back down after passing the limit
                        // turns cancelling off again through continueRecord.
                        if (isCancelled(view, motionEvent, mStartY)) {
                            AudioRecordManager.getInstance(ConsultActivity.this).willCancelRecord();
                            mSpeak.setText("松开手指 取消录音");
                        } else {
                            AudioRecordManager.getInstance(ConsultActivity.this).continueRecord();
                            mSpeak.setText("松开 结束");
                        }
                        break;
                }
                // Returning true keeps the whole gesture on this view, which is what lets it
                // receive the MOVE and UP events of the same press.
                return true;
            }
        });
        // Touching the list closes the attachment panel and turns the more icon back to 0 degrees.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // ACTION_DOWN has no break and falls through into the ACTION_MOVE branch, so
                    // both collapse the panel.
                    case MotionEvent.ACTION_DOWN:

                    case MotionEvent.ACTION_MOVE:
                        if (mExpandableLayout.isExpanded()) {
                            mExpandableLayout.collapse();
                            mIvMore.animate().rotation(0).setInterpolator(new AnticipateOvershootInterpolator(1.0f)).setDuration(500).start();
                        }
                        break;
                }
                // Returning false leaves the event to the RecyclerView, so scrolling still works
                // while the panel closes.
                return false;
            }
        });
        // Toggles the attachment panel and rotates the more icon: -45 degrees when opening, 0 when
        // closing.
        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target angle is chosen from the state before the toggle, so it matches the
                // state the panel is about to enter.
                float rotation;
                if (mExpandableLayout.isExpanded()) {
                    rotation = 0;
                } else {
                    rotation = -45;
                }
                mIvMore.animate().rotation(rotation).setInterpolator(new AnticipateOvershootInterpolator(1.0f)).setDuration(500).start();
                // isExpanded is read again here while still unchanged, so this branch agrees with
                // the rotation chosen above.
                if (mExpandableLayout.isExpanded()) {
                    mExpandableLayout.collapse();
                } else {
                    mExpandableLayout.expand();
                }

            }
        });
        mExpandableLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
            @Override
            public void onExpansionUpdate(float expansionFraction, int state) {
                Log.e("onExpansionUpdate", expansionFraction + "," + state);
                // When the expansion listener reports EXPANDING, the list is scrolled to its last
                // item so the last messages stay visible above the opened panel.
                if (state == ExpandableLayout.State.EXPANDING && mAdapter.getItemCount() >= 1) {
                    // Needs at least one item, since getItemCount() - 1 would be -1 for an empty
                    // list.
                    mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                }
            }
        });
        // Opens the image gallery for 1 to 9 compressed images with no camera tile; the result
        // reaches onActivityResult under PictureConfig.CHOOSE_REQUEST.
        mTvChoseAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(ConsultActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(9)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)// 多选
                        .previewImage(true)
                        .compressGrade(3)// 图片压缩的档次
                        .isCamera(false)
                        .isZoomAnim(true)
                        .compress(true)
                        .compressMode(1)
                        .enableCrop(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        // Shoots one compressed photo; it reuses CHOOSE_REQUEST, so it goes through the same
        // upload loop as album picks.
        mTvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without CAMERA granted only the permission request runs; the user taps again
                // after granting.
                if (PermissonUtils.hasPermissions(ConsultActivity.this, Manifest.permission.CAMERA)) {
                    PictureSelector.create(ConsultActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .compress(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                } else {
                    requestPer(Manifest.permission.CAMERA);
                }
            }
        });
        // Records a short video and returns under request code 2, which onActivityResult handles
        // in its case 2.
        mTvTakeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissonUtils.hasPermissions(ConsultActivity.this, Manifest.permission.CAMERA)) {
                    // 录制视频
                    PictureSelector.create(ConsultActivity.this)
                            .openCamera(PictureMimeType.ofVideo())
                            .compress(true)
                            .videoQuality(1)//视频质量0,1
                            .recordVideoSecond(10)//时长
                            .previewVideo(true)
                            .forResult(2);
                } else {
                    requestPer(Manifest.permission.CAMERA);
                }
            }
        });
        // Picking files is not offered; the button only shows a toast.
        mTvChoseFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.showToast("未开放");
            }
        });
    }

    /**
     * Result codes 2, 3 and 4 with request code 1 reload page 0 with a loading dialog; RESULT_OK
     * results from the picker lead to uploads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These custom result codes are tested before RESULT_OK, which is -1, so none of them can
        // be taken for a picker result.
        if (resultCode == 2) {
            if (requestCode == 1) {
                loadData(0, false, false);
            }
        } else if (resultCode == 3) {
            if (requestCode == 1) {
                loadData(0, false, false);
            }
        } else if (resultCode == 4) {
            if (requestCode == 1) {
                loadData(0, false, false);
            }
        } else if (resultCode == RESULT_OK) {
            // Request codes other than CHOOSE_REQUEST and 2 are ignored even with RESULT_OK.
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    Log.e("selectList_size", "" + selectList.size());
                    // Every selected image gets its own request and its own loading dialog; with
                    // three images, three uploads start one after another without waiting for each
                    // other.
                    for (LocalMedia media : selectList) {
                        String path = media.getCompressPath();
                        Log.e("selectListpath", path);
                        Log.e("length", "" + media.getCompressPath().length());
                        // getCompressPath is used because both photo pickers set compress(true);
                        // mPid goes along as the pid.
                        uploadPhoto(new File(path), mPid);
                    }
                    break;
                // Video result from the recorder started with forResult(2).
                case 2:
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    // Only the first returned media is used, matching the single recording the
                    // camera returns.
                    LocalMedia localMedia = localMedias.get(0);
                    String path = localMedia.getPath();
                    long duration = localMedia.getDuration();
                    Log.e("video_path", path);
                    Log.e("video_length", "" + path.length());
                    Log.e("video_duration", "" + duration);
                    // Uses getPath, not the compressed path, so the recorded file itself is
                    // uploaded.
                    uploadVideo(path, new File(path), mPid);
                    break;
            }
        }
    }


    /**
     * Moves to the next older page and marks the adapter as busy; loadMoreData clears the flag
     * when the reply arrives.
     */
    private void upFetchData() {
        mNextRequestPage++;
        Log.e("mNextRequestPage", "" + mNextRequestPage);
        // The fetching flag stops the adapter from firing onUpFetch again while this page is still
        // loading.
        mAdapter.setUpFetching(true);
        loadMoreData(mNextRequestPage);
    }

    /**
     * Decides cancel from the vertical travel since the press, ignoring the view; only upward
     * movement of more than 20 pixels counts.
     */
    private boolean isCancelled(View view, MotionEvent event, float startY) {
        float currentY = event.getY();
        //向上滑动
        int distance = (int) (currentY - startY);
        Log.e("voiceList", "--action move--instance:" + distance);
        // Worked example: start 300, now 270 gives -30, which cancels; now 285 gives -15, which
        // keeps recording; a travel of -20.9 truncates to -20 and does not cancel.
        return distance < -20;
    }

    /**
     * Loads page 0 with a loading dialog and scrolls to the newest message; it needs mAdapter and
     * the ids set in initWidget.
     */
    @Override
    protected void initData() {
        super.initData();
        loadData(0, true, false);
    }

    /**
     * Reloads page 0 and replaces the list; scrollBottom jumps to the last row, and isNotify skips
     * the loading dialog for event-driven reloads.
     */
    private void loadData(int page, final boolean scrollBottom, boolean isNotify) {
        // A reload restarts paging, so the next up-fetch asks for page 1 again.
        mNextRequestPage = 0;
        final List<MsgModel> mMsgModels = new ArrayList<>();
        if (isNotify) {
            mDialog = null;
        } else {
            mDialog = UIHelper.showLoadingDialog(this, "加载中");
        }
        // The page argument is passed through, though every caller in this class passes 0.
        ChatHelper.getChatList(mDialog, this, mPatient_id, page, mDoctor_id, new DataSource.Callback<ChatListBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("加载失败");
            }

            @Override
            public void onDataLoaded(ChatListBean chatListBean) {
                // With no data object nothing changes, not even the speak button.
                if (chatListBean.getData() != null) {
                    List<ChatListBean.DataBean.ListBean> list = chatListBean.getData().getList();
                    // can_voice switches the tip text and the speak button between an enabled,
                    // filled style and a disabled, outlined style.
                    boolean can_voice = chatListBean.getData().isCan_voice();
                    if (can_voice) {
                        mTvTips.setText("医生白天要在医院坐诊，挤出空余时间免费咨询，通常当天或第二天回复，人数较多时需要排队，请您耐心等待。");
                        mSpeak.setText("按住 说话");
                        mSpeak.setTextColor(getResources().getColor(R.color.white));
                        mSpeak.setBackgroundResource(R.drawable.bac_elipse_accent_fill_circle);
                        // 12 dp is converted to pixels and set after the background, because
                        // setting a background drawable can replace the view's padding with the
                        // drawable's own.
                        int mDip2px = DensityUtils.dip2px(ConsultActivity.this, 12);
                        mSpeak.setPadding(mDip2px, mDip2px, mDip2px, mDip2px);
                        mSpeak.setEnabled(true);
                    } else {
                        mTvTips.setText("请先按照医生要求填写病历，完成后开始咨询");
                        mSpeak.setText( "填写资料后才可以留言咨询哦~");
                        mSpeak.setTextColor(getResources().getColor(R.color.black_primary));
                        mSpeak.setBackgroundResource(R.drawable.bac_elipse_gray_strok_circle);
                        int mDip2px = DensityUtils.dip2px(ConsultActivity.this, 12);
                        mSpeak.setPadding(mDip2px, mDip2px, mDip2px, mDip2px);
                        // A disabled view does not call its OnTouchListener, so recording cannot
                        // start until a later reply sets can_voice.
                        mSpeak.setEnabled(false);
                    }
                    // An empty or missing list leaves the rows already shown in place, since
                    // setNewData is only called here.
                    if (list != null && list.size() > 0) {
                        for (ChatListBean.DataBean.ListBean listBean : list) {
                            // Patient messages and all other senders map to different MsgModel
                            // types, so the adapter can lay them out differently.
                            if (listBean.getClient().equals("patient")) {
                                if (listBean.getType() != null) {
                                    // From the patient only types "1", "3" and "5" make rows; the
                                    // URI is the fixed media prefix plus the content; a null type
                                    // is skipped, and a non-numeric id makes Integer.parseInt
                                    // throw.
                                    switch (listBean.getType()) {
                                        case "1":
                                            mMsgModels.add(new MsgModel(8, Integer.parseInt(listBean.getId()), 0, listBean.getCreated_at(), Uri
                                                    .parse("https://media.example/uploads/" + listBean.getContent()), ""
                                                    , listBean.getIs_click(), listBean.getIs_read(),listBean.getDoctor_avatar(),listBean.getDoctor_name(),listBean.getPatient_avatar(),listBean.getPatient_name()));
                                            break;
                                        case "2":
                                            break;
                                        case "3":
                                            mMsgModels.add(new MsgModel(1, Integer.parseInt(listBean.getId()), listBean.getTime()
                                                    , listBean.getCreated_at(), Uri
                                                    .parse("https://media.example/uploads/" + listBean.getContent()), "", listBean.getIs_click(),listBean.getIs_read(),
                                                    listBean.getDoctor_avatar(),listBean.getDoctor_name(),listBean.getPatient_avatar(),listBean.getPatient_name()));
                                            break;
                                        case "4":
                                            break;
                                        case "5":
                                            mMsgModels.add(new MsgModel(9, Integer.parseInt(listBean.getId()), listBean.getTime()
                                                    , listBean.getCreated_at(), Uri
                                                    .parse("https://media.example/uploads/" + listBean.getContent()), ""
                                                    , listBean.getIs_click(),listBean.getIs_read(),listBean.getDoctor_avatar(),listBean.getDoctor_name(),listBean.getPatient_avatar(),listBean.getPatient_name()));
                                            break;
                                    }
                                }
                            } else {
                                if (listBean.getType() != null) {
                                    // From the other side types "1", "3", "4", "5", "6", "10",
                                    // "11", "12" and "13" make rows; "2", "7", "8", "9" and
                                    // unknown strings add nothing.
                                    switch (listBean.getType()) {
                                        case "1":
                                            mMsgModels.add(new MsgModel(11, Integer.parseInt(listBean.getId()), 0, listBean.getCreated_at(), Uri
                                                    .parse("https://media.example/uploads/" + listBean.getContent()), ""
                                                    , listBean.getIs_click(),listBean.getIs_read(),listBean.getDoctor_avatar(),listBean.getDoctor_name(),listBean.getPatient_avatar(),listBean.getPatient_name()));
                                            break;
                                        case "2":
                                            break;
                                        case "3":
                                            mMsgModels.add(new MsgModel(3, Integer.parseInt(listBean.getId()), listBean.getTime()
                                                    , listBean.getCreated_at(), Uri
                                                    .parse("https://media.example/uploads/" + listBean.getContent()), "", listBean.getIs_click(),listBean.getIs_read(),
                                                    listBean.getDoctor_avatar(),listBean.getDoctor_name(),listBean.getPatient_avatar(),listBean.getPatient_name()));
                                            break;
                                        case "4":
                                            mMsgModels.add(new MsgModel(2, Integer.parseInt(listBean.getId()), 0
                                                    , listBean.getCreated_at(), null, listBean.getContent(), listBean.getIs_click(),listBean.getIs_read(),listBean.getDoctor_avatar(),listBean.getDoctor_name(),listBean.getPatient_avatar(),listBean.getPatient_name()));
                                            break;
                                        case "5":
                                            mMsgModels.add(new MsgModel(12, Integer.parseInt(listBean.getId()), listBean.getTime()
                                                    , listBean.getCreated_at(), Uri
                                                    .parse("https://media.example/uploads/" + listBean.getContent()), "", listBean.getIs_click(),listBean.getIs_read(),listBean.getDoctor_avatar(),listBean.getDoctor_name(),listBean.getPatient_avatar(),listBean.getPatient_name()));
                                            break;
                                        case "6":
                                            // Type "6" uses the longer MsgModel constructor that
                                            // carries content, title, thumb, created time and
                                            // description instead of a URI.
                                            mMsgModels.add(new MsgModel(13, Integer.parseInt(listBean.getId()), listBean.getCreated_at()
                                                    , listBean.getContent(), listBean.getTitle(), listBean.getThumb(), listBean.getCreated(), listBean.getDescription(), listBean.getIs_click(),listBean.getIs_read(),listBean.getDoctor_avatar(),listBean.getDoctor_name(),listBean.getPatient_avatar(),listBean.getPatient_name()));
                                            break;
                                        case "7":
                                            break;
                                        case "8":
                                            break;
                                        case "9":
                                            break;
                                        case "10":
                                            mMsgModels.add(new MsgModel(4, Integer.parseInt(listBean.getId()), 0, listBean.getCreated_at(), null
                                                    , "", listBean.getIs_click(),listBean.getIs_read(),listBean.getDoctor_avatar(),listBean.getDoctor_name(),listBean.getPatient_avatar(),listBean.getPatient_name()));
                                            break;
                                        case "11":
                                            mMsgModels.add(new MsgModel(5, Integer.parseInt(listBean.getId()), 0, listBean.getCreated_at(), null
                                                    , "", listBean.getIs_click(),listBean.getIs_read(),listBean.getDoctor_avatar(),listBean.getDoctor_name(),listBean.getPatient_avatar(),listBean.getPatient_name()));
                                            break;
                                        case "12":
                                            mMsgModels.add(new MsgModel(6, Integer.parseInt(listBean.getId()), 0, listBean.getCreated_at(), null
                                                    , "", listBean.getIs_click(),listBean.getIs_read(),listBean.getDoctor_avatar(),listBean.getDoctor_name(),listBean.getPatient_avatar(),listBean.getPatient_name()));
                                            break;
                                        case "13":
                                            mMsgModels.add(new MsgModel(7, Integer.parseInt(listBean.getId()), 0, listBean.getCreated_at(), null
                                                    , listBean.getContent(), listBean.getIs_click(),listBean.getIs_read(),listBean.getDoctor_avatar(),listBean.getDoctor_name(),listBean.getPatient_avatar(),listBean.getPatient_name()));
                                            break;
                                    }
                                }
                            }
                        }
                        // Rows are kept in server order, and the list scrolled to the end for the
                        // newest message, so the server order is taken to run oldest first.
                        mAdapter.setNewData(mMsgModels);
                    }
                    // The scroll runs even when the reply had no rows, keeping the end of any rows
                    // already shown in view.
                    if (scrollBottom) {
                        if (mAdapter.getItemCount() >= 1)
                            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    }
                }
            }
        });
    }

    /**
     * Fetches one older page without a dialog and puts its rows above the current ones; the tip
     * and speak button are refreshed from this reply as in loadData.
     */
    private void loadMoreData(int page) {
        // Passing null instead of a dialog keeps the list usable while an older page loads at the
        // top.
        ChatHelper.getChatList(null, this, mPatient_id, page, mDoctor_id, new DataSource.Callback<ChatListBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("加载失败");
                // The failed page is asked for again the next time the top is reached.
                mNextRequestPage--;
                mAdapter.setUpFetching(false);
            }

            @Override
            public void onDataLoaded(ChatListBean chatListBean) {
                if (chatListBean.getData() != null) {
                    List<ChatListBean.DataBean.ListBean> list = chatListBean.getData().getList();
                    boolean can_voice = chatListBean.getData().isCan_voice();
                    if (can_voice) {
                        mTvTips.setText("医生白天要在医院坐诊，挤出空余时间免费咨询，通常当天或第二天回复，人数较多时需要排队，请您耐心等待。");
                        mSpeak.setText("按住 说话");
                        mSpeak.setTextColor(getResources().getColor(R.color.white));
                        mSpeak.setBackgroundResource(R.drawable.bac_elipse_accent_fill_circle);

                        int mDip2px = DensityUtils.dip2px(ConsultActivity.this, 12);
                        mSpeak.setPadding(mDip2px, mDip2px, mDip2px, mDip2px);
                        mSpeak.setEnabled(true);
                    } else {
                        mTvTips.setText("请先按照医生要求填写病历，完成后开始咨询");
                        mSpeak.setText("填写资料后才可以留言咨询哦~");
                        mSpeak.setTextColor(getResources().getColor(R.color.black_primary));
                        mSpeak.setBackgroundResource(R.drawable.bac_elipse_gray_strok_circle);

                        int mDip2px = DensityUtils.dip2px(ConsultActivity.this, 12);
                        mSpeak.setPadding(mDip2px, mDip2px, mDip2px, mDip2px);
                        mSpeak.setEnabled(false);
                    }
                    // The same type mapping as loadData is used, so a change to one mapping has to
                    // be made in both methods.
                    if (list != null && list.size() > 0) {
                        // Walking the page backwards while inserting each row at index 0 keeps its
                        // order: for [a, b, c] the inserts are c, then b, then a, leaving a, b, c
                        // above the older rows.
                        for (int i = list.size() - 1; i >= 0; i--) {
                            ChatListBean.DataBean.ListBean listBean = list.get(i);
                            // Row models match loadData exactly, so rows that arrive through
                            // either method look the same.
                            if (listBean.getClient().equals("patient")) {
                                if (listBean.getType() != null) {
                                    switch (listBean.getType()) {
                                        case "1":
                                            mAdapter.addData(0, new MsgModel(8, Integer.parseInt(listBean.getId()), 0, listBean.getCreated_at(), Uri
                                                    .parse("https://media.example/uploads/" + listBean.getContent()), ""
                                                    , listBean.getIs_click(), listBean.getIs_read(),
                                                    listBean.getDoctor_avatar(), listBean.getDoctor_name(), listBean.getPatient_avatar(), listBean.getPatient_name()));
                                            break;
                                        case "2":
                                            break;
                                        case "3":
                                            mAdapter.addData(0, new MsgModel(1, Integer.parseInt(listBean.getId()), listBean.getTime()
                                                    , listBean.getCreated_at(), Uri
                                                    .parse("https://media.example/uploads/" + listBean.getContent()), "", listBean.getIs_click(), listBean.getIs_read(),
                                                    listBean.getDoctor_avatar(), listBean.getDoctor_name(), listBean.getPatient_avatar(), listBean.getPatient_name()));
                                            break;
                                        case "4":
                                            break;
                                        case "5":
                                            mAdapter.addData(0, new MsgModel(9, Integer.parseInt(listBean.getId()), listBean.getTime()
                                                    , listBean.getCreated_at(), Uri
                                                    .parse("https://media.example/uploads/" + listBean.getContent()), ""
                                                    , listBean.getIs_click(), listBean.getIs_read(), listBean.getDoctor_avatar(), listBean.getDoctor_name(), listBean.getPatient_avatar(), listBean.getPatient_name()));
                                            break;
                                    }
                                }
                            } else {
                                if (listBean.getType() != null) {
                                    switch (listBean.getType()) {
                                        case "1":
                                            mAdapter.addData(0, new MsgModel(11, Integer.parseInt(listBean.getId()), 0, listBean.getCreated_at(), Uri
                                                    .parse("https://media.example/uploads/" + listBean.getContent()), ""
                                                    , listBean.getIs_click(), listBean.getIs_read(), listBean.getDoctor_avatar(), listBean.getDoctor_name(), listBean.getPatient_avatar(), listBean.getPatient_name()));
                                            break;
                                        case "2":
                                            break;
                                        case "3":
                                            mAdapter.addData(0, new MsgModel(3, Integer.parseInt(listBean.getId()), listBean.getTime()
                                                    , listBean.getCreated_at(), Uri
                                                    .parse("https://media.example/uploads/" + listBean.getContent()), "", listBean.getIs_click(), listBean.getIs_read(), listBean.getDoctor_avatar(), listBean.getDoctor_name(), listBean.getPatient_avatar(), listBean.getPatient_name()));
                                            break;
                                        case "4":
                                            mAdapter.addData(0, new MsgModel(2, Integer.parseInt(listBean.getId()), 0
                                                    , listBean.getCreated_at(), null, listBean.getContent(), listBean.getIs_click(), listBean.getIs_read(), listBean.getDoctor_avatar(), listBean.getDoctor_name(), listBean.getPatient_avatar(), listBean.getPatient_name()));
                                            break;
                                        case "5":
                                            mAdapter.addData(0, new MsgModel(12, Integer.parseInt(listBean.getId()), listBean.getTime()
                                                    , listBean.getCreated_at(), Uri
                                                    .parse("https://media.example/uploads/" + listBean.getContent()), "", listBean.getIs_click(), listBean.getIs_read(), listBean.getDoctor_avatar(), listBean.getDoctor_name(), listBean.getPatient_avatar(), listBean.getPatient_name()));
                                            break;
                                        case "6":
                                            mAdapter.addData(0, new MsgModel(13, Integer.parseInt(listBean.getId()), listBean.getCreated_at()
                                                    , listBean.getContent(), listBean.getTitle(), listBean.getThumb(), listBean.getCreated(), listBean.getDescription(), listBean.getIs_click(), listBean.getIs_read(), listBean.getDoctor_avatar(), listBean.getDoctor_name(), listBean.getPatient_avatar(), listBean.getPatient_name()));
                                            break;
                                        case "7":
                                            break;
                                        case "8":
                                            break;
                                        case "9":
                                            break;
                                        case "10":
                                            mAdapter.addData(0, new MsgModel(4, Integer.parseInt(listBean.getId()), 0, listBean.getCreated_at(), null
                                                    , "", listBean.getIs_click(), listBean.getIs_read(), listBean.getDoctor_avatar(), listBean.getDoctor_name(), listBean.getPatient_avatar(), listBean.getPatient_name()));
                                            break;
                                        case "11":
                                            mAdapter.addData(0, new MsgModel(5, Integer.parseInt(listBean.getId()), 0, listBean.getCreated_at(), null
                                                    , "", listBean.getIs_click(), listBean.getIs_read(), listBean.getDoctor_avatar(), listBean.getDoctor_name(), listBean.getPatient_avatar(), listBean.getPatient_name()));
                                            break;
                                        case "12":
                                            mAdapter.addData(0, new MsgModel(6, Integer.parseInt(listBean.getId()), 0, listBean.getCreated_at(), null
                                                    , "", listBean.getIs_click(), listBean.getIs_read(), listBean.getDoctor_avatar(), listBean.getDoctor_name(), listBean.getPatient_avatar(), listBean.getPatient_name()));
                                            break;
                                        case "13":
                                            mAdapter.addData(0, new MsgModel(7, Integer.parseInt(listBean.getId()), 0, listBean.getCreated_at(), null
                                                    , listBean.getContent(), listBean.getIs_click(), listBean.getIs_read(), listBean.getDoctor_avatar(), listBean.getDoctor_name(), listBean.getPatient_avatar(), listBean.getPatient_name()));
                                            break;
                                    }
                                }
                            }
                        }
                    }
                    // Also after an empty page, so a later reload can fetch older pages again.
                    mAdapter.setUpFetching(false);
                }
            }
        });
    }

    /**
     * Prepares the recorder: duration limit, save directory once storage access is granted, and
     * the listener that draws the recording popup and sends the result.
     */
    private void initAudioRecordManager() {
        // 120 is passed as the maximum voice duration; setTimeoutTipView shows a countdown as that
        // limit draws near.
        AudioRecordManager.getInstance(this).setMaxVoiceDuration(120);
        RxPermissions rxPermissions = new RxPermissions(this);
        // The request is asynchronous, so the save path is set only after the user answers; when
        // storage is denied this method sets no save path.
        rxPermissions.
                request
                        (Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // RxPermissions reports true here only when both storage permissions are
                        // granted.
                        if (aBoolean) {
                            File mDir = new File(Common.Constant.AUDIO_SAVE_DIR);
                            if (!mDir.exists()) {
                                mDir.mkdirs();
                                Log.e("audiodir", mDir + "");
                            }
                            // The absolute path of the created or existing directory becomes the
                            // recorder's output location.
                            AudioRecordManager.getInstance(ConsultActivity.this).setAudioSavePath(mDir.getAbsolutePath());
                        }
                    }
                });
        // The recorder calls these methods to build, update and close the popup and to hand over
        // the finished file; the four fields live only while the popup exists.
        AudioRecordManager.getInstance(this).setAudioRecordListener(new IAudioRecordListener() {
            private ImageView mStateIV;
            private TextView mStateTV;
            private TextView mTimerTV;
            private PopupWindow mRecordWindow;

            @Override
            public void initTipView() {
                // 录音中...初始化
                View view = View.inflate(ConsultActivity.this, R.layout.popup_audio_wi_vo, null);
                mStateIV = view.findViewById(R.id.rc_audio_state_image);
                mStateTV = view.findViewById(R.id.rc_audio_state_text);
                mTimerTV = view.findViewById(R.id.rc_audio_timer);
                // The popup fills the screen and is shown over the list; the other tip methods
                // fill its image, text and timer.
                mRecordWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // 18 is passed as the gravity for showAtLocation, with no offset.
                mRecordWindow.showAtLocation(mRecyclerView, 18, 0, 0);
                mRecordWindow.setFocusable(true);
                mRecordWindow.setOutsideTouchable(false);
                mRecordWindow.setTouchable(false);
            }

            // Swaps the volume image for a countdown: the state text stays and the counter from
            // the recorder is shown in the timer view.
            @Override
            public void setTimeoutTipView(int counter) {
                if (mRecordWindow != null) {
                    mStateIV.setVisibility(View.GONE);
                    mStateTV.setVisibility(View.VISIBLE);
                    mStateTV.setText(R.string.voice_rec);
                    mStateTV.setBackgroundResource(R.drawable.bg_voice_popup);
                    mTimerTV.setText(String.format("%s", counter));
                    mTimerTV.setVisibility(View.VISIBLE);
                }
            }

            // Normal recording state: volume image reset to its lowest level, recording text,
            // timer hidden; also used when sliding back from cancel.
            @Override
            public void setRecordingTipView() {
                if (mRecordWindow != null) {
                    mStateIV.setVisibility(View.VISIBLE);
                    mStateIV.setImageResource(R.drawable.ic_volume_1);
                    mStateTV.setVisibility(View.VISIBLE);
                    mStateTV.setText(R.string.voice_rec);
                    mStateTV.setBackgroundResource(R.drawable.corner_voice_style_record);
                    mTimerTV.setVisibility(View.GONE);
                }
            }

            // Only the image and text change; visibility and background stay as the previous state
            // left them.
            @Override
            public void setAudioShortTipView() {
                if (mRecordWindow != null) {
                    mStateIV.setImageResource(R.drawable.ic_volume_wraning);
                    mStateTV.setText(R.string.voice_short);
                }
            }

            // Shown while the finger is above the cancel limit; releasing then cancels the
            // recording.
            @Override
            public void setCancelTipView() {
                if (mRecordWindow != null) {
                    mTimerTV.setVisibility(View.GONE);
                    mStateIV.setVisibility(View.VISIBLE);
                    mStateIV.setImageResource(R.drawable.ic_volume_cancel);
                    mStateTV.setVisibility(View.VISIBLE);
                    mStateTV.setText(R.string.voice_cancel);
                    mStateTV.setBackgroundResource(R.drawable.corner_voice_style);
                }
            }

            // Closes the popup and drops the references, so each tip method ignores calls until
            // initTipView builds a new popup.
            @Override
            public void destroyTipView() {
                if (mRecordWindow != null) {
                    mRecordWindow.dismiss();
                    mRecordWindow = null;
                    mStateIV = null;
                    mStateTV = null;
                    mTimerTV = null;
                }
            }

            @Override
            public void onStartRecord() {
            }//开始录音

            // Receives the recorded file and its duration; a null URI means nothing is sent.
            @Override
            public void onFinish(final Uri audioPath, final int duration) {
                if (audioPath != null) {
                    final File rawfile = new File(audioPath.getPath());
                    Log.e("rawfile", rawfile.getAbsolutePath());
                    RxPermissions rxPermissions = new RxPermissions(ConsultActivity.this);
                    // Storage permission is asked again before converting; if it is denied, the
                    // recording is neither converted nor uploaded.
                    rxPermissions.
                            request
                                    (Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        //转换
                                        AndroidAudioConverter.with(ConsultActivity.this)
                                                .setFile(rawfile)
                                                .setFormat(AudioFormat.MP3)
                                                .setCallback(new IConvertCallback() {
                                                    @Override
                                                    public void onSuccess(File convertedFile) {
                                                        // Only the MP3 from the converter is uploaded,
                                                        // together with the duration the recorder reported.
                                                        uploadVoice(convertedFile, duration, audioPath);
                                                    }

                                                    @Override
                                                    public void onFailure(Exception error) {
                                                        // On conversion failure the recording is dropped
                                                        // after a toast; nothing is retried.
                                                        error.printStackTrace();
                                                        BaseApplication.showToast("语音格式转换失败！");
                                                    }
                                                }).convert();
                                    }
                                }
                            });
                }
            }

            @Override
            public void onAudioDBChanged(int db) {
                // Integer division groups the level in steps of 5: 0–4 shows ic_volume_1, 5–9
                // ic_volume_2, 10–14 ic_volume_3, 15–19 ic_volume_4, and 20 or more ic_volume_5
                // through case 4 or default.
                switch (db / 5) {
                    case 0:
                        mStateIV.setImageResource(R.drawable.ic_volume_1);
                        break;
                    case 1:
                        mStateIV.setImageResource(R.drawable.ic_volume_2);
                        break;
                    case 2:
                        mStateIV.setImageResource(R.drawable.ic_volume_3);
                        break;
                    case 3:
                        mStateIV.setImageResource(R.drawable.ic_volume_4);
                        break;
                    case 4:
                        mStateIV.setImageResource(R.drawable.ic_volume_5);
                        break;
                    default:
                        mStateIV.setImageResource(R.drawable.ic_volume_5);
                        break;
                }
            }
        });
    }

    /**
     * Sends the MP3 with type 3 and the duration, then appends a row of model type 1, the same
     * model loadData builds for the patient's type "3" messages.
     */
    private void uploadVoice(File file, final int duration, final Uri audioPath) {
        mUploadDialog = UIHelper.showLoadingDialog(this, "上传中");
        // The duration is sent as text; the row's length comes from the server's info.getTime(),
        // not from this value.
        ChatHelper.uploadVoice(mUploadDialog, this, mPatient_id, 3, String.valueOf(duration), file, mDoctor_id,
                new DataSource.Callback<UploadFileBean>() {

                    @Override
                    public void onDataNotAvailable(int httpcode) {
                        BaseApplication.showToast("上传失败");
                    }

                    @Override
                    public void onDataLoaded(UploadFileBean uploadFileBean) {
                        // A reply without info adds no row, even though the upload itself
                        // succeeded.
                        UploadFileBean.DataBean.InfoBean info = uploadFileBean.getData().getInfo();
                        if (info == null)
                            return;
                        MsgModel msgModel = new MsgModel();
                        // Click and read flags are set to "1" for the patient's own new message;
                        // the date, id and file name come from the server reply.
                        msgModel.setType(1);
                        msgModel.setId(uploadFileBean.getData().getInfo().getId());
                        msgModel.setDate(info.getCreated());
                        msgModel.setUri(Uri.parse("https://media.example/uploads/" + info.getFile()));
                        msgModel.setVoiceLength(info.getTime());
                        msgModel.setIsClick("1");
                        msgModel.setIsRead("1");
                        if (info.getPatient_avatar() != null) {
                            msgModel.setPatientAvatar(info.getPatient_avatar());
                        }
                        // Appending at the end keeps the newest message last, as loadData orders
                        // it, and the scroll below brings it into view.
                        mAdapter.addData(msgModel);
                        if (mAdapter.getData().size() > 0) {
                            mRecyclerView.smoothScrollToPosition(mAdapter.getData().size() - 1);
                        }
                    }
                });
    }

    /**
     * Uploads a recorded video with type 5 and appends a model type 9 row, matching loadData's
     * mapping of the patient's type "5" messages.
     */
    private void uploadVideo(String path, File file, int pid) {
        Dialog mDialog = UIHelper.showLoadingDialog(ConsultActivity.this, "上传中");
        // This dialog is local to the call, so each upload owns its dialog and several uploads can
        // show dialogs at once.
        ChatHelper.uploadVideo(mDialog, this, 5, file, mPatient_id, pid, mDoctor_id, new DataSource.Callback<UploadVideoBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                UIUtils.showToast("上传失败");
            }

            @Override
            public void onDataLoaded(UploadVideoBean uploadVideoBean) {
                // A reply without info adds no row.
                UploadVideoBean.DataBean.InfoBean info = uploadVideoBean.getData().getInfo();
                if (info == null) {
                    return;
                }
                MsgModel msgModel = new MsgModel();
                msgModel.setType(9);
                msgModel.setId(info.getId());
                msgModel.setDate(info.getCreated_at());
                msgModel.setUri(Uri.parse("https://media.example/uploads/" + info.getContent()));
                // The length is set only when the server returns a non-empty time; a non-numeric
                // value would make Integer.parseInt throw inside the callback.
                if (info.getTime() != null && !info.getTime().equals("")) {
                    msgModel.setVoiceLength(Integer.parseInt(info.getTime()));
                }
                msgModel.setIsClick("1");
                msgModel.setIsRead("1");
                if (info.getPatient_avatar() != null) {
                    msgModel.setPatientAvatar(info.getPatient_avatar());
                }
                mAdapter.addData(msgModel);
                if (mAdapter.getData().size() > 0) {
                    mRecyclerView.smoothScrollToPosition(mAdapter.getData().size() - 1);
                }
            }
        });
    }

    /**
     * Uploads one image through the same ChatHelper.uploadVideo call, told apart by type 1, and
     * appends a model type 8 row, matching loadData's mapping of the patient's type "1" messages.
     */
    private void uploadPhoto(File file, int pid) {
        Dialog mDialog = UIHelper.showLoadingDialog(ConsultActivity.this, "上传中");
        ChatHelper.uploadVideo(mDialog, this, 1, file, mPatient_id, pid, mDoctor_id, new DataSource.Callback<UploadVideoBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                UIUtils.showToast("上传失败");
            }

            @Override
            public void onDataLoaded(UploadVideoBean uploadVideoBean) {
                UploadVideoBean.DataBean.InfoBean info = uploadVideoBean.getData().getInfo();
                if (info == null) {
                    return;
                }
                MsgModel msgModel = new MsgModel();
                // Model type 8 without a voice length, since an image has no duration.
                msgModel.setType(8);
                msgModel.setId(info.getId());
                msgModel.setDate(info.getCreated_at());
                msgModel.setUri(Uri.parse("https://media.example/uploads/" + info.getContent()));
                msgModel.setIsClick("1");
                msgModel.setIsRead("1");
                if (info.getPatient_avatar() != null) {
                    msgModel.setPatientAvatar(info.getPatient_avatar());
                }
                mAdapter.addData(msgModel);
                if (mAdapter.getData().size() > 0) {
                    mRecyclerView.smoothScrollToPosition(mAdapter.getData().size() - 1);
                }
            }
        });
    }

    /**
     * Asks for the given permissions and, if any is refused, offers the settings dialog; the
     * caller's action is not repeated after a grant.
     */
    private void requestPer(String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // RxPermissions emits false when at least one of the requested permissions
                        // is denied.
                        if (!aBoolean) {
                            showAppSettingDialog();
                        }
                    }
                });
    }

    /**
     * Explains why camera and recording access are needed; the dialog can only be closed by its
     * buttons, and cancel does nothing else.
     */
    private void showAppSettingDialog() {
        new MaterialDialog.Builder(ConsultActivity.this)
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
                        // Confirming sends the user to the system settings to grant the permission
                        // by hand.
                        goToSet();
                    }
                })
                .show();
    }

    /**
     * Both branches start the general Settings.ACTION_SETTINGS screen rather than this app's own
     * page.
     */
    private void goToSet() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }

    /**
     * Does nothing when no view has focus, because the window token is taken from the focused
     * view.
     */
    private void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * Playback is stopped when the screen leaves the foreground, so no voice message keeps playing
     * behind other screens.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AudioPlayManager.getInstance().stopPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AudioPlayManager.getInstance().stopPlay();
    }

    /**
     * Unregisters only if registered, mirroring the guarded register in initWidget, and stops any
     * playback left running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AudioPlayManager.getInstance().stopPlay();
    }

    /**
     * Same exit rules as the back button: launched from home only this screen closes; otherwise
     * all activities but the main one are closed first.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mIntent != null && mIntent.equals("fromHome")) {
            ConsultActivity.this.finish();
        } else {
            ActivityUtils.getInstance().killAllActivityNoMain();
            ConsultActivity.this.finish();
        }
        // Applies the same slide animation as the back button.
        overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
    }
}
