package cn.dradavel.xy280.adapter.news;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.dradavel.xy280.R;
import cn.dradavel.xy280.netbean.NewsBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 资讯列表: one row per news article (picture, title, summary, date), used by the home page, the
 * science list and the search.
 */
public class NewsAdapter extends BaseQuickAdapter<NewsBean.DataBean.ListBean, BaseViewHolder> {

    public NewsAdapter(@LayoutRes int layoutResId, @Nullable List<NewsBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Rows are recycled, so every path must set the picture: either start a load, or clear and
     * show the placeholder.
     */
    @Override
    protected void convert(BaseViewHolder helper, NewsBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_desc, item.getDescription());
        helper.setText(R.id.tv_date, item.getCreated());

        ImageView thumb = helper.getView(R.id.iv_thumb);
        String path = item.getThumb();
        // An empty path is treated like a missing one, so no request is made for the bare uploads
        // address.
        if (path == null || path.isEmpty()) {
            // A recycled row must not keep the picture of the article it showed before.
            Glide.with(mContext).clear(thumb);
            thumb.setImageResource(R.drawable.news_placeholder);
            return;
        }
        // The same drawable shows while loading and after a failed load, so a broken picture looks
        // like a row without one.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.news_placeholder)
                .error(R.drawable.news_placeholder);
        // The thumb path is appended to the uploads address, as for the news cards in the chat.
        Glide.with(mContext).load("https://pic.example/uploads/" + path)
                .apply(options)
                .into(thumb);
    }
}
