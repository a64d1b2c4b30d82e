/*
 * Holds one subject's target id, name and comment count as strings that default to empty, each
 * with a plain getter and setter.
 */
package com.taltaro.gao.data_model;

public class TuCao_Model {
    private String targetId = "";
    private String subjectName= "";
    /**
     * The count is text, so it must be parsed before any arithmetic.
     */
    private String commentCount= "";

    public String getCommentCount() {
        return commentCount;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

}
