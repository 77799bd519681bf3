/*
 * Replacement of MPAndroidChart (not served by the registry): only the members the app calls.
 * The legend below the chart: one label per data set, with a square form unless the form is NONE.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        NONE,
        SQUARE
    }

    private LegendForm mForm = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public LegendForm getForm() {
        return mForm;
    }
}
