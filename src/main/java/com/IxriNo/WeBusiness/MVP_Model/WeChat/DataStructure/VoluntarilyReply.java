/*
 * Keeps auto-replies as records appended to their list, so walking from the head gives them in the
 * order they were created. The creating constructor copies every field whatever the type, so
 * fields a type doesn't use hold their defaults. Each getter reads a field back with the same
 * default the copy used.
 */
package com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure;

import com.IxriNo.WeBusiness.Provider.IDProvider;

import priv.songxusheng.easyjson.ESONObject;

/**
 * An auto-reply, stored in the "WeChat_VoluntarilyReply" list: when a message contains the title
 * (the keyword), the reply of its type ("text", "transMoney", "redPackage" or "voice") follows
 * after VoluntarilyTime seconds.
 */
public class VoluntarilyReply extends LinkedRecord {
    private static final String GROUP = "WeChat_VoluntarilyReply";

    public VoluntarilyReply(long id) {
        super(GROUP, id);
    }

    /**
     * Creates a reply from "title", "type", "VoluntarilyTime" (long seconds) and, by type,
     * "content", "money" (long hundredths), "remark" or "voiceTime" (int seconds), appended to the
     * list.
     */
    public VoluntarilyReply(ESONObject es) {
        super(GROUP, IDProvider.ID_TYPE.WeChat_VoluntarilyReply, false);
        saveBaseItem("title", es.getJSONValue("title", ""));
        // A missing type becomes "text", and getType reads it with the same default.
        saveBaseItem("type", es.getJSONValue("type", "text"));
        saveBaseItem("content", es.getJSONValue("content", ""));
        saveBaseItem("money", es.getJSONValue("money", 0L));
        saveBaseItem("remark", es.getJSONValue("remark", ""));
        // voiceTime is saved and read as an int, while money and the delay are longs.
        saveBaseItem("voiceTime", es.getJSONValue("voiceTime", 0));
        // This key starts with a capital, unlike the others; callers' data and getVoluntarilyTime
        // must use the same spelling.
        saveBaseItem("VoluntarilyTime", es.getJSONValue("VoluntarilyTime", 0L));
    }

    public static void removeVoluntarilyReply(long id) {
        remove(GROUP, id);
    }

    public static long getHeadVoluntarilyReply() {
        return getHead(GROUP);
    }

    public String getTitle() {
        return getBaseItem("title", "");
    }

    public String getType() {
        return getBaseItem("type", "text");
    }

    public String getContent() {
        return getBaseItem("content", "");
    }

    public long getMoney() {
        return getBaseItem("money", 0L);
    }

    public String getRemark() {
        return getBaseItem("remark", "");
    }

    public int getVoiceTime() {
        return getBaseItem("voiceTime", 0);
    }

    public long getVoluntarilyTime() {
        // A reply saved without a delay reads 0 seconds.
        return getBaseItem("VoluntarilyTime", 0L);
    }
}
