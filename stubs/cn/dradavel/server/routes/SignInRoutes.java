/*
 * Replacement of the app's server (stands for the *.example hosts the helpers post to): the sign-in
 * and profile paths that AccountHelper and UserHelper call.
 */
package cn.dradavel.server.routes;

import cn.dradavel.server.Account;
import cn.dradavel.server.Reply;
import cn.dradavel.server.Request;
import cn.dradavel.server.Router;
import cn.dradavel.server.Routes;
import cn.dradavel.server.Store;

import com.google.gson.JsonObject;

/**
 * Sign-in: SMS codes, sign up / log in by code, password login, third-party (WeChat) login and
 * binding, profile read and update. Result codes are the ones the screens read: login 202 = no
 * such user, 203 = wrong password; login by code 202 = signed up and logged in, 206 = code expired,
 * 207 = wrong code; third-party check 202 = openid not bound.
 */
public class SignInRoutes implements Routes {

    @Override
    public void register(Router router) {
        router.add("patient/getsms", this::sendSms);
        router.add("patient/outh", this::loginByCode);
        router.add("patient/login", this::login);
        router.add("patient/register", this::signUp);
        router.add("patient/gettoken", this::checkThirdParty);
        router.add("patient/bindthreelogin", this::bindThirdParty);
        router.add("patient/show", this::show);
        router.add("patient/update", this::update);
    }

    /** phone → a code sent by the SMS gateway (which only logs it). */
    private Object sendSms(Request request) {
        String phone = request.param("phone", "").trim();
        if (!isPhone(phone)) {
            return Reply.fail(201, "手机号格式不正确");
        }
        request.store().sendSmsCode(phone);
        return Reply.done("验证码已发送");
    }

    /** phone, callnumber, code → logs in, signing the phone up first when it is new (then 202, with the same data). */
    private Object loginByCode(Request request) {
        Store store = request.store();
        String phone = request.param("phone", "").trim();
        switch (store.useSmsCode(phone, request.param("code", "").trim())) {
            case EXPIRED:
                return Reply.fail(206, "验证码失效");
            case WRONG:
                return Reply.fail(207, "验证码错误");
            default:
                break;
        }
        Account account = store.accountByPhone(phone);
        boolean signedUp = account == null;
        if (signedUp) {
            account = store.createAccount(phone);
        }
        String callNumber = request.param("callnumber");
        if (callNumber != null && !callNumber.trim().isEmpty()) {
            account.callnumber = callNumber.trim();
        }
        JsonObject reply = Reply.ok(signInData(store, account));
        if (signedUp) {
            reply.addProperty("httpcode", 202);
            reply.addProperty("message", "注册成功并登录");
        }
        return reply;
    }

    /** phone, password → 202 no such user, 203 wrong password (or none set yet). */
    private Object login(Request request) {
        Store store = request.store();
        Account account = store.accountByPhone(request.param("phone", "").trim());
        if (account == null) {
            return Reply.fail(202, "用户不存在");
        }
        if (!account.checkPassword(request.param("password"))) {
            return Reply.fail(203, "密码错误");
        }
        return Reply.ok(signInData(store, account));
    }

    /** phone, password, callnumber → a new account with a password; 203 when the phone has one. */
    private Object signUp(Request request) {
        Store store = request.store();
        String phone = request.param("phone", "").trim();
        String password = request.param("password", "");
        if (!isPhone(phone)) {
            return Reply.fail(201, "手机号格式不正确");
        }
        if (password.isEmpty()) {
            return Reply.fail(201, "密码不能为空");
        }
        if (store.accountByPhone(phone) != null) {
            return Reply.fail(203, "该手机号已注册");
        }
        Account account = store.createAccount(phone);
        account.setPassword(password);
        String callNumber = request.param("callnumber");
        if (callNumber != null && !callNumber.trim().isEmpty()) {
            account.callnumber = callNumber.trim();
        }
        return Reply.ok(signInData(store, account));
    }

