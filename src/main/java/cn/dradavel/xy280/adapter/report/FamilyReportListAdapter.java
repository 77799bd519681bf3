/*
 * Displays one image per family-report entry, given at construction. Each bind loads the entry's
 * url through Glide, prefixed with the upload base URL, into the row's report image view. A
 * placeholder drawable is shown while loading or on error. The raw url is written to the error log
 * on every bind.
 */
package cn.dradavel.xy280.adapter.report;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import cn.dradavel.xy280.R;
import cn.dradavel.xy280.netbean.FamilyReportBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FamilyReportListAdapter extends BaseQuickAdapter<FamilyReportBean.DataBean.FamilyreportsBean, BaseViewHolder> {

    public FamilyReportListAdapter(@LayoutRes int layoutResId, @Nullable List<FamilyReportBean.DataBean.FamilyreportsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyReportBean.DataBean.FamilyreportsBean item) {
        ImageView ivReport = helper.getView(R.id.iv_report);
        // Logs at error level with tag item_file on every bind, including rebinds during
        // scrolling.
        Log.e("item_file",item.getUrl());
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder);
        // The entry's url is treated as a relative path under the upload base URL, not as a
        // complete address.
        Glide.with(mContext).load("https://pictures.example/uploads/"+item.getUrl())
                .apply(requestOptions)
                .into(ivReport);
    }
}
