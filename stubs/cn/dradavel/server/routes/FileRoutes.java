/*
 * Replacement of the app's server (stands for the *.example hosts the helpers post to): part of it,
 * the health-file paths that FileHelper calls (basic info and histories of the woman and the man,
 * family history) and the file's share filled in for patient/show.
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
import cn.dradavel.server.Table;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The health file. Every section is one row per patient record, keyed by "patient_id": the
 * woman's file lives under the account's patient_id, the man's under its other_patient_id (the
 * app saves the man's basic info through patient/updatewomaninfo and his andrology tags through
 * patientother/updatewomaninfo, with his id). A section that was never saved is answered as null;
 * a saved one gives back every field as it was stored. "Not answered" is -1 for choices, "" for
 * text, "0" for height and weight and "0-0" for the cycle text, as the screens read them.
 * <p>
 * The choice lists and titles (education, nation, occupation, the past-history questions and the
 * gynaecology/andrology tags) come from the seed table {@value #LISTS} (seed-file.json): rows
 * {@code {list, label, key}} in the order shown. Result codes: 201 = a value the screens cannot
 * send (bad number, unknown choice), 202 = no such patient.
 */
public class FileRoutes implements Routes {

    public static final String BASIC = "file_basic";
    public static final String OBSTETRICAL = "file_obstetrical";
    public static final String MENSTRUAL = "file_menstrual";
    public static final String OTHER = "file_other";
    public static final String PAST = "file_past";
    public static final String FAMILY = "family_history";
    /** Seed table of the choice lists and titles: rows {list, label, key}. */
    public static final String LISTS = "file_lists";
    /** Marks a basic info row saved through the basic info screen. */
    private static final String FORM_SAVED = "form_saved";

    private static final String[] BASIC_FIELDS = {"name", "card_number", "height", "weight", "occupation", "education",
            "nation", "contact_address"};
    private static final String[] BASIC_TEXT = {"name", "card_number", "contact_address"};
    private static final String[] BASIC_NUMBERS = {"height", "weight"};
    private static final String[] BASIC_CHOICES = {"occupation", "education", "nation"};

    private static final String[] WOMAN_OBSTETRICAL = {"marital_status", "marital_age", "xsh", "hycs", "sycs", "zccs", "lccs"};
    private static final String[] MAN_OBSTETRICAL = {"marital_status", "marital_age", "sys", "xblrs"};
    private static final String[] MENSTRUAL_CHOICES = {"yjts", "jlqk", "ccnl"};

    /** Past-history answers in the order of the question titles (lists woman_past / man_past). */
    private static final String[] WOMAN_PAST = {"gy", "jh", "szjb", "xxgjb", "nlxgr", "xcbjbs", "pqy", "sss"};
    private static final String[] MAN_PAST = {"gy", "jh", "szjb", "xxgjb", "nlxgr", "xcbjbs", "sss"};

    private static final Pattern CYCLE = Pattern.compile("(\\d{1,3})\\s*天?\\s*[~\\-－～]\\s*(\\d{1,3})\\s*天?");
    private static final Pattern DECIMAL = Pattern.compile("\\d{1,3}(\\.\\d{1,2})?");
    private static final Pattern ID_CARD = Pattern.compile("\\d{15}|\\d{17}[\\dXx]");

    @Override
    public void register(Router router) {
        router.add("patient/womaninfo", r -> basicInfo(r, "patient_id"));
        router.add("patient/maninfo", r -> basicInfo(r, "other_patient_id"));
        router.add("patient/updatewomaninfo", this::updateBasicInfo);

        router.add("patientobstericalhistory/womaninfo", r -> obstetrical(r, "patient_id", WOMAN_OBSTETRICAL));
        router.add("patientobstericalhistory/maninfo", r -> obstetrical(r, "other_patient_id", MAN_OBSTETRICAL));
        router.add("patientobstericalhistory/updatewomaninfo", r -> updateObstetrical(r, WOMAN_OBSTETRICAL));
        router.add("patientobstericalhistory/updatemaninfo", r -> updateObstetrical(r, MAN_OBSTETRICAL));

        router.add("patientmenstrualhistory/womaninfo", this::menstrual);
        router.add("patientmenstrualhistory/updatewomaninfo", this::updateMenstrual);

        router.add("patientother/womaninfo", r -> other(r, "patient_id", "woman_other"));
        router.add("patientother/maninfo", r -> other(r, "other_patient_id", "man_other"));
        router.add("patientother/updatewomaninfo", this::updateOther);

        router.add("patientpasthistory/womaninfo", r -> past(r, "patient_id", "woman_past", WOMAN_PAST));
        router.add("patientpasthistory/maninfo", r -> past(r, "other_patient_id", "man_past", MAN_PAST));
        router.add("patientpasthistory/updatewomaninfo", r -> updatePast(r, WOMAN_PAST));
        router.add("patientpasthistory/updatemaninfo", r -> updatePast(r, MAN_PAST));

        router.add("familyhistory/show", this::familyHistory);
        router.add("familyhistory/add", this::addFamilyHistory);

        final Store store = router.store();
        store.addProfileContributor((account, data) -> contributePercent(store, account, data));
    }

