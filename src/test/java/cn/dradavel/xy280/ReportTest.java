package cn.dradavel.xy280;

import android.Manifest;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dradavel.xy280.activities.CaseReportActivity;
import cn.dradavel.xy280.activities.FamilyReportListActivity;
import cn.dradavel.xy280.activities.PhotoViewActivity;
import cn.dradavel.xy280.activities.ReportListActivity;

import com.luck.picture.lib.PictureSelectorStandIn;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

public class ReportTest extends AppTest {

    @Test
    public void explore() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_report).performClick();
        settle();
        main.findViewById(R.id.rl_case_report).performClick();
        CaseReportActivity cases = next(main, CaseReportActivity.class);
        settle();
        System.out.println("CASES: " + texts(cases.getWindow().getDecorView()));
        cases.findViewById(R.id.card_women).performClick();
        ReportListActivity list = next(cases, ReportListActivity.class);
        settle();
        System.out.println("LIST: " + texts(list.getWindow().getDecorView()));
        PictureSelectorStandIn.setNextResult(photos("a.png", "b.png"));
        list.findViewById(R.id.fab).performClick();
        settle();
        settle();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        System.out.println("LIST after: " + rv.getAdapter().getItemCount() + " " + texts(list.getWindow().getDecorView()));
        System.out.println("CASES after: " + texts(cases.getWindow().getDecorView()));
        tap(rv, 1, false);
        PhotoViewActivity photo = next(list, PhotoViewActivity.class);
        settle();
        System.out.println("PHOTO: " + texts(photo.getWindow().getDecorView()));
        tap(rv, 1, true);
        settle();
        System.out.println("dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        cases.findViewById(R.id.card_family).performClick();
        FamilyReportListActivity fam = next(cases, FamilyReportListActivity.class);
        settle();
        System.out.println("FAM: " + texts(fam.getWindow().getDecorView()));
        PictureSelectorStandIn.setNextResult(photos("c.png"));
        fam.findViewById(R.id.fab).performClick();
        settle();
        System.out.println("FAM after: " + texts(fam.getWindow().getDecorView()));
        System.out.println("CASES after: " + texts(cases.getWindow().getDecorView()));
    }

    static void tap(RecyclerView rv, int position, boolean longPress) {
        View child = rv.getLayoutManager().findViewByPosition(position);
        int[] at = new int[2];
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static List<LocalMedia> photos(String... names) throws Exception {
        List<LocalMedia> picked = new ArrayList<>();
        File dir = Files.createTempDirectory("gallery").toFile();
        for (String name : names) {
            File file = new File(dir, name);
            Files.copy(new File("src/main/res/drawable/take_photo_placeholder_bg.png").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            picked.add(media);
        }
        return picked;
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
