package cn.dradavel.xy280.model;

/**
 * One row of the men's past history list: the title of a yes/no question.
 */
public class ManFormerlyModel {
    /**
     * The question text; fixed once built, as there is no setter.
     */
    private String title;

    public ManFormerlyModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
