/*
 * Replacement of the app's server (stands for the *.example hosts the helpers post to): part of it,
 * the report and chat paths that ReportHelper and ChatHelper call (report and family report photos
 * uploaded, listed by day and deleted; the consult chat between a patient and a doctor with its
 * voice, photo and video uploads, read flags and unread counts).
 */
package cn.dradavel.server.routes;

import cn.dradavel.server.Account;
import cn.dradavel.server.Json;
import cn.dradavel.server.Reply;
import cn.dradavel.server.Reply.Refused;
import cn.dradavel.server.Request;
import cn.dradavel.server.Router;
import cn.dradavel.server.Routes;
import cn.dradavel.server.Store;
import cn.dradavel.server.Upload;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports: photos of a patient record's lab reports ({@value #REPORTS}: the woman's under the
 * account's patient_id, the man's under its other_patient_id) and the account's family report
 * photos ({@value #FAMILY_REPORTS}, by pid). Each is dated by the day it was uploaded; the lists
 * are newest first, 10 a page (page 0 first), and the "_date" lists give one day's photos and the
 * next older day that has some ("" when none). Files are served back under uploads/ + the stored
 * name, which is what "file" / "url" hold.
 * <p>
 * Chat ({@value #MESSAGES}): one conversation per patient record and doctor. A message has a
 * client ("patient" or "doctor") and a type code, as ConsultActivity turns them into rows: 1
 * photo, 3 voice, 5 video (content = the stored file; time = seconds), 4 text, 6 news card
 * (content = the news id; title, thumb, created, description), 10 woman's file card, 11 man's
 * file card, 12 report card (the doctor asks for these), 13 tip (content = the text after
 * "对方"). is_read is "0" until the recipient has seen the message; for a doctor's voice message
 * it stays "0" until it was played (patientreportfiles/click), which is the screen's unheard dot.
 * The unread count of a conversation counts the doctor's messages the patient has not opened the
 * chat since (patientreportfiles/setread). can_voice is false while a file or report card the
 * doctor sent is not answered (the woman's or man's basic info never saved, no report uploaded).
 * <p>
 * chatlist pages hold 20 messages counted from the newest: page 0 is the newest 20; every page
 * comes oldest first (the screen shows page 0 as it comes and puts an older page above the list
 * in the order it comes).
 * <p>
 * Doctor names and avatars come from the doctor table "experts" (id, name, avatar), else from the
 * message row; a news card's title, thumb, created and description from the "news" table unless
 * the message holds them. Result codes: 201 = missing or bad parameter, 202 = no such
 * patient, report or message.
 */
public class ReportRoutes implements Routes {

    public static final String REPORTS = "report_files";
    public static final String FAMILY_REPORTS = "family_reports";
    public static final String MESSAGES = "chat_messages";
    /** The doctors (seed-doctor.json): rows with id, name, avatar. */
    static final String DOCTORS = "experts";

    static final int REPORT_PAGE_SIZE = 10;
    static final int CHAT_PAGE_SIZE = 20;

    public static final String PATIENT = "patient";
    public static final String DOCTOR = "doctor";

    public static final String TYPE_PHOTO = "1";
    public static final String TYPE_VOICE = "3";
    public static final String TYPE_TEXT = "4";
    public static final String TYPE_VIDEO = "5";
    public static final String TYPE_NEWS = "6";
    public static final String TYPE_WOMAN_FILE = "10";
    public static final String TYPE_MAN_FILE = "11";
    public static final String TYPE_REPORT = "12";
    public static final String TYPE_TIP = "13";

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void register(Router router) {
        router.add("upload/report", this::uploadReport);
        router.add("upload/familyreport", this::uploadFamilyReport);
        router.add("patientreportfiles/list", this::latestReports);
        router.add("patientreportfiles/listinfo", this::reportPage);
        router.add("patientreportfiles/listinfo_date", this::reportDay);
        router.add("patientreportfiles/getfamilyreport", this::familyReportPage);
        router.add("patientreportfiles/getfamilyreport_date", this::familyReportDay);
        router.add("patientreportfiles/delreport", this::deleteReport);
        router.add("patientreportfiles/delfamilyreport", this::deleteFamilyReport);

        router.add("upload/mp3", this::uploadVoice);
        router.add("upload/uploadmedia", this::uploadMedia);
        router.add("upload/uploadsubmedia", this::uploadThumb);
        router.add("patientreportfiles/chatlist", this::chatList);
        router.add("patientreportfiles/unread", this::unread);
        router.add("patientreportfiles/setread", this::setRead);
        router.add("patientreportfiles/click", this::click);
        router.add("patientreportfiles/audiolist", this::conversations);

        dateSeededMessages(router.store());
    }

    // ---- reports ----

    /** patient_id, category, pid, file → the stored report photo (data.info: id, report_id, file, created). */
    private Object uploadReport(Request request) throws Refused {
        Store store = request.store();
        int patientId = request.intParam("patient_id", 0);
        Account account = patient(request, patientId);
        Upload upload = file(request);
        long at = store.now();
        JsonObject row = new JsonObject();
        row.addProperty("patient_id", patientId);
        row.addProperty("pid", account.pid);
        row.addProperty("category", request.intParam("category", 1));
        row.addProperty("file", upload.storedName());
        row.addProperty("name", upload.originalName());
        stamp(row, at);
        store.table(REPORTS).insert(row);
        // One photo per upload: the report is the photo.
        row.addProperty("report_id", Json.integer(row, "id", 0));

        JsonObject info = new JsonObject();
        info.addProperty("id", Json.integer(row, "id", 0));
        info.addProperty("report_id", Json.integer(row, "report_id", 0));
        info.addProperty("file", upload.storedName());
        info.addProperty("created", Json.str(row, "created"));
        info.addProperty("time", 0);
        info.addProperty("patient_avatar", account.avatar);
        return Reply.ok(wrapInfo(info));
    }

    /** file, pid → the stored family report photo (data.info: id, url). */
    private Object uploadFamilyReport(Request request) throws Refused {
        Store store = request.store();
        Account account = account(request, request.intParam("pid", 0));
        Upload upload = file(request);
        JsonObject row = new JsonObject();
        row.addProperty("pid", account.pid);
        row.addProperty("url", upload.storedName());
        row.addProperty("name", upload.originalName());
        stamp(row, store.now());
        store.table(FAMILY_REPORTS).insert(row);
        JsonObject info = new JsonObject();
        info.addProperty("id", Json.integer(row, "id", 0));
        info.addProperty("url", upload.storedName());
        info.addProperty("created", Json.str(row, "created"));
        return Reply.ok(wrapInfo(info));
    }

    /**
     * other_patient_id, patient_id → womancount / mancount (photos in all, as text) and the
     * latest three photos of each ({file}).
     */
    private Object latestReports(Request request) throws Refused {
        Store store = request.store();
        int womanId = request.intParam("patient_id", 0);
        int manId = request.intParam("other_patient_id", 0);
        patient(request, womanId);
        List<JsonObject> woman = reports(store, womanId);
        List<JsonObject> man = store.accountOfPatient(manId) == null ? new ArrayList<>() : reports(store, manId);
        JsonObject data = new JsonObject();
        data.addProperty("womancount", String.valueOf(woman.size()));
        data.addProperty("mancount", String.valueOf(man.size()));
        data.add("womanreportfiles", fileList(woman.subList(0, Math.min(3, woman.size()))));
        data.add("manreportfiles", fileList(man.subList(0, Math.min(3, man.size()))));
        return Reply.ok(data);
    }

    /** patient_id, page → patientreportfiles: one page ({id, report_id, file}), newest first. */
    private Object reportPage(Request request) throws Refused {
        Store store = request.store();
        int patientId = request.intParam("patient_id", 0);
        patient(request, patientId);
        List<JsonObject> all = reports(store, patientId);
        JsonArray list = new JsonArray();
        for (JsonObject row : page(all, request.intParam("page", 0), REPORT_PAGE_SIZE)) {
            list.add(reportOut(row));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(all.size()));
        data.add("patientreportfiles", list);
        return Reply.ok(data);
    }

    /** patient_id, date ("yyyy-MM-dd") → that day's photos ({id, file}) and nextDate. */
    private Object reportDay(Request request) throws Refused {
        Store store = request.store();
        int patientId = request.intParam("patient_id", 0);
        patient(request, patientId);
        LocalDate day = day(request.param("date"));
        List<JsonObject> all = reports(store, patientId);
        JsonArray list = new JsonArray();
        for (JsonObject row : all) {
            if (day.toString().equals(Json.str(row, "day"))) {
                list.add(reportOut(row));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("nextDate", olderDay(all, day));
        data.add("patientreportfiles", list);
        return Reply.ok(data);
    }

    /** pid, page → count (photos in all, as text) and familyreports: one page ({id, url}), newest first. */
    private Object familyReportPage(Request request) throws Refused {
        Store store = request.store();
        Account account = account(request, request.intParam("pid", 0));
        List<JsonObject> all = familyReports(store, account.pid);
        JsonArray list = new JsonArray();
        for (JsonObject row : page(all, request.intParam("page", 0), REPORT_PAGE_SIZE)) {
            list.add(familyOut(row));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(all.size()));
        data.add("familyreports", list);
        return Reply.ok(data);
    }

    /** pid, date ("yyyy-MM-dd") → that day's family photos ({id, url}) and nextDate. */
    private Object familyReportDay(Request request) throws Refused {
        Store store = request.store();
        Account account = account(request, request.intParam("pid", 0));
        LocalDate day = day(request.param("date"));
        List<JsonObject> all = familyReports(store, account.pid);
        JsonArray list = new JsonArray();
        for (JsonObject row : all) {
            if (day.toString().equals(Json.str(row, "day"))) {
                list.add(familyOut(row));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("nextDate", olderDay(all, day));
        data.add("familyreports", list);
        return Reply.ok(data);
    }

    /** report_id → the report photo and its file are deleted. */
    private Object deleteReport(Request request) throws Refused {
        Store store = request.store();
        JsonObject row = store.table(REPORTS).get(request.intParam("report_id", -1));
        if (row == null) {
            throw new Refused(202, "报告不存在");
        }
        store.table(REPORTS).remove(Json.integer(row, "id", -1));
        deleteFile(store, Json.str(row, "file"));
        return Reply.done("删除成功");
    }

    /** id → the family report photo and its file are deleted. */
    private Object deleteFamilyReport(Request request) throws Refused {
        Store store = request.store();
        JsonObject row = store.table(FAMILY_REPORTS).get(request.intParam("id", -1));
        if (row == null) {
            throw new Refused(202, "报告不存在");
        }
        store.table(FAMILY_REPORTS).remove(Json.integer(row, "id", -1));
        deleteFile(store, Json.str(row, "url"));
        return Reply.done("删除成功");
    }

    /** The record's report photos, newest first. */
    private static List<JsonObject> reports(Store store, int patientId) {
        return newestFirst(store.table(REPORTS).where(row -> Json.integer(row, "patient_id", -1) == patientId));
    }

    /** The account's family report photos, newest first. */
    private static List<JsonObject> familyReports(Store store, int pid) {
        return newestFirst(store.table(FAMILY_REPORTS).where(row -> Json.integer(row, "pid", -1) == pid));
    }

    /** True when any report photo of the account (woman, man or family) was uploaded. */
    public static boolean hasReports(Store store, Account account) {
        return !reports(store, account.patientId).isEmpty() || !reports(store, account.otherPatientId).isEmpty()
                || !familyReports(store, account.pid).isEmpty();
    }

    private static JsonObject reportOut(JsonObject row) {
        JsonObject out = new JsonObject();
        out.addProperty("id", String.valueOf(Json.integer(row, "id", 0)));
        out.addProperty("report_id", String.valueOf(Json.integer(row, "report_id", 0)));
        out.addProperty("file", Json.str(row, "file"));
        out.addProperty("created", Json.str(row, "created"));
        return out;
    }

    private static JsonObject familyOut(JsonObject row) {
        JsonObject out = new JsonObject();
        out.addProperty("id", String.valueOf(Json.integer(row, "id", 0)));
        out.addProperty("url", Json.str(row, "url"));
        out.addProperty("created", Json.str(row, "created"));
        return out;
    }

    private static JsonArray fileList(List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject out = new JsonObject();
            out.addProperty("file", Json.str(row, "file"));
            list.add(out);
        }
        return list;
    }

    /** The latest day before {@code day} that has photos ("yyyy-MM-dd"), or "". */
    private static String olderDay(List<JsonObject> rows, LocalDate day) {
        String older = "";
        for (JsonObject row : rows) {
            String rowDay = Json.str(row, "day");
            if (rowDay.compareTo(day.toString()) < 0 && rowDay.compareTo(older) > 0) {
                older = rowDay;
            }
        }
        return older;
    }

    // ---- chat uploads ----

    /**
     * patient_id, category (3 = voice), time (seconds), file, doctor_id → the patient's voice
     * message (data.info: id, file, created, time, patient_avatar).
     */
    private Object uploadVoice(Request request) throws Refused {
        Store store = request.store();
        int patientId = request.intParam("patient_id", 0);
        Account account = patient(request, patientId);
        int doctorId = doctor(request, patientId);
        String type = String.valueOf(request.intParam("category", Integer.parseInt(TYPE_VOICE)));
        if (!TYPE_VOICE.equals(type)) {
            throw new Refused(201, "消息类型不正确");
        }
        Upload upload = file(request);
        int seconds = (int) Math.round(request.doubleParam("time", 0));
        if (seconds < 0) {
            throw new Refused(201, "时长不正确");
        }
        JsonObject message = addMessage(store, patientId, doctorId, PATIENT, TYPE_VOICE, upload.storedName());
        message.addProperty("time", seconds);
        JsonObject info = new JsonObject();
        info.addProperty("id", Json.integer(message, "id", 0));
        info.addProperty("report_id", 0);
        info.addProperty("file", upload.storedName());
        info.addProperty("created", Json.str(message, "created_at"));
        info.addProperty("time", seconds);
        info.addProperty("patient_avatar", account.avatar);
        return Reply.ok(wrapInfo(info));
    }

    /**
     * type (1 photo, 5 video), file, patient_id, pid, doctor_id → the patient's photo or video
     * message (data.info: id, content, created_at, time, patient_avatar; time is the video's
     * length read from the file, "" for a photo).
     */
    private Object uploadMedia(Request request) throws Refused {
        Store store = request.store();
        int patientId = request.intParam("patient_id", 0);
        Account account = patient(request, patientId);
        int pid = request.intParam("pid", 0);
        if (pid > 0 && pid != account.pid) {
            throw new Refused(202, "用户不存在");
        }
        int doctorId = doctor(request, patientId);
        String type = String.valueOf(request.intParam("type", -1));
        if (!TYPE_PHOTO.equals(type) && !TYPE_VIDEO.equals(type)) {
            throw new Refused(201, "消息类型不正确");
        }
        Upload upload = file(request);
        JsonObject message = addMessage(store, patientId, doctorId, PATIENT, type, upload.storedName());
        String time = "";
        if (TYPE_VIDEO.equals(type)) {
            int seconds = mp4Seconds(upload.file());
            if (seconds >= 0) {
                time = String.valueOf(seconds);
                message.addProperty("time", seconds);
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", Json.integer(message, "id", 0));
        info.addProperty("content", upload.storedName());
        info.addProperty("created_at", Json.str(message, "created_at"));
        info.addProperty("time", time);
        info.addProperty("patient_avatar", account.avatar);
        return Reply.ok(wrapInfo(info));
    }

    /** reply_id (a video message's id), file → the message's thumbnail. */
    private Object uploadThumb(Request request) throws Refused {
        Store store = request.store();
        JsonObject message = store.table(MESSAGES).get(request.intParam("reply_id", -1));
        if (message == null) {
            throw new Refused(202, "消息不存在");
        }
        if (!TYPE_VIDEO.equals(Json.str(message, "type"))) {
            throw new Refused(201, "该消息不是视频");
        }
        Upload upload = file(request);
        deleteFile(store, Json.str(message, "video_thumb"));
        message.addProperty("video_thumb", upload.storedName());
        JsonObject data = new JsonObject();
        data.addProperty("id", Json.integer(message, "id", 0));
        data.addProperty("video_thumb", upload.storedName());
        JsonObject reply = Reply.ok(data);
        reply.addProperty("message", "上传成功");
        return reply;
    }

    // ---- chat ----

    /** uid (patient_id), page, doctor_id → can_voice and one page of the conversation. */
    private Object chatList(Request request) throws Refused {
        Store store = request.store();
        int patientId = request.intParam("uid", 0);
        Account account = patient(request, patientId);
        int doctorId = doctor(request, patientId);
        int page = Math.max(0, request.intParam("page", 0));
        List<JsonObject> all = conversation(store, patientId, doctorId);
        int end = all.size() - page * CHAT_PAGE_SIZE;
        List<JsonObject> rows = end <= 0 ? new ArrayList<>()
                : new ArrayList<>(all.subList(Math.max(0, end - CHAT_PAGE_SIZE), end));
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            list.add(messageOut(store, account, row));
        }
        JsonObject data = new JsonObject();
        data.addProperty("can_voice", canVoice(store, account, all));
        data.addProperty("count", all.size());
        data.add("list", list);
        return Reply.ok(data);
    }

    /**
     * uid (patient_id), doctor_id → the number of the doctor's messages not seen yet; without a
     * doctor, the total and one count per doctor.
     */
    private Object unread(Request request) throws Refused {
        Store store = request.store();
        int patientId = request.intParam("uid", 0);
        patient(request, patientId);
        int doctorId = request.intParam("doctor_id", 0);
        JsonObject data = new JsonObject();
        int count = unreadCount(store, patientId, doctorId);
        data.addProperty("count", count);
        if (doctorId > 0) {
            data.addProperty("doctor_id", doctorId);
        } else {
            JsonArray list = new JsonArray();
            for (int doctor : doctorsOf(store, patientId)) {
                JsonObject item = new JsonObject();
                item.addProperty("doctor_id", doctor);
                item.addProperty("count", unreadCount(store, patientId, doctor));
                list.add(item);
            }
            data.add("list", list);
        }
        return Reply.ok(data);
    }

    /**
     * uid (patient_id), doctor_id → the conversation is read: every doctor message is seen, and
     * read except voice messages, which stay unheard until played.
     */
    private Object setRead(Request request) throws Refused {
        Store store = request.store();
        int patientId = request.intParam("uid", 0);
        patient(request, patientId);
        int doctorId = doctor(request, patientId);
        int marked = 0;
        for (JsonObject row : conversation(store, patientId, doctorId)) {
            if (DOCTOR.equals(Json.str(row, "client")) && !isTrue(row, "seen")) {
                row.addProperty("seen", true);
                marked++;
            }
            if (DOCTOR.equals(Json.str(row, "client")) && !TYPE_VOICE.equals(Json.str(row, "type"))) {
                row.addProperty("is_read", "1");
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", marked);
        JsonObject reply = Reply.ok(data);
        reply.addProperty("message", "已读");
        return reply;
    }

    /** msgid → the (voice) message was played: clicked, read and seen. */
    private Object click(Request request) throws Refused {
        JsonObject row = request.store().table(MESSAGES).get(request.intParam("msgid", -1));
        if (row == null) {
            throw new Refused(202, "消息不存在");
        }
        row.addProperty("is_click", "1");
        row.addProperty("is_read", "1");
        row.addProperty("seen", true);
        return Reply.done("已读");
    }

    /**
     * uid (patient_id) → the patient's conversations, latest first: doctor, last message and its
     * time, unread count, voice messages in all.
     */
    private Object conversations(Request request) throws Refused {
        Store store = request.store();
        int patientId = request.intParam("uid", 0);
        Account account = patient(request, patientId);
        List<JsonObject> items = new ArrayList<>();
        for (int doctorId : doctorsOf(store, patientId)) {
            List<JsonObject> messages = conversation(store, patientId, doctorId);
            JsonObject last = messages.get(messages.size() - 1);
            String[] doctor = doctorOf(store, doctorId, last);
            int voices = 0;
            for (JsonObject row : messages) {
                if (TYPE_VOICE.equals(Json.str(row, "type"))) {
                    voices++;
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("doctor_id", doctorId);
            item.addProperty("doctor_name", doctor[0]);
            item.addProperty("doctor_avatar", doctor[1]);
            item.addProperty("patient_name", account.name);
            item.addProperty("last_type", Json.str(last, "type"));
            item.addProperty("last_content", summary(last));
            item.addProperty("last_time", Json.str(last, "created_at"));
            item.addProperty("unread", unreadCount(store, patientId, doctorId));
            item.addProperty("voice_count", voices);
            item.addProperty("at", at(last));
            items.add(item);
        }
        items.sort(Comparator.comparingLong((JsonObject item) -> item.get("at").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            item.remove("at");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** The doctor's messages of the conversation not seen yet (doctorId ≤ 0: of every conversation). */
    public static int unreadCount(Store store, int patientId, int doctorId) {
        return store.table(MESSAGES).where(row -> Json.integer(row, "patient_id", -1) == patientId
                && (doctorId <= 0 || Json.integer(row, "doctor_id", -1) == doctorId)
                && DOCTOR.equals(Json.str(row, "client")) && !isTrue(row, "seen")).size();
    }

    /**
     * Adds a message to the conversation of the patient record and the doctor, sent now; client
     * is {@link #PATIENT} or {@link #DOCTOR}, type one of the TYPE_ codes. Other modules may use
     * it (e.g. a tip when a consult is accepted). Returns the stored row.
     */
    public static JsonObject addMessage(Store store, int patientId, int doctorId, String client, String type,
                                        String content) {
        JsonObject row = new JsonObject();
        row.addProperty("patient_id", patientId);
        row.addProperty("doctor_id", doctorId);
        row.addProperty("client", client);
        row.addProperty("type", type);
        row.addProperty("content", content);
        row.addProperty("time", 0);
        row.addProperty("is_click", "0");
        row.addProperty("is_read", "0");
        row.addProperty("seen", false);
        long at = store.now();
        row.addProperty("at", at);
        row.addProperty("created_at", format(at));
        return store.table(MESSAGES).insert(row);
    }

    /** The conversation's messages, oldest first. */
    private static List<JsonObject> conversation(Store store, int patientId, int doctorId) {
        List<JsonObject> rows = store.table(MESSAGES).where(row -> Json.integer(row, "patient_id", -1) == patientId
                && Json.integer(row, "doctor_id", -1) == doctorId);
        rows.sort(Comparator.comparingLong(ReportRoutes::at)
                .thenComparingInt(row -> Json.integer(row, "id", 0)));
        return rows;
    }

    /** The doctors the patient record has messages with. */
    private static List<Integer> doctorsOf(Store store, int patientId) {
        Map<Integer, Boolean> doctors = new LinkedHashMap<>();
        for (JsonObject row : store.table(MESSAGES).where(r -> Json.integer(r, "patient_id", -1) == patientId)) {
            doctors.put(Json.integer(row, "doctor_id", 0), true);
        }
        return new ArrayList<>(doctors.keySet());
    }

    /** False while a file or report card the doctor sent is unanswered. */
    private static boolean canVoice(Store store, Account account, List<JsonObject> messages) {
        for (JsonObject row : messages) {
            if (!DOCTOR.equals(Json.str(row, "client"))) {
                continue;
            }
            String type = Json.str(row, "type");
            if (TYPE_WOMAN_FILE.equals(type) && !FileRoutes.isSaved(store, FileRoutes.BASIC, account.patientId)) {
                return false;
            }
            if (TYPE_MAN_FILE.equals(type) && !FileRoutes.isSaved(store, FileRoutes.BASIC, account.otherPatientId)) {
                return false;
            }
            if (TYPE_REPORT.equals(type) && !hasReports(store, account)) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject messageOut(Store store, Account account, JsonObject row) {
        String[] doctor = doctorOf(store, Json.integer(row, "doctor_id", 0), row);
        JsonObject out = new JsonObject();
        out.addProperty("id", String.valueOf(Json.integer(row, "id", 0)));
        out.addProperty("client", Json.str(row, "client"));
        out.addProperty("type", Json.str(row, "type"));
        out.addProperty("time", Json.integer(row, "time", 0));
        out.addProperty("created_at", Json.str(row, "created_at"));
        out.addProperty("content", Json.str(row, "content"));
        out.addProperty("is_click", Json.str(row, "is_click"));
        out.addProperty("is_read", Json.str(row, "is_read"));
        out.addProperty("doctor_avatar", doctor[1]);
        out.addProperty("doctor_name", doctor[0]);
        out.addProperty("patient_avatar", account.avatar);
        out.addProperty("patient_name", account.name);
        if (TYPE_NEWS.equals(Json.str(row, "type"))) {
            JsonObject news = newsOf(store, Json.str(row, "content"));
            for (String field : new String[]{"title", "thumb", "created", "description"}) {
                String value = Json.str(row, field);
                if (value == null && news != null) {
                    value = Json.str(news, field);
                }
                out.addProperty(field, value);
            }
        }
        if (Json.str(row, "video_thumb") != null) {
            out.addProperty("video_thumb", Json.str(row, "video_thumb"));
        }
        return out;
    }

    /** {name, avatar} of the doctor: from the doctor table ("experts"), else from the message. */
    private static String[] doctorOf(Store store, int doctorId, JsonObject message) {
        JsonObject doctor = store.table(DOCTORS).get(doctorId);
        String name = doctor == null ? null : Json.str(doctor, "name");
        String avatar = doctor == null ? null : Json.str(doctor, "avatar");
        if (name == null) {
            name = Json.str(message, "doctor_name");
        }
        if (avatar == null) {
            avatar = Json.str(message, "doctor_avatar");
        }
        return new String[]{name == null ? "医生" : name, avatar == null ? "" : avatar};
    }

    /** The news row a news card names, from a "news" table when there is one. */
    private static JsonObject newsOf(Store store, String id) {
        try {
            return store.table("news").get(Integer.parseInt(id == null ? "" : id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String summary(JsonObject message) {
        switch (String.valueOf(Json.str(message, "type"))) {
            case TYPE_PHOTO:
                return "[图片]";
            case TYPE_VOICE:
                return "[语音]";
            case TYPE_VIDEO:
                return "[视频]";
            case TYPE_NEWS:
                return "[文章]";
            case TYPE_WOMAN_FILE:
                return "[女方档案]";
            case TYPE_MAN_FILE:
                return "[男方档案]";
            case TYPE_REPORT:
                return "[检查报告]";
            default:
                return Json.str(message, "content");
        }
    }

    /**
     * Seed messages carry "minutes_ago" instead of a time: they are dated that long before the
     * server started, and get the flags a new message has.
     */
    private static void dateSeededMessages(Store store) {
        long now = store.now();
        for (JsonObject row : store.table(MESSAGES).all()) {
            if (!row.has("at")) {
                long at = now - Json.integer(row, "minutes_ago", 0) * 60_000L;
                row.remove("minutes_ago");
                row.addProperty("at", at);
                row.addProperty("created_at", format(at));
            }
            for (String flag : new String[]{"is_click", "is_read"}) {
                if (!row.has(flag)) {
                    row.addProperty(flag, "0");
                }
            }
            if (!row.has("seen")) {
                row.addProperty("seen", "1".equals(Json.str(row, "is_read")));
            }
            if (!row.has("time")) {
                row.addProperty("time", 0);
            }
        }
    }

    // ---- helpers ----

    /** The account holding the patient record; 202 when none. */
    private static Account patient(Request request, int patientId) throws Refused {
        Account account = request.store().accountOfPatient(patientId);
        if (account == null) {
            throw new Refused(202, "用户不存在");
        }
        return account;
    }

    private static Account account(Request request, int pid) throws Refused {
        Account account = request.store().accountByPid(pid);
        if (account == null) {
            throw new Refused(202, "用户不存在");
        }
        return account;
    }

    /** doctor_id; without one (0, as VoiceReportActivity opens the chat), the record's bound doctor. */
    private static int doctor(Request request, int patientId) throws Refused {
        int doctorId = request.intParam("doctor_id", 0);
        if (doctorId <= 0) {
            JsonObject bound = request.store().table("doctor_binds")
                    .first(row -> Json.integer(row, "patient_id", -1) == patientId);
            doctorId = bound == null ? 0 : Json.integer(bound, "doctor_id", 0);
        }
        if (doctorId <= 0) {
            throw new Refused(201, "缺少医生");
        }
        return doctorId;
    }

    private static Upload file(Request request) throws Refused {
        Upload upload = request.file("file");
        if (upload == null || upload.size() == 0) {
            throw new Refused(201, "请选择文件");
        }
        return upload;
    }

    private static LocalDate day(String text) throws Refused {
        LocalDate day = RecordRoutes.parseDay(text);
        if (day == null) {
            throw new Refused(201, "日期格式不正确");
        }
        return day;
    }

    private static void stamp(JsonObject row, long at) {
        row.addProperty("at", at);
        row.addProperty("created", format(at));
        row.addProperty("day", Instant.ofEpochMilli(at).atZone(ZoneId.systemDefault()).toLocalDate().toString());
    }

    private static String format(long at) {
        return TIME.format(Instant.ofEpochMilli(at).atZone(ZoneId.systemDefault()));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong(ReportRoutes::at)
                .thenComparingInt(row -> Json.integer(row, "id", 0)).reversed());
        return rows;
    }

    private static List<JsonObject> page(List<JsonObject> rows, int page, int size) {
        int from = Math.max(0, page) * size;
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static JsonObject wrapInfo(JsonObject info) {
        JsonObject data = new JsonObject();
        data.add("info", info);
        return data;
    }

    /** When the row was made (milliseconds; 0 when it has no time). */
    private static long at(JsonObject row) {
        JsonElement value = row.get("at");
        return value == null || !value.isJsonPrimitive() ? 0 : value.getAsLong();
    }

    private static boolean isTrue(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }

    /** Deletes a stored upload (a name under the uploads folder), if it is there. */
    private static void deleteFile(Store store, String storedName) {
        if (storedName == null || storedName.isEmpty()) {
            return;
        }
        try {
            File root = store.uploadsDir().getCanonicalFile();
            File file = new File(root, storedName).getCanonicalFile();
            if (file.toPath().startsWith(root.toPath()) && file.isFile() && !file.delete()) {
                System.err.println("[server] could not delete " + file);
            }
        } catch (IOException e) {
            System.err.println("[server] could not delete " + storedName + ": " + e);
        }
    }

    /**
     * The length in seconds of an MP4 / 3GP / MOV file, read from its movie header (moov/mvhd),
     * or -1 when the file has none.
     */
    static int mp4Seconds(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long moov = findBox(in, 0, in.length(), "moov");
            if (moov < 0) {
                return -1;
            }
            in.seek(moov);
            long moovSize = boxSize(in, moov);
            long mvhd = findBox(in, moov + 8, moov + moovSize, "mvhd");
            if (mvhd < 0) {
                return -1;
            }
            in.seek(mvhd + 8);
            int version = in.readUnsignedByte();
            in.skipBytes(3);
            long timescale;
            long duration;
            if (version == 1) {
                in.skipBytes(16);
                timescale = in.readInt() & 0xffffffffL;
                duration = in.readLong();
            } else {
                in.skipBytes(8);
                timescale = in.readInt() & 0xffffffffL;
                duration = in.readInt() & 0xffffffffL;
            }
            if (timescale == 0 || duration < 0) {
                return -1;
            }
            return (int) Math.round(duration / (double) timescale);
        } catch (IOException e) {
            return -1;
        }
    }

    /** The offset of the first box of that type between from and to, or -1. */
    private static long findBox(RandomAccessFile in, long from, long to, String type) throws IOException {
        long pos = from;
        while (pos + 8 <= to) {
            in.seek(pos);
            long size = boxSize(in, pos);
            in.seek(pos + 4);
            byte[] name = new byte[4];
            in.readFully(name);
            if (type.equals(new String(name, java.nio.charset.StandardCharsets.ISO_8859_1))) {
                return pos;
            }
            if (size < 8) {
                return -1;
            }
            pos += size;
        }
        return -1;
    }

    /** The size of the box at pos (64-bit sizes and "to the end" resolved). */
    private static long boxSize(RandomAccessFile in, long pos) throws IOException {
        in.seek(pos);
        long size = in.readInt() & 0xffffffffL;
        if (size == 1) {
            in.seek(pos + 8);
            size = in.readLong();
        } else if (size == 0) {
            size = in.length() - pos;
        }
        return size;
    }
}
