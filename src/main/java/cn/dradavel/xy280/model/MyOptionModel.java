package cn.dradavel.xy280.model;

import java.util.List;

/**
 * One first-level choice of a two-level picker, read by Gson from an assets JSON file
 * (e.g. lh.json): {"first": "...", "second": ["...", ...]}, where "second" holds the choices that
 * belong to it.
 */
public class MyOptionModel {
    /**
     * Set by Gson from the "first" key; there is no setter, and nothing here checks that the key
     * was present.
     */
    private String first;
    /**
     * Stays null, not empty, when the JSON entry has no "second" key.
     */
    private List<String> second;

    /**
     * The text the picker shows for this choice.
     */
    public String getPickerViewText() {
        return first;
    }

    public List<String> getSecond() {
        return second;
    }
}
