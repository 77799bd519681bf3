/*
 * Binds one bound-doctor record to each list row. It fills the name, position and description
 * text, and loads the avatar with Glide from a fixed upload base URL plus the record's avatar
 * path. It also registers the detail and appoint views as child-click targets, so the hosting
 * screen's item-child-click listener receives those taps.
 */
package cn.dradavel.xy280.adapter.doctor;

import android.support.annotation.LayoutRes;

import cn.dradavel.xy280.R;
import cn.dradavel.xy280.netbean.BindDoctorListBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class BindDoctorListAdapter extends BaseQuickAdapter<BindDoctorListBean.DataBeanX.DataBean, BaseViewHolder> {

    public BindDoctorListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BindDoctorListBean.DataBeanX.DataBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_position, item.getPosition());
        helper.setText(R.id.tv_desc, item.getDesc());

        CircleImageView thumb = helper.getView(R.id.avatar);
        // The same default avatar drawable is the placeholder while the load is pending and the
        // fallback if it fails, so the circle view never stays blank.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar);
        Glide.with(mContext).load("https://pictures.example/uploads/"+item.getAvatar())
                .apply(requestOptions)
                .into(thumb);

        // Registration is repeated on every bind because row views are recycled, and the library
        // resolves which item was tapped from the holder's position.
        helper.addOnClickListener(R.id.tv_detail);
        helper.addOnClickListener(R.id.tv_appoint);
    }
}