    // ---- basic info ----

    /** patient_id (woman) or other_patient_id + pid (man) → info and the choice lists. */
    private Object basicInfo(Request request, String idParam) throws Refused {
        Store store = request.store();
        int patientId = patientOf(request, idParam);
        JsonObject row = row(store, BASIC, patientId);
        JsonObject data = new JsonObject();
        data.add("info", row == null ? null : basicOut(row));
        data.add("education", choices(store, "education"));
        data.add("nation", choices(store, "nation"));
        data.add("occupation", choices(store, "occupation"));
        return Reply.ok(data);
    }

    /**
     * patient_id, name, card_number, height, weight, occupation, education, nation,
     * contact_address (each optional: what is not sent stays); status and content, when sent, are
     * the andrology (tadpole) answer of the same record, as patientother/updatewomaninfo stores it.
     */
    private Object updateBasicInfo(Request request) throws Refused {
        Store store = request.store();
        int patientId = patientOf(request, "patient_id");
        // Everything is checked before anything is stored.
        String cardNumber = request.param("card_number");
        if (cardNumber != null) {
            cardNumber = cardNumber.trim();
            if (!cardNumber.isEmpty() && !ID_CARD.matcher(cardNumber).matches()) {
                throw new Refused(201, "身份证格式不正确");
            }
            cardNumber = cardNumber.toUpperCase(Locale.ROOT);
        }
        String height = measure(request, "height", 30, 250, "身高");
        if (height != null && height.contains(".")) {
            // The weight screen reads the height back as a whole number of centimetres.
            throw new Refused(201, "身高请填写整数（厘米）");
        }
        String weight = measure(request, "weight", 2, 300, "体重");
        Integer[] choices = new Integer[BASIC_CHOICES.length];
        for (int i = 0; i < BASIC_CHOICES.length; i++) {
            choices[i] = choiceParam(store, request, BASIC_CHOICES[i]);
        }
        boolean tadpole = request.has("status") || request.has("content");
        Integer status = optionalInt(request, "status", -1, 1);
        String tags = tadpole ? tagsParam(store, request, otherList(store, patientId)) : null;

        boolean basic = false;
        for (String field : BASIC_FIELDS) {
            basic |= request.has(field);
        }
        JsonObject row = basic ? rowForUpdate(store, BASIC, patientId) : row(store, BASIC, patientId);
        if (basic) {
            // Saved through the basic info screen (a weight record only sets height and weight).
            row.addProperty(FORM_SAVED, true);
        }
        for (String field : BASIC_TEXT) {
            if (request.has(field)) {
                row.addProperty(field, "card_number".equals(field) ? cardNumber : request.param(field).trim());
            }
        }
        if (height != null) {
            row.addProperty("height", height);
        }
        if (weight != null) {
            row.addProperty("weight", weight);
        }
        for (int i = 0; i < BASIC_CHOICES.length; i++) {
            if (choices[i] != null) {
                row.addProperty(BASIC_CHOICES[i], String.valueOf(choices[i]));
            }
        }
        if (row != null) {
            touch(store, row);
        }
        if (tadpole) {
            JsonObject other = rowForUpdate(store, OTHER, patientId);
            if (status != null) {
                other.addProperty("status", status);
            }
            if (tags != null) {
                other.addProperty("content", tags);
            }
            touch(store, other);
        }
        JsonObject data = new JsonObject();
        data.add("info", row == null ? null : basicOut(row));
        return Reply.ok(data);
    }

    private static JsonObject basicOut(JsonObject row) {
        JsonObject info = new JsonObject();
        for (String field : BASIC_FIELDS) {
            info.addProperty(field, Json.str(row, field));
        }
        return info;
    }

