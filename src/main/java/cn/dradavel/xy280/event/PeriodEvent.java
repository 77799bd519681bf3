/*
 * Holds one day count, set by the constructor and replaceable by setPeriodRange; nothing checks
 * that it is positive.
 */
package cn.dradavel.xy280.event;

/**
 * Event carrying the period length in days.
 */
public class PeriodEvent {
    private int periodRange;

    public PeriodEvent(int periodRange) {
        this.periodRange = periodRange;
    }

    public int getPeriodRange() {
        return periodRange;
    }

    public void setPeriodRange(int periodRange) {
        this.periodRange = periodRange;
    }
}
