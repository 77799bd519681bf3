package cn.dradavel.common.utils;

import java.util.regex.Pattern;

/**
 * 字符串相关: input checks and display forms.
 */
public class StringUtils {
    /**
     * Mainland mobile numbers: 11 digits starting with 1 and a second digit of 3 to 9.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 6 to 20 characters, each a digit, an ASCII letter or an underscore.
     */
    private static final Pattern PWD = Pattern.compile("^[A-Za-z0-9_]{6,20}$");
    /**
     * Six region digits (no leading 0), a birth year from 1800 to 2099, month 01–12, day 01–31,
     * three digits, then the check character. Day and month are not checked against each other, so
     * 0231 passes.
     */
    private static final Pattern ID_CARD_18 = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");
    /**
     * Eight digits (region and two-digit year), month, day and three digits: 15 in all, with no
     * check character.
     */
    private static final Pattern ID_CARD_15 = Pattern.compile(
            "^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");
    /**
     * One weight per position of the first 17 digits.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isPwd(String pwd) {
        return pwd != null && PWD.matcher(pwd).matches();
    }

    /**
     * 身份证号: 15 digits (old form), or 18 characters whose last one is the check code of the
     * first 17 (0-9 or X, either case).
     */
    public static boolean isIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        if (ID_CARD_15.matcher(idCard).matches()) {
            return true;
        }
        if (!ID_CARD_18.matcher(idCard).matches()) {
            return false;
        }
        // The pattern has already made the first 17 characters digits. The largest sum is 9 × 100
        // = 900, well inside int.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The remainder 0–10 picks the expected last character, e.g. a remainder of 2 requires X.
        // A lowercase x is accepted.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }

    /**
     * 手机号脱敏: an 11-digit number is shown with its middle four digits hidden, e.g. 13812345678
     * becomes 138****5678. Anything else is returned as it is, null as "".
     */
    public static String settingPhone(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() != 11) {
            return phone;
        }
        // Any 11-character string is masked, digits or not. substring(7) keeps the last four.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Turns \\uXXXX escapes (as push payloads carry Chinese text) into the characters; other text,
     * and escapes that are not followed by four hex digits, stay as they are.
     */
    public static String decodeUnicode(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()
                    && (s.charAt(i + 1) == 'u' || s.charAt(i + 1) == 'U') && isHex4(s, i + 2)) {
                // Four hex digits are at most 0xFFFF, so the cast to char loses nothing. A
                // character beyond that range arrives as two escapes and comes out as its
                // surrogate pair.
                sb.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static boolean isHex4(String s, int start) {
        // Keeps the substring in decodeUnicode from running past the end.
        if (start + 4 > s.length()) {
            return false;
        }
        for (int i = start; i < start + 4; i++) {
            if (Character.digit(s.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
