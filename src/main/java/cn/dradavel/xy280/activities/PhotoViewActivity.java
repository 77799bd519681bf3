/*
 * Shows report photos full screen in a swipeable, zoomable pager with an "n/total" title.
 * initWidget registers with EventBus, which delivers any pending sticky events, each replacing
 * mUrls and mPosition. It then installs the adapter, clamps the start position and jumps to it.
 * The adapter builds one PhotoView per page and prefixes relative paths with the image base
 * address before Glide loads them; onDestroy unregisters.
 */
package cn.dradavel.xy280.activities;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.dradavel.common.common.Common;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.event.FamilyReportEvent;
import cn.dradavel.xy280.event.ReportEvent;
import cn.dradavel.xy280.event.ReportPatientByDateEvent;
import cn.dradavel.xy280.netbean.FamilyReportBean;
import cn.dradavel.xy280.netbean.ReportListInfoBean;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 查看图片: pages through the report photos of a list, starting at the tapped one. The list and
 * the position come as a sticky event posted by the opening screen: ReportPatientByDateEvent
 * (paths), ReportEvent (report files) or FamilyReportEvent (family reports). Each event is removed
 * once read, so it cannot show up again in a later viewer.
 */
public class PhotoViewActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Paths as the server gives them (relative to the uploads folder) or full addresses.
     */
    private final List<String> mUrls = new ArrayList<>();
    /**
     * Start page taken from the event; it may be out of range, and initWidget then falls back to
     * 0.
     */
    private int mPosition;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Zero alpha over a transparent colour leaves the status bar without a tint.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        StatusBarUtil.setDarkMode(this);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
        // The sticky event is delivered during register, so the list is filled when it returns.
        EventBus.getDefault().register(this);

        // The adapter reads mUrls live, so it is set only after register has filled the list.
        mViewPager.setAdapter(new PhotoPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Example: an event with position 5 and three urls fails the range check and opens page 0,
        // titled "1/3". An empty list also gives 0, where setCurrentItem has no page to show.
        if (mPosition < 0 || mPosition >= mUrls.size()) {
            mPosition = 0;
        }
        mViewPager.setCurrentItem(mPosition, false);
        // Called directly because setCurrentItem to the page already current, as with page 0,
        // fires no onPageSelected.
        showIndex(mPosition);
    }

    /**
     * The title reads "3/7" for index 2 of seven photos; with no photos it falls back to the plain
     * heading.
     */
    private void showIndex(int position) {
        if (mUrls.isEmpty()) {
            mTvTitle.setText("查看图片");
        } else {
            mTvTitle.setText((position + 1) + "/" + mUrls.size());
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(ReportPatientByDateEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Clearing makes each event replace the list rather than extend it; a null list leaves it
        // empty, and only the position is taken.
        mUrls.clear();
        if (event.getList() != null) {
            mUrls.addAll(event.getList());
        }
        mPosition = event.getPosition();
    }

    @Subscribe(sticky = true)
    public void onEvent(ReportEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        mUrls.clear();
        if (event.getList() != null) {
            // Only each entry's file path is kept, at the same index, so the event's position
            // still points at the tapped photo.
            for (ReportListInfoBean.DataBean.PatientreportfilesBean bean : event.getList()) {
                mUrls.add(bean.getFile());
            }
        }
        mPosition = event.getPosition();
    }

    @Subscribe(sticky = true)
    public void onEvent(FamilyReportEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        mUrls.clear();
        if (event.getList() != null) {
            for (FamilyReportBean.DataBean.FamilyreportsBean bean : event.getList()) {
                mUrls.add(bean.getUrl());
            }
        }
        mPosition = event.getPosition();
    }

    /**
     * Pages are created on demand from mUrls; the pager keeps nearby pages and calls destroyItem
     * for the ones it drops.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(PhotoViewActivity.this);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.enable();
            String url = mUrls.get(position);
            // Example: "report/a.jpg" becomes IMAGE_PRE_URL + "report/a.jpg", while an address
            // starting with "http" is loaded as given; a null path is passed on unchanged.
            if (url != null && !url.startsWith("http")) {
                url = Common.Constant.IMAGE_PRE_URL + url;
            }
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.take_photo_placeholder_bg)
                    .error(R.drawable.take_photo_placeholder_bg);
            Glide.with(PhotoViewActivity.this).load(url).apply(options).into(photoView);
            // The page must be added to the container before it is returned, as PagerAdapter
            // requires.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in initWidget so the bus no longer holds this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
