/*
 * Exercises the health-file screens. The hub sends a signed-out user to sign-in and a signed-in
 * user to each section. Each man's and woman's section is filled through its real widgets, saved,
 * reopened and checked against what loads back. tap clicks and idles, pick turns the wheels of a
 * picker dialog, and type fills a field. open waits until the loading dialog closes before the
 * screen is read, and save waits for the result toast and checks that only a success finishes the
 * screen. Because every section is reopened from the same file activity, the checked values come
 * from a fresh load, not from the edited screen.
 */
package cn.dradavel.xy280;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.dradavel.server.AppServer;
import cn.dradavel.server.routes.FileRoutes;
import cn.dradavel.xy280.activities.CaseReportActivity;
import cn.dradavel.xy280.activities.ChartRecordActivity;
import cn.dradavel.xy280.activities.FastLoginActivity;
import cn.dradavel.xy280.activities.FileActivity;
import cn.dradavel.xy280.activities.ManBasicInfoActivity;
import cn.dradavel.xy280.activities.ManFileActivity;
import cn.dradavel.xy280.activities.ManFormerlyHisActivity;
import cn.dradavel.xy280.activities.ManInheritHisActivity;
import cn.dradavel.xy280.activities.ManMarryHisActivity;
import cn.dradavel.xy280.activities.ManTadpoleHisActivity;
import cn.dradavel.xy280.activities.WomenBasicInfoActivity;
import cn.dradavel.xy280.activities.WomenFileActivity;
import cn.dradavel.xy280.activities.WomenFormerlyHisActivity;
import cn.dradavel.xy280.activities.WomenGynaecologyHisActivity;
import cn.dradavel.xy280.activities.WomenInheritHisActivity;
import cn.dradavel.xy280.activities.WomenMarryHisActivity;
import cn.dradavel.xy280.activities.WomenMenstruationHisActivity;

import com.ihidea.multilinechooselib.MultiLineChooseLayout;

import java.time.Year;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The health file: the hub, the man's and the woman's file screens, saved and loaded again. */
public class HealthFileTest extends AppTest {
    /**
     * An 18-character ID number that the app's format check accepts, used wherever a valid number
     * is needed.
     */
    private static final String MAN_ID = "110105199003071239";

    @Test
    public void fileHubLeadsToSectionsOrSignIn() {
        // While signed out, the man's file row leads to sign-in.
        FileActivity hub = Robolectric.buildActivity(FileActivity.class).setup().get();
        tap(hub, R.id.rl_man_file);
        next(hub, FastLoginActivity.class);

        signIn();
        // The hub is rebuilt after sign-in so that it starts in the signed-in state.
        hub = Robolectric.buildActivity(FileActivity.class).setup().get();
        tap(hub, R.id.rl_case_report);
        next(hub, CaseReportActivity.class);
        tap(hub, R.id.rl_chart_record);
        next(hub, ChartRecordActivity.class);
        tap(hub, R.id.rl_women_file);
        WomenFileActivity women = next(hub, WomenFileActivity.class);
        tap(women, R.id.iv_back);
        // The back icon of the woman's file sets result code 2; pressing back on the man's file
        // sets 3 and finishes.
        assertEquals(2, shadowOf(women).getResultCode());
        tap(hub, R.id.rl_man_file);
        ManFileActivity man = next(hub, ManFileActivity.class);
        man.onBackPressed();
        assertEquals(3, shadowOf(man).getResultCode());
        assertTrue(man.isFinishing());
    }