    /** name, avatar, token (openid), type → signs in the account bound to the openid; 202 when none is. */
    private Object checkThirdParty(Request request) {
        Store store = request.store();
        String openid = request.param("token", "").trim();
        if (openid.isEmpty()) {
            return Reply.fail(201, "缺少授权信息");
        }
        Account account = store.accountByOpenid(request.intParam("type", 0), openid);
        if (account == null) {
            return Reply.fail(202, "未绑定手机号");
        }
        return Reply.ok(signInData(store, account));
    }

    /** patient_id, name, avatar, type, token (openid) → binds the openid to the patient's account. */
    private Object bindThirdParty(Request request) {
        Store store = request.store();
        Account account = store.accountByPatientId(request.intParam("patient_id", 0));
        if (account == null) {
            return Reply.fail(202, "用户不存在");
        }
        String openid = request.param("token", "").trim();
        if (openid.isEmpty()) {
            return Reply.fail(201, "缺少授权信息");
        }
        int type = request.intParam("type", 0);
        Account bound = store.accountByOpenid(type, openid);
        if (bound != null && bound != account) {
            return Reply.fail(203, "该微信已绑定其他手机号");
        }
        account.openids.put(type, openid);
        return Reply.ok(signInData(store, account));
    }

    /** id (patient_id) → the profile: data.info and what the other modules add (doctor_info, ...). */
    private Object show(Request request) {
        Store store = request.store();
        Account account = store.accountByPatientId(request.intParam("id", 0));
        if (account == null) {
            return Reply.fail(202, "用户不存在");
        }
        return Reply.ok(profileData(store, account));
    }

    /** phone and any of name, sex, birth, password → changes those; the others stay. */
    private Object update(Request request) {
        Store store = request.store();
        Account account = store.accountByPhone(request.param("phone", "").trim());
        if (account == null) {
            return Reply.fail(202, "用户不存在");
        }
        String name = request.param("name");
        String sex = request.param("sex");
        String birth = request.param("birth");
        String password = request.param("password");
        if (name != null && name.trim().isEmpty()) {
            return Reply.fail(201, "姓名不能为空");
        }
        int sexValue = account.sex;
        if (sex != null) {
            try {
                sexValue = Integer.parseInt(sex.trim());
            } catch (NumberFormatException e) {
                return Reply.fail(201, "性别不正确");
            }
        }
        if (password != null && password.isEmpty()) {
            return Reply.fail(201, "密码不能为空");
        }
        if (name != null) {
            account.name = name.trim();
        }
        account.sex = sexValue;
        if (birth != null) {
            account.birth = birth.trim();
        }
        if (password != null) {
            account.setPassword(password);
        }
        return Reply.ok(profileData(store, account));
    }

    /** The answer of every sign-in: data.user, the ids the app stores, the chat token. */
    private static JsonObject signInData(Store store, Account account) {
        JsonObject user = new JsonObject();
        user.addProperty("id", account.pid);
        user.addProperty("phone", account.phone);
        user.addProperty("name", account.name);
        user.addProperty("avatar", account.avatar);
        user.addProperty("sex", account.sex);
        user.addProperty("birth", account.birth);
        JsonObject data = new JsonObject();
        data.add("user", user);
        data.addProperty("pid", account.pid);
        data.addProperty("patient_id", account.patientId);
        data.addProperty("other_patient_id", account.otherPatientId);
        data.addProperty("yxtoken", account.yxtoken);
        store.contributeProfile(account, data);
        return data;
    }

    /**
     * data.info of patient/show. "percent" (share of the health file filled in, 0..1) starts at 0;
     * the health-file module sets it through a profile contributor.
     */
    private static JsonObject profileData(Store store, Account account) {
        JsonObject info = new JsonObject();
        info.addProperty("id", account.patientId);
        info.addProperty("pid", account.pid);
        info.addProperty("phone", account.phone);
        info.addProperty("name", account.name);
        info.addProperty("avatar", account.avatar);
        info.addProperty("sex", account.sex);
        info.addProperty("birth", account.birth);
        info.addProperty("percent", 0.0);
        JsonObject data = new JsonObject();
        data.add("info", info);
        store.contributeProfile(account, data);
        return data;
    }

    private static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }
}
