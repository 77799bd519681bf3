/*
 * Replacement of MPAndroidChart (not served by the registry): only the members the app calls.
 * The chart's description label; the app only switches it off.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
