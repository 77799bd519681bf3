/*
 * Drives the doctor-binding screens through their real views under Robolectric with native
 * graphics, which the QR frame and album bitmap need for real pixels. Each test starts an
 * activity, clicks a view, takes the started activity with next and then waits with waitFor for
 * data that arrives from the server. Assertions check the started intent's extras, row and button
 * texts, the confirmation dialog's content and the store's rows. The helpers at the bottom lay out
 * the RecyclerView so that rows exist to click, paint a camera frame that carries a QR code, and
 * pick out the activity that a server answer starts.
 */
package cn.dradavel.xy280;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.dradavel.server.Account;
import cn.dradavel.server.AppServer;
import cn.dradavel.server.Json;
import cn.dradavel.server.routes.DoctorRoutes;
import cn.dradavel.xy280.activities.BindDoctorListActivity;
import cn.dradavel.xy280.activities.ConsultActivity;
import cn.dradavel.xy280.activities.DoctorDetailActivity;
import cn.dradavel.xy280.activities.ScanCodeActivity;
import cn.dradavel.xy280.activities.SearchDoctorActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.PictureSelectorStandIn;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding a doctor (list, QR code, search), the doctor's card, binding and unbinding. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoctorBindTest extends AppTest {

    /** A new user's "my doctor" entry lists the doctors to bind; a row opens the doctor's card. */
    @Test
    public void myDoctorEntryListsDoctorsAndOpensOne() {
        // The account is made fresh from the store rather than taken from plain signIn(). The
        // refusal test shows that the signIn() account already has a bound doctor, which would
        // change what the screens offer.
        signIn(store().createAccount("13900000001"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The My tab has to be shown and settled before its "my doctor" row can be clicked.
        main.findViewById(R.id.tab_my).performClick();
        settle();
        main.findViewById(R.id.rl_my_doctor).performClick();
        BindDoctorListActivity list = next(main, BindDoctorListActivity.class);
        // More than two rows must have loaded because the test clicks position 2. rowCount returns
        // 0 until an adapter is set, so polling starts safely.
        waitFor("doctors", () -> rowCount(list) > 2);
        assertEquals("周慧敏", rowText(list, 0, R.id.tv_name));
        assertEquals("主任医师", rowText(list, 0, R.id.tv_position));
        // The third row opens the card with doctor_id "3", passed as a String extra.
        // ConsultActivity later receives the same id as an int.
        row(list, 2).performClick();
        DoctorDetailActivity detail = next(list, DoctorDetailActivity.class);
        assertEquals("3", detail.getIntent().getStringExtra("doctor_id"));
        waitFor("doctor card", () -> "林雪".equals(text(detail, R.id.tv_name)));
        // Before any binding, the card's button offers to bind.
        assertEquals("绑定医生", text(detail, R.id.tv_bind));
    }

    /** The camera sees a doctor's code: the doctor's card opens, ready to bind. */
    @Test
    public void scanningDoctorCodeOpensCard() {
        signIn(store().createAccount("13900000001"));
        BindDoctorListActivity list = openList();
        list.findViewById(R.id.tv_scan).performClick();
        ScanCodeActivity scan = next(list, ScanCodeActivity.class);
        ZXingView camera = scan.findViewById(R.id.zxingView);
        // frameShowing encodes the text into the scan box, and onPreviewFrame hands that frame to
        // the decoder. The id=5 query value comes back as the card's doctor_id extra "5".
        camera.onPreviewFrame(frameShowing(camera, "https://api.example/doctorbind/qrcode?id=5"));
        // Decoding and the activity start complete only once pending work has run.
        settle();
        DoctorDetailActivity detail = next(scan, DoctorDetailActivity.class);
        assertEquals("5", detail.getIntent().getStringExtra("doctor_id"));
        waitFor("doctor card", () -> "赵春燕".equals(text(detail, R.id.tv_name)));
    }

    /** A picture from the album without a code says so and opens nothing. */
    @Test
    public void albumPictureWithoutCodeIsNotRecognised() throws Exception {
        // Plain signIn() is enough because no binding state is involved.
        signIn();
        ScanCodeActivity scan = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        // A flat 300x300 colour with nothing to decode, saved as a PNG in the cache directory so
        // the album result can point at a real file.
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 180, 160));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setMimeType(PictureMimeType.ofImage());
        // Queues the media that the picture selector returns when the album button asks for an
        // image.
        PictureSelectorStandIn.setNextResult(Collections.singletonList(media));
        scan.findViewById(R.id.tv_album).performClick();
        waitForToast("未识别出结果");
        // An unrecognised picture starts no activity.
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    /** Search by name finds the doctor and opens the card. */
    @Test
    public void searchFindsDoctorByName() {
        signIn(store().createAccount("13900000001"));
        SearchDoctorActivity search = openSearch();
        ((EditText) search.findViewById(R.id.et_search)).setText("林雪");
        RecyclerView rv = search.findViewById(R.id.recyclerView);
        // The item count is checked first so that rowText never asks for a row that does not
        // exist.
        waitFor("result", () -> rv.getAdapter().getItemCount() > 0 && "林雪".equals(rowText(search, 0, R.id.tv_name)));
        row(search, 0).performClick();
        DoctorDetailActivity detail = next(search, DoctorDetailActivity.class);
        assertEquals("3", detail.getIntent().getStringExtra("doctor_id"));
        // The card opened from search carries unbind=true, the same extra that openList gave the
        // list.
        assertTrue(detail.getIntent().getBooleanExtra("unbind", false));
    }

    /** A name no doctor has: the list stays empty and says so. */
    @Test
    public void searchWithoutMatchShowsEmptyView() {
        signIn();
        SearchDoctorActivity search = openSearch();
        ((EditText) search.findViewById(R.id.et_search)).setText("不存在的医生");
        // The empty view's id is not used here; instead, hasText searches the whole window for a
        // shown TextView with exactly this text.
        waitFor("empty view", () -> hasText(search.getWindow().getDecorView(), "暂无数据"));
        RecyclerView rv = search.findViewById(R.id.recyclerView);
        assertTrue(((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().isEmpty());
    }

    /** Bind a doctor (consult opens, the card and the home tab show the doctor bound), then unbind from the home tab. */
    @Test
    public void bindThenUnbind() {
        // The account is kept so that its patientId can be checked against the stored binds after
        // unbinding.
        Account account = signIn(store().createAccount("13900000001"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home header shows its bind prompt until a doctor is bound.
        waitFor("home bind entry", () -> "请绑定".equals(text(main, R.id.tv_bind)));
        main.findViewById(R.id.ll_bind).performClick();
        BindDoctorListActivity list = next(main, BindDoctorListActivity.class);
        waitFor("doctors", () -> rowCount(list) > 2);
        row(list, 2).performClick();
        DoctorDetailActivity detail = next(list, DoctorDetailActivity.class);
        // The dialog's text tells binding and unbinding apart, so this asserts that the bind
        // dialog was shown before it is confirmed.
        confirm(detail, "绑定后，当前医生可以查看您的信息");
        // ConsultActivity is started only after the bind request is answered, so answered waits
        // for it instead of taking whatever starts next.
        ConsultActivity consult = answered(detail, ConsultActivity.class);
        assertEquals(3, consult.getIntent().getIntExtra("doctor_id", 0));
        assertEquals("back on the card, the doctor is bound", "解绑医生", text(detail, R.id.tv_bind));
        // The status label is stacked vertically, one character per line.
        assertEquals("已\n绑\n定", text(detail, R.id.tv_bind_status));
        waitFor("home shows the doctor", () -> "林雪".equals(text(main, R.id.tv_bind)));

        // Once a doctor is bound, the home entry opens that doctor's card directly instead of the
        // list.
        main.findViewById(R.id.ll_bind).performClick();
        DoctorDetailActivity bound = next(main, DoctorDetailActivity.class);
        assertEquals("解绑医生", text(bound, R.id.tv_bind));
        confirm(bound, "解绑后，当前医生将无法查看您的信息");
        // After unbinding, the list reopens with unbind=true and the card finishes.
        BindDoctorListActivity after = answered(bound, BindDoctorListActivity.class);
        assertTrue(after.getIntent().getBooleanExtra("unbind", false));
        assertTrue(bound.isFinishing());
        // Json.integer reads patient_id with 0 as its default, so no bind row may remain for this
        // patient.
        assertTrue(store().table("doctor_binds").where(r -> Json.integer(r, "patient_id", 0) == account.patientId).isEmpty());
        waitFor("home offers binding again", () -> "请绑定".equals(text(main, R.id.tv_bind)));
    }

    /** The server refuses a second doctor with its reason; without the server, bind and unbind fail. */
    @Test
    public void refusedAndFailedBinding() {
        // The default account is already bound to another doctor; the server's refusal names that
        // doctor.
        signIn();
        // The card is built directly with doctor "3" and the unbind extra, so the bind dialog
        // comes up.
        DoctorDetailActivity detail = Robolectric.buildActivity(DoctorDetailActivity.class,
                new Intent().putExtra("doctor_id", "3").putExtra("unbind", true)).setup().get();
        confirm(detail, "绑定后，当前医生可以查看您的信息");
        waitForToast("您已绑定周慧敏医生，请先解绑");
        // With the server stopped, the second bind attempt fails instead of being refused.
        AppServer.stop();
        confirm(detail, "绑定后，当前医生可以查看您的信息");
        waitForToast("绑定失败");
        // Doctor "1", built without the unbind extra, shows the unbind action for this account, so
        // confirm expects the unbind dialog.
        DoctorDetailActivity bound = Robolectric.buildActivity(DoctorDetailActivity.class,
                new Intent().putExtra("doctor_id", "1")).setup().get();
        confirm(bound, "解绑后，当前医生将无法查看您的信息");
        waitForToast("解绑失败");
    }

    /** A failed page of the doctor list, or of a search, says so and comes with a tap once the server is back. */
    @Test
    public void failedDoctorPagesAreAskedForAgain() throws Exception {
        signIn();
        // Twelve added doctors push the list past one page of ten. A search for their shared
        // prefix matches exactly twelve: one page of 10 and a second page of 2.
        for (int i = 1; i <= 12; i++) {
            JsonObject doctor = new JsonObject();
            doctor.addProperty("name", "测试医生" + i);
            store().table(DoctorRoutes.DOCTORS).insert(doctor);
        }
        BindDoctorListActivity list = openList();
        waitFor("first page", () -> dataSize(list) == 10);
        // failThenRetryNextPage makes the next page's request fail and then asks for it again. The
        // wait below passes only if the retry appends the full second page.
        failThenRetryNextPage(list.findViewById(R.id.recyclerView));
        waitFor("second page", () -> dataSize(list) == 20);
        assertEquals("测试医生8", rowText(list, 19, R.id.tv_name));

        list.findViewById(R.id.tv_search).performClick();
        SearchDoctorActivity search = next(list, SearchDoctorActivity.class);
        // type is used here rather than setText on the field directly.
        type(search, R.id.et_search, "测试医生");
        waitFor("found", () -> dataSize(search) == 10);
        failThenRetryNextPage(search.findViewById(R.id.recyclerView));
        waitFor("the rest", () -> dataSize(search) == 12);
        assertEquals("测试医生11", rowText(search, 10, R.id.tv_name));
    }

    /** The activity the server's answer lets this one start (other screens may start things too). */
    private static <T extends Activity> T answered(Activity from, Class<T> expected) {
        // peekNextStartedActivity does not consume the intent, so polling leaves it for next() to
        // take. getComponent is null for implicit intents, hence the null check before the
        // class-name comparison.
        waitFor(expected.getSimpleName(), () -> {
            Intent intent = shadowOf(from).peekNextStartedActivity();
            return intent != null && intent.getComponent() != null
                    && expected.getName().equals(intent.getComponent().getClassName());
        });
        return next(from, expected);
    }

    private BindDoctorListActivity openList() {
        // The list is started with unbind=true, and the helper waits for at least three rows so
        // that callers can click row 2.
        BindDoctorListActivity list = Robolectric.buildActivity(BindDoctorListActivity.class,
                new Intent().putExtra("unbind", true)).setup().get();
        waitFor("doctors", () -> rowCount(list) > 2);
        return list;
    }

    private SearchDoctorActivity openSearch() {
        // Search is only reached from the list's search button, so the list is opened first.
        BindDoctorListActivity list = openList();
        list.findViewById(R.id.tv_search).performClick();
        return next(list, SearchDoctorActivity.class);
    }

    /** Taps the bind button and confirms the dialog showing this text. */
    private static void confirm(Activity detail, String content) {
        detail.findViewById(R.id.tv_bind).performClick();
        // The latest dialog is taken to be the one the click just showed. Comparing its content
        // makes a wrong dialog fail here rather than be confirmed.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(content, dialog.getContentView().getText().toString());
        // Clicking the positive button is what sends the bind or unbind request.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** A camera frame the size of the view with the code filling the scan box. */
    private static Bitmap frameShowing(ZXingView camera, String text) {
        // The framing rect is in the camera view's coordinates, so pixels can be placed into a
        // frame the size of the view.
        Rect box = camera.getScanBoxView().getFramingRect();
        try {
            // Encoding at the box's width and height makes the code fill the box. encode throws a
            // checked WriterException, which is rethrown as an AssertionError.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, box.width(), box.height());
            int width = camera.getWidth();
            // The full frame is white so that only the code's dark modules stand out.
            int[] pixels = new int[width * camera.getHeight()];
            Arrays.fill(pixels, Color.WHITE);
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        // Row-major offset. For example, with a width of 1080 and the box's
                        // top-left corner at (100, 200), module (0, 0) lands at 200*1080+100 =
                        // 216100.
                        pixels[(box.top + y) * width + box.left + x] = Color.BLACK;
                    }
                }
            }
            return Bitmap.createBitmap(pixels, width, camera.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static int rowCount(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        // Returns 0 while no adapter is set, so waitFor can poll before the first load.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static View row(Activity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        // The test window never lays the list out, so it is measured and laid out at an exact
        // 1080x4000. Only rows inside that height get view holders; for any other row,
        // findViewHolderForAdapterPosition returns null and the call fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(Activity activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    private static boolean hasText(View view, String text) {
        // Only shown views count, so text in a hidden view does not match.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first over all children; the first match returns at once.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
