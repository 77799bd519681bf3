/*
 * Replacement of the app's server (stands for the *.example hosts the helpers post to): a patient account.
 */
package cn.dradavel.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One signed-up user. Its ids are the ones the app keeps in its preferences after signing in:
 * {@code pid} (the account), {@code patient_id} (the user's own patient record, the woman's file)
 * and {@code other_patient_id} (the partner's record, the man's file).
 */
public final class Account {

    private static final SecureRandom RANDOM = new SecureRandom();

    public final int pid;
    public final int patientId;
    public final int otherPatientId;
    public final String phone;
    public final long createdAt;

    public String name;
    /** 0 = not set; the app shows 3 as female and any other value as male. */
    public int sex;
    public String birth = "";
    /** Name of the avatar file under uploads/ ("" = none); the app prefixes ".../uploads/". */
    public String avatar = "";
    /** The video-call number the app sends (NemoSDK). */
    public String callnumber = "";
    /** Token of the chat service, made when the account is made. */
    public final String yxtoken;
    /** Third-party sign-in bindings: login type (1 = WeChat) to openid. */
    public final Map<Integer, String> openids = new LinkedHashMap<>();

    private String passwordSalt;
    private String passwordHash;

    Account(int pid, int patientId, int otherPatientId, String phone, long createdAt) {
        this.pid = pid;
        this.patientId = patientId;
        this.otherPatientId = otherPatientId;
        this.phone = phone;
        this.createdAt = createdAt;
        this.name = phone;
        this.yxtoken = randomHex(16);
    }

    public boolean hasPassword() {
        return passwordHash != null;
    }

    public void setPassword(String password) {
        passwordSalt = randomHex(8);
        passwordHash = hash(passwordSalt, password);
    }

    public boolean checkPassword(String password) {
        return passwordHash != null && password != null && passwordHash.equals(hash(passwordSalt, password));
    }

    static String randomHex(int bytes) {
        byte[] buffer = new byte[bytes];
        RANDOM.nextBytes(buffer);
        return hex(buffer);
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return hex(digest.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b & 0xff));
        }
        return text.toString();
    }

    @Override
    public String toString() {
        return "Account{pid=" + pid + ", patient_id=" + patientId + ", other_patient_id=" + otherPatientId
                + ", phone=" + phone + ", name=" + name + "}";
    }
}
