/*
 * Robolectric tests that drive the report screens end to end against the app's server store. Each
 * test signs in through AppTest, opens a screen, then checks both what the screen's adapter holds
 * and what the store's REPORTS and FAMILY_REPORTS tables hold. Photos arrive through
 * PictureSelectorStandIn: upload() queues a picker result, clicks the plus button and waits until
 * the two tables together gain a row, so one helper serves every list whichever table it writes.
 * rows() flattens a list's adapter into one string of date headers and photo ids, so ordering and
 * grouping are checked in a single comparison. Uploads need a signed-in user and camera and
 * storage permissions, granted either up front by grant() or by answering the screen's own
 * request.
 */
package cn.dradavel.xy280;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.server.Account;
import cn.dradavel.server.AppServer;
import cn.dradavel.server.routes.ReportRoutes;
import cn.dradavel.xy280.activities.CaseReportActivity;
import cn.dradavel.xy280.activities.ChartRecordActivity;
import cn.dradavel.xy280.activities.FamilyReportListActivity;
import cn.dradavel.xy280.activities.FamilyReportListActivityBK;
import cn.dradavel.xy280.activities.FastLoginActivity;
import cn.dradavel.xy280.activities.ManFileActivity;
import cn.dradavel.xy280.activities.ManReportListActivity;
import cn.dradavel.xy280.activities.PhotoViewActivity;
import cn.dradavel.xy280.activities.ReportListActivity;
import cn.dradavel.xy280.activities.ShowBigImageActivity;
import cn.dradavel.xy280.activities.WomenFileActivity;
import cn.dradavel.xy280.activities.WomenReportListActivityBK;
import cn.dradavel.xy280.netbean.MyReportBean;
import cn.dradavel.xy280.netbean.PinnedHeaderEntity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorStandIn;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report jobs: the report tab, case reports, report lists by date, the photo viewers. */
public class ReportTest extends AppTest {

    /**
     * Granted to the application by grant(); the first upload test instead grants whatever the
     * list actually asked for.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * One day in milliseconds: 24 × 3,600,000 = 86,400,000; the long literal keeps expressions
     * such as 3 * DAY (259,200,000) in long arithmetic.
     */
    private static final long DAY = 24 * 3600_000L;
    /** The lists that page by number, 10 photos a page. */
    private static final List<Class<? extends Activity>> PAGED = Arrays.asList(
            ManReportListActivity.class, WomenReportListActivityBK.class, FamilyReportListActivityBK.class);

    @Test
    public void reportTabOpensItsEntriesOrSignIn() {
        // No one signed in (SPUtils keeps its instance from an earlier test).
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).remove("patient_id");
        // With patient_id removed, the case report entry must route to the code login instead of
        // its own screen.
        MainActivity main = reportTab();
        main.findViewById(R.id.rl_case_report).performClick();
        next(main, FastLoginActivity.class);

