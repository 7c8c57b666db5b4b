/*
 * Keeps a doubly linked list of chat list entries in the WeChat_ChatList key-value store. Each
 * entry holds a JSON base-info record, with display fields and prev/next links, and a separate
 * chat-info record. A subclass create method allocates an id, links the new chat after the current
 * tail and writes its fields. Loading by id parses the stored records back into cached objects and
 * copies the type and link fields into memory. Head, tail, total unread count and the ids of
 * special chats live in the same store, and removeChat keeps them consistent while it unlinks a
 * chat. Group chats also build a grid avatar from member head images on a background thread.
 */
package com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.AppUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.BitmapUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.FileUtils;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.WeBusiness.Provider.IDProvider;
import com.IxriNo.WeBusiness.Provider.ThreadPoolProvider;
import com.IxriNo.WeBusiness.YGApplication;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;
import priv.songxusheng.easystorer.EasyStorer;

public class Chat implements Comparable<Chat> {
    /**
     * Allocated from IDProvider on creation or passed in when loading; it also forms the storage
     * keys ChatList_BaseInfo_<id> and ChatList_ChatInfo_<id>.
     */
    public long id;
    /**
     * Parsed base-info record, cached after the first getBaseInfo call; saveBaseItem replaces it
     * with a fresh parsed copy on each write.
     */
    ESONObject baseInfo;
    /**
     * Chat-info record, loaded lazily by getChatInfo and written back only by saveChatInfo, so
     * edits to it stay in memory until that call.
     */
    ESONObject chatInfo;
    /**
     * Copy of the stored pTimeStampId, refreshed by its getter; compareTo uses that id to look up
     * the chat's timestamp.
     */
    protected long pTimeStampId;
    /**
     * Ids of the neighbouring chats in the stored list; 0 means there is no neighbour on that
     * side.
     */
    protected long pPrev, pNext;
    /**
     * Copy of the stored type code; the create methods use 0 for single, 1 for group, 2 for
     * official accounts, 3 for bulk message assistant, 4 for pay message and 6 for transfer.
     */
    protected short type;


    /**
     * Runs the appending constructor first, so the id and links exist before the flags are
     * persisted; used by chats that have no head image URL.
     */
    private Chat(boolean isFrontChat, short type, short status) {
        this();
        saveIsFrontChat(isFrontChat);
        saveType((this.type = type));
        saveStatus(status);
    }

    /**
     * Same as the three-argument form but also stores the head image URL; SingleChat creates
     * through this one.
     */
    private Chat(boolean isFrontChat, short type, String headUrl, short status) {
        this();
        saveIsFrontChat(isFrontChat);
        saveType((this.type = type));
        saveHeadImageUrl(headUrl);
        saveStatus(status);
    }

    /**
     * Appends a new chat at the tail of the stored list. Example: with tail 7 stored, new id 9
     * gets pPrev 7, chat 7 is loaded and given pNext 9, and tail becomes 9; if head was 0, head
     * also becomes 9.
     */
    private Chat() {
        id = IDProvider.getInstance().getID(IDProvider.ID_TYPE.WeChat_Chat);
        pPrev = getTailChat();
        if (pPrev != 0) {
            savePPrev(pPrev);
            // Loads only the old tail's base info, which is enough to rewrite its link.
            new Chat(pPrev, true).savePNext(id);
        }
        // Only an empty list has head 0, so the first chat created becomes both head and tail.
        if (getHeadChat() == 0) saveHeadChat(id);
        saveTailChat(id);
    }

    /**
     * Loads an existing chat by id and parses both records; an id with nothing stored yields empty
     * records and default values.
     */
    public Chat(long id) {
        this.id = id;
        getBaseInfo();
        getChatInfo();
    }

    /**
     * Lighter load that parses only the base-info record; removeChat and the appending constructor
     * use it to rewrite neighbour links.
     */
    public Chat(long id, boolean isSwitch) {
        this.id = id;
        getBaseInfo();
    }