    /**
     * Sets the height (cm) and weight (kg) of a record's basic info, e.g. from a weight record;
     * null leaves a value as it is.
     */
    public static void updateBody(Store store, int patientId, String height, String weight) {
        JsonObject row = rowForUpdate(store, BASIC, patientId);
        if (height != null) {
            row.addProperty("height", height);
        }
        if (weight != null) {
            row.addProperty("weight", weight);
        }
        touch(store, row);
    }

    // ---- marriage and pregnancy ----

    private Object obstetrical(Request request, String idParam, String[] fields) throws Refused {
        int patientId = patientOf(request, idParam);
        JsonObject row = row(request.store(), OBSTETRICAL, patientId);
        JsonObject data = new JsonObject();
        data.add("patientobstericalhistory", row == null ? null : pick(row, fields));
        return Reply.ok(data);
    }

    /** patient_id and the answers (picker indexes, -1 = not answered). */
    private Object updateObstetrical(Request request, String[] fields) throws Refused {
        int patientId = patientOf(request, "patient_id");
        Integer[] values = new Integer[fields.length];
        for (int i = 0; i < fields.length; i++) {
            values[i] = optionalInt(request, fields[i], -1, "marital_status".equals(fields[i]) ? 2 : 100);
        }
        JsonObject row = rowForUpdate(request.store(), OBSTETRICAL, patientId);
        for (int i = 0; i < fields.length; i++) {
            if (values[i] != null) {
                row.addProperty(fields[i], values[i]);
            }
        }
        touch(request.store(), row);
        JsonObject data = new JsonObject();
        data.add("patientobstericalhistory", pick(row, fields));
        return Reply.ok(data);
    }

    // ---- menstrual history ----

    private Object menstrual(Request request) throws Refused {
        int patientId = patientOf(request, "patient_id");
        JsonObject row = row(request.store(), MENSTRUAL, patientId);
        JsonObject data = new JsonObject();
        data.add("patientmenstrualhistory", row == null ? null
                : pick(row, new String[]{"yjzq", "mcyj", "yjts", "jlqk", "ccnl", "tjs"}));
        return Reply.ok(data);
    }

    /**
     * patient_id, yjzq (cycle as the screen shows it, e.g. "28天~30天"), mcyj (last period,
     * yyyy-MM-dd), yjts (period days), jlqk (0 normal, 1 more, 2 less), ccnl (age index: age - 1),
     * tjs (dysmenorrhoea 1/0). A cycle or date text that is not one (empty when nothing was
     * picked) is stored as not answered.
     */
    private Object updateMenstrual(Request request) throws Refused {
        int patientId = patientOf(request, "patient_id");
        Integer[] choices = new Integer[MENSTRUAL_CHOICES.length];
        choices[0] = optionalInt(request, "yjts", -1, 60);
        choices[1] = optionalInt(request, "jlqk", -1, 2);
        choices[2] = optionalInt(request, "ccnl", -1, 60);
        Integer tjs = optionalInt(request, "tjs", -1, 1);
        JsonObject row = rowForUpdate(request.store(), MENSTRUAL, patientId);
        if (request.has("yjzq")) {
            String cycle = request.param("yjzq").trim();
            Matcher matcher = CYCLE.matcher(cycle);
            row.addProperty("yjzq", matcher.matches()
                    && Integer.parseInt(matcher.group(2)) >= Integer.parseInt(matcher.group(1)) ? cycle : "0-0");
        }
        if (request.has("mcyj")) {
            LocalDate last = RecordRoutes.parseDay(request.param("mcyj"));
            row.addProperty("mcyj", last == null ? "" : last.toString());
        }
        for (int i = 0; i < MENSTRUAL_CHOICES.length; i++) {
            if (choices[i] != null) {
                row.addProperty(MENSTRUAL_CHOICES[i], choices[i]);
            }
        }
        if (tjs != null) {
            row.addProperty("tjs", tjs);
        }
        touch(request.store(), row);
        return Reply.done("更新成功");
    }

    /**
     * The period days and cycle length the menstrual history states, or null for what it does not
     * state: {@code int[]{periodDays, cycleDays}} with 0 for a missing value; the cycle is the
     * middle of the stated range ("28天~30天" gives 29).
     */
    public static int[] statedCycle(Store store, int patientId) {
        JsonObject row = row(store, MENSTRUAL, patientId);
        if (row == null) {
            return null;
        }
        int days = Json.integer(row, "yjts", -1);
        int cycle = 0;
        String text = Json.str(row, "yjzq");
        Matcher matcher = CYCLE.matcher(text == null ? "" : text);
        if (matcher.matches()) {
            cycle = (Integer.parseInt(matcher.group(1)) + Integer.parseInt(matcher.group(2)) + 1) / 2;
        }
        return new int[]{days > 0 ? days : 0, cycle};
    }

