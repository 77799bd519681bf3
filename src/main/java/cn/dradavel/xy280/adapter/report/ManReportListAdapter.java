/*
 * Shows a grid or list of report files for one patient. Each row's image view gets the file path,
 * appended to the upload base URL, loaded by Glide. While loading and on failure a shared
 * placeholder drawable is shown. The item list can be null at construction, and no click targets
 * are registered.
 */
package cn.dradavel.xy280.adapter.report;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.dradavel.xy280.R;
import cn.dradavel.xy280.netbean.ReportListInfoBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ManReportListAdapter extends BaseQuickAdapter<ReportListInfoBean.DataBean.PatientreportfilesBean, BaseViewHolder> {

    public ManReportListAdapter(@LayoutRes int layoutResId, @Nullable List<ReportListInfoBean.DataBean.PatientreportfilesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportListInfoBean.DataBean.PatientreportfilesBean item) {
        ImageView ivReport = helper.getView(R.id.iv_report);
        // One placeholder serves both states, so a missing file cannot be told apart from one
        // still loading.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder);
        // The file value is joined directly to the base URL; an absolute URL in that field would
        // end up nested inside it.
        Glide.with(mContext).load("https://pictures.example/uploads/"+item.getFile())
                .apply(requestOptions)
                .into(ivReport);
    }
}
