package cn.dradavel.xy280.event;

import cn.dradavel.xy280.netbean.ReportListInfoBean;

import java.util.List;

/**
 * Event handing a report list and the tapped index to the photo viewer.
 */
public class ReportEvent {
    private List<ReportListInfoBean.DataBean.PatientreportfilesBean> list;
    /**
     * position indexes into list. Nothing here checks it against the list's size, and it reads 0
     * until set.
     */
    private int position;

    public List<ReportListInfoBean.DataBean.PatientreportfilesBean> getList() {
        return list;
    }

    public void setList(List<ReportListInfoBean.DataBean.PatientreportfilesBean> list) {
        this.list = list;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