    /**
     * The reset is posted to the main-thread handler, so it happens after the caller returns.
     */
    public static void clear() {
        YGApplication.HANDLER.post(() -> {
            // Deletes every app file whose name contains WeChat_ChatList, the store name that
            // every record here uses.
            for (File file : YGApplication.INSTANCE.getFilesDir().listFiles()) {
                if (file.getName().contains("WeChat_ChatList")) {
                    FileUtils.removeFile(file);
                }
            }
            // Head and tail are written back as 0 so that later appends start a fresh list.
            saveHeadChat(0L);
            saveTailChat(0L);
            // Any exception from rebuilding the fragment's list is swallowed; the store has
            // already been reset by this point.
            try {
                WeChatFragment.initChatList();
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Serialises removeChat calls so that two removals cannot interleave their neighbour rewrites
     * and leave broken links.
     */
    private static final Object lockerOfRemove = new Object();

    /**
     * Unlinks a chat, fixes head and tail, deletes both of its records and resets the special-chat
     * record that matches its type.
     */
    public static void removeChat(long id) {
        // 0 is the "no chat" value used by the links, so there is nothing to remove.
        if (id == 0) return;
        synchronized (lockerOfRemove) {
            // Only base info is loaded, since only the links and the type are needed.
            Chat chat = new Chat(id, true);
            boolean hPrev = chat.pPrev != 0,
                    hNext = chat.pNext != 0;

            Chat prevChat = hPrev ? new Chat(chat.pPrev, true) : null,
                    nextChat = hNext ? new Chat(chat.pNext, true) : null;
            // Example: for A<->B<->C, removing B sets A.pNext to C and C.pPrev to A; removing head
            // A with next B sets B.pPrev to 0.
            if (hPrev) prevChat.savePNext(hNext ? chat.pNext : 0);
            if (hNext) nextChat.savePPrev(hPrev ? chat.pPrev : 0);
            // If the removed chat was head, its successor becomes head; if it was also tail, both
            // end up 0 and the list is empty.
            if (getHeadChat() == id) saveHeadChat(hNext ? nextChat.id : 0L);
            if (getTailChat() == id) saveTailChat(hPrev ? prevChat.id : 0L);
            // A matching stored assistant id is set to -1 here; a type 3 chat then has it
            // overwritten with 0 below.
            if (id == getBulkMessageAssistant()) saveBulkMessageAssistant(-1L);
            // The type checks below read the already loaded record, so deleting the stored records
            // first does not affect them.
            EasyStorer.remove(String.format("ChatList_BaseInfo_%d", id), "WeChat_ChatList");
            EasyStorer.remove(String.format("ChatList_ChatInfo_%d", id), "WeChat_ChatList");
            // 删除特殊会话时清除对应的记录
            if (chat.getType() == 4) savePayMessageId(0L);
            else if (chat.getType() == 3) saveBulkMessageAssistant(0L);
            else if (chat.getType() == 6) savetransfer(0L);
            else if (chat.getType() == 2) saveOfficial(0L);
        }
    }

    /**
     * The global records share the WeChat_ChatList store with the per-chat records and default to
     * 0 when absent.
     */
    public static long getBulkMessageAssistant() {
        return EasyStorer.get("BulkMessageAssistant", 0L, "WeChat_ChatList");
    }

    public static void saveBulkMessageAssistant(long id) {
        EasyStorer.put("BulkMessageAssistant", id, "WeChat_ChatList");
    }

    public static void savetransfer(long id) {
        EasyStorer.put("transfer", id, "WeChat_ChatList");
    }

    public static void saveOfficial(long id) {
        EasyStorer.put("official", id, "WeChat_ChatList");
    }


    /**
     * Reads the payMessageId record that savePayMessageId writes and that removeChat resets for
     * type 4 chats.
     */
    public static long getMessageId() {
        return EasyStorer.get("payMessageId", 0L, "WeChat_ChatList");
    }

    public static void savePayMessageId(long id) {
        EasyStorer.put("payMessageId", id, "WeChat_ChatList");
    }

    /**
     * Head and tail ids of the list; 0 means empty, and clear writes 0, as does removeChat when
     * the last chat goes.
     */
    public static long getHeadChat() {
        return EasyStorer.get("headChat", 0L, "WeChat_ChatList");
    }

    public static void saveHeadChat(long id) {
        EasyStorer.put("headChat", id, "WeChat_ChatList");
    }

    public static long getTailChat() {
        return EasyStorer.get("tailChat", 0L, "WeChat_ChatList");
    }

    public static void saveTailChat(long id) {
        EasyStorer.put("tailChat", id, "WeChat_ChatList");
    }

    /**
     * A total stored under its own key, separate from each chat's unreadCount field.
     */
    public static int getTotalUnreadCount() {
        return EasyStorer.get("unreadCount", 0, "WeChat_ChatList");
    }


    public static void saveTotalUnreadCount(int unreadCount) {
        EasyStorer.put("unreadCount", unreadCount, "WeChat_ChatList");
    }

    /**
     * 获取基本信息的接口。作用是用于检索在聊天列表中显示的信息
     *
     * @return ESONObject
     */
    public ESONObject getBaseInfo() {
        // Parses only once; later calls return the cache, which saveBaseItem keeps current.
        if (baseInfo == null) {
            // A missing record parses as {}, so every field falls back to its default.
            baseInfo = new ESONObject(EasyStorer.get(String.format("ChatList_BaseInfo_%d", id), "{}", "WeChat_ChatList"));
            boolean isFrontChat = baseInfo.getJSONValue("isFrontChat", false);
            type = baseInfo.getJSONValue("type", (short) 0);
            String headImageUrl = baseInfo.getJSONValue("headImageUrl", "");
            short status = baseInfo.getJSONValue("status", (short) 0);
            long pLatestMessageId = baseInfo.getJSONValue("pLatestMessageId", 0L);
            // The links default to the current field values, so a record without links keeps what
            // the appending constructor set.
            pNext = baseInfo.getJSONValue("pNext", pNext);
            pPrev = baseInfo.getJSONValue("pPrev", pPrev);
        }
        return baseInfo;
    }

    /**
     * Every setter ends here: it copies the record, adds the value, reparses the JSON so the cache
     * matches what is stored, and writes the whole record back. The cast lets chained setters
     * return the caller's own subclass type.
     */
    protected <T extends Chat, V> T saveBaseItem(String name, V value) {
        ESONObject baseInfo = ESONObject.getESONObject(getBaseInfo());
        baseInfo.putValue(name, value);
        String json = baseInfo.toString();
        this.baseInfo = new ESONObject(json);
        EasyStorer.put(String.format("ChatList_BaseInfo_%d", id), this.baseInfo.toString(), "WeChat_ChatList");
        return (T) this;
    }

    /**
     * Reads the cached record without loading it, so it relies on getBaseInfo having run; every
     * constructor does that either directly or through its first save.
     */
    protected <V> V getBaseItem(String name, V dfValue) {
        return baseInfo.getJSONValue(name, dfValue);
    }

    /**
     * 获取是否为前置会话的接口
     *
     * @return boolean
     */
    public boolean getIsFrontChat() {
        return getBaseItem("isFrontChat", false);
    }

    /**
     * 保存是否为前置会话的接口
     */
    public <T extends Chat> T saveIsFrontChat(boolean isFrontChat) {
        saveBaseItem("isFrontChat", isFrontChat);
        return (T) this;
    }

    public short getType() {
        // Also refreshes the type field from the record.
        return (this.type = getBaseItem("type", (short) 0));
    }

    public <T extends Chat> T saveType(short type) {
        this.type = type;
        saveBaseItem("type", type);
        return (T) this;
    }

    public String getHeadImageUrl() {
        return getBaseItem("headImageUrl", "");
    }

    public <T extends Chat> T saveHeadImageUrl(String url) {
        saveBaseItem("headImageUrl", url);
        return (T) this;
    }

    public <T extends Chat> T saveStatus(short status) {
        saveBaseItem("status", status);
        return (T) this;
    }

    public long getPLatestMessageId() {
        return getBaseItem("pLatestMessageId", 0L);
    }

    public <T extends Chat> T savePLatestMessageId(long id) {
        saveBaseItem("pLatestMessageId", id);
        return (T) this;
    }

    public long getPNext() {
        // Unlike getBaseInfo, this defaults to 0 rather than to the current field value when the
        // record has no link.
        return (pNext = getBaseItem("pNext", 0L));
    }

    public <T extends Chat> T savePNext(long pNext) {
        // The field is updated before persisting so that removeChat can read links from the
        // objects it already holds.
        this.pNext = pNext;
        saveBaseItem("pNext", pNext);
        return (T) this;
    }

    public <T extends Chat> T savePPrev(long pPrev) {
        this.pPrev = pPrev;
        saveBaseItem("pPrev", pPrev);
        return (T) this;
    }

    public long getPTimeStampId() {
        // Refreshes the field as well, so compareTo always uses the stored id.
        return (pTimeStampId = getBaseItem("pTimeStampId", 0L));
    }

    public <T extends Chat> T savePTimeStampId(long pTimeStampId) {
        this.pTimeStampId = pTimeStampId;
        saveBaseItem("pTimeStampId", this.pTimeStampId);
        return (T) this;
    }

    public int getUnreadCount() {
        return getBaseItem("unreadCount", 0);
    }

    public <T extends Chat> T saveUnreadCount(int unreadCount) {
        saveBaseItem("unreadCount", unreadCount);
        return (T) this;
    }

    public boolean getHasRedPoint() {
        return getBaseItem("hasRedPoint", false);
    }

    public <T extends Chat> T saveHasRedPoint(boolean hasRedPoint) {
        saveBaseItem("hasRedPoint", hasRedPoint);
        return (T) this;
    }

    /**
     * Loaded separately from base info; the one-argument constructor loads it eagerly, the lighter
     * constructor does not.
     */
    protected ESONObject getChatInfo() {
        if (chatInfo == null) {
            chatInfo = new ESONObject(EasyStorer.get(String.format("ChatList_ChatInfo_%d", id), "{}", "WeChat_ChatList"));
        }
        return chatInfo;
    }

    /**
     * Writes the cached record as a whole; callers change it in memory first and then call this.
     */
    protected <T extends Chat> T saveChatInfo() {
        EasyStorer.put(String.format("ChatList_ChatInfo_%d", id), getChatInfo().toString(), "WeChat_ChatList");
        return (T) this;
    }

    public long getMsgHolderId() {
        return getChatInfo().getJSONValue("msgHolderId", 0L);
    }

    /**
     * The cast requires this to be a SingleChat; on any other subclass it throws
     * ClassCastException.
     */
    public SingleChat saveMsgHolderId(long msgHolderId) {
        getChatInfo().putValue("msgHolderId", msgHolderId);
        saveChatInfo();
        return (SingleChat) this;
    }

    @Override
    public int compareTo(Chat chat) {
        // Front chats sort before the others. Otherwise timestamps order the chats newest first:
        // this at 100 and other at 200 gives Long.compare(200, 100) = 1, placing this after. Two
        // zero timestamps compare equal, and a single zero sorts last.
        return getIsFrontChat() ^ chat.getIsFrontChat() ?
                (getIsFrontChat() ? -1 : 1) : (new ChatMessage.CommonTimeStampMessage(this, (getPTimeStampId())).getTimestamp() == 0 && new ChatMessage.CommonTimeStampMessage(chat, (chat.getPTimeStampId())).getTimestamp() == 0) ?
                0 : Long.compare(new ChatMessage.CommonTimeStampMessage(chat, (chat.getPTimeStampId())).getTimestamp(), new ChatMessage.CommonTimeStampMessage(this, (getPTimeStampId())).getTimestamp());
    }

    public static class SingleChat extends Chat {

        public SingleChat(long id) {
            super(id);
        }

        /**
         * Appends a type 0 chat and records the holder id in its chat-info record, which is saved
         * straight away.
         */
        public static SingleChat create(boolean isFrontChat, String headImageUrl, short status, long msgHolderId) {
            return new SingleChat(isFrontChat, (short) 0, headImageUrl, status)
                    .saveMsgHolderId(msgHolderId);
        }

        private SingleChat(boolean isFrontChat, short type, String headImageUrl, short status) {
            super(isFrontChat, type, headImageUrl, status);
        }
    }

    public static class GroupChat extends Chat {
        /**
         * Cached member list, stored as a JSON string under groupInfo in the chat-info record.
         */
        private ESONArray groupInfo;

        public GroupChat(long id) {
            super(id);
        }

        public static GroupChat create(ESONArray groupInfo, String groupName) {
            return new GroupChat(groupInfo).setGroupName(groupName);
        }

        /**
         * Appends a type 1 chat that is not front and has status 0, then persists the member list;
         * create adds the name afterwards.
         */
        public GroupChat(ESONArray groupInfo) {
            super(false, (short) 1, (short) 0);
            this.groupInfo = groupInfo;
            getChatInfo().putValue("groupInfo", groupInfo.toString());
            saveChatInfo();
        }

        public String getBackgroundImagePath() {
            return getBaseItem("backgroundImagePath", "");
        }

        public GroupChat saveBackgroundImagePath(String backgroundImage) {
            saveBaseItem("backgroundImagePath", backgroundImage);
            return this;
        }

        public boolean isSilence() {
            return getBaseItem("isSilence", false);
        }

        public GroupChat isSilence(boolean isSilence) {
            saveBaseItem("isSilence", isSilence);
            return this;
        }

        public boolean isEnterprise() {
            return getBaseItem("isEnterprise", false);
        }

        public GroupChat isEnterprise(boolean isEnterprise) {
            saveBaseItem("isEnterprise", isEnterprise);
            return this;
        }

        public boolean isShowNickname() {
            return getBaseItem("showNickname", false);
        }

        public GroupChat setShowNicknameFront(boolean showNickname) {
            saveBaseItem("showNickname", showNickname);
            return this;
        }

        public String getGroupName() {
            return getBaseItem("groupName", "");
        }

        public GroupChat setGroupName(String groupName) {
            saveBaseItem("groupName", groupName);
            return this;
        }

        /**
         * One more than the number of stored member ids; setHeadImage caps this at 9 tiles.
         */
        public int getGroupMenmberCount() {
            return getGroupInfo().length() + 1;
        }

        /**
         * Adds to the cached array, then rewrites the whole string into chat info and saves it.
         */
        public GroupChat addGroupMember(long groupMember) {
            getGroupInfo().put(groupMember);
            getChatInfo().putValue("groupInfo", getGroupInfo().toString());
            saveChatInfo();
            return this;
        }

        public ESONArray getGroupInfo() {
            if (groupInfo == null) {
                // Parsed once from the stored string; after that the cached array is used and kept
                // in step by the mutators.
                groupInfo = ESONArray.getESONArray(getChatInfo().getJSONValue("groupInfo", ""));
            }
            return groupInfo;
        }

        public void updateGroupInfo(ESONArray groupInfo) {
            getChatInfo().putValue("groupInfo", groupInfo.toString());
            this.groupInfo = groupInfo;
            saveChatInfo();
        }

        /**
         * Rebuilds the list without the given id, so every copy of that id is removed; entries are
         * read with a default of 0.
         */
        public void removeGroupMember(long groupGember) {
            ESONArray groupInfo = getGroupInfo();
            ESONArray tmpGroupInfo = new ESONArray();
            for (int i = 0; i < groupInfo.length(); i++) {
                long id = groupInfo.getArrayValue(i, 0L);
                if (id != groupGember) {
                    tmpGroupInfo.putValue(id);
                }
            }
            this.groupInfo = tmpGroupInfo;
            getChatInfo().putValue("groupInfo", tmpGroupInfo.toString());
            saveChatInfo();
        }

        public void saveHeadImagePath(String path) {
            saveBaseItem("groupHeadImage", path);
        }

        public String getHeadImagePath() {
            return getBaseItem("groupHeadImage", "");
        }

        /**
         * Computed once when the class loads from the application instance, which must therefore
         * exist first; these are the 40dp avatar side and 6dp corner radius in pixels.
         */
        static int bgLength = AppUtils.dp2px(YGApplication.INSTANCE, 40),
                corner = AppUtils.dp2px(YGApplication.INSTANCE, 6);

        /**
         * Layout tables indexed by tile count from 3 to 9: tiles in the first row, tiles in each
         * later row, number of rows, tile side and gap, the last two as fractions of bgLength.
         * Counts below 3 map to zeros, so no tiles are drawn.
         */
        static int[] firstLineImageCount = {
                0, 0, 0, 1, 2, 2, 3, 1, 2, 3
        },
                otherLineImageCount = {
                        0, 0, 0, 2, 2, 3, 3, 3, 3, 3

                },
                totalImagesRowCount = {
                        0, 0, 0, 2, 2, 2, 2, 3, 3, 3
                },
                imageLength = {
                        0, 0, 0,
                        (int) (bgLength * 45f / 101f),
                        (int) (bgLength * 45f / 101f),
                        (int) (bgLength * 32f / 112f),
                        (int) (bgLength * 32f / 112f),
                        (int) (bgLength * 31f / 109f),
                        (int) (bgLength * 31f / 109f),
                        (int) (bgLength * 31f / 109f)
                },
                margins = {
                        0, 0, 0,
                        (int) (bgLength * 3f / 101f),
                        (int) (bgLength * 3f / 101f),
                        (int) (bgLength * 4f / 112f),
                        (int) (bgLength * 4f / 112f),
                        (int) (bgLength * 4f / 109f),
                        (int) (bgLength * 4f / 109f),
                        (int) (bgLength * 4f / 109f),
                };

        /**
         * Builds a grid avatar on a pool thread, shows it in imageView if one is given, saves it
         * as a PNG in the cache dir and stores that path. Glide's blocking get is why this must
         * run off the main thread.
         */
        public void setHeadImage(ImageView imageView) {
            String path = getHeadImagePath();
            ThreadPoolProvider.getFixedThreadPool().execute(() -> {
                groupInfo = getGroupInfo();
                // Tile count is the member count plus one, capped at 9.
                int count = Math.min(9, getGroupMenmberCount());
                List<Bitmap> bitmaps = new ArrayList<>();
                List<String> lessFriendHeads = new ArrayList<>();
                int remaining = count;
                // Collects head URLs of members whose Friend record has a non-zero id and stops at
                // the tile count.
                for (int i = 0; i < groupInfo.length() && remaining > 0; i++) {
                    Friend friend = new Friend(groupInfo.getArrayValue(i, 0L));
                    if (friend.id != 0) {
                        lessFriendHeads.add(friend.getHeadImageUrl());
                        remaining--;
                    }
                }
                // One default image is added when the friends found fall short of the tile count.
                if (lessFriendHeads.size() < count) {
                    lessFriendHeads.add(Constants.WeChat.getImage());
                }
                while (!lessFriendHeads.isEmpty()) {
                    // Each head is downloaded through Glide at up to 400x400 and decoded; a URL is
                    // removed only after it succeeds.
                    try {
                        // 获取头像图片
                        bitmaps.add(BitmapFactory.decodeFile(Glide.with(YGApplication.CONTEXT).load(lessFriendHeads.get(0)).downloadOnly(400, 400).get().getAbsolutePath()));
                        lessFriendHeads.remove(0);
                    } catch (Exception e) {
                        // On any failure the partial bitmaps are recycled and the whole build is
                        // retried after one second, but only when a view was given.
                        if (imageView != null) imageView.postDelayed(() -> setHeadImage(imageView), 1000);
                        for (Bitmap bitmap : bitmaps) if (bitmap != null) bitmap.recycle();
                        return;
                    }
                }
                // 获取底图
                Bitmap background = Bitmap.createBitmap(bgLength, bgLength, Bitmap.Config.ARGB_8888);
                // 将其转为画布
                Canvas canvasBg = new Canvas(background);
                // 清除颜色（变为透明）
                canvasBg.drawARGB(0, 0, 0, 0);
                // 创建一个画笔
                Paint xferPaint = new Paint() {
                    {
                        // This SRC_IN paint is used only for the rounded rectangle; each tile is
                        // drawn with a plain Paint.
                        setAntiAlias(true);
                        setFilterBitmap(true);
                        // 设置交集模式
                        setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    }
                };
                // 获取圆角区域
                RectF rectf = new RectF(0, 0, bgLength, bgLength);
                // 设置一个圆角的画笔
                canvasBg.drawRoundRect(rectf, corner, corner, xferPaint);
                // 根据数量获取要转移的图片的长宽以及背景图的间距
                int len = margins[count], iLen = imageLength[count];
                // 背景图长度 - （间隔（就是空的那个格子）数 * 间隔值） = 所有的长度
                int xLen = bgLength - (firstLineImageCount[count] - 1) * len;
                /*
                    所有图片由很多行组成，但第一行是与后面很多行有所不同的
                    比如说一共有三行
                    □□□
                      || 在这个有间隙的地方是不绘制图片的
                    □□□
                    很明显这个图最长，下面两行空了一部分出来
                    如果说是两行的话长度就比较一致下好办
                 */
                // 计算出第一行获取起点的开始的点
                int left = (xLen - iLen * firstLineImageCount[count]) / 2;
                // 获取长度
                int yLen = bgLength - len * (totalImagesRowCount[count] - 1) - iLen * totalImagesRowCount[count];
                // 获得这一行的起点 相当于Y
                int top = yLen / 2;
                // 将第一行画上
                for (int i = 0; i < firstLineImageCount[count]; i++, left += margins[count] + imageLength[count]) {
                    // Worked example with count 5 and bgLength 112: the tile is 32 and the gap 4;
                    // the first row has xLen 108, left (108-64)/2 = 22 and top (112-4-64)/2 = 22,
                    // giving two tiles at x 22 and 58.
                    canvasBg.drawBitmap(bitmaps.get(i), null, new Rect(left, top, left + imageLength[count], top + imageLength[count]), new Paint());
                }
                // 每张头像加一个间距所占的长度
                int effectiveLength = margins[count] + imageLength[count];
                // 拿起点的值来相加
                top += effectiveLength;
                // 图片索引从第一行之后开始，每绘制一张加1
                int index = firstLineImageCount[count];
                // 从第一行接着往下绘制剩下的图片
                for (int i = 1; i < totalImagesRowCount[count]; i++) {// 循环行数个
                    // 长sum = 所有长度 - （要空的位置 * 间距）
                    int sum = bgLength - (otherLineImageCount[count] - 1) * margins[count] - otherLineImageCount[count] * imageLength[count];
                    // 获取起点
                    left = sum / 2;
                    // Continuing count 5: top becomes 58, sum = 112-8-96 = 8 and left = 4, giving
                    // three tiles at x 4, 40 and 76; index starts after the first row's 2 tiles.
                    for (int j = 0; j < otherLineImageCount[count]; j++, left += effectiveLength, index++) {
                        canvasBg.drawBitmap
                                (bitmaps.get(index), null, new Rect(left, top, left + imageLength[count], top + imageLength[count]), new Paint());
                    }
                    // Each later row moves down by one tile plus one gap.
                    top += effectiveLength;
                }
                // 释放所有图片
                for (Bitmap bitmap : bitmaps) if (bitmap != null) bitmap.recycle();
                // 提供给存储的路径
                String outPath = YGApplication.INSTANCE.getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";
                // The view is updated through post because this code runs on a pool thread.
                if (imageView != null) imageView.post(() -> imageView.setImageBitmap(background));
                BitmapUtils.savePNG_After(background, outPath);
                // Each build writes a new timestamped file and records its path for
                // getHeadImagePath.
                saveHeadImagePath(outPath);
            });
        }
    }

    public static class OfficialAccountsChat extends Chat {
        public OfficialAccountsChat(long id) {
            super(id);
        }

        /**
         * Appends a type 2 chat; type 2 is the one removeChat resets the official record for.
         */
        public static Chat.OfficialAccountsChat create(boolean isFrontChat, short status) {
            return new Chat.OfficialAccountsChat(isFrontChat, (short) 2, status);
        }

        private OfficialAccountsChat(boolean isFrontChat, short type, short status) {
            super(isFrontChat, type, status);
        }

        /**
         * 获取官方url接口
         * @return url
         */
        public String getOfficialUrl() {
            // Like the other official-account getters, the value lives in base info and falls back
            // to its default when absent.
            return getBaseItem("officialUrl", "");
        }

        /**
         * 设置官方url接口
         */
        public Chat.OfficialAccountsChat setOfficialUrl(String officialUrl) {
            saveBaseItem("officialUrl", officialUrl);
            return this;
        }

        /**
         * 获取官方定义是图片接口
         * @return 是否为图片
         */
        public Boolean getOfficialIsImg() {
            return getBaseItem("officialIsImg", false);
        }

        /**
         * 设置官方定义是图片接口
         */
        public Chat.OfficialAccountsChat setOfficialIsImg(Boolean officialIsImg) {
            saveBaseItem("officialIsImg", officialIsImg);
            return this;
        }

        /**
         * 获取官方图片的接口
         * @return 图片
         */
        public int getOfficialImg() {
            return getBaseItem("officialImg", 0);
        }

        /**
         * 设置官方图片的接口
         */
        public Chat.OfficialAccountsChat setOfficialImg(int officialImg) {
            saveBaseItem("officialImg", officialImg);
            return this;
        }

        /**
         * 获取官方标题的接口
         * @return 标题
         */
        public String getOfficialTitle() {
            return getBaseItem("officialTitle", "");
        }

        /**
         * 设置官方标题的接口
         */
        public Chat.OfficialAccountsChat setOfficialTitle(String officialTitle) {
            saveBaseItem("officialTitle", officialTitle);
            return this;
        }

        /**
         * 获取官方内容的接口
         * @return 内容
         */
        public String getOfficialContent() {
            return getBaseItem("officialContent", "");
        }

        /**
         * 设置官方内容的接口
         */
        public Chat.OfficialAccountsChat setOfficialContent(String officialContent) {
            saveBaseItem("officialContent", officialContent);
            return this;
        }

        /**
         * 获取官方免扰的接口
         * @return 是否免扰
         */
        public Boolean getOfficialIsNoDisturb() {
            return getBaseItem("officialIsNoDisturb", false);
        }

        /**
         * 设置官方免扰的接口
         */
        public Chat.OfficialAccountsChat setOfficialIsNoDisturb(Boolean officialIsNoDisturb) {
            saveBaseItem("officialIsNoDisturb", officialIsNoDisturb);
            return this;
        }
        /**
         * 获取官方蓝色的接口
         * @return 是否蓝色
         */
        public Boolean getOfficialIsBlue() {
            return getBaseItem("officialIsBlue", false);
        }
        /**
         * 设置官方蓝色的接口
         */
        public  Chat.OfficialAccountsChat setOfficialIsBlue(Boolean officialIsBlue) {
            saveBaseItem("officialIsBlue", officialIsBlue);
            return this;
        }
    }

    public static class BulkMessageAssistantChat extends Chat {
        public BulkMessageAssistantChat(long id) {
            super(id);
        }

        private BulkMessageAssistantChat(boolean isFrontChat, short type, short status) {
            super(isFrontChat, type, status);
        }

        /**
         * Appends a type 3 chat; removing a type 3 chat resets the BulkMessageAssistant record to
         * 0.
         */
        public static BulkMessageAssistantChat create(boolean isFrontChat, short status) {
            return new BulkMessageAssistantChat(isFrontChat, (short) 3, status);
        }
    }

    public static class PayMessageChat extends Chat {
        private PayMessageChat(boolean isFrontChat, short type, short status) {
            super(isFrontChat, type, status);
        }

        /**
         * Appends a type 4 chat; there is no load-by-id constructor, so an existing one is loaded
         * through the Chat base class.
         */
        public static PayMessageChat create(boolean isFrontChat, short status) {
            return new PayMessageChat(isFrontChat, (short) 4, status);
        }
    }

    public static class transferMessageChat extends Chat {
        public transferMessageChat(long id) {
            super(id);
        }

        private transferMessageChat(boolean isFrontChat, short type, short status) {
            super(isFrontChat, type, status);
        }

        /**
         * Appends a type 6 chat; removing a type 6 chat resets the transfer record to 0.
         */
        public static transferMessageChat create(boolean isFrontChat, short status) {
            return new transferMessageChat(isFrontChat, (short) 6, status);
        }
    }
}
