/*
 * Shows the photo named by the "photo_url" extra in a zoomable PhotoView under a transparent
 * status bar, with a back icon that closes the screen.
 */
package cn.dradavel.xy280.activities;

import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;

public class SinglePhotoViewActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_photo;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // An alpha of 0 applies the transparent colour with no extra tint.
        StatusBarUtil.setColor(SinglePhotoViewActivity.this, ContextCompat.getColor(this, R.color.transparent), 0);
        StatusBarUtil.setDarkMode(SinglePhotoViewActivity.this);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_finish_in,R.anim.slide_finish_out);
            }
        });

        // The URL is logged only when present, but Glide is handed it even when it is null.
        String photo_url = getIntent().getStringExtra("photo_url");
        if (photo_url != null)
            Log.e("photo_url", photo_url);

        // The PhotoView is looked up here directly instead of through a bound field.
        PhotoView photoView = findViewById(R.id.photoView);
        photoView.enable();

        Glide.with(this).load(photo_url).into(photoView);
    }
}
