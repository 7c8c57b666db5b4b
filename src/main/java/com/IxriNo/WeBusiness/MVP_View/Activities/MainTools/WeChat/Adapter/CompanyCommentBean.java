/*
 * A plain mutable holder that CompanyCommentAdapter reads when it binds a comment row. Every field
 * starts null, and each getter returns the stored value unchanged.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Adapter;

/**
 * One comment under a moment: who wrote it, whom it answers (empty for none), the text, the
 * shown time and the writer's head image.
 */
public class CompanyCommentBean {
    private String from;
    /**
     * The adapter treats null, the empty string and the text "null" alike as having no reply
     * target.
     */
    private String to;
    private String msg;
    private String commentTime;
    private String headUrl;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