    @Test
    public void manFileSavedAndLoadedAgain() {
        signIn();
        FileActivity hub = Robolectric.buildActivity(FileActivity.class).setup().get();
        tap(hub, R.id.rl_man_file);
        ManFileActivity file = next(hub, ManFileActivity.class);

        ManBasicInfoActivity basic = open(file, R.id.rl_man_basic, ManBasicInfoActivity.class);
        type(basic, R.id.et_man_name, "李四");
        type(basic, R.id.et_man_idcard, MAN_ID);
        type(basic, R.id.et_man_height, "176");
        type(basic, R.id.et_man_weight, "70.5");
        type(basic, R.id.et_man_address, "北京市朝阳区");
        // Wheel positions are passed straight to setValue; each chosen value reads back on reopen
        // as the label asserted below.
        pick(basic, R.id.tv_man_education, 4);
        pick(basic, R.id.tv_man_nation, 2);
        pick(basic, R.id.tv_man_job, 6);
        save(basic, R.id.tv_save, "更新成功");
        basic = open(file, R.id.rl_man_basic, ManBasicInfoActivity.class);
        assertTexts(basic, R.id.et_man_name, "李四", R.id.et_man_idcard, MAN_ID, R.id.et_man_height, "176",
                R.id.et_man_weight, "70.5", R.id.et_man_address, "北京市朝阳区",
                R.id.tv_man_education, "本科", R.id.tv_man_nation, "回族", R.id.tv_man_job, "医务人员");

        ManMarryHisActivity marry = open(file, R.id.rl_man_marry_his, ManMarryHisActivity.class);
        pick(marry, R.id.tv_man_marry_state, 1);
        pick(marry, R.id.tv_man_marry_year, 5);
        pick(marry, R.id.tv_man_sex_partner_num, 1);
        // Choice buttons are checked with isSelected rather than isChecked because the reloaded
        // state is shown as selected.
        tap(marry, R.id.rb_01);
        save(marry, R.id.tv_save, "更新成功");
        marry = open(file, R.id.rl_man_marry_his, ManMarryHisActivity.class);
        assertTexts(marry, R.id.tv_man_marry_state, "初婚", R.id.tv_man_marry_year, "5年", R.id.tv_man_sex_partner_num, "1人");
        assertTrue(marry.findViewById(R.id.rb_01).isSelected());

        ManTadpoleHisActivity tadpole = open(file, R.id.rl_man_tadpole, ManTadpoleHisActivity.class);
        MultiLineChooseLayout tags = tadpole.findViewById(R.id.flowLayout);
        // Selecting tag children 0 and 2 reloads as the selected indices [0, 2] with a count of
        // "2".
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        save(tadpole, R.id.tv_save, "更新成功");
        tadpole = open(file, R.id.rl_man_tadpole, ManTadpoleHisActivity.class);
        tags = tadpole.findViewById(R.id.flowLayout);
        assertEquals("[0, 2]", tags.getAllItemSelectedIndex().toString());
        assertTexts(tadpole, R.id.tv_select_num, "2");

        ManFormerlyHisActivity past = open(file, R.id.rl_man_formerly_his, ManFormerlyHisActivity.class);
        // The second option of each of these questions; sss is left unanswered on purpose.
        int[] no = {R.id.jh_rb_02, R.id.szjb_rb_02, R.id.xxgjb_rb_02, R.id.nlxgr_rb_02, R.id.xcbjbs_rb_02};
        tap(past, R.id.gy_rb_01);
        for (int id : no) {
            tap(past, id);
        }
        type(past, R.id.et_other, "青霉素过敏");
        save(past, R.id.tv_save, "更新成功");
        past = open(file, R.id.rl_man_formerly_his, ManFormerlyHisActivity.class);
        assertTrue(past.findViewById(R.id.gy_rb_01).isSelected());
        for (int id : no) {
            assertTrue(past.findViewById(id).isSelected());
        }
        // A question left unanswered shows neither option selected after the reload.
        assertFalse("unanswered shows no choice", past.findViewById(R.id.sss_rb_01).isSelected()
                || past.findViewById(R.id.sss_rb_02).isSelected());
        assertTexts(past, R.id.et_other, "青霉素过敏", R.id.tv_gy_title, "肝炎");

        ManInheritHisActivity family = open(file, R.id.rl_man_inherit_his, ManInheritHisActivity.class);
        type(family, R.id.et_content, "父亲高血压");
        // The family history screen saves with tv_submit and reports success with a different
        // toast than the other sections.
        save(family, R.id.tv_submit, "提交成功");
        family = open(file, R.id.rl_man_inherit_his, ManInheritHisActivity.class);
        assertTexts(family, R.id.et_content, "父亲高血压");
    }

