/*
 * Tests MainActivity's home tab and the screens it leads to: the news feed and its refresh, the
 * header signed out and signed in, the science list's category tabs and paging, news search, web
 * introduction pages, the expert list and the update check. Expected values are computed from the
 * store's tables instead of being written out. newest orders news by creation text and then id,
 * newest first, the order the lists are asserted to show. The helpers find fragments by tag, bind
 * rows by scrolling and idling the main looper, and read the URL a WebView last loaded.
 */
package cn.dradavel.xy280;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import cn.dradavel.common.common.Common;
import cn.dradavel.common.common.widget.DonutProgress;
import cn.dradavel.server.Account;
import cn.dradavel.server.routes.FileRoutes;
import cn.dradavel.xy280.activities.BaseWebActivity;
import cn.dradavel.xy280.activities.ChartRecordActivity;
import cn.dradavel.xy280.activities.DipinScheduleListActivity;
import cn.dradavel.xy280.activities.DoctorDetailActivity;
import cn.dradavel.xy280.activities.ExpertIntroduceActivity;
import cn.dradavel.xy280.activities.ExpertListActivity;
import cn.dradavel.xy280.activities.FastLoginActivity;
import cn.dradavel.xy280.activities.FloodIntroduceActivity;
import cn.dradavel.xy280.activities.HomeExpertDetailActivity;
import cn.dradavel.xy280.activities.MySettingActivity;
import cn.dradavel.xy280.activities.NewsDetailActivity;
import cn.dradavel.xy280.activities.ScienceListActivity;
import cn.dradavel.xy280.activities.SearchActivity;
import cn.dradavel.xy280.event.UpdateUserNameEvent;
import cn.dradavel.xy280.frags.main.HomeFragment;
import cn.dradavel.xy280.frags.main.MyFragment;
import cn.dradavel.xy280.netbean.DoctorListBean;
import cn.dradavel.xy280.netbean.NewsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's jobs, driven from MainActivity's home tab against the server replacement. */
public class HomeTest extends AppTest {

    @Test
    public void feedShowsFiveNewestNewsAndPullToRefreshBringsNewOnes() throws Exception {
        MainActivity main = launch();
        RecyclerView list = home(main).findViewById(R.id.recyclerView);
        BaseQuickAdapter<NewsBean.DataBean.ListBean, ?> adapter = adapter(list);
        waitFor("news", () -> !adapter.getData().isEmpty());
        // The feed holds the five newest news items of any category.
        assertEquals(newest(row -> true).subList(0, 5), titles(adapter));

        // Created far later than the other items, so this one sorts first after the refresh.
        JsonObject fresh = new JsonObject();
        fresh.addProperty("category", 1);
        fresh.addProperty("title", "新发布的备孕指南");
        fresh.addProperty("created", "2099-01-01 08:00");
        store().table("news").insert(fresh);
        SwipeRefreshLayout swipe = home(main).findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout exposes no getter for its listener, so the private mListener field is
        // read by reflection and onRefresh is called on it directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor("refreshed news", () -> "新发布的备孕指南".equals(adapter.getItem(0).getTitle()));
        // After the refresh, the feed is again exactly the five newest, now led by the added item.
        assertEquals(newest(row -> true).subList(0, 5), titles(adapter));
    }

