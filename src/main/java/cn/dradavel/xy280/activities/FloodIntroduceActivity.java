package cn.dradavel.xy280.activities;

import cn.dradavel.common.common.Common;

/**
 * 机构介绍: the introduction page of the web site, opened from the home page's first banner.
 */
public class FloodIntroduceActivity extends BaseWebActivity {

    @Override
    protected String getUrl() {
        // Shares Common.Constant.VIP_API_URL, so changing that constant moves this page too.
        return Common.Constant.VIP_API_URL;
    }

    @Override
    protected String getTitleText() {
        return "机构介绍";
    }
}
