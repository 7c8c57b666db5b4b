/*
 * Turns one JSON card object into a read-only value: jsonToBean is the only place the fields are
 * filled, since there are no setters, and the getters hand back exactly what it read.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.Entity;

import priv.songxusheng.easyjson.ESONObject;

/**
 * One card of a connections category list (vcardList). Absent fields read as empty text or 0.
 */
public class ConnectionBean {
    private int id;
    private String nickName;
    private String head;
    private String description;
    private int isView;

    /**
     * Reads one entry of the response's data.list.
     */
    public static ConnectionBean jsonToBean(ESONObject object) {
        ConnectionBean bean = new ConnectionBean();
        // The JSON key is the lowercase "nickname" while the field is nickName; renaming one side
        // alone makes every card fall back to the empty default.
        bean.id = object.getJSONValue("id", 0);
        bean.nickName = object.getJSONValue("nickname", "");
        bean.head = object.getJSONValue("head", "");
        bean.description = object.getJSONValue("description", "");
        bean.isView = object.getJSONValue("isView", 0);
        return bean;
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHead() {
        return head;
    }

    public String getDescription() {
        return description;
    }

    /**
     * 0 while the user has not looked at the card yet.
     */
    public int getIsView() {
        return isView;
    }
}