    @Test
    public void womanFileSavedAndLoadedAgain() {
        signIn();
        FileActivity hub = Robolectric.buildActivity(FileActivity.class).setup().get();
        tap(hub, R.id.rl_women_file);
        WomenFileActivity file = next(hub, WomenFileActivity.class);

        WomenBasicInfoActivity basic = open(file, R.id.rl_women_basic, WomenBasicInfoActivity.class);
        type(basic, R.id.et_women_name, "王芳");
        type(basic, R.id.et_women_height, "162");
        pick(basic, R.id.tv_women_education, 5);
        save(basic, R.id.tv_save, "更新成功");
        basic = open(file, R.id.rl_women_basic, WomenBasicInfoActivity.class);
        // Nation was never picked, so its field shows the prompt text instead of a value.
        assertTexts(basic, R.id.et_women_name, "王芳", R.id.et_women_height, "162", R.id.tv_women_education, "硕士",
                R.id.tv_women_nation, "请选择您的民族");

        WomenMarryHisActivity marry = open(file, R.id.rl_women_marry_his, WomenMarryHisActivity.class);
        pick(marry, R.id.tv_women_marry_state, 1);
        pick(marry, R.id.tv_women_sex_life, 1);
        pick(marry, R.id.tv_women_pregnant_times, 2);
        pick(marry, R.id.tv_women_birth_times, 1);
        save(marry, R.id.tv_save, "更新成功");
        marry = open(file, R.id.rl_women_marry_his, WomenMarryHisActivity.class);
        assertTexts(marry, R.id.tv_women_marry_state, "已婚", R.id.tv_women_sex_life, "是",
                R.id.tv_women_pregnant_times, "2次", R.id.tv_women_birth_times, "1次",
                R.id.tv_women_marry_year, "请选择您的婚龄");

        WomenMenstruationHisActivity period = open(file, R.id.rl_women_menstruation_his, WomenMenstruationHisActivity.class);
        // The cycle picker has two wheels, the shortest and the longest cycle: 28 and 30 read back
        // as "28天~30天".
        pick(period, R.id.tv_women_period, 28, 30);
        // Three wheels: year, month and day. Month 2 and day 9 read back as 03 and 10, one more
        // than the value set, and the assertion expects year position 99 to read back as last
        // year.
        pick(period, R.id.tv_last_period_date, 99, 2, 9);
        pick(period, R.id.tv_period_days, 5);
        pick(period, R.id.tv_period_state, 2);
        // Position 12 on this picker reads back as 13, one more; period days (5 reads back as
        // "5天") carries no such offset.
        pick(period, R.id.tv_first_period_date, 12);
        tap(period, R.id.tjs_rb_02);
        save(period, R.id.tv_save, "更新成功");
        period = open(file, R.id.rl_women_menstruation_his, WomenMenstruationHisActivity.class);
        assertTexts(period, R.id.tv_women_period, "28天~30天", R.id.tv_period_days, "5天", R.id.tv_period_state, "偏少",
                R.id.tv_first_period_date, "13岁", R.id.tv_last_period_date, (Year.now().getValue() - 1) + "-03-10");
        assertTrue(period.findViewById(R.id.tjs_rb_02).isSelected());

        WomenGynaecologyHisActivity gyn = open(file, R.id.rl_women_gynaecology_his, WomenGynaecologyHisActivity.class);
        tap(gyn, R.id.rb_01);
        save(gyn, R.id.tv_save, "更新成功");
        gyn = open(file, R.id.rl_women_gynaecology_his, WomenGynaecologyHisActivity.class);
        assertTrue(gyn.findViewById(R.id.rb_01).isSelected());

        WomenFormerlyHisActivity past = open(file, R.id.rl_women_formerly_his, WomenFormerlyHisActivity.class);
        tap(past, R.id.pqy_rb_01);
        save(past, R.id.tv_save, "更新成功");
        past = open(file, R.id.rl_women_formerly_his, WomenFormerlyHisActivity.class);
        assertTrue(past.findViewById(R.id.pqy_rb_01).isSelected());
        // gy_rb_02 is expected to be selected on reload even though the test never taps it.
        assertTrue(past.findViewById(R.id.gy_rb_02).isSelected());

        WomenInheritHisActivity family = open(file, R.id.rl_women_inherit_his, WomenInheritHisActivity.class);
        type(family, R.id.et_content, "母亲糖尿病");
        save(family, R.id.tv_submit, "提交成功");
        family = open(file, R.id.rl_women_inherit_his, WomenInheritHisActivity.class);
        assertTexts(family, R.id.et_content, "母亲糖尿病");
    }

    /** The ID number is checked before sending, a refused save keeps the screen, an unchosen item shows its prompt. */
    @Test
    public void basicInfoChecksItsFields() {
        signIn();
        ManFileActivity file = Robolectric.buildActivity(ManFileActivity.class).setup().get();
        ManBasicInfoActivity basic = open(file, R.id.rl_man_basic, ManBasicInfoActivity.class);
        // Differs from MAN_ID only in its last character. The app's format check rejects it before
        // any request, so the toast is there at once, without waiting.
        type(basic, R.id.et_man_idcard, "11010519900307123X");
        tap(basic, R.id.tv_save);
        assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast());
        // Once pending work has run, the screen is still open and the BASIC table has no row:
        // nothing was saved.
        settle();
        assertFalse(basic.isFinishing());
        assertNull(store().table(FileRoutes.BASIC).first(row -> true));

