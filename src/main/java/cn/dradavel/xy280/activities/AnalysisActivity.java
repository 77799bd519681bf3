package cn.dradavel.xy280.activities;

import cn.dradavel.common.common.Common;
import cn.dradavel.common.utils.SPUtils;

/**
 * 数据分析: the analysis page of the signed-in patient's records (period, temperature, weight),
 * opened from the record screens' "分析" button.
 */
public class AnalysisActivity extends BaseWebActivity {

    @Override
    protected String getUrl() {
        // Without a signed-in patient this is 0. The id is appended as is, e.g. ANALYSIS_URL + 12.
        int patientId = SPUtils.getInstance(this).getInt("patient_id", 0);
        return Common.Constant.ANALYSIS_URL + patientId;
    }

    @Override
    protected String getTitleText() {
        return "数据分析";
    }
}
