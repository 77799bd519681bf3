/*
 * Replacement of the app's server (stands for the *.example hosts the helpers post to): the consult
 * booking paths that ScheduleHelper and AppointHelper call (schedules, bookings and their states).
 */
package cn.dradavel.server.routes;

import cn.dradavel.server.Json;
import cn.dradavel.server.Reply;
import cn.dradavel.server.Request;
import cn.dradavel.server.Router;
import cn.dradavel.server.Routes;
import cn.dradavel.server.Store;
import cn.dradavel.server.Table;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Consult bookings.
 * <p>
 * Doctors work weekly shifts (seed table {@value #SHIFTS}: doctor_id, weekdays 1 = Monday .. 7 =
 * Sunday, from_time, to_time, fee, places). For the {@value #BOOKING_DAYS} days from today the
 * shifts become dated slots (table {@value #SCHEDULES}), made when first needed. A slot's free
 * places are its places less its live bookings; a slot with none left has "status" 0 (the screens
 * show it as full), otherwise 1. Slots that have ended are not listed and cannot be booked.
 * <p>
 * A booking (table {@value #CONSULTATIONS}) has "order_status" "0" unpaid / "1" paid and "status":
 * "0" waiting for the doctor, "10" booked, "15" in progress, "20" finished, "25" cancelled by the
 * doctor, "-1" cancelled by the patient (or unpaid for {@value #PAY_MINUTES} minutes), "30" the
 * doctor proposed a time. The patient may cancel (-1) from 0, 10 and 30, confirm (10) from 30 and
 * delete a cancelled one (-1 or 25). Paying is {@link PayRoutes}' business.
 * <p>
 * Result codes: 202 a parameter is missing, 203 something sent does not check out (no such patient,
 * doctor, slot or booking, or a step the booking's state does not allow), 204 the slot is full or
 * already booked by the patient; isselect answers 201 when the patient has no live booking with
 * the doctor.
 */
public class ConsultRoutes implements Routes {

    /** Weekly shifts of the doctors (seed). */
    public static final String SHIFTS = "consult_shifts";
    /** Dated slots made from the shifts. */
    public static final String SCHEDULES = "consult_schedules";
    /** The bookings ("fix" in the app). */
    public static final String CONSULTATIONS = "consultations";
    /** The doctors (DoctorRoutes' table: id, name, position, desc, avatar). */
    public static final String EXPERTS = DoctorRoutes.DOCTORS;
    /** The doctors' video-call numbers (seed): doctor_id, callnumber. */
    public static final String CALL_NUMBERS = "consult_callnumbers";

    /** Days from today (today included) that can be booked. */
    public static final int BOOKING_DAYS = 7;
    /** Minutes an unpaid booking keeps its place. */
    public static final int PAY_MINUTES = 15;
    /** Bookings per page of mylist3. */
    public static final int PAGE_SIZE = 10;

    public static final String WAITING = "0";
    public static final String BOOKED = "10";
    public static final String IN_PROGRESS = "15";
    public static final String FINISHED = "20";
    public static final String CANCELLED_BY_DOCTOR = "25";
    public static final String TIME_PROPOSED = "30";
    public static final String CANCELLED = "-1";

    public static final String UNPAID = "0";
    public static final String PAID = "1";

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /** Dates of the schedule lists, unpadded as the screens build them, e.g. 2024-3-5. */
    static final DateTimeFormatter SHORT_DATE = DateTimeFormatter.ofPattern("yyyy-M-d");
    /** Parses both 2024-3-5 and 2024-03-05. */
    private static final DateTimeFormatter ASKED_DATE = DateTimeFormatter.ofPattern("y-M-d");
    static final DateTimeFormatter TIME_STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void register(Router router) {
        router.add("patientconsultation/list", this::listOfDate);
        router.add("patientconsultation/list2", this::listOfDoctor);
        router.add("patientconsultation/isselect", this::hasBooking);
        router.add("patientconsultation/select", this::select);
        router.add("patientconsultation/select2", this::select);
        router.add("patientconsultation/getnumber", this::callNumber);
        router.add("patientconsultation/mylist3", this::myList);
        router.add("patientconsultation/changestatus", this::changeStatus);
        router.add("patientconsultation/deleteconsultation", this::delete);
    }

    // ---- paths ----

    /** uid (doctor), date → the bookable days with their weekdays and the doctor's slots of that date. */
    private Object listOfDate(Request request) {
        Store store = request.store();
        expireUnpaid(store);
        String doctorId = request.param("uid", "").trim();
        String asked = request.param("date", "").trim();
        if (doctorId.isEmpty() || asked.isEmpty()) {
            return Reply.fail(202, "参数不全");
        }
        LocalDate date;
        try {
            date = LocalDate.parse(asked, ASKED_DATE);
        } catch (DateTimeParseException e) {
            return Reply.fail(203, "日期格式不正确");
        }
        if (!knownDoctor(store, doctorId)) {
            return Reply.fail(203, "医生不存在");
        }
        LocalDate today = today(store);
        JsonArray dates = new JsonArray();
        JsonArray weeks = new JsonArray();
        for (int i = 0; i < BOOKING_DAYS; i++) {
            LocalDate day = today.plusDays(i);
            dates.add(day.format(SHORT_DATE));
            weeks.add(week(day));
        }
        JsonArray slots = new JsonArray();
        for (JsonObject slot : openSlots(store, doctorId)) {
            if (LocalDate.parse(Json.str(slot, "date")).equals(date)) {
                slots.add(slotJson(store, slot));
            }
        }
        JsonObject data = new JsonObject();
        data.add("datearr", dates);
        data.add("weekarr", weeks);
        data.add("scheduleinfo", slots);
        return Reply.ok(data);
    }

    /** uid (doctor) → all the doctor's slots of the bookable days, full ones included. */
    private Object listOfDoctor(Request request) {
        Store store = request.store();
        expireUnpaid(store);
        String doctorId = request.param("uid", "").trim();
        if (doctorId.isEmpty()) {
            return Reply.fail(202, "参数不全");
        }
        if (!knownDoctor(store, doctorId)) {
            return Reply.fail(203, "医生不存在");
        }
        JsonArray slots = new JsonArray();
        for (JsonObject slot : openSlots(store, doctorId)) {
            slots.add(slotJson(store, slot));
        }
        JsonObject data = new JsonObject();
        data.add("schedulelist", slots);
        return Reply.ok(data);
    }

    /** patient_id, uid (doctor) → 200 when the patient has a live booking with the doctor, else 201. */
    private Object hasBooking(Request request) {
        Store store = request.store();
        expireUnpaid(store);
        int patientId = request.intParam("patient_id", 0);
        String doctorId = request.param("uid", "").trim();
        if (patientId == 0 || doctorId.isEmpty()) {
            return Reply.fail(202, "参数不全");
        }
        if (store.accountOfPatient(patientId) == null) {
            return Reply.fail(203, "用户不存在");
        }
        String patient = String.valueOf(patientId);
        JsonObject live = store.table(CONSULTATIONS).first(row -> patient.equals(Json.str(row, "patient_id"))
                && doctorId.equals(Json.str(row, "doctor_id")) && isLive(row));
        return live != null ? Reply.done("已预约") : Reply.fail(201, "未预约");
    }

    /**
     * patient_id, schedule_id (and project_id from select2) → books a place of the slot: a new
     * booking, unpaid and waiting, in data.patientfixconultation.
     */
    private Object select(Request request) {
        Store store = request.store();
        expireUnpaid(store);
        int patientId = request.intParam("patient_id", 0);
        int scheduleId = request.intParam("schedule_id", 0);
        if (patientId == 0 || scheduleId == 0) {
            return Reply.fail(202, "参数不全");
        }
        if (store.accountOfPatient(patientId) == null) {
            return Reply.fail(203, "用户不存在");
        }
        JsonObject slot = store.table(SCHEDULES).get(scheduleId);
        if (slot == null || !isOpen(store, slot)) {
            return Reply.fail(203, "该时段不可预约");
        }
        String patient = String.valueOf(patientId);
        if (store.table(CONSULTATIONS).first(row -> patient.equals(Json.str(row, "patient_id"))
                && Json.integer(row, "schedule_id", -1) == scheduleId && isLive(row)) != null) {
            return Reply.fail(204, "您已预约该时段");
        }
        if (freePlaces(store, slot) <= 0) {
            return Reply.fail(204, "当前时间已经约满");
        }
        LocalDate date = LocalDate.parse(Json.str(slot, "date"));
        JsonObject fix = new JsonObject();
        fix.addProperty("patient_id", patient);
        fix.addProperty("doctor_id", Json.str(slot, "doctor_id"));
        fix.addProperty("schedule_id", scheduleId);
        fix.addProperty("project_id", request.intParam("project_id", 0));
        fix.addProperty("status", WAITING);
        fix.addProperty("order_status", UNPAID);
        fix.addProperty("order_sn", "");
        fix.addProperty("fee", Json.str(slot, "fee"));
        fix.addProperty("validTime", date.toString());
        fix.addProperty("schedule_week", week(date));
        fix.addProperty("schedule_stime", Json.str(slot, "from_time"));
        fix.addProperty("schedule_etime", Json.str(slot, "to_time"));
        fix.addProperty("remark", "");
        fix.addProperty("conclusion", "");
        fix.addProperty("created", stamp(store.now()));
        fix.addProperty("created_at", store.now());
        store.table(CONSULTATIONS).insert(fix);

        JsonObject made = new JsonObject();
        made.addProperty("id", Json.integer(fix, "id", 0));
        for (String key : Arrays.asList("validTime", "schedule_week", "schedule_stime", "schedule_etime", "fee")) {
            made.addProperty(key, Json.str(fix, key));
        }
        JsonObject data = new JsonObject();
        data.add("patientfixconultation", made);
        return Reply.ok(data);
    }

    /** uid (doctor) → data.callnumber, the doctor's video-call number. */
    private Object callNumber(Request request) {
        Store store = request.store();
        String doctorId = request.param("uid", "").trim();
        if (doctorId.isEmpty() || "0".equals(doctorId)) {
            return Reply.fail(202, "参数不全");
        }
        String number = null;
        JsonObject row = store.table(CALL_NUMBERS).first(r -> doctorId.equals(Json.str(r, "doctor_id")));
        if (row != null) {
            number = Json.str(row, "callnumber");
        }
        if (number == null || number.isEmpty()) {
            JsonObject expert = expert(store, doctorId);
            number = expert == null ? null : Json.str(expert, "callnumber");
        }
        if (number == null || number.isEmpty()) {
            return Reply.fail(203, "呼叫号码不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("callnumber", number);
        return Reply.ok(data);
    }

    /** patient_id, page (from 0) → the patient's bookings, newest first, {@value #PAGE_SIZE} a page. */
    private Object myList(Request request) {
        Store store = request.store();
        expireUnpaid(store);
        int patientId = request.intParam("patient_id", 0);
        if (patientId == 0) {
            return Reply.fail(202, "参数不全");
        }
        if (store.accountOfPatient(patientId) == null) {
            return Reply.fail(203, "用户不存在");
        }
        int page = Math.max(0, request.intParam("page", 0));
        String patient = String.valueOf(patientId);
        List<JsonObject> mine = store.table(CONSULTATIONS).where(row -> patient.equals(Json.str(row, "patient_id")));
        mine.sort(Comparator.comparingInt((JsonObject row) -> Json.integer(row, "id", 0)).reversed());
        JsonArray list = new JsonArray();
        for (int i = page * PAGE_SIZE; i < mine.size() && i < (page + 1) * PAGE_SIZE; i++) {
            list.add(fixJson(store, mine.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("patientfix", list);
        return Reply.ok(data);
    }

    /** patient_id, status (-1 cancel, 10 confirm the proposed time), fix_id → the booking's new state. */
    private Object changeStatus(Request request) {
        Store store = request.store();
        expireUnpaid(store);
        String patient = request.param("patient_id", "").trim();
        int fixId = request.intParam("fix_id", 0);
        if (patient.isEmpty() || fixId == 0 || !request.has("status")) {
            return Reply.fail(202, "参数不全");
        }
        JsonObject fix = store.table(CONSULTATIONS).get(fixId);
        if (fix == null || !patient.equals(Json.str(fix, "patient_id"))) {
            return Reply.fail(203, "咨询不存在");
        }
        String status = Json.str(fix, "status");
        String wanted = String.valueOf(request.intParam("status", Integer.MIN_VALUE));
        if (CANCELLED.equals(wanted)
                && (WAITING.equals(status) || BOOKED.equals(status) || TIME_PROPOSED.equals(status))) {
            fix.addProperty("status", CANCELLED);
            fix.addProperty("remark", "");
        } else if (BOOKED.equals(wanted) && TIME_PROPOSED.equals(status)) {
            fix.addProperty("status", BOOKED);
        } else {
            return Reply.fail(203, "当前状态不能进行该操作");
        }
        return Reply.ok(fixJson(store, fix));
    }

    /** fix_id → removes a cancelled booking (-1 or 25); others cannot be deleted. */
    private Object delete(Request request) {
        Store store = request.store();
        expireUnpaid(store);
        int fixId = request.intParam("fix_id", 0);
        if (fixId == 0) {
            return Reply.fail(202, "参数不全");
        }
        JsonObject fix = store.table(CONSULTATIONS).get(fixId);
        if (fix == null) {
            return Reply.fail(203, "咨询不存在");
        }
        if (isLive(fix) || FINISHED.equals(Json.str(fix, "status"))) {
            return Reply.fail(203, "只能删除已取消的预约");
        }
        store.table(CONSULTATIONS).remove(fixId);
        return Reply.done("删除成功");
    }

    // ---- shared with PayRoutes ----

    /**
     * Cancels the bookings left unpaid for {@value #PAY_MINUTES} minutes (their places come free).
     * Every path runs it first, so the store clock decides.
     */
    static void expireUnpaid(Store store) {
        long deadline = store.now() - PAY_MINUTES * 60 * 1000L;
        for (JsonObject fix : store.table(CONSULTATIONS).where(row -> UNPAID.equals(Json.str(row, "order_status"))
                && WAITING.equals(Json.str(row, "status")))) {
            if (created(fix) <= deadline) {
                fix.addProperty("status", CANCELLED);
                fix.addProperty("remark", "超时未支付，订单已自动取消");
            }
        }
    }

    /** When the booking was made (milliseconds). */
    static long created(JsonObject fix) {
        JsonElement at = fix.get("created_at");
        return at == null || at.isJsonNull() ? 0L : at.getAsLong();
    }

    /** Not cancelled and not finished: holds its place. */
    static boolean isLive(JsonObject fix) {
        String status = Json.str(fix, "status");
        return !CANCELLED.equals(status) && !CANCELLED_BY_DOCTOR.equals(status) && !FINISHED.equals(status);
    }

    static String stamp(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(TIME_STAMP);
    }

    // ---- slots ----

    private static LocalDate today(Store store) {
        return Instant.ofEpochMilli(store.now()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static String week(LocalDate date) {
        return WEEK[date.getDayOfWeek().getValue() - 1];
    }

    /**
     * The doctor's slots of the bookable days that have not ended, by date and time; makes the
     * slots of the doctor's shifts that do not exist yet.
     */
    private static List<JsonObject> openSlots(Store store, String doctorId) {
        Table schedules = store.table(SCHEDULES);
        LocalDate today = today(store);
        List<JsonObject> shifts = store.table(SHIFTS).where(row -> doctorId.equals(Json.str(row, "doctor_id")));
        for (int i = 0; i < BOOKING_DAYS; i++) {
            LocalDate day = today.plusDays(i);
            String date = day.toString();
            for (JsonObject shift : shifts) {
                if (!worksOn(shift, day.getDayOfWeek().getValue())) {
                    continue;
                }
                int shiftId = Json.integer(shift, "id", 0);
                if (schedules.first(row -> Json.integer(row, "shift_id", -1) == shiftId
                        && date.equals(Json.str(row, "date"))) == null) {
                    JsonObject slot = new JsonObject();
                    slot.addProperty("shift_id", shiftId);
                    slot.addProperty("doctor_id", doctorId);
                    slot.addProperty("date", date);
                    slot.addProperty("from_time", Json.str(shift, "from_time"));
                    slot.addProperty("to_time", Json.str(shift, "to_time"));
                    slot.addProperty("fee", Json.str(shift, "fee"));
                    slot.addProperty("places", Json.integer(shift, "places", 1));
                    schedules.insert(slot);
                }
            }
        }
        List<JsonObject> open = schedules.where(row -> doctorId.equals(Json.str(row, "doctor_id")) && isOpen(store, row));
        open.sort(Comparator.comparing((JsonObject row) -> LocalDate.parse(Json.str(row, "date")))
                .thenComparing(row -> LocalTime.parse(Json.str(row, "from_time"))));
        return open;
    }

    private static boolean worksOn(JsonObject shift, int isoWeekday) {
        JsonElement days = shift.get("weekdays");
        if (days == null || !days.isJsonArray()) {
            return false;
        }
        for (JsonElement day : days.getAsJsonArray()) {
            if (day.getAsInt() == isoWeekday) {
                return true;
            }
        }
        return false;
    }

    /** Within the bookable days and not ended yet. */
    private static boolean isOpen(Store store, JsonObject slot) {
        LocalDate date = LocalDate.parse(Json.str(slot, "date"));
        LocalDate today = today(store);
        if (date.isBefore(today) || !date.isBefore(today.plusDays(BOOKING_DAYS))) {
            return false;
        }
        LocalDateTime end = LocalDateTime.of(date, LocalTime.parse(Json.str(slot, "to_time")));
        return end.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() > store.now();
    }

    /** Places less the live bookings of the slot. */
    static int freePlaces(Store store, JsonObject slot) {
        int slotId = Json.integer(slot, "id", 0);
        int taken = store.table(CONSULTATIONS).where(row -> Json.integer(row, "schedule_id", -1) == slotId
                && isLive(row)).size();
        return Json.integer(slot, "places", 0) - taken;
    }

    /** A slot as the schedule beans read it: status 1 bookable, 0 full. */
    private static JsonObject slotJson(Store store, JsonObject slot) {
        JsonObject json = new JsonObject();
        json.addProperty("id", String.valueOf(Json.integer(slot, "id", 0)));
        json.addProperty("visitDate", LocalDate.parse(Json.str(slot, "date")).format(SHORT_DATE));
        json.addProperty("from_time", Json.str(slot, "from_time"));
        json.addProperty("to_time", Json.str(slot, "to_time"));
        json.addProperty("fee", Json.str(slot, "fee"));
        json.addProperty("status", freePlaces(store, slot) > 0 ? 1 : 0);
        return json;
    }

    // ---- doctors ----

    private static JsonObject expert(Store store, String doctorId) {
        return store.table(EXPERTS).first(row -> doctorId.equals(Json.str(row, "id")));
    }

    private static boolean knownDoctor(Store store, String doctorId) {
        return expert(store, doctorId) != null
                || store.table(SHIFTS).first(row -> doctorId.equals(Json.str(row, "doctor_id"))) != null;
    }

    // ---- bookings ----

    /** A booking as MyConsultListBean's PatientfixBean reads it, with the doctor's card. */
    private static JsonObject fixJson(Store store, JsonObject fix) {
        JsonObject json = new JsonObject();
        json.addProperty("id", String.valueOf(Json.integer(fix, "id", 0)));
        String doctorId = Json.str(fix, "doctor_id");
        JsonObject expert = expert(store, doctorId);
        json.addProperty("patient_id", Json.str(fix, "patient_id"));
        json.addProperty("doctor_id", doctorId);
        for (String key : Arrays.asList("avatar", "name", "position", "desc")) {
            String value = expert == null ? null : Json.str(expert, key);
            json.addProperty(key, value == null ? "" : value);
        }
        for (String key : Arrays.asList("status", "order_status", "order_sn", "fee", "validTime",
                "schedule_week", "schedule_stime", "schedule_etime", "remark", "conclusion", "created")) {
            json.addProperty(key, Json.str(fix, key));
        }
        return json;
    }
}
