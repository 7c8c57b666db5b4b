/*
 * Holds one chat template read from a JSON object. jsonToBean is the only code that fills the
 * fields, and the getters return them unchanged.
 */
package com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure;

import priv.songxusheng.easyjson.ESONObject;

/**
 * One chat template of the template list: its id (for loading its messages), title, summary text
 * and an optional cover image. Absent fields read as empty text or 0.
 */
public class TemplateBean {
    /**
     * A bean made with new TemplateBean() keeps id 0 and null strings, since only jsonToBean
     * assigns these fields.
     */
    private int id;
    private String title;
    private String content;
    private String coverUrl;

    /**
     * Reads one entry of the response's data.list.
     */
    public static TemplateBean jsonToBean(ESONObject object) {
        TemplateBean bean = new TemplateBean();
        bean.id = object.getJSONValue("id", 0);
        bean.title = object.getJSONValue("title", "");
        bean.content = object.getJSONValue("content", "");
        bean.coverUrl = object.getJSONValue("coverUrl", "");
        return bean;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Empty when the template has no cover.
     */
    public String getCoverUrl() {
        return coverUrl;
    }
}
