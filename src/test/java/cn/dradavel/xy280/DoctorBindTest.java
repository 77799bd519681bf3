package cn.dradavel.xy280;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.dradavel.server.Account;
import cn.dradavel.xy280.activities.BindDoctorListActivity;
import cn.dradavel.xy280.activities.ConsultActivity;
import cn.dradavel.xy280.activities.DoctorDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class DoctorBindTest extends AppTest {

    @Test
    public void newUserBindsFromHomeList() {
        Account account = signIn(store().createAccount("13900000001"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        TextView bind = main.findViewById(R.id.tv_bind);
        assertEquals("请绑定", bind.getText().toString());
        main.findViewById(R.id.ll_bind).performClick();
        BindDoctorListActivity list = next(main, BindDoctorListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitFor("doctors", () -> rv.getAdapter().getItemCount() > 0);
        settle();
        System.out.println("items " + rv.getAdapter().getItemCount());
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(2).performClick();
        DoctorDetailActivity detail = next(list, DoctorDetailActivity.class);
        settle();
        System.out.println("detail " + ((TextView) detail.findViewById(R.id.tv_name)).getText());
        detail.findViewById(R.id.tv_bind).performClick();
    }
}
