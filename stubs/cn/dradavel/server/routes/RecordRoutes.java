/*
 * Replacement of the app's server (stands for the *.example hosts the helpers post to): part of it,
 * the record paths that PeriodHelper, TempHelper and WeightHelper call (period days, cycle and
 * period length, temperature / LH / HCG by day, weight and BMI).
 */
package cn.dradavel.server.routes;

import cn.dradavel.server.Json;
import cn.dradavel.server.Reply;
import cn.dradavel.server.Reply.Refused;
import cn.dradavel.server.Request;
import cn.dradavel.server.Router;
import cn.dradavel.server.Routes;
import cn.dradavel.server.Store;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Records of a patient record ("id", or "uid" for the weight; the app sends its patient_id):
 * <ul>
 * <li>period days, one row per day in {@value #PERIOD_DAYS}; menses/recordset replaces the days
 * of one month with the days sent (days of the next month that the same run reaches are added);
 * menses/recordread gives the month's days back as "yyyy-MM-dd", with the period length and the
 * cycle length. Those two are the patient's settings (menses/setting), else what the menstrual
 * history states, else 5 and 28 days.</li>
 * <li>temperature, LH and HCG by day ({@value #TEMPERATURES}); menses/temperget gives the month's
 * recorded temperatures as [day, temperature] rows, menses/temperget3 one day's values.</li>
 * <li>weight and height by day ({@value #WEIGHTS}) with the BMI computed from them; the latest
 * also becomes the height and weight of the record's basic info, which the weight screen reads
 * back through patient/womaninfo.</li>
 * </ul>
 * Result codes: 201 = a value that is not one (date, number), 202 = no such patient.
 */
public class RecordRoutes implements Routes {

    public static final String SETTINGS = "menses_settings";
    public static final String PERIOD_DAYS = "menses_days";
    public static final String TEMPERATURES = "temperatures";
    public static final String WEIGHTS = "weights";

    static final int DEFAULT_PERIOD_DAYS = 5;
    static final int DEFAULT_CYCLE_DAYS = 28;

    private static final Pattern DAY = Pattern.compile("(\\d{4})[-/.](\\d{1,2})[-/.](\\d{1,2})");
    private static final Pattern COMPACT_DAY = Pattern.compile("(\\d{4})(\\d{2})(\\d{2})");
    private static final Pattern MONTH = Pattern.compile("(\\d{4})[-/.](\\d{1,2})");
    private static final Pattern NUMBER = Pattern.compile("\\d{1,3}(\\.\\d+)?");

    @Override
    public void register(Router router) {
        router.add("menses/recordread", this::readPeriod);
        router.add("menses/recordset", this::setPeriod);
        router.add("menses/setting", this::setting);
        router.add("menses/temperget", this::monthTemperatures);
        router.add("menses/temperset", this::setTemperature);
        router.add("menses/temperset2", this::setTemperatureAndLh);
        router.add("menses/temperget3", this::dayTemperature);
        router.add("menses/bmiedit", this::setWeight);
    }

    // ---- period ----

    /** id, date ("yyyy-M") → period length, cycle length and the month's period days. */
    private Object readPeriod(Request request) throws Refused {
        Store store = request.store();
        int patientId = patientOf(request, "id");
        YearMonth month = month(request.param("date"));
        int[] cycle = cycleOf(store, patientId);
        TreeSet<LocalDate> days = periodDays(store, patientId);

        JsonObject data = new JsonObject();
        data.addProperty("menses_days", String.valueOf(cycle[0]));
        data.addProperty("menses_cycle_days", String.valueOf(cycle[1]));
        JsonArray recorded = new JsonArray();
        for (LocalDate day : days) {
            if (YearMonth.from(day).equals(month)) {
                recorded.add(day.toString());
            }
        }
        data.add("mensesrecord", recorded);
        return Reply.ok(data);
    }

    /**
     * id, date (the month shown, "yyyy-M"), arr (the marked days as "yyyyMMdd", comma separated,
     * "" for none) → the month's period days become the days sent.
     */
    private Object setPeriod(Request request) throws Refused {
        Store store = request.store();
        int patientId = patientOf(request, "id");
        YearMonth month = month(request.param("date"));
        TreeSet<LocalDate> marked = new TreeSet<>();
        for (String part : request.param("arr", "").split(",")) {
            String item = part.trim();
            if (item.isEmpty()) {
                continue;
            }
            LocalDate day = parseDay(item);
            if (day == null) {
                throw new Refused(201, "日期格式不正确: " + item);
            }
            marked.add(day);
        }
        store.table(PERIOD_DAYS).removeIf(row -> Json.integer(row, "patient_id", -1) == patientId
                && YearMonth.from(LocalDate.parse(Json.str(row, "day"))).equals(month));
        TreeSet<LocalDate> kept = periodDays(store, patientId);
        for (LocalDate day : marked) {
            if (!kept.contains(day)) {
                JsonObject row = new JsonObject();
                row.addProperty("patient_id", patientId);
                row.addProperty("day", day.toString());
                store.table(PERIOD_DAYS).insert(row);
            }
        }
        JsonArray recorded = new JsonArray();
        for (LocalDate day : periodDays(store, patientId)) {
            if (YearMonth.from(day).equals(month)) {
                recorded.add(day.toString());
            }
        }
        JsonObject data = new JsonObject();
        data.add("mensesrecord", recorded);
        return Reply.ok(data);
    }

    /** id and menses_days (period length) and/or menses_cycle_days (cycle length). */
    private Object setting(Request request) throws Refused {
        Store store = request.store();
        int patientId = patientOf(request, "id");
        Integer days = optionalInt(request, "menses_days", 1, 30);
        Integer cycle = optionalInt(request, "menses_cycle_days", 1, 120);
        if (days == null && cycle == null) {
            throw new Refused(201, "缺少参数");
        }
        JsonObject row = store.table(SETTINGS).first(r -> Json.integer(r, "patient_id", -1) == patientId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("patient_id", patientId);
            store.table(SETTINGS).insert(row);
        }
        if (days != null) {
            row.addProperty("menses_days", days);
        }
        if (cycle != null) {
            row.addProperty("menses_cycle_days", cycle);
        }
        int[] now = cycleOf(store, patientId);
        JsonObject data = new JsonObject();
        data.addProperty("menses_days", String.valueOf(now[0]));
        data.addProperty("menses_cycle_days", String.valueOf(now[1]));
        return Reply.ok(data);
    }

    /** {period days, cycle days}: the settings, else the menstrual history, else the defaults. */
    static int[] cycleOf(Store store, int patientId) {
        int days = 0;
        int cycle = 0;
        JsonObject row = store.table(SETTINGS).first(r -> Json.integer(r, "patient_id", -1) == patientId);
        if (row != null) {
            days = Json.integer(row, "menses_days", 0);
            cycle = Json.integer(row, "menses_cycle_days", 0);
        }
        int[] stated = FileRoutes.statedCycle(store, patientId);
        if (stated != null) {
            days = days > 0 ? days : stated[0];
            cycle = cycle > 0 ? cycle : stated[1];
        }
        return new int[]{days > 0 ? days : DEFAULT_PERIOD_DAYS, cycle > 0 ? cycle : DEFAULT_CYCLE_DAYS};
    }

    private static TreeSet<LocalDate> periodDays(Store store, int patientId) {
        TreeSet<LocalDate> days = new TreeSet<>();
        for (JsonObject row : store.table(PERIOD_DAYS).where(r -> Json.integer(r, "patient_id", -1) == patientId)) {
            days.add(LocalDate.parse(Json.str(row, "day")));
        }
        return days;
    }

    // ---- temperature, LH, HCG ----

    /** id, date ("yyyy-M") → temper: [day "yyyy-MM-dd", temperature] of the month's recorded days. */
    private Object monthTemperatures(Request request) throws Refused {
        Store store = request.store();
        int patientId = patientOf(request, "id");
        YearMonth month = month(request.param("date"));
        List<JsonObject> rows = new ArrayList<>(store.table(TEMPERATURES).where(r ->
                Json.integer(r, "patient_id", -1) == patientId && Json.str(r, "temperature") != null
                        && !Json.str(r, "temperature").isEmpty()
                        && YearMonth.from(LocalDate.parse(Json.str(r, "day"))).equals(month)));
        rows.sort((a, b) -> Json.str(a, "day").compareTo(Json.str(b, "day")));
        JsonArray temper = new JsonArray();
        for (JsonObject row : rows) {
            JsonArray pair = new JsonArray();
            pair.add(Json.str(row, "day"));
            pair.add(Json.str(row, "temperature"));
            temper.add(pair);
        }
        JsonObject data = new JsonObject();
        data.add("temper", temper);
        return Reply.ok(data);
    }

    /** id, date, temper (a number, e.g. "36.55") → that day's temperature. */
    private Object setTemperature(Request request) throws Refused {
        Store store = request.store();
        int patientId = patientOf(request, "id");
        LocalDate day = day(request.param("date"));
        String temperature = temperature(request.param("temper"));
        if (temperature == null) {
            throw new Refused(201, "温度格式不正确");
        }
        JsonObject row = temperatureRow(store, patientId, day);
        row.addProperty("temperature", temperature);
        return Reply.ok(dayValues(row));
    }

    /**
     * id, date ("yyyy-M-d"), temper, hcg ("0" negative, "1" positive), lh → that day's values. A
     * temper that is not a number (the screen sends its prompt when no temperature was picked) and
     * a parameter not sent leave the stored value as it is.
     */
    private Object setTemperatureAndLh(Request request) throws Refused {
        Store store = request.store();
        int patientId = patientOf(request, "id");
        LocalDate day = day(request.param("date"));
        String temper = request.param("temper", "").trim();
        String temperature = NUMBER.matcher(temper).matches() ? temperature(temper) : null;
        if (NUMBER.matcher(temper).matches() && temperature == null) {
            throw new Refused(201, "温度超出范围");
        }
        String hcg = request.param("hcg");
        if (hcg != null && !hcg.trim().isEmpty() && !"0".equals(hcg.trim()) && !"1".equals(hcg.trim())) {
            throw new Refused(201, "HCG格式不正确");
        }
        String lh = request.param("lh");
        if (lh != null && lh.trim().length() > 20) {
            throw new Refused(201, "LH格式不正确");
        }
        JsonObject row = temperatureRow(store, patientId, day);
        if (temperature != null) {
            row.addProperty("temperature", temperature);
        }
        if (hcg != null) {
            row.addProperty("hcg", hcg.trim());
        }
        if (lh != null) {
            row.addProperty("lh", lh.trim());
        }
        return Reply.ok(dayValues(row));
    }

    /** id, date ("yyyy-M-d") → temperobjArr {temperature, lh, hcg} of that day ("" = none). */
    private Object dayTemperature(Request request) throws Refused {
        Store store = request.store();
        int patientId = patientOf(request, "id");
        LocalDate day = day(request.param("date"));
        JsonObject row = store.table(TEMPERATURES).first(r -> Json.integer(r, "patient_id", -1) == patientId
                && day.toString().equals(Json.str(r, "day")));
        JsonObject values = new JsonObject();
        values.addProperty("temperature", row == null ? "" : Json.str(row, "temperature"));
        values.addProperty("lh", row == null ? "" : Json.str(row, "lh"));
        values.addProperty("hcg", row == null ? "" : Json.str(row, "hcg"));
        JsonObject data = new JsonObject();
        data.addProperty("date", day.toString());
        data.add("temperobjArr", values);
        return Reply.ok(data);
    }

    private static JsonObject temperatureRow(Store store, int patientId, LocalDate day) {
        JsonObject row = store.table(TEMPERATURES).first(r -> Json.integer(r, "patient_id", -1) == patientId
                && day.toString().equals(Json.str(r, "day")));
        if (row == null) {
            row = new JsonObject();
            row.addProperty("patient_id", patientId);
            row.addProperty("day", day.toString());
            row.addProperty("temperature", "");
            row.addProperty("lh", "");
            row.addProperty("hcg", "");
            store.table(TEMPERATURES).insert(row);
        }
        return row;
    }

    private static JsonObject dayValues(JsonObject row) {
        JsonObject values = new JsonObject();
        values.addProperty("date", Json.str(row, "day"));
        values.addProperty("temperature", Json.str(row, "temperature"));
        values.addProperty("lh", Json.str(row, "lh"));
        values.addProperty("hcg", Json.str(row, "hcg"));
        return values;
    }

    /** A body temperature between 34 and 43 °C as text with at most two decimals, else null. */
    private static String temperature(String text) {
        if (text == null || !NUMBER.matcher(text.trim()).matches()) {
            return null;
        }
        BigDecimal value = new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        if (value.compareTo(BigDecimal.valueOf(34)) < 0 || value.compareTo(BigDecimal.valueOf(43)) > 0) {
            return null;
        }
        return plain(value);
    }

    // ---- weight ----

    /**
     * uid, date ("yyyy-MM-dd"), weight (kg), height (cm), bmi → that day's weight record, with the
     * BMI computed here from weight and height.
     */
    private Object setWeight(Request request) throws Refused {
        Store store = request.store();
        int patientId = patientOf(request, "uid");
        String dateText = request.param("date", "").trim();
        LocalDate day = dateText.isEmpty() ? today(store) : day(dateText);
        double weight = number(request.param("weight"), "体重");
        double height = number(request.param("height"), "身高");
        if (height < 50 || height > 250) {
            throw new Refused(201, "身高超出范围");
        }
        if (height != Math.rint(height)) {
            // The weight screen reads the height back as a whole number of centimetres.
            throw new Refused(201, "身高请填写整数（厘米）");
        }
        if (weight < 2 || weight > 300) {
            throw new Refused(201, "体重超出范围");
        }
        String heightText = String.valueOf((int) height);
        String weightText = plain(BigDecimal.valueOf(weight).setScale(2, RoundingMode.HALF_UP));
        String bmi = BigDecimal.valueOf(weight / Math.pow(height / 100.0, 2)).setScale(2, RoundingMode.HALF_UP).toPlainString();

        JsonObject row = store.table(WEIGHTS).first(r -> Json.integer(r, "patient_id", -1) == patientId
                && day.toString().equals(Json.str(r, "day")));
        if (row == null) {
            row = new JsonObject();
            row.addProperty("patient_id", patientId);
            row.addProperty("day", day.toString());
            store.table(WEIGHTS).insert(row);
        }
        row.addProperty("height", heightText);
        row.addProperty("weight", weightText);
        row.addProperty("bmi", bmi);
        // The latest record is the body of the basic info.
        JsonObject latest = null;
        for (JsonObject r : store.table(WEIGHTS).where(r -> Json.integer(r, "patient_id", -1) == patientId)) {
            if (latest == null || Json.str(r, "day").compareTo(Json.str(latest, "day")) > 0) {
                latest = r;
            }
        }
        if (latest == row) {
            FileRoutes.updateBody(store, patientId, heightText, weightText);
        }
        JsonObject data = new JsonObject();
        data.addProperty("date", day.toString());
        data.addProperty("height", heightText);
        data.addProperty("weight", weightText);
        data.addProperty("bmi", bmi);
        return Reply.ok(data);
    }

    private static double number(String text, String label) throws Refused {
        String value = text == null ? "" : text.trim();
        if (!NUMBER.matcher(value).matches()) {
            throw new Refused(201, label + "格式不正确");
        }
        return Double.parseDouble(value);
    }

    // ---- helpers ----

    /** The patient record named by the parameter; 202 when no account holds it. */
    private static int patientOf(Request request, String idParam) throws Refused {
        int patientId = request.intParam(idParam, 0);
        if (request.store().accountOfPatient(patientId) == null) {
            throw new Refused(202, "用户不存在");
        }
        return patientId;
    }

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

    private static LocalDate day(String text) throws Refused {
        LocalDate day = parseDay(text);
        if (day == null) {
            throw new Refused(201, "日期格式不正确");
        }
        return day;
    }

    private static YearMonth month(String text) throws Refused {
        Matcher matcher = MONTH.matcher(text == null ? "" : text.trim());
        if (matcher.matches()) {
            int month = Integer.parseInt(matcher.group(2));
            if (month >= 1 && month <= 12) {
                return YearMonth.of(Integer.parseInt(matcher.group(1)), month);
            }
        }
        throw new Refused(201, "月份格式不正确");
    }

    /** A day written "yyyy-M-d" (padded or not, "-", "/" or "." between) or "yyyyMMdd"; else null. */
    public static LocalDate parseDay(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        Matcher matcher = DAY.matcher(value);
        if (!matcher.matches()) {
            matcher = COMPACT_DAY.matcher(value);
            if (!matcher.matches()) {
                return null;
            }
        }
        try {
            return LocalDate.of(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)),
                    Integer.parseInt(matcher.group(3)));
        } catch (DateTimeException e) {
            return null;
        }
    }

    static LocalDate today(Store store) {
        return Instant.ofEpochMilli(store.now()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The number without trailing zeros: 36.50 → "36.5", 165.0 → "165". */
    private static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }
}
