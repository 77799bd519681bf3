/*
 * Displays the image named by the intent's "url" extra full-screen in a PhotoView loaded by Glide;
 * a tap on the image closes the screen.
 */
package cn.dradavel.xy280.activities;

import android.view.View;

import butterknife.BindView;

import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ShowBigImageActivity extends BaseActivity {


    @BindView(R.id.pv)
    PhotoView mPv;
    private String mUrl;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_show_big_image;
    }

    @Override
    public void initData() {
        // The url is read before initView runs, so Glide has it when the load starts.
        mUrl = getIntent().getStringExtra("url");
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        mPv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
    }

    private void initView() {
        // enable() switches on the PhotoView's zoom gestures before the image arrives.
        mPv.enable();
        // Empty options leave Glide's defaults in place.
        RequestOptions requestOptions = new RequestOptions();
        Glide.with(this).load(mUrl).apply(requestOptions).into(mPv);
    }

}
