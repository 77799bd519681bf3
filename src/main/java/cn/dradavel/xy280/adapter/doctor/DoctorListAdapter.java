/*
 * Renders each expert entry of a doctor-list response as a row. The three text views receive name,
 * position and description. The circular avatar is fetched by Glide from the upload base URL
 * joined with the entry's avatar path. The detail and appoint buttons are exposed as child clicks
 * for the owning screen to handle.
 */
package cn.dradavel.xy280.adapter.doctor;

import android.support.annotation.LayoutRes;

import cn.dradavel.xy280.R;
import cn.dradavel.xy280.netbean.DoctorListBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class DoctorListAdapter extends BaseQuickAdapter<DoctorListBean.DataBean.ExpertsBean, BaseViewHolder> {

    public DoctorListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorListBean.DataBean.ExpertsBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_position, item.getPosition());
        helper.setText(R.id.tv_desc, item.getDesc());

        CircleImageView thumb = helper.getView(R.id.avatar);
        // Placeholder and error use one drawable, so a slow or failed fetch looks identical to a
        // doctor without a photo.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar);
        Glide.with(mContext).load("https://pictures.example/uploads/"+item.getAvatar())
                .apply(requestOptions)
                .into(thumb);

        // Taps on these two ids reach the adapter's child-click listener together with the row
        // position, and the listener tells them apart by view id.
        helper.addOnClickListener(R.id.tv_detail);
        helper.addOnClickListener(R.id.tv_appoint);
    }
}