    @Test
    public void headViewAsksToSignInUntilSignedInThenShowsPatientFileAndDoctor() {
        MainActivity main = launch();
        View head = home(main);
        settle();
        // Signed out, the header shows its sign-in prompt and hides the bind entry. Both the
        // header and the first project lead to sign-in.
        assertEquals("点击登录", text(head, R.id.tv_name));
        assertEquals(View.GONE, head.findViewById(R.id.ll_bind).getVisibility());
        head.findViewById(R.id.ll_head_item).performClick();
        next(main, FastLoginActivity.class);
        head.findViewById(R.id.ll_project1).performClick();
        next(main, FastLoginActivity.class);

        Account account = signIn();
        // Switching to another tab and back makes the home header reflect the signed-in state.
        main.findViewById(R.id.tab_report).performClick();
        main.findViewById(R.id.tab_home).performClick();
        assertEquals(View.VISIBLE, head.findViewById(R.id.ll_bind).getVisibility());
        assertEquals(View.VISIBLE, head.findViewById(R.id.tv_next).getVisibility());
        // A family record for both of the account's patients raises the filled share of the file
        // above zero.
        for (int patientId : new int[]{account.patientId, account.otherPatientId}) {
            JsonObject family = new JsonObject();
            family.addProperty("patient_id", patientId);
            family.addProperty("content", "无");
            store().table(FileRoutes.FAMILY).insert(family);
        }
        // Rounds the share to four decimals and then truncates its percentage. For example,
        // 0.123456 becomes 1235 / 10000.0 = 0.1235, and 12.35 truncates to 12.
        int percent = (int) (Math.round(FileRoutes.filledShare(store(), account) * 10000) / 10000.0 * 100);
        assertTrue(percent > 0);
        // A new MainActivity loads the header with the records just added.
        main = launch();
        View signedIn = home(main);
        waitFor("patient", () -> account.name.equals(text(signedIn, R.id.tv_name)));
        // The phone number is shown masked.
        assertEquals("138****0000", text(signedIn, R.id.tv_info));
        assertEquals(View.VISIBLE, signedIn.findViewById(R.id.ll_bind).getVisibility());
        // tv_bind shows the name of the doctor that the store binds to this patient.
        assertEquals(boundDoctor(account).get("name").getAsString(), text(signedIn, R.id.tv_bind));
        DonutProgress donut = signedIn.findViewById(R.id.donut_progress);
        waitFor("file progress", () -> donut.getProgress() == percent);

        signedIn.findViewById(R.id.ll_head_item).performClick();
        next(main, MySettingActivity.class);
        signedIn.findViewById(R.id.tv_next).performClick();
        // The card opened from the header carries the bound doctor's id as a String.
        assertEquals(boundDoctor(account).get("id").getAsString(),
                next(main, DoctorDetailActivity.class).getIntent().getStringExtra("doctor_id"));
        signedIn.findViewById(R.id.ll_project2).performClick();
        next(main, ChartRecordActivity.class);
    }

    /** A name change posted (sticky) before the home tab exists shows once its header is built. */
    @Test
    public void headViewTakesANameChangePostedBeforeIt() {
        UpdateUserNameEvent event = new UpdateUserNameEvent();
        event.setName("李梅");
        // Posted as sticky before launch, the event is still delivered to the header built
        // afterwards.
        EventBus.getDefault().postSticky(event);
        assertEquals("李梅", text(home(launch()), R.id.tv_name));
    }

    @Test
    public void newsRowOpensItsArticlePage() {
        MainActivity main = launch();
        RecyclerView list = home(main).findViewById(R.id.recyclerView);
        BaseQuickAdapter<NewsBean.DataBean.ListBean, ?> adapter = adapter(list);
        waitFor("news", () -> !adapter.getData().isEmpty());
        // The adapter counts header rows, so data item 1 sits at position headerCount + 1.
        row(list, adapter.getHeaderLayoutCount() + 1).performClick();
        NewsDetailActivity detail = next(main, NewsDetailActivity.class);
        assertEquals("资讯详情", text(detail.getWindow().getDecorView(), R.id.tv_title));
        // The article URL is the news API base followed by the item's id.
        assertEquals(Common.Constant.FRONTED_NEWS_API_URL + adapter.getItem(1).getId(), loadedUrl(detail));
    }

    @Test
    public void scienceListHasATabPerCategoryEachListingItsNewsOrTheEmptyView() {
        // A category with sort 9 and no news; it appears as the last tab, after the seeded
        // categories.
        JsonObject empty = new JsonObject();
        empty.addProperty("name", "育儿知识");
        empty.addProperty("sort", 9);
        int emptyId = store().table("news_categories").insert(empty).get("id").getAsInt();
        ScienceListActivity science = openScience();
        ViewPager pager = science.findViewById(R.id.vp);
        waitFor("tabs", () -> pager.getAdapter() != null);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs.add(pager.getAdapter().getPageTitle(i).toString());
        }
        assertEquals(Arrays.asList("全部", "备孕知识", "孕期保健", "月经健康", "男性健康", "育儿知识"), tabs);

