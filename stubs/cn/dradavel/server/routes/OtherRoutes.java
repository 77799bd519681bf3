/*
 * Replacement of the app's server (stands for the *.example hosts the helpers post to): the message
 * centre, FAQ, feedback and push-token paths that OtherHelper calls.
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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Messages to patients (table "messages": patient_id, title, content, created, read), common
 * questions ("faq": ask, answer), feedback ("advice": patient_id, content, created) and push tokens
 * ("push_tokens": patient_id, token, updated). A message is read when the message centre has listed
 * it: the list shows each message whole (the detail screen only shows what the list passed on), so
 * message/index marks the messages of the page it answers as read, and message/unreadcount counts
 * the ones not listed yet.
 */
public class OtherRoutes implements Routes {

    @Override
    public void register(Router router) {
        router.add("message/index", this::messages);
        router.add("message/unreadcount", this::unreadCount);
        router.add("faq/index", this::faq);
        router.add("advice/index", this::feedback);
        router.add("patient/savexinge", this::savePushToken);
    }

    /**
     * page (from 0), patient_id → data.list: that page of the patient's messages, newest first
     * [{id, title, content, created, read}] ("read" as it was before this listing); the messages
     * on the page become read. data.unread: what is left unread after this page.
     */
    private Object messages(Request request) {
        Store store = request.store();
        final int patientId = request.intParam("patient_id", 0);
        if (store.accountOfPatient(patientId) == null) {
            return Reply.fail(202, "用户不存在");
        }
        int page = request.intParam("page", 0);
        if (page < 0) {
            return Reply.fail(201, "页码不正确");
        }
        Table messages = store.table("messages");
        List<JsonObject> mine = messages.where(row -> Json.integer(row, "patient_id", 0) == patientId);
        mine.sort(HomeRoutes.NEWEST_FIRST);
        JsonArray list = new JsonArray();
        for (JsonObject row : HomeRoutes.pageOf(mine, page)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Json.integer(row, "id", 0));
            item.addProperty("title", HomeRoutes.text(row, "title"));
            item.addProperty("content", HomeRoutes.text(row, "content"));
            item.addProperty("created", HomeRoutes.text(row, "created"));
            item.addProperty("read", isRead(row) ? 1 : 0);
            list.add(item);
            row.addProperty("read", true);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("unread", unread(messages, patientId));
        return Reply.ok(data);
    }

    /**
     * patient_id → data.count: the patient's messages not listed yet. The app's helper sends no
     * patient_id (the server cannot tell whose count is asked), which gives 201.
     */
    private Object unreadCount(Request request) {
        if (!request.has("patient_id")) {
            return Reply.fail(201, "缺少patient_id");
        }
        int patientId = request.intParam("patient_id", 0);
        if (request.store().accountOfPatient(patientId) == null) {
            return Reply.fail(202, "用户不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", unread(request.store().table("messages"), patientId));
        return Reply.ok(data);
    }

    private static int unread(Table messages, final int patientId) {
        return messages.where(row -> Json.integer(row, "patient_id", 0) == patientId && !isRead(row)).size();
    }

    private static boolean isRead(JsonObject row) {
        return row.has("read") && !row.get("read").isJsonNull() && row.get("read").getAsBoolean();
    }

    /** → data.faq: the common questions [{ask, answer}] in their order. */
    private Object faq(Request request) {
        JsonArray faq = new JsonArray();
        for (JsonObject row : request.store().table("faq").all()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Json.integer(row, "id", 0));
            item.addProperty("ask", HomeRoutes.text(row, "ask"));
            item.addProperty("answer", HomeRoutes.text(row, "answer"));
            faq.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("faq", faq);
        return Reply.ok(data);
    }

    /**
     * patient_id, content → stores the feedback; 201 when the text is empty or only spaces (the
     * screen then says "提交失败" and keeps the text), 202 when there is no such patient.
     */
    private Object feedback(Request request) {
        Store store = request.store();
        int patientId = request.intParam("patient_id", 0);
        if (store.accountOfPatient(patientId) == null) {
            return Reply.fail(202, "用户不存在");
        }
        String content = request.param("content", "").trim();
        if (content.isEmpty()) {
            return Reply.fail(201, "反馈意见不能为空");
        }
        JsonObject row = new JsonObject();
        row.addProperty("patient_id", patientId);
        row.addProperty("content", content);
        row.addProperty("created", HomeRoutes.stamp(store.now()));
        store.table("advice").insert(row);
        return Reply.done("提交成功");
    }

    /**
     * patient_id, token → the push token of the patient's device, replacing the one before; a
     * token belongs to one patient (the one who signed in last on that device).
     */
    private Object savePushToken(Request request) {
        Store store = request.store();
        final int patientId = request.intParam("patient_id", 0);
        Account account = store.accountOfPatient(patientId);
        if (account == null) {
            return Reply.fail(202, "用户不存在");
        }
        final String token = request.param("token", "").trim();
        if (token.isEmpty()) {
            return Reply.fail(201, "token不能为空");
        }
        Table tokens = store.table("push_tokens");
        tokens.removeIf(row -> Json.integer(row, "patient_id", 0) == patientId || token.equals(Json.str(row, "token")));
        JsonObject row = new JsonObject();
        row.addProperty("patient_id", patientId);
        row.addProperty("token", token);
        row.addProperty("updated", HomeRoutes.stamp(store.now()));
        tokens.insert(row);
        return Reply.done("保存成功");
    }
}
