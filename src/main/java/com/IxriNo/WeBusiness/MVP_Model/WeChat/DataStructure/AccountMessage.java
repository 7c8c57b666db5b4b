/*
 * Describes a saved account on top of LinkedRecord, passing the group name to every record and
 * list call. Creating one saves the four form texts and a creation time. The static helpers remove
 * an account or return the list head, and compareTo sorts by that time.
 */
package com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure;

import com.IxriNo.WeBusiness.Provider.IDProvider;

import priv.songxusheng.easyjson.ESONObject;

/**
 * A saved account of the simulated user (head, name, pat text, number) that can be switched to,
 * stored in the "WeChat_AccountMessage" list. Accounts sort newest first by the time they were
 * saved.
 */
public class AccountMessage extends LinkedRecord implements Comparable<AccountMessage> {
    private static final String GROUP = "WeChat_AccountMessage";

    public AccountMessage(long id) {
        super(GROUP, id);
    }

    /**
     * Saves an account from "headUrl", "name", "weChatPat" and "weChatNumber", appended to the
     * list.
     */
    public AccountMessage(ESONObject es) {
        super(GROUP, IDProvider.ID_TYPE.WeChat_AccountMessage, false);
        saveBaseItem("headUrl", es.getJSONValue("headUrl", ""));
        saveBaseItem("name", es.getJSONValue("name", ""));
        saveBaseItem("weChatPat", es.getJSONValue("weChatPat", ""));
        saveBaseItem("weChatNumber", es.getJSONValue("weChatNumber", ""));
        // Stamped last with the current time in milliseconds; compareTo sorts by it.
        saveBaseItem("createTime", System.currentTimeMillis());
    }

    public static void removeAccountMessage(long id) {
        remove(GROUP, id);
    }

    public static long getHeadAccountMessage() {
        return getHead(GROUP);
    }

    public String getHeadUrl() {
        return getBaseItem("headUrl", "");
    }

    public String getName() {
        return getBaseItem("name", "");
    }

    public String getWeChatPat() {
        return getBaseItem("weChatPat", "");
    }

    public String getWeChatNumber() {
        return getBaseItem("weChatNumber", "");
    }

    public long getCreateTime() {
        // 0 for an account saved without a time, which sorts after every stamped account.
        return getBaseItem("createTime", 0L);
    }

    @Override
    public int compareTo(AccountMessage o) {
        // The arguments are swapped to put the newest first: with this at 2000 and o at 1000,
        // Long.compare(1000, 2000) is -1, so this comes first.
        return Long.compare(o.getCreateTime(), getCreateTime());
    }
}
