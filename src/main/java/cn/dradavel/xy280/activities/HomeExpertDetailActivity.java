package cn.dradavel.xy280.activities;

import cn.dradavel.common.common.Common;

/**
 * 专家详情: the web page of the expert whose id comes in the "expert_id" extra (a String).
 */
public class HomeExpertDetailActivity extends BaseWebActivity {

    @Override
    protected String getUrl() {
        String expertId = getIntent().getStringExtra("expert_id");
        return Common.Constant.FRONTED_EXPERT_API_URL + (expertId == null ? "" : expertId);
    }

    @Override
    protected String getTitleText() {
        return "专家详情";
    }
}
