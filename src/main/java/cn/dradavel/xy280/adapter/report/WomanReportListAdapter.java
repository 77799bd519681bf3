/*
 * Renders report file entries as image rows, using the same item type as the man report list. Each
 * bind logs the file path at error level and then has Glide load the upload base URL plus that
 * path into the row's image view. A placeholder covers the loading and failure states.
 */
package cn.dradavel.xy280.adapter.report;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import cn.dradavel.xy280.R;
import cn.dradavel.xy280.netbean.ReportListInfoBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WomanReportListAdapter extends BaseQuickAdapter<ReportListInfoBean.DataBean.PatientreportfilesBean, BaseViewHolder> {

    public WomanReportListAdapter(@LayoutRes int layoutResId, @Nullable List<ReportListInfoBean.DataBean.PatientreportfilesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportListInfoBean.DataBean.PatientreportfilesBean item) {
        ImageView ivReport = helper.getView(R.id.iv_report);
        // Emits one error-level log line tagged item_file per bind, so scrolling repeats the line
        // for recycled rows.
        Log.e("item_file",item.getFile());
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder);
        // The file field is appended to the upload base URL, so it must hold a relative path.
        Glide.with(mContext).load("https://pictures.example/uploads/"+item.getFile())
                .apply(requestOptions)
                .into(ivReport);
    }
}
