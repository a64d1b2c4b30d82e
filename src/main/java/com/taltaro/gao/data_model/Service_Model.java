/*
 * Stores one service entry's text details, coordinates, flags and grade values, each read and
 * written through its own getter and setter, with no value derived from another field. Because the
 * class implements Serializable, instances can go through Java object serialization. Coordinates
 * stay strings and are never parsed here. The two booleans start false, the int fields start at 0,
 * and most text fields start as empty strings.
 */
package com.taltaro.gao.data_model;

import java.io.Serializable;

public class Service_Model implements Serializable{
    /**
     * Serialized streams carry this value; changing it stops instances serialized earlier from
     * being read back.
     */
    private static final long serialVersionUID = 1L;
    private int click_type;
    /**
     * lat and lng have no default, so they are null until set, unlike the empty-string text
     * fields.
     */
    private String lat;//纬度
    private String lng;//经度
    private String comment = "";
    private String exhibitTransitId = "";
    private String introduce = "";
    /**
     * is_show_star is read through getis_show_star, while is_setgrade is read through
     * isIs_setgrade, so the two flags follow different accessor spellings.
     */
    private boolean is_show_star;
    private boolean is_setgrade;
    /**
     * grades and stargrade are separate ints; setting one leaves the other untouched, and neither
     * is checked against star, which is text.
     */
    private int grades;
    private String logo = "";
    private String phone = "";
    private String star = "";
    private String subtitle = "";
    private String transitId = "";
    private String transitLocation = "";
    private String transitName = "";
    private String transitTypeId = "";
    private int stargrade = 0;

    public int getGrades() {
        return grades;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public int getclick_type() {
        return click_type;
    }

    public String getcomment() {
        return comment;
    }

    public String getexhibitTransitId() {
        return exhibitTransitId;
    }

    public String getintroduce() {
        return introduce;
    }

    public boolean getis_show_star() {
        return is_show_star;
    }

    public String getlogo() {
        return logo;
    }

    public String getphone() {
        return phone;
    }

    public String getstar() {
        return star;
    }

    public int getstargrade() {
        return stargrade;
    }

    public String getsubtitle() {
        return subtitle;
    }

    public String gettransitId() {
        return transitId;
    }

    public String gettransitLocation() {
        return transitLocation;
    }

    public String gettransitName() {
        return transitName;
    }

    public String gettransitTypeId() {
        return transitTypeId;
    }

    public boolean isIs_setgrade() {
        return is_setgrade;
    }

    public void setGrades(int grades) {
        this.grades = grades;
    }

    public void setIs_setgrade(boolean is_setgrade) {
        this.is_setgrade = is_setgrade;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * click_type is stored as given; no range of values is enforced here.
     */
    public void setclick_type(int click_type) {
        this.click_type = click_type;
    }

    public void setcomment(String comment) {
        this.comment = comment;
    }

    public void setexhibitTransitId(String exhibitTransitId) {
        this.exhibitTransitId = exhibitTransitId;
    }

    /**
     * The parameter is spelled differently from the field, but the value is assigned to introduce.
     */
    public void setintroduce(String intruduce) {
        this.introduce = intruduce;
    }

    public void setis_show_star(boolean is_show_star) {
        this.is_show_star = is_show_star;
    }

    public void setlogo(String logo) {
        this.logo = logo;
    }

    public void setphone(String phone) {
        this.phone = phone;
    }

    public void setstar(String star) {
        this.star = star;
    }

    public void setstargrade(int stargrade) {
        this.stargrade = stargrade;
    }

    public void setsubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void settransitId(String transitId) {
        this.transitId = transitId;
    }

    public void settransitLocation(String transitLocation) {
        this.transitLocation = transitLocation;
    }

    public void settransitName(String transitName) {
        this.transitName = transitName;
    }

    public void settransitTypeId(String transitTypeId) {
        this.transitTypeId = transitTypeId;
    }
}
