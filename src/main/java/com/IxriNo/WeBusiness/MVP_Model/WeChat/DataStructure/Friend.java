/*
 * Keeps one contact as a lazily loaded JSON record in a shared LinkedStore. The first access loads
 * the record and copies its links into pPrev and pNext, and each save writes the whole record back
 * and returns this for chaining. New contacts come only from createFriend, which takes an id,
 * appends it to the list and then saves the image and name. Removal and clearing go through static
 * methods under one lock.
 */
package com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.MVP_Model.LinkedStore;
import com.IxriNo.WeBusiness.Provider.IDProvider;

import priv.songxusheng.easyjson.ESONObject;
import priv.songxusheng.easystorer.EasyStorer;

/**
 * A contact of the chat mock-up, persisted in the "WeChat_Friend" store as one JSON record per id.
 * Friends form a doubly linked list through pPrev and pNext; the head and tail ids live in the
 * "WeChat" store, and 0 means none. Loading an id that has no record gives empty values but keeps
 * the id, so the id -1 used for "yourself" stays -1.
 */
public class Friend {
    public long id;
    /**
     * Filled on first access and never reloaded, so writes made through another Friend for the
     * same id are not seen here.
     */
    ESONObject baseInfo;
    /**
     * Hold the links read from the record on load; getPNext, savePNext and savePPrev keep them in
     * step, and no getter returns pPrev.
     */
    protected long pPrev, pNext;

    /**
     * One static store for all friends: records "Friend_BaseInfo_<id>" in "WeChat_Friend", with
     * head and tail under "headFriend" and "tailFriend" in "WeChat".
     */
    private static final LinkedStore STORE =
            new LinkedStore("WeChat_Friend", "Friend_BaseInfo_%d", "WeChat", "headFriend", "tailFriend");

    public Friend(long id) {
        this.id = id;
        // Loads at once, so even a Friend built just for a display name reads the store right
        // away.
        getBaseInfo();
    }

    /**
     * The same load as Friend(long), used while walking the list. The boolean is not read.
     */
    public Friend(long id, boolean isSwitch) {
        this(id);
    }

    /**
     * Loads the friend and saves a new head image and name over the stored ones.
     */
    public Friend(long id, String headImageUrl, String name) {
        this(id);
        saveHeadImageUrl(headImageUrl);
        saveName(name);
    }

    /**
     * Appends a new friend at the tail of the stored list. The head is set only when the list was
     * empty.
     */
    private Friend() {
        id = IDProvider.getInstance().getID(IDProvider.ID_TYPE.WeChat_Friend);
        // baseInfo is still null after the append, so the first save in createFriend loads the
        // record of the new id and adds to it.
        pPrev = STORE.append(id);
    }

    public static Friend createFriend(String headImageUrl, String name) {
        return new Friend().saveHeadImageUrl(headImageUrl).saveName(name);
    }

    private static final Object lockerOfRemove = new Object();

    public static void removeFriend(long id) {
        // 0 stands for none in the list, so it is treated as nothing to remove.
        if (id == 0) return;
        // This lock is shared by removeFriend and clear only; creation in the private constructor
        // does not take it.
        synchronized (lockerOfRemove) {
            STORE.remove(id);
        }
    }

    /**
     * Removes every stored friend and empties the list.
     */
    public static void clear() {
        synchronized (lockerOfRemove) {
            // Clears the whole record store in one call, then writes 0 as head and tail, which is
            // the empty list.
            EasyStorer.clear("WeChat_Friend");
            saveHeadFriend(0L);
            saveTailFriend(0L);
        }
    }

    public static long getHeadFriend() {
        return STORE.getHead();
    }

    public static void saveHeadFriend(long id) {
        STORE.saveHead(id);
    }

    public static void saveTailFriend(long id) {
        STORE.saveTail(id);
    }

    private ESONObject getBaseInfo() {
        if (baseInfo == null) {
            baseInfo = STORE.load(id);
            // The current fields serve as defaults, so a record without links keeps what the
            // private constructor set: pPrev from append and pNext 0.
            pNext = baseInfo.getJSONValue("pNext", pNext);
            pPrev = baseInfo.getJSONValue("pPrev", pPrev);
        }
        return baseInfo;
    }

