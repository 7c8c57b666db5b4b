/*
 * A persisted, doubly linked list of chats. Each chat has a base record saved through STORE and a
 * chat info record saved directly with EasyStorer. A new chat takes a fresh id and is appended to
 * STORE; that call's result becomes pPrev. The chat's initial values are then saved one by one. An
 * existing chat is opened by id and its records load lazily. Every base save rewrites the whole
 * base record. The fields cache the type, the links and the timestamp id for subclasses, and the
 * matching getters refresh them.
 */
package com.IxriNo.WeBusiness.MVP_Model.AliPay;

import com.IxriNo.WeBusiness.MVP_Model.LinkedStore;
import com.IxriNo.WeBusiness.Provider.IDProvider;

import priv.songxusheng.easyjson.ESONObject;
import priv.songxusheng.easystorer.EasyStorer;

/**
 * A chat-list entry of the Alipay mock-up, persisted in the "AliPay_ChatList" store as two JSON
 * records per id: base info for the list row and chat info for details. Chats form a doubly
 * linked list through pPrev and pNext, with the head and tail ids stored separately and 0 meaning
 * none. The messages of a chat are kept by ChatMessage under the chat's id.
 */
public class Chat {
    /**
     * 0 means "no chat" in the links, which is why removeChat ignores it.
     */
    public long id;
    /**
     * Cached base record. It is null until getBaseInfo loads it, and saveBaseItem replaces it
     * after each write.
     */
    ESONObject baseInfo;
    ESONObject chatInfo;
    /**
     * Copies of stored values. They can be stale if another Chat instance for the same id writes
     * in the meantime.
     */
    protected long pTimeStampId;
    protected long pPrev, pNext;
    protected short type;

    /**
     * Base records are kept under ChatList_BaseInfo_%d. Chat info uses ChatList_ChatInfo_%d in the
     * same "AliPay_ChatList" store through EasyStorer, so removeChat deletes it separately.
     */
    private static final LinkedStore STORE =
            new LinkedStore("AliPay_ChatList", "ChatList_BaseInfo_%d", "AliPay_ChatList", "headChat", "tailChat");

    /**
     * this() must run first: it assigns the id and links the chat, so each save below writes under
     * that id. Every save is a separate full write of the base record, four in all.
     */
    private Chat(boolean isFrontChat, short type, String headUrl, short status) {
        this();
        saveIsFrontChat(isFrontChat);
        saveType((this.type = type));
        saveHeadImageUrl(headUrl);
        saveStatus(status);
    }

    /**
     * Appends the new chat at the tail of the stored list. The head is set only when the list was
     * empty.
     */
    private Chat() {
        id = IDProvider.getInstance().getID(IDProvider.ID_TYPE.AliPay_Chat);
        // The chat is appended before any value is saved, so until the saves below finish its
        // records are still empty.
        pPrev = STORE.append(id);
    }

    /**
     * Loads both records at once, unlike the two-argument form.
     */
    public Chat(long id) {
        this.id = id;
        getBaseInfo();
        getChatInfo();
    }

    /**
     * Loads base info only, for cheap link updates. The boolean is not read.
     */
    public Chat(long id, boolean isSwitch) {
        this.id = id;
        getBaseInfo();
    }

    private static final Object lockerOfRemove = new Object();

    public static void removeChat(long id) {
        // 0 is the "none" link value, so there is nothing to remove.
        if (id == 0) return;
        // The static lock makes removals wait for each other within this process. Appends and
        // saves do not take it.
        synchronized (lockerOfRemove) {
            STORE.remove(id);
            // Only the two records of this chat are deleted here.
            EasyStorer.remove(String.format("ChatList_ChatInfo_%d", id), "AliPay_ChatList");
        }
    }

    public static long getHeadChat() {
        return STORE.getHead();
    }

    public static void saveHeadChat(long id) {
        STORE.saveHead(id);
    }

    public static long getTailChat() {
        return STORE.getTail();
    }

    public static void saveTailChat(long id) {
        STORE.saveTail(id);
    }

    public ESONObject getBaseInfo() {
        if (baseInfo == null) {
            baseInfo = STORE.load(id);
            type = baseInfo.getJSONValue("type", (short) 0);
            pTimeStampId = baseInfo.getJSONValue("pTimeStampId", 0L);
            // The links fall back to the field values, so a link set by the private constructor
            // before the first load survives.
            pNext = baseInfo.getJSONValue("pNext", pNext);
            pPrev = baseInfo.getJSONValue("pPrev", pPrev);
        }
        return baseInfo;
    }