        // The tab strip is the first child of the sliding tab layout; its children are the tabs,
        // in page order.
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) science.findViewById(R.id.slideingTablayout)).getChildAt(0);
        tabStrip.getChildAt(2).performClick();
        BaseQuickAdapter<NewsBean.DataBean.ListBean, ?> category = adapter(pageList(science, 2));
        waitFor("category news", () -> !category.getData().isEmpty());
        // Tab 2 lists exactly the news of category 2, newest first.
        assertEquals(newest(row -> row.get("category").getAsInt() == 2), titles(category));

        tabStrip.getChildAt(5).performClick();
        BaseQuickAdapter<NewsBean.DataBean.ListBean, ?> none = adapter(pageList(science, 5));
        // The empty view is set once the empty result arrives; the store confirms that the
        // category has no news.
        waitFor("empty view", () -> none.getEmptyView() != null);
        assertTrue(newest(row -> row.get("category").getAsInt() == emptyId).isEmpty());
        assertTrue(none.getData().isEmpty());
    }

    /** The science list pages to the end; a page that failed is asked for again. */
    @Test
    public void scienceListPagesToTheEnd() throws Exception {
        ScienceListActivity science = openScience();
        ViewPager pager = science.findViewById(R.id.vp);
        waitFor("tabs", () -> pager.getAdapter() != null);
        // Page 0 is the all-news tab. It loads 10 rows and then gets a second page of 10 through a
        // failure and a retry.
        RecyclerView list = pageList(science, 0);
        BaseQuickAdapter<NewsBean.DataBean.ListBean, ?> all = adapter(list);
        waitFor("first page", () -> all.getData().size() == 10);
        failThenRetryNextPage(list);
        waitFor("second page", () -> all.getData().size() == 20);
        List<String> expected = newest(row -> true);
        // Binding the last row asks for the next page of 10, and a short last page ends the loop.
        // With 47 news items, the waits are for 30, 40 and then 47.
        for (int loaded = 20; loaded < expected.size(); ) {
            row(list, all.getItemCount() - 1);
            int next = Math.min(expected.size(), loaded + 10);
            waitFor("page up to " + next, () -> all.getData().size() == next);
            loaded = next;
        }
        // Binding the last row once more after the final page must not change the list, which must
        // then equal every news item, newest first.
        row(list, all.getItemCount() - 1);
        settle();
        assertEquals(expected, titles(all));
    }

    @Test
    public void scienceListKeepsItsCategoryWhenRecreated() {
        MainActivity main = launch();
        home(main).findViewById(R.id.rl_science).performClick();
        // The list is built from the intent the home tab started, through a controller, so that it
        // can be recreated.
        ActivityController<ScienceListActivity> controller = Robolectric.buildActivity(ScienceListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ViewPager pager = controller.get().findViewById(R.id.vp);
        waitFor("tabs", () -> pager.getAdapter() != null);
        pager.setCurrentItem(2);
        // Waits until page 2 is current and its fragment has a view before recreating.
        pageList(controller.get(), 2);
        settle();
        controller.recreate();
        // pageList waits for getCurrentItem to be 2 again, so this passes only if the selected
        // category survives recreation.
        BaseQuickAdapter<NewsBean.DataBean.ListBean, ?> category = adapter(pageList(controller.get(), 2));
        waitFor("category news", () -> !category.getData().isEmpty());
        assertEquals(newest(row -> row.get("category").getAsInt() == 2), titles(category));
    }

    @Test
    public void searchListsNewsWithTheWordAndTheEmptyViewForNone() {
        SearchActivity search = openSearch();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        BaseQuickAdapter<NewsBean.DataBean.ListBean, ?> adapter = adapter(list);
        EditText field = search.findViewById(R.id.et_search);

        field.setText("叶酸");
        waitFor("hits", () -> !adapter.getData().isEmpty());
        // A search hit matches the word in either the title or the description.
        assertEquals(newest(row -> row.get("title").getAsString().contains("叶酸")
                || row.get("description").getAsString().contains("叶酸")), titles(adapter));

        field.setText("火星");
        waitFor("empty view", () -> adapter.getData().isEmpty() && adapter.getEmptyView() != null);
        // With no data, the empty view is the only item; binding position 0 lays it out so that
        // isShown can be checked.
        row(list, 0);
        assertTrue(adapter.getEmptyView().isShown());
    }

    @Test
    public void aNewSearchPagesFromItsOwnFirstPage() {
        // 25 items per word, more than two pages of 10 for each search.
        addNews(25, "睡眠", "饮水");
        SearchActivity search = openSearch();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        BaseQuickAdapter<NewsBean.DataBean.ListBean, ?> adapter = adapter(list);
        EditText field = search.findViewById(R.id.et_search);

        field.setText("睡眠");
        waitFor("first page", () -> adapter.getData().size() == 10);
        row(list, adapter.getItemCount() - 1);
        waitFor("second page", () -> adapter.getData().size() == 20);
        list.scrollToPosition(0); // so that the new first page does not ask for its next page at once
        field.setText("饮水");
        // The first item starting with the new word shows that the list was replaced by the new
        // search's first page, not appended to.
        waitFor("new first page", () -> adapter.getData().size() == 10 && adapter.getItem(0).getTitle().startsWith("饮水"));
        row(list, adapter.getItemCount() - 1);
        waitFor("its second page", () -> adapter.getData().size() == 20);
        // The two pages are the 20 newest items whose titles contain the new word.
        assertEquals(newest(row -> row.get("title").getAsString().contains("饮水")).subList(0, 20), titles(adapter));
    }

    @Test
    public void aFailedPageOfTheSearchIsAskedForAgain() throws Exception {
        addNews(15, "睡眠");
        // The has check is needed because rows added by addNews have no description.
        List<String> expected = newest(row -> row.get("title").getAsString().contains("睡眠")
                || row.has("description") && row.get("description").getAsString().contains("睡眠"));
        SearchActivity search = openSearch();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        BaseQuickAdapter<NewsBean.DataBean.ListBean, ?> adapter = adapter(list);
        type(search, R.id.et_search, "睡眠");
        waitFor("first page", () -> adapter.getData().size() == 10);
        failThenRetryNextPage(list);
        // The retried page brings the total to every match: the 15 added items plus any seeded
        // matches.
        waitFor("second page", () -> adapter.getData().size() == expected.size());
        assertEquals(expected, titles(adapter));
    }

    @Test
    public void headViewOpensTheMemberServiceAndIntroductionPages() {
        MainActivity main = launch();
        View head = home(main);
        head.findViewById(R.id.ll_project3).performClick();
        // The member service page opens in the generic web activity with its own title and
        // address.
        BaseWebActivity member = next(main, BaseWebActivity.class);
        assertEquals("会员服务", text(member.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("https://web.example/vip/introduce", loadedUrl(member));
        head.findViewById(R.id.ll_banner).performClick();
        assertEquals(Common.Constant.VIP_API_URL, loadedUrl(next(main, FloodIntroduceActivity.class)));
        head.findViewById(R.id.ll_banner2).performClick();
        assertEquals(Common.Constant.FRONTED_EXPERT_API_URL, loadedUrl(next(main, ExpertIntroduceActivity.class)));
    }

    @Test
    public void expertListShowsTheProjectsExpertsAndLeadsToTheirPageAndBooking() {
        signIn();
        MainActivity main = launch();
        home(main).findViewById(R.id.ll_project1).performClick();
        ExpertListActivity experts = next(main, ExpertListActivity.class);
        // The first project passes project_id 1 to the expert list.
        assertEquals(1, experts.getIntent().getIntExtra("project_id", 0));
        RecyclerView list = experts.findViewById(R.id.recyclerView);
        BaseQuickAdapter<DoctorListBean.DataBean.ExpertsBean, ?> adapter = adapter(list);
        waitFor("experts", () -> !adapter.getData().isEmpty());
        List<String> shown = new ArrayList<>();
        for (DoctorListBean.DataBean.ExpertsBean expert : adapter.getData()) {
            shown.add(expert.getName() + " " + expert.getDesc());
        }
        List<String> members = new ArrayList<>();
        // Expected rows follow project 1's ordered list of expert ids, each shown as name and
        // description.
        store().table("projects").get(1).getAsJsonArray("experts").forEach(id -> {
            JsonObject doctor = store().table("experts").get(id.getAsInt());
            members.add(doctor.get("name").getAsString() + " " + doctor.get("desc").getAsString());
        });
        assertEquals(members, shown);

        View row = row(list, 1);
        row.findViewById(R.id.tv_detail).performClick();
        // The same expert id reaches both the detail page, as expert_id, and the schedule, as uid,
        // together with project 1.
        String id = adapter.getItem(1).getId();
        assertEquals(id, next(experts, HomeExpertDetailActivity.class).getIntent().getStringExtra("expert_id"));
        row.findViewById(R.id.tv_appoint).performClick();
        DipinScheduleListActivity schedule = next(experts, DipinScheduleListActivity.class);
        assertEquals(id, schedule.getIntent().getStringExtra("uid"));
        assertEquals(1, schedule.getIntent().getIntExtra("projectId", 0));
        assertEquals(adapter.getItem(1).getName(), text(schedule.getWindow().getDecorView(), R.id.tv_name));
    }

    @Test
    public void updateIsOfferedOnlyWhenTheServerHasANewerVersion() {
        MainActivity main = launch();
        // Switching tabs away and back runs the home tab's update check; with nothing newer on the
        // server, no dialog appears.
        main.findViewById(R.id.tab_report).performClick();
        main.findViewById(R.id.tab_home).performClick();
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        main.findViewById(R.id.tab_my).performClick();
        settle(); // the tab's own load (and its toast) comes first, so the latest toast is the check's
        main.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName()).getView()
                .findViewById(R.id.rl_check_update).performClick();
        // The manual check reports that the current version is 1.2.4 and needs no update.
        waitForToast("当前版本是1.2.4,不需要更新！");

        // A newer release with code 2 and type 0. Returning to the home tab offers it, using its
        // version in the title and its desc as the message.
        JsonObject release = new JsonObject();
        release.addProperty("type", 0);
        release.addProperty("code", 2);
        release.addProperty("version", "1.2.5");
        release.addProperty("desc", "新增体重记录");
        store().table("app_versions").insert(release);
        main.findViewById(R.id.tab_home).performClick();
        waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否升级到1.2.5版本？", shadowOf(dialog).getTitle().toString());
        assertEquals("新增体重记录", shadowOf(dialog).getMessage().toString());
    }

    // ---- helpers ----

    private static MainActivity launch() {
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static View home(MainActivity main) {
        // The fragment is found by the tag made from its class name.
        return main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView();
    }

    private static ScienceListActivity openScience() {
        MainActivity main = launch();
        home(main).findViewById(R.id.rl_science).performClick();
        return next(main, ScienceListActivity.class);
    }

    private static SearchActivity openSearch() {
        ScienceListActivity science = openScience();
        science.findViewById(R.id.iv_search).performClick();
        return next(science, SearchActivity.class);
    }

    /** Adds count news for each word, titled "<word>小知识<i>", newer as i grows. */
    private static void addNews(int count, String... words) {
        // Titles carry the index, and created times differ only in their two-digit minute. For
        // example, i=7 gives "2098-01-01 08:07", so string order follows i.
        for (int i = 0; i < count; i++) {
            for (String word : words) {
                JsonObject news = new JsonObject();
                news.addProperty("category", 1);
                news.addProperty("title", word + "小知识" + i);
                news.addProperty("created", String.format("2098-01-01 08:%02d", i));
                store().table("news").insert(news);
            }
        }
    }

    /** The news list of the science list's page (its fragment is created once the tab shows). */
    private static RecyclerView pageList(ScienceListActivity science, int page) {
        ViewPager pager = science.findViewById(R.id.vp);
        // The tag format FragmentPagerAdapter gives the fragment at each position of this pager.
        String tag = "android:switcher:" + pager.getId() + ":" + page;
        // The page's fragment exists only after its tab has been shown, so the wait also requires
        // it to be current and to have a view.
        waitFor("page " + page, () -> pager.getCurrentItem() == page
                && science.getSupportFragmentManager().findFragmentByTag(tag) != null
                && science.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return science.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recyclerView);
    }

    /** Scrolls the list to the row and returns its view (binding it, which also asks for the next page). */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling lets the scroll lay out and bind the row; binding the last row is what triggers
        // the next page load.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The seed's news titles that pass the test, newest first. */
    private static List<String> newest(Predicate<JsonObject> test) {
        List<JsonObject> rows = store().table("news").where(test);
        // Sorted by created text and then id, and reversed as a whole, so the newest comes first
        // and, among equal times, the higher id comes first.
        rows.sort(Comparator.comparing((JsonObject row) -> row.get("created").getAsString())
                .thenComparing(row -> row.get("id").getAsInt()).reversed());
        List<String> titles = new ArrayList<>();
        rows.forEach(row -> titles.add(row.get("title").getAsString()));
        return titles;
    }

    private static JsonObject boundDoctor(Account account) {
        // The patient's first bind row gives the doctor id, which is then looked up in the experts
        // table.
        JsonObject bind = store().table("doctor_binds").first(row -> row.get("patient_id").getAsInt() == account.patientId);
        return store().table("experts").get(bind.get("doctor_id").getAsInt());
    }

    private static String loadedUrl(Activity web) {
        // The URL the web view was last told to load, read from its shadow.
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @SuppressWarnings("unchecked")
    private static <T> BaseQuickAdapter<T, ?> adapter(View list) {
        // Unchecked cast; callers choose the item type to match the list's adapter.
        return (BaseQuickAdapter<T, ?>) ((RecyclerView) list).getAdapter();
    }

    private static List<String> titles(BaseQuickAdapter<NewsBean.DataBean.ListBean, ?> adapter) {
        // Titles are collected in adapter data order, which excludes header rows.
        List<String> titles = new ArrayList<>();
        adapter.getData().forEach(item -> titles.add(item.getTitle()));
        return titles;
    }
}
