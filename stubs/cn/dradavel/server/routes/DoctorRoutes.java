/*
 * Replacement of the app's server (stands for the *.example hosts the helpers post to): the doctor
 * binding paths (doctorbind/*) and the avatar upload that UserHelper calls.
 */
package cn.dradavel.server.routes;

import cn.dradavel.server.Account;
import cn.dradavel.server.Json;
import cn.dradavel.server.Reply;
import cn.dradavel.server.Request;
import cn.dradavel.server.Router;
import cn.dradavel.server.Routes;
import cn.dradavel.server.Store;
import cn.dradavel.server.Table;
import cn.dradavel.server.Upload;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

/**
 * Doctors (table {@value #DOCTORS}: id, name, type, position, department, desc, introduce, avatar,
 * recommend; from seed-doctor.json; the home page's experts are the doctors marked "recommend";
 * the consult module reads the same table) and each patient's bound doctor (table
 * "doctor_binds": patient_id, doctor_id, created; one doctor per patient). The app passes doctor ids as digit strings. The bound doctor
 * is added to patient/show and to the sign-in answers as "doctor_info" {id, name, avatar}, left
 * out when none is bound. upload/icon keeps the avatar as the account's own.
 */
public class DoctorRoutes implements Routes {

    /** The doctors: one table for the home page's experts, the doctor list and the consults. */
    public static final String DOCTORS = "experts";

    @Override
    public void register(Router router) {
        router.add("doctorbind/lists", this::doctors);
        router.add("doctorbind/info", this::doctor);
        router.add("doctorbind/bind", this::bind);
        router.add("doctorbind/untying", this::unbind);
        router.add("upload/icon", this::uploadAvatar);
        final Store store = router.store();
        store.addProfileContributor((account, data) -> addBoundDoctor(store, account, data));
    }