        // After signIn the same entry opens CaseReportActivity.
        signIn();
        main.findViewById(R.id.rl_case_report).performClick();
        next(main, CaseReportActivity.class);
        // A freshly built MainActivity is used for the loop over all four entries.
        main = reportTab();
        int[] entries = {R.id.rl_case_report, R.id.rl_chart_record, R.id.rl_women_file, R.id.rl_man_file};
        Class<?>[] screens = {CaseReportActivity.class, ChartRecordActivity.class, WomenFileActivity.class, ManFileActivity.class};
        // entries and screens are paired by index: clicking entries[i] must start exactly
        // screens[i].
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // asSubclass narrows Class<?> to the Activity type that next() takes, and throws
            // ClassCastException for a non-Activity class.
            next(main, screens[i].asSubclass(Activity.class));
        }
    }

    /** As a new user: case reports, the woman's list, permission asked, two photos, then a family photo. */
    @Test
    public void caseReportsUploadPhotosAndShowTheirCounts() throws Exception {
        signIn();
        MainActivity main = reportTab();
        main.findViewById(R.id.rl_case_report).performClick();
        CaseReportActivity cases = next(main, CaseReportActivity.class);
        // The counts load after the screen opens, so this waits for the family count; the woman
        // count is then asserted without waiting.
        waitFor("counts", () -> text(cases, R.id.tv_family_photo_num).equals("照片数量：0张"));
        assertEquals("照片数量：0张", text(cases, R.id.tv_woman_photo_num));

        cases.findViewById(R.id.card_women).performClick();
        ReportListActivity list = next(cases, ReportListActivity.class);
        // The picker result is queued before the first click, but permissions are not yet granted,
        // so this click leads to the permission request read back below.
        PictureSelectorStandIn.setNextResult(photos("a.png", "b.png"));
        list.findViewById(R.id.fab).performClick();
        // getLastRequestedPermission returns the request the list made; the test fails with a
        // NullPointerException if the click requested nothing.
        ShadowActivity.PermissionsRequest asked = shadowOf(list).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Two GRANTED results are passed, one for each of the two permissions the request is
        // expected to contain.
        list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // With permissions granted, this second click consumes the queued picker result and
        // uploads a.png and b.png.
        list.findViewById(R.id.fab).performClick();
        // Newest first under today's header: "#2 #1" means ids 2 then 1.
        waitFor("two photos today", () -> rows(list).equals("[" + today() + "] #2 #1"));
        waitFor("woman count", () -> text(cases, R.id.tv_woman_photo_num).equals("照片数量：2张"));
        assertEquals("照片数量：0张", text(cases, R.id.tv_man_photo_num));
        // Every stored report row must belong to patient 101 and name a file that exists in the
        // uploads directory.
        for (JsonObject row : store().table(ReportRoutes.REPORTS).all()) {
            assertEquals(101, row.get("patient_id").getAsInt());
            assertTrue(new File(store().uploadsDir(), row.get("file").getAsString()).isFile());
        }

        cases.findViewById(R.id.card_family).performClick();
        FamilyReportListActivity family = next(cases, FamilyReportListActivity.class);
        PictureSelectorStandIn.setNextResult(photos("c.png"));
        family.findViewById(R.id.fab).performClick();
        waitFor("family photo today", () -> rows(family).equals("[" + today() + "] #1"));
        waitFor("family count", () -> text(cases, R.id.tv_family_photo_num).equals("照片数量：1张"));

        // Going back reports result code 4 to the caller.
        cases.findViewById(R.id.iv_back).performClick();
        assertEquals(4, shadowOf(cases).getResultCode());
    }

    @Test
    public void reportListGroupsByDayPagesBackAndOpensAPhoto() throws Exception {
        signIn();
        grant();
        // With type "1" the uploads land under patient_id 102, as the count below checks.
        ReportListActivity list = Robolectric.buildActivity(ReportListActivity.class, new Intent().putExtra("type", "1")).setup().get();
        waitFor("empty list", () -> shown(list, "暂无报告"));
        String older = day(System.currentTimeMillis() - 3 * DAY);
        // The store's clock is moved back three days so the next upload is stamped on the older
        // day.
        store().setClock(() -> System.currentTimeMillis() - 3 * DAY);
        upload(list, "old.png");
        // A header with an empty date comes first, then the older day's header and photo #1.
        waitFor("blank today, then the older day", () -> rows(list).equals("[] [" + older + "] #1"));
        // The clock is restored so the second upload is stamped today.
        store().setClock(System::currentTimeMillis);
        upload(list, "new.png");
        waitFor("today, then the older day", () -> rows(list).equals("[" + today() + "] #2 [" + older + "] #1"));
        assertEquals(2, store().table(ReportRoutes.REPORTS).where(row -> row.get("patient_id").getAsInt() == 102).size());

        // In "[today] #2 [older] #1" position 0 is a header, 1 is #2, 2 is a header and 3 is #1,
        // so this taps the older photo.
        tap(list, 3, false);
        PhotoViewActivity photos = next(list, PhotoViewActivity.class);
        // The viewer's title "2/2" says the tapped photo is the second of two.
        assertEquals("2/2", text(photos, R.id.tv_title));
    }

    @Test
    public void emptyListsShowTheEmptyView() {
        signIn();
        ReportListActivity list = Robolectric.buildActivity(ReportListActivity.class, new Intent().putExtra("type", "0")).setup().get();
        FamilyReportListActivity family = Robolectric.buildActivity(FamilyReportListActivity.class).setup().get();
        waitFor("empty report list", () -> shown(list, "暂无报告"));
        waitFor("empty family list", () -> shown(family, "暂无报告"));
        // The concatenation is "" only when both lists hold no rows at all.
        assertEquals("", rows(list) + rows(family));
    }

    @Test
    public void deletingAPhotoRemovesItFromListAndServer() throws Exception {
        signIn();
        grant();
        ReportListActivity list = Robolectric.buildActivity(ReportListActivity.class, new Intent().putExtra("type", "0")).setup().get();
        FamilyReportListActivity family = Robolectric.buildActivity(FamilyReportListActivity.class).setup().get();
        for (Activity screen : new Activity[]{list, family}) {
            upload(screen, "a.png");
            upload(screen, "b.png");
            waitFor("two photos", () -> rows(screen).equals("[" + today() + "] #2 #1"));
        }
        // The file of the family row fetched by get(2) is captured before the deletes so its
        // removal from disk can be checked afterwards.
        File newest = new File(store().uploadsDir(), store().table(ReportRoutes.FAMILY_REPORTS).get(2).get("url").getAsString());

        for (Activity screen : new Activity[]{list, family}) {
            // Position 1 is the newest photo, #2, just below today's header; the long press opens
            // the delete question.
            tap(screen, 1, true);
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            waitForToast("删除成功");
            waitFor("one photo left", () -> rows(screen).equals("[" + today() + "] #1"));
        }
        assertEquals(1, store().table(ReportRoutes.REPORTS).size());
        assertEquals(1, store().table(ReportRoutes.FAMILY_REPORTS).size());
        // The deleted photo's file is removed from the uploads directory as well as its row.
        assertFalse(newest.exists());
    }

    @Test
    public void failedUploadStoresNothing() throws Exception {
        signIn();
        grant();
        ReportListActivity list = Robolectric.buildActivity(ReportListActivity.class, new Intent().putExtra("type", "0")).setup().get();
        List<LocalMedia> empty = photos("empty.png");
        // The picked photo is overwritten with zero bytes, which must make the upload fail with
        // the 上传失败 toast.
        Files.write(new File(empty.get(0).getPath()).toPath(), new byte[0]);
        PictureSelectorStandIn.setNextResult(empty);
        list.findViewById(R.id.fab).performClick();
        waitForToast("上传失败");
        // settle() lets any pending work finish before asserting that nothing was stored.
        settle();
        assertEquals(0, store().table(ReportRoutes.REPORTS).size());
        assertTrue(shown(list, "暂无报告"));
    }

    /** A video picked along with a photo has no compressed copy: it is skipped and the photo goes up. */
    @Test
    public void pickedVideoIsSkipped() throws Exception {
        signIn();
        grant();
        // PAGED comes from Arrays.asList, which is fixed-size, so it is copied into an ArrayList
        // before add.
        List<Class<? extends Activity>> lists = new ArrayList<>(PAGED);
        lists.add(ReportListActivity.class);
        for (Class<? extends Activity> type : lists) {
            Activity list = Robolectric.buildActivity(type, new Intent().putExtra("type", "0")).setup().get();
            List<LocalMedia> picked = photos("a.png");
            LocalMedia video = new LocalMedia();
            video.setPath(Files.createTempFile("clip", ".mp4").toString());
            video.setMimeType(PictureMimeType.ofVideo());
            // The video is placed first; upload() names the last entry, a.png, in its wait
            // message.
            picked.add(0, video);
            upload(list, picked);
        }
        // Each screen must store exactly one row, the photo, so the total equals the number of
        // screens, four.
        assertEquals(lists.size(), store().table(ReportRoutes.REPORTS).size() + store().table(ReportRoutes.FAMILY_REPORTS).size());
    }

    /** A long press on a photo just uploaded opens only the delete question, and the delete goes through. */
    @Test
    public void longPressDeletesAPhotoJustUploaded() throws Exception {
        signIn();
        for (Class<? extends Activity> type : PAGED) {
            Activity list = Robolectric.buildActivity(type).setup().get();
            settle();
            upload(list, "a.png");
            // dataSize counts the adapter's items; the new photo is the only one.
            waitFor("the new photo", () -> dataSize(list) == 1);
            tap(list, 0, true);
            // A long press must not also start a viewer.
            assertNull("nothing opened", shadowOf(list).getNextStartedActivity());
            // Toasts recorded so far are cleared before the delete is confirmed, so the wait below
            // is answered by this delete's toast.
            ShadowToast.reset();
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            waitForToast("删除成功");
            assertEquals(0, dataSize(list));
        }
        assertEquals(0, store().table(ReportRoutes.REPORTS).size() + store().table(ReportRoutes.FAMILY_REPORTS).size());
    }

    /** A load-more that fails on the network offers a retry, and the retry loads the page it missed. */
    @Test
    public void failedLoadMoreIsRetried() throws Exception {
        Account account = signIn();
        // One family photo three days ago, inserted first so it gets id 1, then eight today as ids
        // 2 to 9.
        stored(ReportRoutes.FAMILY_REPORTS, "pid", account.pid, "url", 3, 1);
        stored(ReportRoutes.FAMILY_REPORTS, "pid", account.pid, "url", 0, 8);
        FamilyReportListActivity byDay = Robolectric.buildActivity(FamilyReportListActivity.class).setup().get();
        // Only today's eight photos come on the first load; the older day needs another page.
        waitFor("today's photos", () -> rows(byDay).equals("[" + today() + "] #9 #8 #7 #6 #5 #4 #3 #2"));
        failThenRetryNextPage(byDay.findViewById(R.id.recyclerView));
        String older = day(System.currentTimeMillis() - 3 * DAY);
        // After the retry the older day's header and photo #1 follow today's photos.
        waitFor("the older day", () -> rows(byDay).endsWith("#2 [" + older + "] #1"));

        // Two more family rows bring the family total to 11, and REPORTS gets 11 rows for each
        // patient id, so whichever owner a paged list reads it finds 11 rows.
        stored(ReportRoutes.FAMILY_REPORTS, "pid", account.pid, "url", 0, 2);
        stored(ReportRoutes.REPORTS, "patient_id", account.patientId, "file", 0, 11);
        stored(ReportRoutes.REPORTS, "patient_id", account.otherPatientId, "file", 0, 11);
        for (Class<? extends Activity> type : PAGED) {
            Activity pages = Robolectric.buildActivity(type).setup().get();
            // PAGED lists load 10 per page, so the first page holds 10 of the 11.
            waitFor("the first page", () -> dataSize(pages) == 10);
            failThenRetryNextPage(pages.findViewById(R.id.recyclerView));
            // The retried second page brings the eleventh row.
            waitFor("the second page", () -> dataSize(pages) == 11);
        }
    }

    @Test
    public void bigImageShowsTheImageAndATapClosesIt() throws Exception {
        // A 30 × 20 image is written straight into the uploads directory, served under /uploads.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", new File(store().uploadsDir(), "big.png"));
        ShowBigImageActivity big = Robolectric.buildActivity(ShowBigImageActivity.class,
                new Intent().putExtra("url", AppServer.start() + "/uploads/big.png")).setup().get();
        ImageView image = big.findViewById(R.id.pv);
        waitFor("image", () -> image.getDrawable() instanceof BitmapDrawable);
        // The drawable must keep the image's proportions: 30 / 20 = 1.5, within 0.05.
        assertEquals(1.5, image.getDrawable().getIntrinsicWidth() / (double) image.getDrawable().getIntrinsicHeight(), 0.05);
        image.performClick();
        assertTrue(big.isFinishing());
    }

    private static MainActivity reportTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_report).performClick();
        // Idling the main looper runs the work queued by the tab click before the caller looks up
        // the tab's views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The camera and storage permissions, as a user granted them on an earlier visit. */
    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** Picks a photo in the (stand-in) gallery through the list's plus button. */
    private static void upload(Activity list, String name) throws Exception {
        upload(list, photos(name));
    }

    private static void upload(Activity list, List<LocalMedia> picked) {
        // The baseline is the sum of both tables, so the wait works whichever table the screen
        // writes.
        int before = store().table(ReportRoutes.REPORTS).size() + store().table(ReportRoutes.FAMILY_REPORTS).size();
        PictureSelectorStandIn.setNextResult(picked);
        list.findViewById(R.id.fab).performClick();
        // picked must be non-empty; its last path only labels the wait.
        waitFor("upload of " + picked.get(picked.size() - 1).getPath(), () -> store().table(ReportRoutes.REPORTS).size()
                + store().table(ReportRoutes.FAMILY_REPORTS).size() > before);
    }

    /** Stores photos as if uploaded that many days ago, each a second after the one before. */
    private static void stored(String table, String owner, int ownerId, String fileKey, int daysAgo, int count) {
        // The first row is stamped count seconds before the day's moment and each next one a
        // second later; for daysAgo 0 and count 8 the rows fall at now − 8 s up to now − 1 s.
        long at = System.currentTimeMillis() - daysAgo * DAY - count * 1000L;
        for (int i = 0; i < count; i++) {
            JsonObject row = new JsonObject();
            row.addProperty(owner, ownerId);
            // File names repeat across calls; only the row ids tell the photos apart.
            row.addProperty(fileKey, "stored" + i + ".png");
            // at holds the timestamp in milliseconds and day the same moment formatted as
            // yyyy-MM-dd.
            row.addProperty("at", at + i * 1000L);
            row.addProperty("day", day(at + i * 1000L));
            store().table(table).insert(row);
        }
    }

    private static List<LocalMedia> photos(String... names) throws Exception {
        List<LocalMedia> picked = new ArrayList<>();
        // Each call writes into a new temporary directory, so equal names from different calls do
        // not clash.
        File dir = Files.createTempDirectory("gallery").toFile();
        for (String name : names) {
            File file = new File(dir, name);
            // Each picked file is a real 40 × 30 PNG; only the path is set on the LocalMedia.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            picked.add(media);
        }
        return picked;
    }

    /** The list's rows: "[date]" for a date header, "#id" for a photo. */
    @SuppressWarnings("unchecked")
    private static String rows(Activity list) {
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        StringBuilder out = new StringBuilder();
        for (Object row : ((BaseQuickAdapter<?, ?>) recyclerView.getAdapter()).getData()) {
            // Every adapter item is cast to PinnedHeaderEntity<MyReportBean>; any other item type
            // fails here.
            PinnedHeaderEntity<MyReportBean> entity = (PinnedHeaderEntity<MyReportBean>) row;
            // Item type 1 is a header, shown as its date in brackets; anything else is a photo,
            // shown as "#" plus its id.
            out.append(out.length() == 0 ? "" : " ").append(entity.getItemType() == 1
                    ? "[" + entity.getPinnedHeaderName() + "]" : "#" + entity.getData().getId());
        }
        return out.toString();
    }

    /** Taps (or long-presses) the list's row at this position. */
    private static void tap(Activity list, int position, boolean longPress) {
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        // Idling first lets the RecyclerView lay out; findViewByPosition returns null for a row
        // that is not laid out, and the lines below then throw.
        shadowOf(Looper.getMainLooper()).idle();
        View row = recyclerView.getLayoutManager().findViewByPosition(position);
        // The touch point is the row's centre in RecyclerView coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Advancing the looper a second while the finger is down lets the long-press timeout
            // fire before the up event.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The up event reuses the down time so both events form one gesture.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Idling again runs the click or long-click handlers the gesture posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True when a shown view of the screen has this text. */
    private static boolean shown(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose text contains the given string.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // isShown is false if the view or any ancestor is not visible, so hidden empty views
            // do not count.
            if (view.isShown()) {
                return true;
            }
        }
        return false;
    }

    private static String today() {
        return day(System.currentTimeMillis());
    }

    private static String day(long millis) {
        // Uses the default time zone, the same one stored() uses to fill the day field.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
