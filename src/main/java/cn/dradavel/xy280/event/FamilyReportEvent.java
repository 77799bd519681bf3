package cn.dradavel.xy280.event;

import cn.dradavel.xy280.netbean.FamilyReportBean;

import java.util.List;

/**
 * Event handing a family report list and the tapped index to the photo viewer.
 */
public class FamilyReportEvent {
    private List<FamilyReportBean.DataBean.FamilyreportsBean> list;
    /**
     * position indexes into list. Nothing here checks it against the list's size, and it reads 0
     * until set.
     */
    private int position;

    public List<FamilyReportBean.DataBean.FamilyreportsBean> getList() {
        return list;
    }

    public void setList(List<FamilyReportBean.DataBean.FamilyreportsBean> list) {
        this.list = list;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
