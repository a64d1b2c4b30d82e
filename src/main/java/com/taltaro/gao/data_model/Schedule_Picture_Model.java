/*
 * Carries one picture record as plain strings, each value stored and returned unchanged by a
 * matching getter and setter, with no parsing or checks. Because it implements Serializable,
 * instances can go through Java object serialization. Several text fields start as empty strings,
 * while the id, size, dimension, picture and time fields start as null until set.
 */
package com.taltaro.gao.data_model;

import java.io.Serializable;

public class Schedule_Picture_Model implements Serializable {

    /**
     * Java serialization compares this value with the one recorded in a serialized stream;
     * changing it makes instances serialized earlier fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 3L;
    private String dscr = "";
    /**
     * This field and the others declared without an initializer read back as null until their
     * setter is called, unlike the fields given an empty-string default.
     */
    private String exhibitId;
    /**
     * Height and width are kept as text; nothing here converts or validates them as numbers.
     */
    private String height;
    private String pcitureSize;
    private String picture;
    private String pictureWallDetailId;
    private String pictureWallId;
    private String uploadTime;
    private String uploadUser = "";
    private String uploadUserName = "";
    private String width;
    private String smallImage = "";
    /**
     * The field name starts with a capital letter, and its setter assigns it without this because
     * the parameter name differs only in case.
     */
    private String ImageID = "";
    private String senderIcon = "";
    private String commend = "";
    private String comment = "";
    private String isLike = "";
    private String isOwner = "";

    public String getCommend() {
        return commend;
    }

    public String getComment() {
        return comment;
    }

    public String getDscr() {
        return dscr;
    }

    public String getExhibitId() {
        return exhibitId;
    }

    public String getHeight() {
        return height;
    }

    public String getImageID() {
        return ImageID;
    }

    public String getIsLike() {
        return isLike;
    }

    public String getIsOwner() {
        return isOwner;
    }

    public String getPcitureSize() {
        return pcitureSize;
    }

    public String getPicture() {
        return picture;
    }

    public String getPictureWallDetailId() {
        return pictureWallDetailId;
    }

    public String getPictureWallId() {
        return pictureWallId;
    }

    public String getSenderIcon() {
        return senderIcon;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public String getUploadUser() {
        return uploadUser;
    }

    public String getUploadUserName() {
        return uploadUserName;
    }

    public String getWidth() {
        return width;
    }

    /**
     * The smallImage accessors use a lowercase letter after get and set, unlike the other
     * accessors in this class, so callers must use this exact spelling.
     */
    public String getsmallImage() {
        return smallImage;
    }

    public void setCommend(String commend) {
        this.commend = commend;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDscr(String dscr) {
        this.dscr = dscr;
    }

    public void setExhibitId(String exhibitId) {
        this.exhibitId = exhibitId;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImageID(String imageID) {
        ImageID = imageID;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public void setIsOwner(String isOwner) {
        this.isOwner = isOwner;
    }

    public void setPcitureSize(String pcitureSize) {
        this.pcitureSize = pcitureSize;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPictureWallDetailId(String pictureWallDetailId) {
        this.pictureWallDetailId = pictureWallDetailId;
    }

    public void setPictureWallId(String pictureWallId) {
        this.pictureWallId = pictureWallId;
    }

    public void setSenderIcon(String senderIcon) {
        this.senderIcon = senderIcon;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setUploadUser(String uploadUser) {
        this.uploadUser = uploadUser;
    }

    public void setUploadUserName(String uploadUserName) {
        this.uploadUserName = uploadUserName;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setsmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

}
