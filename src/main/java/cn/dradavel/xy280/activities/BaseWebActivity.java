package cn.dradavel.xy280.activities;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;

/**
 * 网页: a title bar (back + title) over a WebView. The page and the title come from the extras
 * "url" and "title"; the screens that show a fixed page override getUrl() / getTitleText().
 */
public class BaseWebActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_base_web;
    }

    /**
     * 要打开的网页地址
     */
    protected String getUrl() {
        // Null when the extra is missing; initData() then loads nothing.
        return getIntent().getStringExtra("url");
    }

    /**
     * 标题栏文字
     */
    protected String getTitleText() {
        // Null when the extra is missing; the title bar then shows "".
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Must come right after finish() to replace the default closing animation.
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
        String title = getTitleText();
        mTvTitle.setText(title == null ? "" : title);

        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage (localStorage) are on for every page loaded here, including
        // linked ones.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The page is laid out at the width its viewport tag asks for, then zoomed out to fit the
        // screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open inside this WebView instead of handing the page to a browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        String url = getUrl();
        // Without a URL the WebView stays blank.
        if (url != null && !url.isEmpty()) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first; the screen closes once there is none left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
        }
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped first so no request is still running when the WebView is destroyed.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
