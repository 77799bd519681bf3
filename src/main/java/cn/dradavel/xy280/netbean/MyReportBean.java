package cn.dradavel.xy280.netbean;

/**
 * One report photo in the report lists (built in code from the server's report entries).
 */
public class MyReportBean {

    private String id;
    private String url;

    /**
     * Declaring this constructor removes Java's implicit no-arg constructor, so every instance
     * gets both values here.
     */
    public MyReportBean(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