    // ---- gynaecology (woman) / andrology (man) tags ----

    private Object other(Request request, String idParam, String list) throws Refused {
        Store store = request.store();
        int patientId = patientOf(request, idParam);
        JsonObject row = row(store, OTHER, patientId);
        JsonObject data = new JsonObject();
        data.add("arr", labels(store, list));
        data.add("patientother", row == null ? null : pick(row, new String[]{"status", "content"}));
        return Reply.ok(data);
    }

    /**
     * patient_id, status (0 "以上都没有", 1 "不清楚", -1 tags chosen), content (the chosen tag
     * indexes, comma separated; a trailing comma is ignored). Used for the woman's
     * gynaecology tags and, with the man's id, for his andrology tags.
     */
    private Object updateOther(Request request) throws Refused {
        Store store = request.store();
        int patientId = patientOf(request, "patient_id");
        String list = otherList(store, patientId);
        Integer status = optionalInt(request, "status", -1, 1);
        String tags = tagsParam(store, request, list);
        JsonObject row = rowForUpdate(store, OTHER, patientId);
        if (status != null) {
            row.addProperty("status", status);
        }
        if (tags != null) {
            row.addProperty("content", tags);
        }
        touch(store, row);
        return Reply.done("更新成功");
    }

    /** The tag list of a record: the andrology tags for the man's record, else the gynaecology tags. */
    private static String otherList(Store store, int patientId) {
        Account account = store.accountOfPatient(patientId);
        return account != null && account.otherPatientId == patientId ? "man_other" : "woman_other";
    }

    // ---- past history ----

    private Object past(Request request, String idParam, String list, String[] fields) throws Refused {
        Store store = request.store();
        int patientId = patientOf(request, idParam);
        JsonObject row = row(store, PAST, patientId);
        JsonObject data = new JsonObject();
        data.add("arr", labels(store, list));
        JsonObject history = null;
        if (row != null) {
            history = pick(row, fields);
            history.addProperty("lwy", Json.integer(row, "lwy", -1));
            history.addProperty("remark", Json.str(row, "remark"));
        }
        data.add("patientpasthistory", history);
        return Reply.ok(data);
    }

    /** patient_id, the answers (1 yes, 0 no), lwy (sent as 0 by the screens) and remark. */
    private Object updatePast(Request request, String[] fields) throws Refused {
        int patientId = patientOf(request, "patient_id");
        Integer[] values = new Integer[fields.length];
        for (int i = 0; i < fields.length; i++) {
            values[i] = optionalInt(request, fields[i], -1, 1);
        }
        Integer lwy = optionalInt(request, "lwy", -1, 1);
        JsonObject row = rowForUpdate(request.store(), PAST, patientId);
        for (int i = 0; i < fields.length; i++) {
            if (values[i] != null) {
                row.addProperty(fields[i], values[i]);
            }
        }
        if (lwy != null) {
            row.addProperty("lwy", lwy);
        }
        if (request.has("remark")) {
            row.addProperty("remark", request.param("remark").trim());
        }
        touch(request.store(), row);
        return Reply.done("更新成功");
    }

    // ---- family history ----

    private Object familyHistory(Request request) throws Refused {
        int patientId = patientOf(request, "patient_id");
        JsonObject row = row(request.store(), FAMILY, patientId);
        JsonObject data = new JsonObject();
        data.add("familyhistory", row == null ? null : pick(row, new String[]{"content"}));
        return Reply.ok(data);
    }

    /** patient_id, pid, content → the record's family history text (replaces the previous one). */
    private Object addFamilyHistory(Request request) throws Refused {
        int patientId = patientOf(request, "patient_id");
        String content = request.param("content", "").trim();
        if (content.isEmpty()) {
            throw new Refused(201, "内容不能为空");
        }
        JsonObject row = rowForUpdate(request.store(), FAMILY, patientId);
        row.addProperty("content", content);
        touch(request.store(), row);
        return Reply.done("提交成功");
    }

    // ---- share of the file filled in ----