        type(basic, R.id.et_man_idcard, MAN_ID);
        // The server refuses a height of 300, so the failure toast shows and the screen stays
        // open.
        type(basic, R.id.et_man_height, "300");
        save(basic, R.id.tv_save, "更新失败");
        // An empty height is accepted, along with the valid ID number.
        type(basic, R.id.et_man_height, "");
        save(basic, R.id.tv_save, "更新成功");
        basic = open(file, R.id.rl_man_basic, ManBasicInfoActivity.class);
        // Pickers that were never used show their prompts after the reload.
        assertTexts(basic, R.id.et_man_idcard, MAN_ID, R.id.tv_man_education, "请选择您的学历",
                R.id.tv_man_nation, "请选择您的民族", R.id.tv_man_job, "请选择您的职业");
    }

    /** Without a record, or with one saved without a cycle, the cycle field holds no value, only its prompt. */
    @Test
    public void unpickedCycleHoldsNoValue() {
        signIn();
        WomenFileActivity file = Robolectric.buildActivity(WomenFileActivity.class).setup().get();
        // The first pass opens with no record. The second opens after a record was saved with only
        // the period days, and the cycle must still be empty, showing only its hint.
        for (int i = 0; i < 2; i++) {
            WomenMenstruationHisActivity period = open(file, R.id.rl_women_menstruation_his, WomenMenstruationHisActivity.class);
            TextView cycle = period.findViewById(R.id.tv_women_period);
            assertEquals("", cycle.getText().toString());
            assertEquals("请选择月经周期", cycle.getHint().toString());
            pick(period, R.id.tv_period_days, 5);
            save(period, R.id.tv_save, "更新成功");
        }
    }

    @Test
    public void loadFailureIsTold() {
        signIn();
        WomenFileActivity file = Robolectric.buildActivity(WomenFileActivity.class).setup().get();
        // The server stops after the file screen has loaded, so opening a section still works but
        // its load fails.
        AppServer.stop();
        tap(file, R.id.rl_women_marry_his);
        next(file, WomenMarryHisActivity.class);
        waitForToast("加载失败");
    }

    /** Clicks the row, builds the screen it starts and waits until its data is loaded. */
    private static <T extends Activity> T open(Activity from, int rowId, Class<T> type) {
        tap(from, rowId);
        T screen = next(from, type);
        // The latest dialog right after the screen is built is its loading dialog. It is captured
        // once so that dialogs shown later cannot end the wait.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("load of " + type.getSimpleName(), () -> !loading.isShowing());
        return screen;
    }

    /** A tap, then the main looper runs (ButterKnife drops a second click within the same frame). */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the picker of the field, turns its wheels to the given positions and confirms. */
    private static void pick(Activity screen, int fieldId, int... positions) {
        tap(screen, fieldId);
        // The field's tap has just shown the picker, so the latest dialog is that picker.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        findWheels(dialog.getWindow().getDecorView(), wheels);
        // The number of positions given must match the number of wheels, or the picker differs
        // from what the test expects.
        assertEquals(positions.length, wheels.size());
        for (int i = 0; i < positions.length; i++) {
            wheels.get(i).setValue(positions[i]);
        }
        // Confirming applies the choice to the field; idling lets the field update before the next
        // step.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void findWheels(View view, List<NumberPicker> wheels) {
        // Collected depth-first in view-tree order, which is the order the positions are matched
        // against.
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findWheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** Clicks save and waits for the answer's toast; a success closes the screen. */
    private static void save(Activity screen, int saveId, String toast) {
        // Clearing earlier toasts ensures that a toast left over from a previous step cannot
        // satisfy the wait.
        ShadowToast.reset();
        tap(screen, saveId);
        waitForToast(toast);
        // A toast ending in 成功 means success and must finish the screen; for example, "更新失败" must
        // leave it open.
        assertEquals(toast.endsWith("成功"), screen.isFinishing());
    }

    /** Pairs of view id and the text it shows. */
    private static void assertTexts(Activity screen, Object... idsAndTexts) {
        // Even indices hold view ids and odd indices hold expected texts. The view's resource
        // entry name becomes the assertion message, so a failure names the field.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            TextView view = screen.findViewById((Integer) idsAndTexts[i]);
            assertEquals(screen.getResources().getResourceEntryName(view.getId()), idsAndTexts[i + 1],
                    view.getText().toString());
        }
    }
}
