/*
 * Replacement of the app's server (stands for the *.example hosts the helpers post to): the payment
 * order paths that PayHelper calls. It makes orders; it takes no payment.
 */
package cn.dradavel.server.routes;

import cn.dradavel.server.Json;
import cn.dradavel.server.Reply;
import cn.dradavel.server.Request;
import cn.dradavel.server.Router;
import cn.dradavel.server.Routes;
import cn.dradavel.server.Store;
import cn.dradavel.server.Table;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Orders for consult bookings (table {@value #ORDERS}: order_sn, cid, patient_id, channel "alipay" /
 * "wxpay", subject, body, amount, status "unpaid" / "paid" / "closed", created). An order is made for
 * a booking of the patient that is live and unpaid, for the booking's own fee (a "fee" sent must
 * match it); a new order closes the booking's earlier unpaid ones and its order_sn goes on the
 * booking. alipayorder answers data.sign, the order string the app hands to the Alipay SDK;
 * wxpayorder answers data.wxdata, the parameters of WeChat's PayReq. Both are signed with this
 * run's own key; no payment service is asked, and nothing here marks an order paid: a test plays
 * the payment service with {@link #markOrderPaid} or {@link #markConsultPaid}.
 * <p>
 * Result codes as PayActivity reads them: 202 a parameter is missing, 203 the order does not check
 * out (no such booking of the patient, already paid, cancelled, or a fee that differs).
 */
public class PayRoutes implements Routes {

    public static final String ORDERS = "consult_orders";

    public static final String ORDER_UNPAID = "unpaid";
    public static final String ORDER_PAID = "paid";
    public static final String ORDER_CLOSED = "closed";

    /** The merchant the orders name (the app server replacement's own). */
    private static final String MERCHANT = "xy280";
    private static final DateTimeFormatter SN_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Signing key of this run. */
    private final byte[] key = new byte[32];

    public PayRoutes() {
        RANDOM.nextBytes(key);
    }

    @Override
    public void register(Router router) {
        router.add("pay/alipayorder", request -> order(request, "alipay"));
        router.add("pay/wxpayorder", request -> order(request, "wxpay"));
    }

    /** patient_id, cid (the booking), fee, body (and subject for Alipay) → a new unpaid order. */
    private Object order(Request request, String channel) throws GeneralSecurityException {
        Store store = request.store();
        ConsultRoutes.expireUnpaid(store);
        int patientId = request.intParam("patient_id", 0);
        int cid = request.intParam("cid", 0);
        if (patientId == 0 || cid == 0) {
            return Reply.fail(202, "参数不全");
        }
        JsonObject fix = store.table(ConsultRoutes.CONSULTATIONS).get(cid);
        if (fix == null || !String.valueOf(patientId).equals(Json.str(fix, "patient_id"))) {
            return Reply.fail(203, "预约不存在");
        }
        if (ConsultRoutes.PAID.equals(Json.str(fix, "order_status"))) {
            return Reply.fail(203, "订单已支付");
        }
        if (!ConsultRoutes.isLive(fix)) {
            return Reply.fail(203, "预约已取消");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(Json.str(fix, "fee").trim());
        } catch (RuntimeException e) {
            return Reply.fail(203, "预约金额有误");
        }
        String sentFee = request.param("fee");
        if (sentFee != null) {
            try {
                if (new BigDecimal(sentFee.trim()).compareTo(amount) != 0) {
                    return Reply.fail(203, "金额不符");
                }
            } catch (NumberFormatException e) {
                return Reply.fail(203, "金额不符");
            }
        }
        String body = request.param("body", "预约咨询");
        String subject = request.param("subject", body);

        Table orders = store.table(ORDERS);
        for (JsonObject earlier : orders.where(row -> Json.integer(row, "cid", -1) == cid
                && ORDER_UNPAID.equals(Json.str(row, "status")))) {
            earlier.addProperty("status", ORDER_CLOSED);
        }
        JsonObject order = new JsonObject();
        order.addProperty("cid", cid);
        order.addProperty("patient_id", String.valueOf(patientId));
        order.addProperty("channel", channel);
        order.addProperty("subject", subject);
        order.addProperty("body", body);
        order.addProperty("amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.addProperty("status", ORDER_UNPAID);
        order.addProperty("created", ConsultRoutes.stamp(store.now()));
        orders.insert(order);
        String sn = LocalDateTime.ofInstant(Instant.ofEpochMilli(store.now()), ZoneId.systemDefault()).format(SN_TIME)
                + String.format("%06d", Json.integer(order, "id", 0));
        order.addProperty("order_sn", sn);
        fix.addProperty("order_sn", sn);

        JsonObject data = new JsonObject();
        data.addProperty("order_sn", sn);
        if ("alipay".equals(channel)) {
            data.addProperty("sign", alipayOrder(order, store.now()));
        } else {
            data.add("wxdata", wxPayParams(order, store.now()));
        }
        return Reply.ok(data);
    }

    // ---- the hooks a test uses in place of the payment service ----

    /**
     * Marks the unpaid order paid and its booking paid (the booking then waits for the doctor).
     * Returns false when there is no such unpaid order or its booking is gone or cancelled.
     */
    public static boolean markOrderPaid(Store store, String orderSn) {
        synchronized (store) {
            ConsultRoutes.expireUnpaid(store);
            JsonObject order = store.table(ORDERS).first(row -> orderSn != null && orderSn.equals(Json.str(row, "order_sn")));
            if (order == null || !ORDER_UNPAID.equals(Json.str(order, "status"))) {
                return false;
            }
            JsonObject fix = store.table(ConsultRoutes.CONSULTATIONS).get(Json.integer(order, "cid", -1));
            if (fix == null || !ConsultRoutes.isLive(fix) || ConsultRoutes.PAID.equals(Json.str(fix, "order_status"))) {
                return false;
            }
            settle(order, fix, store);
            return true;
        }
    }

    /** Marks the latest unpaid order of the booking paid, as {@link #markOrderPaid}; false when it has none. */
    public static boolean markConsultPaid(Store store, int consultId) {
        synchronized (store) {
            String sn = null;
            for (JsonObject row : store.table(ORDERS).where(r -> Json.integer(r, "cid", -1) == consultId
                    && ORDER_UNPAID.equals(Json.str(r, "status")))) {
                sn = Json.str(row, "order_sn");
            }
            return sn != null && markOrderPaid(store, sn);
        }
    }

    private static void settle(JsonObject order, JsonObject fix, Store store) {
        order.addProperty("status", ORDER_PAID);
        order.addProperty("paid", ConsultRoutes.stamp(store.now()));
        fix.addProperty("order_status", ConsultRoutes.PAID);
        fix.addProperty("order_sn", Json.str(order, "order_sn"));
    }

    // ---- what the SDKs get ----

    /** The Alipay app-pay order string: sorted, URL-encoded parameters and their signature. */
    private String alipayOrder(JsonObject order, long now) throws GeneralSecurityException {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", Json.str(order, "order_sn"));
        biz.addProperty("total_amount", Json.str(order, "amount"));
        biz.addProperty("subject", Json.str(order, "subject"));
        biz.addProperty("body", Json.str(order, "body"));
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        biz.addProperty("timeout_express", ConsultRoutes.PAY_MINUTES + "m");
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", MERCHANT);
        params.put("biz_content", Json.GSON.toJson(biz));
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        // Alipay's app-pay orders are signed with RSA2 and the merchant's private key. This stub
        // uses HMAC-SHA256 with this run's key instead, so only this stub can check the signature
        // and Alipay would reject the string.
        params.put("sign_type", "HMAC-SHA256");
        params.put("timestamp", ConsultRoutes.stamp(now));
        params.put("version", "1.0");
        String sign = Base64.getEncoder().encodeToString(mac(join(params, false)));
        return join(params, true) + "&sign=" + encode(sign);
    }

    /** The parameters of WeChat's PayReq (appId is the app's own). */
    private JsonObject wxPayParams(JsonObject order, long now) throws GeneralSecurityException {
        byte[] nonce = new byte[16];
        RANDOM.nextBytes(nonce);
        Map<String, String> params = new TreeMap<>();
        params.put("noncestr", hex(nonce));
        params.put("package", "Sign=WXPay");
        params.put("partnerid", MERCHANT);
        // In WeChat Pay, the prepayid comes from WeChat's unified order call. This stub builds it
        // from the order_sn, so WeChat has no record of it.
        params.put("prepayid", "wx" + Json.str(order, "order_sn"));
        params.put("timestamp", String.valueOf(now / 1000));
        order.addProperty("prepayid", params.get("prepayid"));
        JsonObject wx = new JsonObject();
        wx.addProperty("partnerid", params.get("partnerid"));
        wx.addProperty("prepayid", params.get("prepayid"));
        wx.addProperty("noncestr", params.get("noncestr"));
        wx.addProperty("timestamp", now / 1000);
        wx.addProperty("package", params.get("package"));
        // WeChat's PayReq signature also covers appid and is made with the merchant's API key.
        // This stub leaves appid out and signs with this run's key.
        wx.addProperty("sign", hex(mac(join(params, false))).toUpperCase());
        return wx;
    }

    private byte[] mac(String text) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String join(Map<String, String> params, boolean encoded) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(param.getKey()).append('=').append(encoded ? encode(param.getValue()) : param.getValue());
        }
        return text.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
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
}
