/*
 * Immutable event holding the start and end dates as text, in whatever form the sender gave them;
 * nothing here checks their order or format.
 */
package com.dorromex.port.model.event;

/**
 * 选择的查询时间段
 */
public class LogisticsChooseDataEvent {
    private String startDate;
    private String endDate;

    public LogisticsChooseDataEvent(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
