package cn.dradavel.xy280.model;

import android.net.Uri;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a chat list. The type is the adapter's view type (which row layout is used):
 * 1 sent voice, 2 received text, 3 received voice, 4 women's file, 5 men's file, 6 report, 7 tip,
 * 8 sent image, 9 sent video, 11 received image, 12 received video, 13 received news.
 * Media rows keep the file in uri; voice and video rows keep their length in seconds in
 * voiceLength; news rows keep the news fields. voiceState is the playback state of a voice row
 * (1001..1004, 1002 = playing), set by the adapter.
 */
public class MsgModel implements MultiItemEntity {
    /**
     * Returned by getItemType, so changing it switches the row layout on the next bind.
     */
    private int type;
    private int id;
    /**
     * In seconds, for voice and video rows; news rows leave it 0.
     */
    private int voiceLength;
    private String date;
    private Uri uri;
    private String content;
    /**
     * isClick and isRead are kept as strings, not booleans; callers set their values.
     */
    private String isClick;
    private String isRead;
    private String doctorAvatar;
    private String doctorName;
    private String patientAvatar;
    private String patientName;
    private String newsId;
    private String newsTitle;
    private String newsThumb;
    private String newsCreated;
    private String newsDesc;
    /**
     * 0 until the adapter sets one of 1001..1004.
     */
    private int voiceState;

    /**
     * Leaves every field at its default; type 0 matches none of the listed row types.
     */
    public MsgModel() {
    }

    /**
     * Text, media and file rows.
     */
    public MsgModel(int type, int id, int voiceLength, String date, Uri uri, String content, String isClick,
                    String isRead, String doctorAvatar, String doctorName, String patientAvatar, String patientName) {
        this.type = type;
        this.id = id;
        this.voiceLength = voiceLength;
        this.date = date;
        this.uri = uri;
        this.content = content;
        this.isClick = isClick;
        this.isRead = isRead;
        this.doctorAvatar = doctorAvatar;
        this.doctorName = doctorName;
        this.patientAvatar = patientAvatar;
        this.patientName = patientName;
    }

    /**
     * News rows: newsId is the id of the news item that a tap opens.
     */
    public MsgModel(int type, int id, String date, String newsId, String newsTitle, String newsThumb,
                    String newsCreated, String newsDesc, String isClick, String isRead, String doctorAvatar,
                    String doctorName, String patientAvatar, String patientName) {
        this.type = type;
        this.id = id;
        this.date = date;
        this.newsId = newsId;
        this.newsTitle = newsTitle;
        this.newsThumb = newsThumb;
        this.newsCreated = newsCreated;
        this.newsDesc = newsDesc;
        this.isClick = isClick;
        this.isRead = isRead;
        this.doctorAvatar = doctorAvatar;
        this.doctorName = doctorName;
        this.patientAvatar = patientAvatar;
        this.patientName = patientName;
    }

    /**
     * The adapter shows the layout registered for this number.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getContent() {
        return content;
    }

    public void setIsClick(String isClick) {
        this.isClick = isClick;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public String getPatientAvatar() {
        return patientAvatar;
    }

    public void setPatientAvatar(String patientAvatar) {
        this.patientAvatar = patientAvatar;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsThumb() {
        return newsThumb;
    }

    public String getNewsDesc() {
        return newsDesc;
    }

    public int getVoiceState() {
        return voiceState;
    }

    public void setVoiceState(int voiceState) {
        this.voiceState = voiceState;
    }

    /**
     * Lists only some fields: no avatars, names, thumbnail, creation time or description.
     */
    @Override
    public String toString() {
        return "MsgModel{type=" + type + ", id=" + id + ", voiceLength=" + voiceLength + ", date='" + date
                + "', uri=" + uri + ", content='" + content + "', isClick='" + isClick + "', isRead='" + isRead
                + "', newsId='" + newsId + "', newsTitle='" + newsTitle + "', voiceState=" + voiceState + "}";
    }
}
