/*
 * Replacement of the app's server (stands for the *.example hosts the helpers post to): its in-memory data.
 */
package cn.dradavel.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.LongSupplier;

/**
 * All the server's data, in memory: accounts, SMS codes, the uploads folder and named
 * {@link Table}s for the other modules. It starts from the seed files (see {@link Seed}).
 * Routes reach it through {@link Request#store()}, tests through {@code AppServer.store()}.
 */
public final class Store {

    /** How long an SMS code stays valid. */
    public static final long SMS_CODE_LIFETIME_MILLIS = 5 * 60 * 1000L;
    /** Wrong tries after which an SMS code is spent. */
    public static final int SMS_CODE_MAX_TRIES = 5;

    /** Outcome of checking an SMS code. */
    public enum SmsCheck { OK, WRONG, EXPIRED }

    /** Adds module fields (e.g. "doctor_info", the file "percent") to a patient's profile answers. */
    public interface ProfileContributor {
        /**
         * @param data the "data" object of patient/show (with "info") or of a sign-in answer
         *             (with "user" and the ids); add or change fields in it
         */
        void contribute(Account account, JsonObject data);
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final List<Account> accounts = new ArrayList<>();
    private int nextPid = 1;
    private int nextPatientId = 1;
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final List<String> smsOutbox = new ArrayList<>();
    private final Map<String, Table> tables = new LinkedHashMap<>();
    private final List<ProfileContributor> contributors = new CopyOnWriteArrayList<>();
    private volatile LongSupplier clock = System::currentTimeMillis;
    private File uploadsDir;

    private static final class SmsCode {
        final String code;
        final long expiresAt;
        int wrongTries;
        boolean spent;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    Store() {
    }

    // ---- time ----

    public long now() {
        return clock.getAsLong();
    }

    /** Replaces the clock (milliseconds), e.g. to let SMS codes expire in a test. */
    public void setClock(LongSupplier clock) {
        this.clock = clock;
    }

    // ---- accounts ----

    /** Makes an account for a phone that has none: next pid, two new patient records. */
    public synchronized Account createAccount(String phone) {
        if (accountByPhone(phone) != null) {
            throw new IllegalStateException("phone already signed up: " + phone);
        }
        Account account = new Account(nextPid++, nextPatientId++, nextPatientId++, phone, now());
        accounts.add(account);
        return account;
    }

    synchronized Account addSeedAccount(int pid, int patientId, int otherPatientId, String phone) {
        Account account = new Account(pid, patientId, otherPatientId, phone, now());
        accounts.add(account);
        nextPid = Math.max(nextPid, pid + 1);
        nextPatientId = Math.max(nextPatientId, Math.max(patientId, otherPatientId) + 1);
        return account;
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts);
    }

    public synchronized Account accountByPhone(String phone) {
        for (Account account : accounts) {
            if (account.phone.equals(phone)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account accountByPid(int pid) {
        for (Account account : accounts) {
            if (account.pid == pid) {
                return account;
            }
        }
        return null;
    }

    /** The account whose own record (patient_id) this is. */
    public synchronized Account accountByPatientId(int patientId) {
        for (Account account : accounts) {
            if (account.patientId == patientId) {
                return account;
            }
        }
        return null;
    }

    /** The account that holds this patient record, as its patient_id or its other_patient_id. */
    public synchronized Account accountOfPatient(int patientId) {
        for (Account account : accounts) {
            if (account.patientId == patientId || account.otherPatientId == patientId) {
                return account;
            }
        }
        return null;
    }

    /** The account bound to this third-party openid for the login type, or null. */
    public synchronized Account accountByOpenid(int type, String openid) {
        for (Account account : accounts) {
            if (openid != null && openid.equals(account.openids.get(type))) {
                return account;
            }
        }
        return null;
    }

    // ---- SMS codes ----

    /**
     * Makes a new 6-digit code for the phone (the previous one is dropped) and "sends" it: the
     * gateway only logs it, as {@code [sms] 13800000000 -> 123456}.
     */
    public synchronized String sendSmsCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, new SmsCode(code, now() + SMS_CODE_LIFETIME_MILLIS));
        String line = "[sms] " + phone + " -> " + code;
        smsOutbox.add(line);
        System.out.println(line);
        return code;
    }

    /**
     * Checks the code sent to the phone. A right code is spent by the check; so is a code after
     * {@value #SMS_CODE_MAX_TRIES} wrong tries. A spent or out-of-date code is EXPIRED; a phone
     * that was never sent a code gets WRONG.
     */
    public synchronized SmsCheck useSmsCode(String phone, String code) {
        SmsCode sent = smsCodes.get(phone);
        if (sent == null) {
            return SmsCheck.WRONG;
        }
        if (sent.spent || now() > sent.expiresAt) {
            return SmsCheck.EXPIRED;
        }
        if (!sent.code.equals(code)) {
            if (++sent.wrongTries >= SMS_CODE_MAX_TRIES) {
                sent.spent = true;
            }
            return SmsCheck.WRONG;
        }
        sent.spent = true;
        return SmsCheck.OK;
    }

    /** The last code sent to the phone (spent or not), or null. */
    public synchronized String lastSmsCode(String phone) {
        SmsCode sent = smsCodes.get(phone);
        return sent == null ? null : sent.code;
    }

    /** Every line the SMS gateway logged, oldest first. */
    public synchronized List<String> smsOutbox() {
        return new ArrayList<>(smsOutbox);
    }

    // ---- tables ----

    /** The table with this name, made empty on first use. */
    public synchronized Table table(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name);
            tables.put(name, table);
        }
        return table;
    }

    // ---- profile ----

    public void addProfileContributor(ProfileContributor contributor) {
        contributors.add(contributor);
    }

    /** Lets every module add its fields to a profile answer's "data". */
    public void contributeProfile(Account account, JsonObject data) {
        for (ProfileContributor contributor : contributors) {
            contributor.contribute(account, data);
        }
    }

    // ---- uploads ----

    /** The folder that holds the uploaded files (a temp folder of this run). */
    public synchronized File uploadsDir() {
        if (uploadsDir == null) {
            try {
                uploadsDir = Files.createTempDirectory("xy280-uploads").toFile();
            } catch (IOException e) {
                throw new IllegalStateException("cannot make the uploads folder", e);
            }
        }
        return uploadsDir;
    }

    // ---- seed ----

    /**
     * Loads a seed document: "accounts" holds accounts ({@code pid, patient_id, other_patient_id,
     * phone, password, name, sex, birth, avatar}); every other key holds the rows of the table of
     * that name.
     */
    synchronized void load(JsonObject seed) {
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (!entry.getValue().isJsonArray()) {
                continue;
            }
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                JsonObject row = element.getAsJsonObject();
                if ("accounts".equals(entry.getKey())) {
                    loadAccount(row);
                } else {
                    table(entry.getKey()).insert(row.deepCopy());
                }
            }
        }
    }

    private void loadAccount(JsonObject row) {
        Account account = addSeedAccount(Json.integer(row, "pid", nextPid),
                Json.integer(row, "patient_id", nextPatientId),
                Json.integer(row, "other_patient_id", nextPatientId + 1),
                Json.str(row, "phone"));
        if (Json.str(row, "password") != null) {
            account.setPassword(Json.str(row, "password"));
        }
        if (Json.str(row, "name") != null) {
            account.name = Json.str(row, "name");
        }
        account.sex = Json.integer(row, "sex", 0);
        if (Json.str(row, "birth") != null) {
            account.birth = Json.str(row, "birth");
        }
        if (Json.str(row, "avatar") != null) {
            account.avatar = Json.str(row, "avatar");
        }
    }
}
