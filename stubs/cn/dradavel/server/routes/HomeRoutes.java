/*
 * Replacement of the app's server (stands for the *.example hosts the helpers post to): the home,
 * news, expert, project and app-version paths that HomeHelper, ScienceHelper, ProjectHelper,
 * OtherHelper (version/*, advice/link) and UpdateAppUtils call.
 */
package cn.dradavel.server.routes;

import cn.dradavel.server.Account;
import cn.dradavel.server.Json;
import cn.dradavel.server.Reply;
import cn.dradavel.server.Request;
import cn.dradavel.server.Router;
import cn.dradavel.server.Routes;
import cn.dradavel.server.Table;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * News (tables "news_categories", "news"), experts (the doctors of {@link DoctorRoutes#DOCTORS}:
 * the recommended ones, or those a project lists), service projects ("projects", each with the ids
 * of its "experts"),
 * app releases ("app_versions"), the user agreement ("agreements"), what the app's share shows
 * ("share_info") and the customer service contacts ("service_contacts"); all start from
 * seed-home.json. Lists are pages of {@value #PAGE_SIZE} counted from 0, as the screens ask: a page
 * with fewer rows is the last one (CommonListFragment and SearchActivity stop loading on it).
 */
public class HomeRoutes implements Routes {

    /** Rows per page: the list screens take a page of fewer than 10 as the end. */
    static final int PAGE_SIZE = 10;

    /** Platform type sent by the update check ("type" = "0": Android). */
    private static final int ANDROID = 0;

    @Override
    public void register(Router router) {
        router.add("news/list", this::newsList);
        router.add("news/category", this::newsCategories);
        router.add("expert/index", this::experts);
        router.add("project/index", this::projects);
        router.add("project/view", this::project);
        router.add("version/index", this::version);
        router.add("version/agreement", this::agreement);
        router.add("version/share", this::share);
        router.add("advice/link", this::serviceContact);
        router.add("version/addfishid", this::saveFishId);
    }

    /**
     * page (from 0), category (0 or none = all), searchkey (words of the title or summary; empty =
     * all) → data.list: that page of the matching news, newest first.
     */
    private Object newsList(Request request) {
        int page = request.intParam("page", 0);
        if (page < 0) {
            return Reply.fail(201, "页码不正确");
        }
        final int category = request.intParam("category", 0);
        String searchkey = request.param("searchkey", "").trim().toLowerCase(Locale.ROOT);
        final String[] words = searchkey.isEmpty() ? new String[0] : searchkey.split("\\s+");
        List<JsonObject> found = request.store().table("news").where(row ->
                (category == 0 || Json.integer(row, "category", 0) == category) && matches(row, words));
        found.sort(NEWEST_FIRST);
        JsonArray list = new JsonArray();
        for (JsonObject row : pageOf(found, page)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(Json.integer(row, "id", 0)));
            item.addProperty("title", Json.str(row, "title"));
            item.addProperty("thumb", text(row, "thumb"));
            item.addProperty("description", text(row, "description"));
            item.addProperty("created", text(row, "created"));
            item.addProperty("category", Json.integer(row, "category", 0));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("page", page);
        data.addProperty("total", found.size());
        return Reply.ok(data);
    }

    /** Every word must be in the title or the summary. */
    private static boolean matches(JsonObject row, String[] words) {
        String haystack = (text(row, "title") + "\n" + text(row, "description")).toLowerCase(Locale.ROOT);
        for (String word : words) {
            if (!haystack.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** → data: the categories [{key, val}] in their order ("全部", key 0, is added by the app). */
    private Object newsCategories(Request request) {
        List<JsonObject> rows = request.store().table("news_categories").all();
        rows.sort(Comparator.comparingInt(row -> Json.integer(row, "sort", Json.integer(row, "id", 0))));
        JsonArray data = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("key", Json.integer(row, "id", 0));
            item.addProperty("val", Json.str(row, "name"));
            data.add(item);
        }
        return Reply.ok(data);
    }

    /**
     * project_id (optional) → data.experts: with a project, the doctors of that project (its
     * "experts" ids; 202 when there is no such project), else the doctors the home page recommends
     * ("recommend" set in the doctor table); [{id, name, type, position, desc, avatar}] in id order.
     */
    private Object experts(Request request) {
        int projectId = request.intParam("project_id", 0);
        final JsonArray members;
        if (projectId > 0) {
            JsonObject project = request.store().table("projects").get(projectId);
            if (project == null) {
                return Reply.fail(202, "项目不存在");
            }
            members = project.has("experts") ? project.getAsJsonArray("experts") : new JsonArray();
        } else {
            members = null;
        }
        JsonArray experts = new JsonArray();
        for (JsonObject row : request.store().table(DoctorRoutes.DOCTORS).where(row -> members == null
                ? recommended(row) : members.contains(row.get("id")))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(Json.integer(row, "id", 0)));
            item.addProperty("name", Json.str(row, "name"));
            item.addProperty("type", text(row, "type"));
            item.addProperty("position", text(row, "position"));
            item.addProperty("desc", text(row, "desc"));
            item.addProperty("avatar", text(row, "avatar"));
            experts.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("experts", experts);
        return Reply.ok(data);
    }

    private static boolean recommended(JsonObject row) {
        return row.has("recommend") && !row.get("recommend").isJsonNull() && row.get("recommend").getAsBoolean();
    }

    /** → data.list: the service projects [{id, title, thumb, description, price}]. */
    private Object projects(Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject row : request.store().table("projects").all()) {
            list.add(projectItem(row, false));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** id → data.info: the project with its text; 202 when there is none with that id. */
    private Object project(Request request) {
        if (!request.has("id")) {
            return Reply.fail(201, "缺少项目id");
        }
        JsonObject row = request.store().table("projects").get(request.intParam("id", -1));
        if (row == null) {
            return Reply.fail(202, "项目不存在");
        }
        JsonObject data = new JsonObject();
        data.add("info", projectItem(row, true));
        return Reply.ok(data);
    }

    private static JsonObject projectItem(JsonObject row, boolean withContent) {
        JsonObject item = new JsonObject();
        item.addProperty("id", Json.integer(row, "id", 0));
        item.addProperty("title", Json.str(row, "title"));
        item.addProperty("thumb", text(row, "thumb"));
        item.addProperty("description", text(row, "description"));
        item.addProperty("price", text(row, "price"));
        if (withContent) {
            item.addProperty("content", text(row, "content"));
        }
        return item;
    }

    /**
     * type (platform, "0" = Android) → data.version: the newest release of that platform
     * {code, version, url, desc}. The app compares "code" with its own versionCode and offers the
     * update only when this one is higher (it sends no version of its own); 202 when the platform
     * has no release.
     */
    private Object version(Request request) {
        final int type = request.intParam("type", ANDROID);
        JsonObject newest = null;
        for (JsonObject row : request.store().table("app_versions").where(row -> Json.integer(row, "type", ANDROID) == type)) {
            if (newest == null || Json.integer(row, "code", 0) > Json.integer(newest, "code", 0)) {
                newest = row;
            }
        }
        if (newest == null) {
            return Reply.fail(202, "暂无版本信息");
        }
        JsonObject version = new JsonObject();
        version.addProperty("code", String.valueOf(Json.integer(newest, "code", 0)));
        version.addProperty("version", Json.str(newest, "version"));
        version.addProperty("url", text(newest, "url"));
        version.addProperty("desc", text(newest, "desc"));
        version.addProperty("created", text(newest, "created"));
        JsonObject data = new JsonObject();
        data.add("version", version);
        return Reply.ok(data);
    }

    /** → data.content: the current user agreement (HTML), the one with the highest id. */
    private Object agreement(Request request) {
        JsonObject current = last(request.store().table("agreements"));
        if (current == null) {
            return Reply.fail(202, "暂无用户协议");
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", text(current, "title"));
        data.addProperty("content", text(current, "content"));
        return Reply.ok(data);
    }

    /** → data {title, desc, thumb, linkurl}: what "recommend to friends" shares. */
    private Object share(Request request) {
        JsonObject current = last(request.store().table("share_info"));
        if (current == null) {
            return Reply.fail(202, "暂无分享信息");
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", text(current, "title"));
        data.addProperty("desc", text(current, "desc"));
        data.addProperty("thumb", text(current, "thumb"));
        data.addProperty("linkurl", text(current, "linkurl"));
        return Reply.ok(data);
    }

    /** → data {fishId, phone}: the customer service video-call number and phone number. */
    private Object serviceContact(Request request) {
        JsonObject current = last(request.store().table("service_contacts"));
        if (current == null) {
            return Reply.fail(202, "暂无客服信息");
        }
        JsonObject data = new JsonObject();
        data.addProperty("fishId", text(current, "fishId"));
        data.addProperty("phone", text(current, "phone"));
        return Reply.ok(data);
    }

    /**
     * pid, fishid → keeps the account's video-call (小鱼) number; 201 when it is empty, 202 when
     * there is no such account (the app shows the message).
     */
    private Object saveFishId(Request request) {
        Account account = request.store().accountByPid(request.intParam("pid", 0));
        if (account == null) {
            return Reply.fail(202, "用户不存在");
        }
        String fishId = request.param("fishid", "").trim();
        if (fishId.isEmpty()) {
            return Reply.fail(201, "小鱼号不能为空");
        }
        account.callnumber = fishId;
        return Reply.done("小鱼号已更新");
    }

    // ---- shared with the other modules of this package ----

    /** Newest first by "created" (text "yyyy-MM-dd HH:mm"), then by id. */
    static final Comparator<JsonObject> NEWEST_FIRST = (a, b) -> {
        int byDate = text(b, "created").compareTo(text(a, "created"));
        return byDate != 0 ? byDate : Integer.compare(Json.integer(b, "id", 0), Json.integer(a, "id", 0));
    };

    /** The rows of page {@code page} (from 0), {@value #PAGE_SIZE} a page; empty past the end. */
    static List<JsonObject> pageOf(List<JsonObject> rows, int page) {
        long from = (long) page * PAGE_SIZE;
        if (page < 0 || from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList((int) from, (int) Math.min(rows.size(), from + PAGE_SIZE)));
    }

    /** A time as the app shows it: "yyyy-MM-dd HH:mm" in the local zone. */
    static String stamp(long millis) {
        return STAMP.format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
    }

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** The string value, or "" when missing. */
    static String text(JsonObject row, String key) {
        String value = Json.str(row, key);
        return value == null ? "" : value;
    }

    /** The row with the highest id, or null when the table is empty. */
    private static JsonObject last(Table table) {
        JsonObject last = null;
        for (JsonObject row : table.all()) {
            if (last == null || Json.integer(row, "id", 0) > Json.integer(last, "id", 0)) {
                last = row;
            }
        }
        return last;
    }
}
