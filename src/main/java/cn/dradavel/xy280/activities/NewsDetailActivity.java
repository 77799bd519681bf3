package cn.dradavel.xy280.activities;

import cn.dradavel.common.common.Common;

/**
 * 资讯详情: the article page of the news item whose id comes in the "news_id" extra (a String).
 */
public class NewsDetailActivity extends BaseWebActivity {

    @Override
    protected String getUrl() {
        String newsId = getIntent().getStringExtra("news_id");
        // A missing extra yields the bare base URL rather than one ending in "null".
        return Common.Constant.FRONTED_NEWS_API_URL + (newsId == null ? "" : newsId);
    }

    @Override
    protected String getTitleText() {
        return "资讯详情";
    }
}
