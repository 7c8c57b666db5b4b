/*
 * Holds one text entry of the writing list: jsonToBean copies id, content and coverUrl out of a
 * parsed JSON object, and the getters return them unchanged.
 */
package com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure;

import priv.songxusheng.easyjson.ESONObject;

/**
 * One copywriting text of the writing list: its text and an optional cover image. Absent fields
 * read as empty text or 0.
 */
public class WritingBean {
    private int id;
    private String content;
    private String coverUrl;

    /**
     * Reads one entry of the response's data.list.
     */
    public static WritingBean jsonToBean(ESONObject object) {
        // Each read passes a default, so a missing key yields 0 or empty text instead of failing
        // the whole entry.
        WritingBean bean = new WritingBean();
        bean.id = object.getJSONValue("id", 0);
        bean.content = object.getJSONValue("content", "");
        bean.coverUrl = object.getJSONValue("coverUrl", "");
        return bean;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    /**
     * Empty when the text has no cover.
     */
    public String getCoverUrl() {
        return coverUrl;
    }
}