    /**
     * Writes the whole record back for each value.
     */
    protected Friend saveBaseItem(String name, Object value) {
        ESONObject baseInfo = getBaseInfo();
        baseInfo.putValue(name, value);
        // Only baseInfo is written; the pPrev and pNext fields reach the store only through
        // savePNext and savePPrev.
        STORE.save(id, baseInfo);
        return this;
    }

    protected <V> V getBaseItem(String name, V dfValue) {
        return getBaseInfo().getJSONValue(name, dfValue);
    }

    public long getPNext() {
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

    public Friend saveHint(String hint) {
        return saveBaseItem("hint", hint);
    }

    /**
     * The remark when one is set, otherwise the name.
     */
    public String getShowName() {
        // isEmptyT decides whether the remark counts as set: with hint "A" and name "B" this shows
        // "A", and with an empty hint it shows "B".
        return StringUtils.isEmptyT(getHint()) ? getName() : getHint();
    }

    public String getHeadImageUrl() {
        return getBaseItem("headImageUrl", "");
    }

    public Friend saveHeadImageUrl(String headImageUrl) {
        return saveBaseItem("headImageUrl", headImageUrl);
    }

    public String getResion() {
        return getBaseItem("resion", "");
    }

    public Friend saveResion(String resion) {
        return saveBaseItem("resion", resion);
    }

    public String getWeChatNum() {
        return getBaseItem("weChatNum", "");
    }

    public Friend saveWeChatNum(String weChatNum) {
        return saveBaseItem("weChatNum", weChatNum);
    }

    public boolean getIsMan() {
        // Defaults to true when the record has no value.
        return getBaseItem("isMan", true);
    }

    public Friend saveIsMan(boolean isMan) {
        return saveBaseItem("isMan", isMan);
    }

    /**
     * Whether a chat opened with this friend starts pinned.
     */
    public boolean getIsFront() {
        return getBaseItem("isFront", false);
    }

    /**
     * Friends are listed in the address book unless stored otherwise.
     */
    public boolean isShowAddressBooks() {
        return getBaseItem("isShowAddressBooks", true);
    }

    public boolean isSilence() {
        return getBaseItem("isSilence", false);
    }

    public Friend saveIsSilence(boolean isSilence) {
        return saveBaseItem("isSilence", isSilence);
    }

    /**
     * The chat background chosen for this friend.
     */
    public String getBackgroundImagePath() {
        return getBaseItem("backgroundImagePath", "");
    }

    public Friend saveBackgroundImagePath(String backgroundImagePath) {
        return saveBaseItem("backgroundImagePath", backgroundImagePath);
    }

    // The four photos of the contact page; an empty path is an unused slot.
    public String getImagePathOne() {
        return getBaseItem("imagePathOne", "");
    }

    public Friend saveImagePathOne(String path) {
        return saveBaseItem("imagePathOne", path);
    }

    public String getImagePathTwo() {
        return getBaseItem("imagePathTwo", "");
    }

    public Friend saveImagePathTwo(String path) {
        return saveBaseItem("imagePathTwo", path);
    }

    public String getImagePathThree() {
        return getBaseItem("imagePathThree", "");
    }

    public Friend saveImagePathThree(String path) {
        return saveBaseItem("imagePathThree", path);
    }

    public String getImagePathFour() {
        return getBaseItem("imagePathFour", "");
    }

    public Friend saveImagePathFour(String path) {
        return saveBaseItem("imagePathFour", path);
    }

    // The status shown on the contact page and in the address book.
    public boolean getIsState() {
        return getBaseItem("isState", false);
    }

    public Friend saveIsState(boolean isState) {
        return saveBaseItem("isState", isState);
    }

    /**
     * Index of the status icon.
     */
    public int getStatePic() {
        return getBaseItem("statePic", 0);
    }

    public Friend saveStatePic(Integer statePic) {
        // Stored as given; getStatePic reads it back with 0 as the default.
        return saveBaseItem("statePic", statePic);
    }

    public String getStateContent() {
        return getBaseItem("stateContent", "");
    }

    public Friend saveStateContent(String stateContent) {
        return saveBaseItem("stateContent", stateContent);
    }

    public String getLocation() {
        return getBaseItem("location", "");
    }

    public Friend saveLocation(String location) {
        return saveBaseItem("location", location);
    }

    public String getStateBackgroundImagePath() {
        return getBaseItem("stateBackgroundImagePath", "");
    }

    public Friend saveStateBackgroundImagePath(String path) {
        return saveBaseItem("stateBackgroundImagePath", path);
    }
}
