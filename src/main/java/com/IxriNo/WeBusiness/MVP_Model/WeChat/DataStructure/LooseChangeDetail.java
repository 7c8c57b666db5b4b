/*
 * Keeps wallet change lines as records appended to their list. The creating constructor copies
 * each given field with a default and stamps the creation time, and the getters read the fields
 * back with the same defaults. Static helpers give the list head and remove a line by id, and
 * compareTo orders lines by the creation stamp.
 */
package com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure;

import com.IxriNo.WeBusiness.Provider.IDProvider;

import priv.songxusheng.easyjson.ESONObject;

/**
 * One line of the wallet change details, stored in the "WeChat_LooseChangeDetail" list. The money
 * is in hundredths; the balance and date are kept as the texts they are shown as. Lines sort
 * newest first by the time they were created.
 */
public class LooseChangeDetail extends LinkedRecord implements Comparable<LooseChangeDetail> {
    private static final String GROUP = "WeChat_LooseChangeDetail";

    public LooseChangeDetail(long id) {
        super(GROUP, id);
    }

    /**
     * Creates a line from "money" (long), "balance", "title", "type" ("收入" or "支出") and
     * "date", appended to the list.
     */
    public LooseChangeDetail(ESONObject es) {
        super(GROUP, IDProvider.ID_TYPE.WeChat_LooseChangeDetail, false);
        saveBaseItem("money", es.getJSONValue("money", 0L));
        saveBaseItem("balance", es.getJSONValue("balance", ""));
        saveBaseItem("title", es.getJSONValue("title", ""));
        saveBaseItem("type", es.getJSONValue("type", ""));
        saveBaseItem("date", es.getJSONValue("date", ""));
        // The stamp comes from the clock at save time, not from es, so the sort follows when lines
        // were made and not their date text.
        saveBaseItem("createTime", System.currentTimeMillis());
    }

    public static void removeLooseChangeDetail(long id) {
        remove(GROUP, id);
    }

    public static long getHeadLooseChangeDetail() {
        return getHead(GROUP);
    }

    public long getMoney() {
        return getBaseItem("money", 0L);
    }

    public String getBalance() {
        return getBaseItem("balance", "");
    }

    public String getTitle() {
        return getBaseItem("title", "");
    }

    public String getType() {
        return getBaseItem("type", "");
    }

    public String getDate() {
        return getBaseItem("date", "");
    }

    public long getCreateTime() {
        return getBaseItem("createTime", 0L);
    }

    @Override
    public int compareTo(LooseChangeDetail o) {
        // The operands are swapped so a later stamp sorts first: stamps 2000 and 1000 give
        // Long.compare(1000, 2000) = -1 for the 2000 line, which puts it ahead; a line with no
        // stamp reads 0 and sorts last.
        return Long.compare(o.getCreateTime(), getCreateTime());
    }
}