    /**
     * page (from 0), searchkey (words of the name, speciality, position, department or summary; empty = all) →
     * data.data: that page of doctors [{id, name, position, desc, avatar}], in id order. Both the
     * doctor list and the doctor search call this path.
     */
    private Object doctors(Request request) {
        int page = request.intParam("page", 0);
        if (page < 0) {
            return Reply.fail(201, "页码不正确");
        }
        String searchkey = request.param("searchkey", "").trim().toLowerCase(Locale.ROOT);
        final String[] words = searchkey.isEmpty() ? new String[0] : searchkey.split("\\s+");
        List<JsonObject> found = request.store().table(DOCTORS).where(row -> matches(row, words));
        JsonArray list = new JsonArray();
        for (JsonObject row : HomeRoutes.pageOf(found, page)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(Json.integer(row, "id", 0)));
            item.addProperty("name", HomeRoutes.text(row, "name"));
            item.addProperty("position", HomeRoutes.text(row, "position"));
            item.addProperty("desc", HomeRoutes.text(row, "desc"));
            item.addProperty("avatar", HomeRoutes.text(row, "avatar"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        data.addProperty("page", page);
        data.addProperty("total", found.size());
        return Reply.ok(data);
    }

    private static boolean matches(JsonObject row, String[] words) {
        String haystack = (HomeRoutes.text(row, "name") + "\n" + HomeRoutes.text(row, "type") + "\n"
                + HomeRoutes.text(row, "position") + "\n" + HomeRoutes.text(row, "department") + "\n"
                + HomeRoutes.text(row, "desc")).toLowerCase(Locale.ROOT);
        for (String word : words) {
            if (!haystack.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** doctor_id → data.data: the doctor's card {id, name, position, department, desc, introduce, avatar}. */
    private Object doctor(Request request) {
        JsonObject row = findDoctor(request);
        if (row == null) {
            return Reply.fail(202, "医生不存在");
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", String.valueOf(Json.integer(row, "id", 0)));
        card.addProperty("name", HomeRoutes.text(row, "name"));
        card.addProperty("position", HomeRoutes.text(row, "position"));
        card.addProperty("department", HomeRoutes.text(row, "department"));
        card.addProperty("desc", HomeRoutes.text(row, "desc"));
        card.addProperty("introduce", HomeRoutes.text(row, "introduce"));
        card.addProperty("avatar", HomeRoutes.text(row, "avatar"));
        JsonObject data = new JsonObject();
        data.add("data", card);
        return Reply.ok(data);
    }

    /**
     * patient_id, doctor_id → binds the doctor to the patient. Binding the doctor already bound
     * is fine; 203 when another doctor is bound (unbind first), 202 for an unknown patient or
     * doctor. The app shows the message of a refusal.
     */
    private Object bind(Request request) {
        Store store = request.store();
        final int patientId = request.intParam("patient_id", 0);
        if (store.accountOfPatient(patientId) == null) {
            return Reply.fail(202, "用户不存在");
        }
        JsonObject doctor = findDoctor(request);
        if (doctor == null) {
            return Reply.fail(202, "医生不存在");
        }
        int doctorId = Json.integer(doctor, "id", 0);
        Table binds = store.table("doctor_binds");
        JsonObject bound = binds.first(row -> Json.integer(row, "patient_id", 0) == patientId);
        if (bound != null) {
            int boundId = Json.integer(bound, "doctor_id", 0);
            if (boundId == doctorId) {
                return Reply.done("已绑定该医生");
            }
            JsonObject other = store.table(DOCTORS).get(boundId);
            String name = other == null ? "其他医生" : HomeRoutes.text(other, "name") + "医生";
            return Reply.fail(203, "您已绑定" + name + "，请先解绑");
        }
        JsonObject row = new JsonObject();
        row.addProperty("patient_id", patientId);
        row.addProperty("doctor_id", doctorId);
        row.addProperty("created", HomeRoutes.stamp(store.now()));
        binds.insert(row);
        return Reply.done("绑定成功");
    }

    /** patient_id, doctor_id → ends the binding; 202 when this doctor is not the patient's. */
    private Object unbind(Request request) {
        Store store = request.store();
        final int patientId = request.intParam("patient_id", 0);
        if (store.accountOfPatient(patientId) == null) {
            return Reply.fail(202, "用户不存在");
        }
        final int doctorId = request.intParam("doctor_id", -1);
        int removed = store.table("doctor_binds").removeIf(row -> Json.integer(row, "patient_id", 0) == patientId
                && Json.integer(row, "doctor_id", 0) == doctorId);
        if (removed == 0) {
            return Reply.fail(202, "未绑定该医生");
        }
        return Reply.done("解绑成功");
    }

    /**
     * patient_id, file → keeps the picture as the account's avatar; data.info.avatar is its name
     * under uploads/ (what patient/show answers from now on). 201 without a picture.
     */
    private Object uploadAvatar(Request request) {
        Account account = request.store().accountOfPatient(request.intParam("patient_id", 0));
        if (account == null) {
            return Reply.fail(202, "用户不存在");
        }
        Upload file = request.file("file");
        if (file == null || file.size() == 0) {
            return Reply.fail(201, "请选择图片");
        }
        account.avatar = file.storedName();
        JsonObject info = new JsonObject();
        info.addProperty("avatar", account.avatar);
        JsonObject data = new JsonObject();
        data.add("info", info);
        return Reply.ok(data);
    }

    /** The doctor named by doctor_id (a digit string), or null. */
    private static JsonObject findDoctor(Request request) {
        int doctorId = request.intParam("doctor_id", -1);
        return doctorId < 0 ? null : request.store().table(DOCTORS).get(doctorId);
    }

    /** Adds "doctor_info" {id, name, avatar} of the doctor bound to the account's own record. */
    private static void addBoundDoctor(Store store, Account account, JsonObject data) {
        JsonObject bound = store.table("doctor_binds").first(row -> Json.integer(row, "patient_id", 0) == account.patientId);
        if (bound == null) {
            return;
        }
        JsonObject doctor = store.table(DOCTORS).get(Json.integer(bound, "doctor_id", 0));
        if (doctor == null) {
            return;
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", String.valueOf(Json.integer(doctor, "id", 0)));
        info.addProperty("name", HomeRoutes.text(doctor, "name"));
        info.addProperty("avatar", HomeRoutes.text(doctor, "avatar"));
        data.add("doctor_info", info);
    }
}