    /**
     * patient/show's info.percent: the answered share (0..1) of the woman's file (basic info 8,
     * marriage 7, menstrual 6, gynaecology 1, past 8, family 1) and the man's file (basic info 8,
     * marriage 4, andrology 1, past 7, family 1).
     */
    private static void contributePercent(Store store, Account account, JsonObject data) {
        JsonElement info = data.get("info");
        if (info == null || !info.isJsonObject()) {
            return;
        }
        double share = filledShare(store, account);
        info.getAsJsonObject().addProperty("percent", Math.round(share * 10000) / 10000.0);
    }

    /** The answered share (0..1) of the account's woman's and man's files. */
    public static double filledShare(Store store, Account account) {
        int[] woman = filled(store, account.patientId, WOMAN_OBSTETRICAL, WOMAN_PAST, true);
        int[] man = filled(store, account.otherPatientId, MAN_OBSTETRICAL, MAN_PAST, false);
        return (woman[0] + man[0]) / (double) (woman[1] + man[1]);
    }

    /** {answered, asked} of one record's file. */
    private static int[] filled(Store store, int patientId, String[] obstetrical, String[] past, boolean woman) {
        int answered = 0;
        int asked = 0;
        JsonObject basic = row(store, BASIC, patientId);
        for (String field : BASIC_FIELDS) {
            asked++;
            String value = basic == null ? null : Json.str(basic, field);
            boolean measure = "height".equals(field) || "weight".equals(field);
            if (answered(value) && !(measure && value.matches("0*(\\.0*)?"))) {
                answered++;
            }
        }
        answered += countAnswered(row(store, OBSTETRICAL, patientId), obstetrical);
        asked += obstetrical.length;
        if (woman) {
            String[] menstrual = {"yjzq", "mcyj", "yjts", "jlqk", "ccnl", "tjs"};
            answered += countAnswered(row(store, MENSTRUAL, patientId), menstrual);
            asked += menstrual.length;
        }
        JsonObject other = row(store, OTHER, patientId);
        asked++;
        if (other != null && (Json.integer(other, "status", -1) >= 0 || answered(Json.str(other, "content")))) {
            answered++;
        }
        answered += countAnswered(row(store, PAST, patientId), past);
        asked += past.length;
        JsonObject family = row(store, FAMILY, patientId);
        asked++;
        if (family != null && answered(Json.str(family, "content"))) {
            answered++;
        }
        return new int[]{answered, asked};
    }

    private static int countAnswered(JsonObject row, String[] fields) {
        int answered = 0;
        if (row != null) {
            for (String field : fields) {
                if (answered(Json.str(row, field))) {
                    answered++;
                }
            }
        }
        return answered;
    }

    /** Not answered: missing, blank, -1 (no choice) or "0-0" (no cycle). */
    private static boolean answered(String value) {
        return value != null && !value.trim().isEmpty() && !"-1".equals(value) && !"0-0".equals(value);
    }

    // ---- saved sections, for the other modules ----

    /**
     * True once the section (one of the table names above) of the patient record was saved; for
     * the basic info, saved through its screen (not only height and weight from a weight record).
     */
    public static boolean isSaved(Store store, String section, int patientId) {
        JsonObject row = row(store, section, patientId);
        if (row != null && BASIC.equals(section)) {
            JsonElement saved = row.get(FORM_SAVED);
            return saved != null && saved.isJsonPrimitive() && saved.getAsBoolean();
        }
        return row != null;
    }

    // ---- helpers ----

    /** The patient record named by the parameter (and, when sent, the account pid); 202 when none. */
    private static int patientOf(Request request, String idParam) throws Refused {
        int patientId = request.intParam(idParam, 0);
        Account account = request.store().accountOfPatient(patientId);
        if (account == null) {
            throw new NoPatient();
        }
        int pid = request.intParam("pid", 0);
        if (pid > 0 && pid != account.pid) {
            throw new NoPatient();
        }
        return patientId;
    }

    private static final class NoPatient extends Refused {
        NoPatient() {
            super(202, "用户不存在");
        }
    }

    static JsonObject row(Store store, String table, int patientId) {
        return store.table(table).first(row -> Json.integer(row, "patient_id", -1) == patientId);
    }

