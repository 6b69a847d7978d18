/*
 * Mutable report form filled through setters: the reported video id, a report type code, a
 * free-text reason, and the ids and names of the people involved.
 */
package com.elnerix.gua.model;

import java.io.Serializable;

/**
 * 举报信息
 */
public class ReportModel implements Serializable {
    /**
     * getvId and setvId keep the lower-case v of the field name, which matches how bean tools
     * derive a property name when the second letter is upper-case.
     */
    private long vId;//被举报的视频id
    /**
     * An int code; this class gives it no meaning and does no check on it.
     */
    private int reportType;
    private String reportReason;
    private long reportOnwerId;
    private String reportOnwerName;
    private String reportUName;

    public long getvId() {
        return vId;
    }

    public void setvId(long vId) {
        this.vId = vId;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public String getReportReason() {
        return reportReason;
    }

    public void setReportReason(String reportReason) {
        this.reportReason = reportReason;
    }

    public long getReportOnwerId() {
        return reportOnwerId;
    }

    public void setReportOnwerId(long reportOnwerId) {
        this.reportOnwerId = reportOnwerId;
    }

    public String getReportOnwerName() {
        return reportOnwerName;
    }

    public void setReportOnwerName(String reportOnwerName) {
        this.reportOnwerName = reportOnwerName;
    }

    public String getReportUName() {
        return reportUName;
    }

    public void setReportUName(String reportUName) {
        this.reportUName = reportUName;
    }
}
