/*
 * Holds one search result, with text fields that default to empty strings and boxed Long ids and
 * times, each read and written through a plain getter and setter.
 */
package com.taltaro.gao.data_model;

public class Search_Result_Model {
    private String smallIcon = "" ;
    private String exhibitName = "";
    private String address = "";
    /**
     * These Long fields start as null, so assigning a getter result to a primitive long before the
     * setter has run throws NullPointerException on unboxing.
     */
    private Long exhibitId;
    private Long beginTime;
    private Long endTime;
    private Long defaultSchedualID;

    public Long getBeginTime() {
        return beginTime;
    }

    public Long getDefaultSchedualID() {
        return defaultSchedualID;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getExhibitId() {
        return exhibitId;
    }

    public String getaddress() {
        return address;
    }

    public String getexhibitName() {
        return exhibitName;
    }

    public String getsmallIcon() {
        return smallIcon;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public void setDefaultSchedualID(Long defaultSchedualID) {
        this.defaultSchedualID = defaultSchedualID;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setExhibitId(Long exhibitId) {
        this.exhibitId = exhibitId;
    }

    /**
     * The setters store whatever they are given, null included, and that replaces the empty-string
     * default.
     */
    public void setaddress(String address) {
        this.address = address;
    }

    public void setexhibitName(String exhibitName) {
        this.exhibitName = exhibitName;
    }

    public void setsmallIcon (String smallIcon) {
        this.smallIcon = smallIcon;
    }

}
