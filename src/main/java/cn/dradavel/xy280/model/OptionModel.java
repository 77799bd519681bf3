package cn.dradavel.xy280.model;

/**
 * One choice of a PickerViewHelper wheel: the text shown for it.
 */
public class OptionModel {
    /**
     * Set only by the constructor, since there is no setter.
     */
    private String name;

    public OptionModel(String name) {
        this.name = name;
    }

    /**
     * The text the picker shows for this choice.
     */
    public String getPickerViewText() {
        return name;
    }
}
