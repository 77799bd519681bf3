package cn.dradavel.xy280.event;

import java.util.List;

/**
 * Event handing the image URLs of a report list and the index of the tapped one to the photo
 * viewer; the index stays 0 unless set.
 */
public class ReportPatientByDateEvent {
    /**
     * null until setList runs. position must stay below the size of whatever list is set.
     */
    private List<String> list;
    private int position = 0;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