    /**
     * Writes the whole base info record back for each value. Returns this cast to the caller's
     * type.
     */
    protected <T extends Chat, V> T saveBaseItem(String name, V value) {
        // The record is rebuilt from its serialised text after the put, the rebuilt object becomes
        // the cache, and the whole record is stored again.
        ESONObject baseInfo = ESONObject.getESONObject(getBaseInfo());
        baseInfo.putValue(name, value);
        this.baseInfo = new ESONObject(baseInfo.toString());
        STORE.save(id, this.baseInfo);
        // Unchecked cast: T comes from the call site. If T names a subclass this object is not,
        // the call site throws ClassCastException.
        return (T) this;
    }

    protected <V> V getBaseItem(String name, V dfValue) {
        return getBaseInfo().getJSONValue(name, dfValue);
    }

    public boolean getIsFrontChat() {
        return getBaseItem("isFrontChat", false);
    }

    public <T extends Chat> T saveIsFrontChat(boolean isFrontChat) {
        return saveBaseItem("isFrontChat", isFrontChat);
    }

    /**
     * Type 0 is a single chat.
     */
    public short getType() {
        // Reads the stored value and refreshes the cached field as well.
        return (this.type = getBaseItem("type", (short) 0));
    }

    public <T extends Chat> T saveType(short type) {
        this.type = type;
        return saveBaseItem("type", type);
    }

    public String getHeadImageUrl() {
        return getBaseItem("headImageUrl", "");
    }

    public <T extends Chat> T saveHeadImageUrl(String url) {
        return saveBaseItem("headImageUrl", url);
    }

    public <T extends Chat> T saveStatus(short status) {
        return saveBaseItem("status", status);
    }

    public long getPLatestMessageId() {
        return getBaseItem("pLatestMessageId", 0L);
    }

    public <T extends Chat> T savePLatestMessageId(long id) {
        return saveBaseItem("pLatestMessageId", id);
    }

    public long getPNext() {
        // Here a missing key gives 0 (no next chat) and overwrites the cached field, unlike the
        // fallback in getBaseInfo.
        return (pNext = getBaseItem("pNext", 0L));
    }

    /**
     * Only this chat's side of the link is written. Relinking must also update the neighbour and,
     * at the ends, the head or tail id.
     */
    public <T extends Chat> T savePNext(long pNext) {
        this.pNext = pNext;
        return saveBaseItem("pNext", pNext);
    }

    public <T extends Chat> T savePPrev(long pPrev) {
        this.pPrev = pPrev;
        return saveBaseItem("pPrev", pPrev);
    }

    public long getPTimeStampId() {
        return (pTimeStampId = getBaseItem("pTimeStampId", 0L));
    }

    public <T extends Chat> T savePTimeStampId(long pTimeStampId) {
        this.pTimeStampId = pTimeStampId;
        return saveBaseItem("pTimeStampId", pTimeStampId);
    }

    public int getUnreadCount() {
        return getBaseItem("unreadCount", 0);
    }

    public <T extends Chat> T saveUnreadCount(int unreadCount) {
        return saveBaseItem("unreadCount", unreadCount);
    }

    public boolean getHasRedPoint() {
        return getBaseItem("hasRedPoint", false);
    }

    public <T extends Chat> T saveHasRedPoint(boolean hasRedPoint) {
        return saveBaseItem("hasRedPoint", hasRedPoint);
    }

    protected ESONObject getChatInfo() {
        if (chatInfo == null) {
            // Chat info is stored as raw JSON text. The "{}" default makes a missing record parse
            // to an empty object.
            chatInfo = new ESONObject(EasyStorer.get(String.format("ChatList_ChatInfo_%d", id), "{}", "AliPay_ChatList"));
        }
        return chatInfo;
    }

    protected <T extends Chat> T saveChatInfo() {
        EasyStorer.put(String.format("ChatList_ChatInfo_%d", id), getChatInfo().toString(), "AliPay_ChatList");
        return (T) this;
    }

    /**
     * The id of the Friend this chat is held with.
     */
    public long getMsgHolderId() {
        return getChatInfo().getJSONValue("msgHolderId", 0L);
    }

    public <T extends Chat> T saveMsgHolderId(long msgHolderId) {
        // Changes the cached chat info and then writes the whole record.
        getChatInfo().putValue("msgHolderId", msgHolderId);
        return saveChatInfo();
    }

    /**
     * A chat of type 0. The public constructor opens an existing one by id, and create makes a new
     * one.
     */
    public static class SingleChat extends Chat {

        public SingleChat(long id) {
            super(id);
        }

        /**
         * T in saveMsgHolderId is inferred from this method's return type, so the chain yields a
         * SingleChat.
         */
        public static SingleChat create(boolean isFrontChat, String headImageUrl, short status, long msgHolderId) {
            // Single chats use type 0. The holder id goes into chat info once the chat is linked.
            return new SingleChat(isFrontChat, (short) 0, headImageUrl, status)
                    .saveMsgHolderId(msgHolderId);
        }

        private SingleChat(boolean isFrontChat, short type, String headImageUrl, short status) {
            super(isFrontChat, type, headImageUrl, status);
        }
    }
}
