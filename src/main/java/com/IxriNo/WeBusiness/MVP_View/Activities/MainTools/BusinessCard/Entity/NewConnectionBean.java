/*
 * Turns one JSON card object into a read-only value for the connections list: jsonToBean is the
 * only writer, reading each key with a 0 or empty default, and the getters return the values
 * unchanged. Callers must parse the tags text themselves.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.Entity;

import priv.songxusheng.easyjson.ESONObject;

/**
 * One card of the connections list (vcardListV2). Absent fields read as empty text or 0.
 */
public class NewConnectionBean {
    private int id;
    private String nickName;
    private String head;
    private String team;
    private int viewCount;
    private int heat;
    private int isTop;
    private String tags;

    /**
     * Reads one entry of the response's data.list. The tags stay the JSON text of an array of
     * {"name": ...} objects.
     */
    public static NewConnectionBean jsonToBean(ESONObject object) {
        NewConnectionBean bean = new NewConnectionBean();
        bean.id = object.getJSONValue("id", 0);
        // The JSON key is the lowercase "nickname"; the field spelling differs, so a rename must
        // change both or every card gets the empty default.
        bean.nickName = object.getJSONValue("nickname", "");
        bean.head = object.getJSONValue("head", "");
        bean.team = object.getJSONValue("team", "");
        bean.viewCount = object.getJSONValue("viewCount", 0);
        bean.heat = object.getJSONValue("heat", 0);
        // Read as an int, so a card without the key counts as not pinned, the same as 0.
        bean.isTop = object.getJSONValue("isTop", 0);
        bean.tags = object.getJSONValue("tags", "");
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

    public String getTeam() {
        return team;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getHeat() {
        return heat;
    }

    /**
     * 1 for a pinned card.
     */
    public int getIsTop() {
        return isTop;
    }

    public String getTags() {
        return tags;
    }
}
