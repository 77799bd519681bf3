/*
 * Adapts the expert entries of the home screen's expert response, given at construction, into
 * rows. Each row has name, type and position text and a Glide-loaded circular avatar. Unlike the
 * doctor lists, it registers no child-click views, so only whole-row clicks are available.
 */
package cn.dradavel.xy280.adapter.news;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.dradavel.xy280.R;
import cn.dradavel.xy280.netbean.ExpertBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeExpertAdapter extends BaseQuickAdapter<ExpertBean.DataBean.ExpertsBean, BaseViewHolder> {
    public HomeExpertAdapter(@LayoutRes int layoutResId, @Nullable List<ExpertBean.DataBean.ExpertsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertBean.DataBean.ExpertsBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // The type value goes into tv_desc and the position into tv_job, so the view ids do not
        // match the fields shown.
        helper.setText(R.id.tv_desc, item.getType());
        helper.setText(R.id.tv_job, item.getPosition());

        CircleImageView thumb = helper.getView(R.id.iv_avatar);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar);
        // The avatar URL is the upload base URL with the item's avatar path appended as is. The
        // default avatar covers both the loading and the failure case.
        Glide.with(mContext).load("https://pictures.example/uploads/"+item.getAvatar())
                .apply(requestOptions)
                .into(thumb);
    }
}
