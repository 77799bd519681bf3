package cn.dradavel.xy280.activities;

import cn.dradavel.common.common.Common;

/**
 * 专家团队介绍: the experts' page of the web site, opened from the home page's second banner.
 */
public class ExpertIntroduceActivity extends BaseWebActivity {

    @Override
    protected String getUrl() {
        // The page address is a shared constant, not built here.
        return Common.Constant.FRONTED_EXPERT_API_URL;
    }

    @Override
    protected String getTitleText() {
        return "专家团队介绍";
    }
}
