package cn.dradavel.xy280;

import cn.dradavel.common.common.app.BaseApplication;

/**
 * The app's Application. Besides what BaseApplication keeps, it counts the push messages received
 * while the process lives (XGMessageReceiver raises it and shows it as the launcher badge).
 */
public class App extends BaseApplication {
    /**
     * Push messages received since the process started; it is not stored, so a new process starts
     * again at 0.
     */
    private int msgCount = 0;

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        // Stores the value as given, with no range check. The caller decides when it goes back to
        // 0.
        this.msgCount = msgCount;
    }
}
