package cn.dradavel.xy280;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.dradavel.xy280.frags.main.HomeFragment;
import cn.dradavel.xy280.netbean.NewsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    @Test
    public void probe() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        BaseQuickAdapter<NewsBean.DataBean.ListBean, ?> adapter = adapter(list);
        waitFor("news", () -> adapter.getData().size() > 0);
        System.out.println("PROBE " + titles(adapter));
        System.out.println("PROBE name " + ((TextView) home.findViewById(R.id.tv_name)).getText());
    }

    @SuppressWarnings("unchecked")
    private static <T> BaseQuickAdapter<T, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<T, ?>) list.getAdapter();
    }

    private static List<String> titles(BaseQuickAdapter<NewsBean.DataBean.ListBean, ?> adapter) {
        List<String> titles = new ArrayList<>();
        for (NewsBean.DataBean.ListBean item : adapter.getData()) {
            titles.add(item.getTitle());
        }
        return titles;
    }
}