    private static JsonObject rowForUpdate(Store store, String table, int patientId) {
        Table rows = store.table(table);
        JsonObject row = row(store, table, patientId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("patient_id", patientId);
            switch (table) {
                case BASIC:
                    for (String field : BASIC_TEXT) {
                        row.addProperty(field, "");
                    }
                    for (String field : BASIC_NUMBERS) {
                        row.addProperty(field, "0");
                    }
                    for (String field : BASIC_CHOICES) {
                        row.addProperty(field, "-1");
                    }
                    break;
                case OBSTETRICAL:
                    for (String field : WOMAN_OBSTETRICAL) {
                        row.addProperty(field, -1);
                    }
                    for (String field : MAN_OBSTETRICAL) {
                        row.addProperty(field, -1);
                    }
                    break;
                case MENSTRUAL:
                    row.addProperty("yjzq", "0-0");
                    row.addProperty("mcyj", "");
                    for (String field : MENSTRUAL_CHOICES) {
                        row.addProperty(field, -1);
                    }
                    row.addProperty("tjs", -1);
                    break;
                case OTHER:
                    row.addProperty("status", -1);
                    row.addProperty("content", "");
                    break;
                case PAST:
                    for (String field : WOMAN_PAST) {
                        row.addProperty(field, -1);
                    }
                    row.addProperty("lwy", -1);
                    row.addProperty("remark", "");
                    break;
                default:
                    row.addProperty("content", "");
                    break;
            }
            rows.insert(row);
        }
        return row;
    }

    private static void touch(Store store, JsonObject row) {
        row.addProperty("updated", store.now());
    }

    private static JsonObject pick(JsonObject row, String[] fields) {
        JsonObject out = new JsonObject();
        for (String field : fields) {
            JsonElement value = row.get(field);
            out.add(field, value == null ? null : value.deepCopy());
        }
        return out;
    }

    /** The rows of a seed list as [label, key] pairs. */
    private static JsonArray choices(Store store, String list) {
        JsonArray out = new JsonArray();
        for (JsonObject row : listRows(store, list)) {
            JsonArray pair = new JsonArray();
            pair.add(Json.str(row, "label"));
            pair.add(Json.str(row, "key"));
            out.add(pair);
        }
        return out;
    }

    /** The labels of a seed list, in order. */
    private static JsonArray labels(Store store, String list) {
        JsonArray out = new JsonArray();
        for (JsonObject row : listRows(store, list)) {
            out.add(Json.str(row, "label"));
        }
        return out;
    }

    private static List<JsonObject> listRows(Store store, String list) {
        return store.table(LISTS).where(row -> list.equals(Json.str(row, "list")));
    }

    /** A choice parameter: -1 or a key of the seed list of that name; null when not sent. */
    private static Integer choiceParam(Store store, Request request, String list) throws Refused {
        if (!request.has(list)) {
            return null;
        }
        int value = request.intParam(list, Integer.MIN_VALUE);
        if (value == -1) {
            return value;
        }
        for (JsonObject row : listRows(store, list)) {
            if (String.valueOf(value).equals(Json.str(row, "key"))) {
                return value;
            }
        }
        throw new Refused(201, "选项不存在: " + list);
    }

    /** A height or weight: a number in range, "0" when sent empty; null when not sent. */
    private static String measure(Request request, String name, int min, int max, String label) throws Refused {
        if (!request.has(name)) {
            return null;
        }
        String value = request.param(name).trim();
        if (value.isEmpty() || "0".equals(value)) {
            return "0";
        }
        if (!DECIMAL.matcher(value).matches()) {
            throw new Refused(201, label + "格式不正确");
        }
        double number = Double.parseDouble(value);
        if (number < min || number > max) {
            throw new Refused(201, label + "超出范围");
        }
        return value;
    }

    /** An int parameter within [min, max]; null when not sent. */
    private static Integer optionalInt(Request request, String name, int min, int max) throws Refused {
        if (!request.has(name)) {
            return null;
        }
        int value = request.intParam(name, Integer.MIN_VALUE);
        if (value < min || value > max) {
            throw new Refused(201, "参数不正确: " + name);
        }
        return value;
    }

    /**
     * Tag indexes ("0,2,5"; a trailing comma is ignored) checked against the list, given back as
     * "0,2,5"; null when not sent.
     */
    private static String tagsParam(Store store, Request request, String list) throws Refused {
        if (!request.has("content")) {
            return null;
        }
        int count = listRows(store, list).size();
        List<String> picked = new ArrayList<>();
        for (String part : request.param("content").split(",")) {
            String item = part.trim();
            if (item.isEmpty()) {
                continue;
            }
            int index;
            try {
                index = Integer.parseInt(item);
            } catch (NumberFormatException e) {
                throw new Refused(201, "参数不正确: content");
            }
            if (index < 0 || index >= count) {
                throw new Refused(201, "选项不存在: content");
            }
            if (!picked.contains(String.valueOf(index))) {
                picked.add(String.valueOf(index));
            }
        }
        return String.join(",", picked);
    }
}
