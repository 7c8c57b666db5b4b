/*
 * Wraps one stored contact record, loaded into baseInfo on first access, and all getters read that
 * copy. A new friend takes an id from IDProvider and is linked at the tail through the shared
 * LinkedStore before any value is saved. createFriend then saves the head image and the name
 * through chained setters, and each setter writes the full record. Removal, the head id and the
 * links all go through the same store.
 */
package com.IxriNo.WeBusiness.MVP_Model.AliPay;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.MVP_Model.LinkedStore;
import com.IxriNo.WeBusiness.Provider.IDProvider;

import priv.songxusheng.easyjson.ESONObject;

/**
 * A contact of the Alipay mock-up, persisted in the "AliPay_Friend" store as one JSON record per
 * id. Friends form a doubly linked list through pPrev and pNext; the head and tail ids live in the
 * "AliPay" store, and 0 means none. Loading an id that has no record gives empty values but keeps
 * the id.
 */
public class Friend {
    public long id;
    ESONObject baseInfo;
    protected long pPrev, pNext;

    /**
     * Uses the same "AliPay" list group as Fund but its own head and tail keys, so the two lists
     * stay apart.
     */
    private static final LinkedStore STORE =
            new LinkedStore("AliPay_Friend", "Friend_BaseInfo_%d", "AliPay", "headFriend", "tailFriend");

    public Friend(long id) {
        this.id = id;
        // Loading here fills pPrev and pNext from the record; for an id with no record both stay
        // 0.
        getBaseInfo();
    }

    /**
     * The same load as Friend(long), used while walking the list. The boolean is not read.
     */
    public Friend(long id, boolean isSwitch) {
        this(id);
    }

    /**
     * Appends a new friend at the tail of the stored list. The head is set only when the list was
     * empty.
     */
    private Friend() {
        id = IDProvider.getInstance().getID(IDProvider.ID_TYPE.AliPay_Friend);
        // Only links the new id; nothing is loaded yet. The first saveBaseItem then loads the
        // record that already holds the pPrev written by append, and keeps it.
        pPrev = STORE.append(id);
    }

    /**
     * Creates a friend, appended at the tail of the list.
     */
    public static Friend createFriend(String headImageUrl, String name) {
        // Two writes to the store, one for each value; the friend is already in the list before
        // its name is saved.
        return new Friend().saveHeadImageUrl(headImageUrl).saveName(name);
    }

    private static final Object lockerOfRemove = new Object();

    public static void removeFriend(long id) {
        // 0 stands for no friend, so there is nothing to unlink.
        if (id == 0) return;
        // Each class has its own lock, so a Friend removal and a Fund removal can run at the same
        // time; they touch different records and keys.
        synchronized (lockerOfRemove) {
            STORE.remove(id);
        }
    }

    public static long getHeadFriend() {
        return STORE.getHead();
    }

    private ESONObject getBaseInfo() {
        if (baseInfo == null) {
            baseInfo = STORE.load(id);
            // A missing link keeps the field value, which for a new friend is the pPrev returned
            // by append, and 0 for pNext.
            pNext = baseInfo.getJSONValue("pNext", pNext);
            pPrev = baseInfo.getJSONValue("pPrev", pPrev);
        }
        return baseInfo;
    }

    /**
     * Writes the whole record back for each value.
     */
    protected Friend saveBaseItem(String name, Object value) {
        // The value goes into the cached record first, so getters on this object see it at once;
        // then the whole record is written under its id key.
        ESONObject baseInfo = getBaseInfo();
        baseInfo.putValue(name, value);
        STORE.save(id, baseInfo);
        return this;
    }

    protected <V> V getBaseItem(String name, V dfValue) {
        return getBaseInfo().getJSONValue(name, dfValue);
    }

    public long getPNext() {
        // Read from the cached record; 0 marks the tail.
        return (pNext = getBaseItem("pNext", 0L));
    }

    public Friend savePNext(long pNext) {
        this.pNext = pNext;
        return saveBaseItem("pNext", pNext);
    }

    public Friend savePPrev(long pPrev) {
        this.pPrev = pPrev;
        return saveBaseItem("pPrev", pPrev);
    }

    public String getName() {
        return getBaseItem("name", "");
    }

    public Friend saveName(String name) {
        return saveBaseItem("name", name);
    }

    /**
     * The remark set for the friend; empty when there is none.
     */
    public String getHint() {
        return getBaseItem("hint", "");
    }

    /**
     * The remark when one is set, otherwise the name.
     */
    public String getShowName() {
        // For example, hint "work" and name "abc" show "work"; an empty hint shows "abc".
        return StringUtils.isEmptyT(getHint()) ? getName() : getHint();
    }

    public String getHeadImageUrl() {
        return getBaseItem("headImageUrl", "");
    }

    public Friend saveHeadImageUrl(String headImageUrl) {
        return saveBaseItem("headImageUrl", headImageUrl);
    }

    public String getRealName() {
        return getBaseItem("realName", "");
    }

    public Friend saveRealName(String realName) {
        return saveBaseItem("realName", realName);
    }

    public String getAccount() {
        return getBaseItem("account", "");
    }

    public Friend saveAccount(String account) {
        return saveBaseItem("account", account);
    }

    public boolean getIsStranger() {
        return getBaseItem("isStranger", false);
    }

    public Friend saveIsStranger(boolean isStranger) {
        return saveBaseItem("isStranger", isStranger);
    }

    /**
     * "1" to "4", like the user's own grade in Constants.AliPay.
     */
    public String getVipGrade() {
        return getBaseItem("vipGrade", "1");
    }

    /**
     * The chat background chosen for this friend; empty for the default.
     */
    public String getBackgroundImagePath() {
        return getBaseItem("backgroundImagePath", "");
    }
}
