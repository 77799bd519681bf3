/*
 * Shows one swipeable page per category, plus a back button and a search button that opens
 * SearchActivity. initData fetches the category list behind a loading dialog. When the reply has
 * data, initTab puts a made-up "全部" entry with key 0 first and creates one CommonListFragment per
 * category key. It then hands the titles, with the fragment list, to a pager adapter bound to the
 * sliding tab strip. On failure only a toast is shown and no pages are built.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.UIUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.frags.science.CommonListFragment;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.science.ScienceHelper;
import cn.dradavel.xy280.netbean.NewsCategoryBean;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ScienceListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.slideingTablayout)
    SlidingTabLayout mSlideingTablayout;
    @BindView(R.id.vp)
    ViewPager mVp;

    private SciencePagerAdapter mAdapter;
    /**
     * Filled by initTab and read by the inner adapter; index i here matches title i.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_science_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_finish_in , R.anim.slide_finish_out);
            }
        });

        mIvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, SearchActivity.class));
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        Dialog dialog = UIHelper.showLoadingDialog(mContext, "加载中");
        ScienceHelper.getNewsCategory(dialog, mContext, new DataSource.Callback<NewsCategoryBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                UIUtils.showToast("加载失败");
            }

            @Override
            public void onDataLoaded(NewsCategoryBean newsCategoryBean) {
                if (newsCategoryBean != null) {
                    List<NewsCategoryBean.DataBean> data = newsCategoryBean.getData();
                    if (data != null) {
                        initTab(data);
                    }
                }
            }
        });

    }

    /**
     * Builds the titles and fragments in one loop, so both lists have one entry per category
     * including the prepended one.
     */
    private void initTab(List<NewsCategoryBean.DataBean> data){
        final List<String> titles = new ArrayList<>();
        NewsCategoryBean.DataBean dataBeanTemp = new NewsCategoryBean.DataBean();
        dataBeanTemp.setKey(0);
        dataBeanTemp.setVal("全部");
        // Inserts into the reply's own list, so the key-0 page always comes first.
        data.add( 0, dataBeanTemp );
        for (NewsCategoryBean.DataBean dataBean : data) {
            titles.add(dataBean.getVal());
            // Each page gets its category key; the prepended entry passes 0.
            mFragments.add(CommonListFragment.newInstance(dataBean.getKey()));
        }
        mAdapter = new SciencePagerAdapter(getSupportFragmentManager(), titles);
        mVp.setAdapter(mAdapter);
        mSlideingTablayout.setViewPager(mVp);
    }

    /**
     * Takes its page count from mFragments and its titles from mTitles, which initTab fills in
     * step.
     */
    private class SciencePagerAdapter extends FragmentPagerAdapter {

        private List<String> mTitles;

        public SciencePagerAdapter(FragmentManager fm , List<String> titles) {
            super(fm);
            this.mTitles = titles;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the fragment built in initTab; FragmentPagerAdapter calls getItem only for a
            // position it has no fragment for yet.
            return mFragments.get(i);
        }
    }
}
