package cn.dradavel.xy280.netbean;

/**
 * Row of ScheduleHeadAdapter; the adapter binds nothing from it, so it carries no data.
 */
public class ScheduleHeadBean {
}
