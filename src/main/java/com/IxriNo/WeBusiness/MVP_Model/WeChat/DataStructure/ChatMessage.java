package com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure;

import androidx.annotation.NonNull;

import com.IxriNo.WeBusiness.MVP_Model.LinkedStore;
import com.IxriNo.WeBusiness.Provider.IDProvider;

import priv.songxusheng.easyjson.ESONObject;
import priv.songxusheng.easystorer.EasyStorer;

/**
 * A message of a chat. The messages of one chat form a doubly linked list through pPrev and pNext,
 * with the head and tail ids kept per chat in the "WeChat" store and 0 meaning none. Each message
 * is stored in the chat's own "WeChat_ChatList_<chat id>" store as two JSON records: base info
 * (type, provider, links) and message info (the fields of its kind).
 * <p>
 * Loading never writes: a record can be read through any of the nested classes (a bulk entry reads
 * a text message, the pay screen reads time stamps as PayMessage), and its stored type stays.
 */
public class ChatMessage {

    public enum MessageProvider {
        Myself(1), Opponent(2), Common(3);

        /**
         * Maps the stored int back to a provider. Any value other than 1 to 3 returns null.
         */
        public static final MessageProvider valueOf(int index) {
            switch (index) {
                case 1: return Myself;
                case 2: return Opponent;
                case 3: return Common;
                default: return null;
            }
        }

        MessageProvider(int val) {
            this.val = val;
        }

        public final int val;
    }

    /**
     * Stored by name. The pay screen also passes the ordinal of a pay type to its create screen,
     * so new constants go at the end.
     */
    public enum MessageType {
        Text, Image, Voice, TransMoney, RedPackage,
        CommonTimeStamp,//沟通专用的时间戳消息
        CommonRedPackageRecieved,//通知专用的红包被领取消息
        CommonText,//沟通专用的文本消息
        WITHDRAW,//提现发起
        Arriva,//提现到账
        Receipt,//收款到账
        Evidence//支付凭证
    }

    /**
     * Joins the provider value and the type ordinal as decimal text, e.g. Opponent (2) with
     * TransMoney (3) gives 23.
     */
    public static int enumToIntType(@NonNull MessageProvider messageProvider, MessageType messageType) {
        return Integer.parseInt(messageProvider.val + "" + messageType.ordinal());
    }

    public static class TextMessage extends ChatMessage {

        public static final TextMessage create(Chat chatInfo, MessageProvider messageProvider, String messageText) {
            return new TextMessage(chatInfo, messageProvider).saveText(messageText);
        }

        private TextMessage(Chat chatInfo, MessageProvider messageProvider) {
            super(chatInfo, MessageType.Text, messageProvider);
        }

        public TextMessage(Chat chatInfo, long messageID) {
            super(chatInfo, messageID);
        }

        public String getText() {
            return getMessageInfoItem("Text", "");
        }

        public TextMessage saveText(String messageText) {
            return saveMessageInfoItem("Text", messageText);
        }

        /**
         * In a group chat a text from another member is shown as "name:text".
         */
        @Override
        public String toString() {
            if (chatInfo.getType() == 1 && getMessageProvider() == MessageProvider.Opponent) {
                return new Friend(getMessageProviderId()).getShowName() + ":" + getText();
            }
            return getText();
        }
    }

    public static class ImageMessage extends ChatMessage {

        public static final ImageMessage create(Chat chatInfo, MessageProvider messageProvider, String imagePath) {
            return new ImageMessage(chatInfo, messageProvider).saveImagePath(imagePath);
        }

        private ImageMessage(Chat chatInfo, MessageProvider messageProvider) {
            super(chatInfo, MessageType.Image, messageProvider);
        }

        public ImageMessage(Chat chatInfo, long messageID) {
            super(chatInfo, messageID);
        }

        public String getImagePath() {
            return getMessageInfoItem("ImagePath", "");
        }

        public ImageMessage saveImagePath(String imagePath) {
            return saveMessageInfoItem("ImagePath", imagePath);
        }

        @NonNull
        @Override
        public String toString() {
            return "[图片]";
        }
    }

    public static class VoiceMessage extends ChatMessage {

        public static final VoiceMessage create(Chat chatInfo, MessageProvider messageProvider, int voiceLength, boolean isRead) {
            return new VoiceMessage(chatInfo, messageProvider).saveVoiceLength(voiceLength).saveReadStatus(isRead);
        }

        private VoiceMessage(Chat chatInfo, MessageProvider messageProvider) {
            super(chatInfo, MessageType.Voice, messageProvider);
        }

        public VoiceMessage(Chat chatInfo, long messageID) {
            super(chatInfo, messageID);
        }

        /**
         * In seconds.
         */
        public int getVoiceLength() {
            return getMessageInfoItem("VoiceLength", 0);
        }

        public VoiceMessage saveVoiceLength(int voiceLength) {
            return saveMessageInfoItem("VoiceLength", voiceLength);
        }

        public boolean getReadStatus() {
            return getMessageInfoItem("ReadStatus", false);
        }

        public VoiceMessage saveReadStatus(boolean isRead) {
            return saveMessageInfoItem("ReadStatus", isRead);
        }

        @NonNull
        @Override
        public String toString() {
            return "[语音]";
        }
    }

    /**
     * A transfer. The amount is in hundredths. transStatus is set once the transfer was accepted
     * or returned, transStatusReturn once it was returned; transIsMine tells whether the user sent
     * the original transfer, which a receipt or return message repeats.
     */
    public static class TransMoneyMessage extends ChatMessage {

        public static final TransMoneyMessage create(Chat chatInfo, MessageProvider messageProvider, long transAmount, boolean transStatus, boolean transStatusReturn, String transHint, boolean transIsMine) {
            return new TransMoneyMessage(chatInfo, messageProvider)
                    .saveTransAmount(transAmount)
                    .saveTransStatus(transStatus)
                    .saveTransStatusReturn(transStatusReturn)
                    .saveTransHint(transHint)
                    .saveTransIsMine(transIsMine);
        }

        private TransMoneyMessage(Chat chatInfo, MessageProvider messageProvider) {
            super(chatInfo, MessageType.TransMoney, messageProvider);
        }

        public TransMoneyMessage(Chat chatInfo, long messageID) {
            super(chatInfo, messageID);
        }

        public long getTransAmount() {
            return getMessageInfoItem("TransAmount", 0L);
        }

        public TransMoneyMessage saveTransAmount(long amount) {
            return saveMessageInfoItem("TransAmount", amount);
        }

        public boolean getTransStatus() {
            return getMessageInfoItem("TransStatus", false);
        }

        public TransMoneyMessage saveTransStatus(boolean transStatus) {
            return saveMessageInfoItem("TransStatus", transStatus);
        }

        public boolean getTransStatusReturn() {
            return getMessageInfoItem("TransStatusReturn", false);
        }

        public TransMoneyMessage saveTransStatusReturn(boolean transStatusReturn) {
            return saveMessageInfoItem("TransStatusReturn", transStatusReturn);
        }

        public String getTransHint() {
            return getMessageInfoItem("TransHint", "");
        }

        public TransMoneyMessage saveTransHint(String msg) {
            return saveMessageInfoItem("TransHint", msg);
        }

        public boolean getTransIsMine() {
            return getMessageInfoItem("TransIsMine", false);
        }

        public TransMoneyMessage saveTransIsMine(boolean transIsMine) {
            return saveMessageInfoItem("TransIsMine", transIsMine);
        }

        /**
         * When the transfer was accepted or returned; 0 while it is pending.
         */
        public long getTransTime() {
            return getMessageInfoItem("TransTime", 0L);
        }

        public TransMoneyMessage saveTransTime(long transTime) {
            return saveMessageInfoItem("TransTime", transTime);
        }

        @Override
        public String toString() {
            return String.format("[转账]转账%d.%02d元", getTransAmount() / 100, getTransAmount() % 100);
        }
    }

    /**
     * A red package. The amount is in hundredths and covers all redPackageNum shares. Besides the
     * send time of every message it keeps two texts: the time it was opened ("HH:mm") and, for
     * groups, how long it took until all shares were taken.
     */
    public static class RedPackageMessage extends ChatMessage {

        public static final RedPackageMessage create(Chat chatInfo, MessageProvider messageProvider, long redPackageAmount, boolean redPackageStatus, String redPackageTitle, String redPackageTime, String redPackageGetTime, int redPackageNum) {
            return new RedPackageMessage(chatInfo, messageProvider)
                    .saveRedPackageAmount(redPackageAmount)
                    .saveRedPackageStatus(redPackageStatus)
                    .saveRedPackageTitle(redPackageTitle)
                    .saveRedPackageTime(redPackageTime)
                    .saveRedPackageGetTime(redPackageGetTime)
                    .saveRedPackageNum(redPackageNum);
        }

        private RedPackageMessage(Chat chatInfo, MessageProvider messageProvider) {
            super(chatInfo, MessageType.RedPackage, messageProvider);
        }

        public RedPackageMessage(Chat chatInfo, long messageID) {
            super(chatInfo, messageID);
        }

        public long getRedPackageAmount() {
            return getMessageInfoItem("RedPackageAmount", 0L);
        }

        public RedPackageMessage saveRedPackageAmount(long amount) {
            return saveMessageInfoItem("RedPackageAmount", amount);
        }

        /**
         * Whether the red package was opened.
         */
        public boolean getRedPackageStatus() {
            return getMessageInfoItem("RedPackageStatus", false);
        }

        public RedPackageMessage saveRedPackageStatus(boolean redPackageStatus) {
            return saveMessageInfoItem("RedPackageStatus", redPackageStatus);
        }

        public String getRedPackageTitle() {
            return getMessageInfoItem("RedPackageTitle", "");
        }

        public RedPackageMessage saveRedPackageTitle(String title) {
            return saveMessageInfoItem("RedPackageTitle", title);
        }

        public String getRedPackageTime() {
            return getMessageInfoItem("RedPackageTime", "");
        }

        public RedPackageMessage saveRedPackageTime(String time) {
            return saveMessageInfoItem("RedPackageTime", time);
        }

        /**
         * Seconds until every share was taken, as typed; empty when not given.
         */
        public String getRedPackageGetTime() {
            return getMessageInfoItem("RedPackageGetTime", "");
        }

        public RedPackageMessage saveRedPackageGetTime(String getTime) {
            return saveMessageInfoItem("RedPackageGetTime", getTime);
        }

        public long getRedPackageNum() {
            return getMessageInfoItem("RedPackageNum", 1L);
        }

        public RedPackageMessage saveRedPackageNum(long num) {
            return saveMessageInfoItem("RedPackageNum", num);
        }

        /**
         * Who opened it: a friend id, or -1 for the user; 0 while nobody has.
         */
        public long getReceivePeopleId() {
            return getMessageInfoItem("receivePeopleId", 0L);
        }

        public RedPackageMessage saveReceivePeopleId(long receivePeopleId) {
            return saveMessageInfoItem("receivePeopleId", receivePeopleId);
        }

        @Override
        public String toString() {
            return "[红包]" + getRedPackageTitle();
        }
    }

    /**
     * The recipients of a bulk message. It is not a message of its own: it adds the recipient
     * text and count to the message with the same id.
     */
    public static class BulkMessage extends ChatMessage {

        public BulkMessage(Chat chatInfo, long messageID) {
            super(chatInfo, messageID);
        }

        public String getRecipient() {
            return getMessageInfoItem("Recipient", "");
        }

        public BulkMessage saveRecipient(String recipient) {
            return saveMessageInfoItem("Recipient", recipient);
        }

        public int getPeopleNumber() {
            return getMessageInfoItem("PeopleNumber", 0);
        }

        public BulkMessage savePeopleNumber(int peopleNumber) {
            return saveMessageInfoItem("PeopleNumber", peopleNumber);
        }
    }

// ##########################沟通专用消息 以“Common”起头############################

    /**
     * A time line between messages. showTime false keeps the time for ordering the chat list
     * without drawing it.
     */
    public static class CommonTimeStampMessage extends ChatMessage {

        public static final CommonTimeStampMessage create(Chat chatInfo, MessageProvider messageProvider, long timeStamp, boolean showTime) {
            return new CommonTimeStampMessage(chatInfo, messageProvider).saveTimestamp(timeStamp).saveShowTime(showTime);
        }

        private CommonTimeStampMessage(Chat chatInfo, MessageProvider messageProvider) {
            super(chatInfo, MessageType.CommonTimeStamp, messageProvider);
        }

        public CommonTimeStampMessage(Chat chatInfo, long messageID) {
            super(chatInfo, messageID);
        }

        public CommonTimeStampMessage saveTimestamp(long timestamp) {
            return saveMessageInfoItem("Timestamp", timestamp);
        }

        public boolean getShowTime() {
            return getMessageInfoItem("ShowTime", true);
        }

        public CommonTimeStampMessage saveShowTime(boolean showTime) {
            return saveMessageInfoItem("ShowTime", showTime);
        }

        @Override
        public String toString() {
            return "";
        }
    }

    public static class CommonTextMessage extends ChatMessage {

        /**
         * The full text and the part drawn in blue are kept under separate keys.
         */
        public static final CommonTextMessage create(Chat chatInfo, MessageProvider messageProvider, String msg, String hintMsg) {
            return new CommonTextMessage(chatInfo, messageProvider).saveTextAll(msg).saveTextBlue(hintMsg);
        }

        private CommonTextMessage(Chat chatInfo, MessageProvider messageProvider) {
            super(chatInfo, MessageType.CommonText, messageProvider);
        }

        public CommonTextMessage(Chat chatInfo, long messageID) {
            super(chatInfo, messageID);
        }

        public String getTextAll() {
            return getMessageInfoItem("TextAll", "");
        }

        public CommonTextMessage saveTextAll(String msgAll) {
            return saveMessageInfoItem("TextAll", msgAll);
        }

        public String getTextBlue() {
            return getMessageInfoItem("TextBlue", "");
        }

        public CommonTextMessage saveTextBlue(String msgBlue) {
            return saveMessageInfoItem("TextBlue", msgBlue);
        }

        @Override
        public String toString() {
            return "";
        }
    }

    /**
     * The notice that a red package was opened. It points at the red package message and at who
     * opened it (a friend id, or -1 for the user).
     */
    public static class CommonRedPackageRecievedMessage extends ChatMessage {

        public static final CommonRedPackageRecievedMessage create(Chat chatInfo, long redPackageProviderMessageId, long receivePeopleId) {
            return new CommonRedPackageRecievedMessage(chatInfo)
                    .saveRedPackageProviderMessageId(redPackageProviderMessageId)
                    .saveReceivePeopleId(receivePeopleId);
        }

        private CommonRedPackageRecievedMessage(Chat chatInfo) {
            super(chatInfo, MessageType.CommonRedPackageRecieved, MessageProvider.Common);
        }

        public CommonRedPackageRecievedMessage(Chat chatInfo, long messageID) {
            super(chatInfo, messageID);
        }

        public long getReceivePeopleId() {
            return getMessageInfoItem("receivePeopleId", -1L);
        }

        public CommonRedPackageRecievedMessage saveReceivePeopleId(long receivePeopleId) {
            return saveMessageInfoItem("receivePeopleId", receivePeopleId);
        }

        public long getRedPackageProviderMessageId() {
            return getMessageInfoItem("redPackageProviderMessageId", 0L);
        }

        public CommonRedPackageRecievedMessage saveRedPackageProviderMessageId(long redPackageProviderMessageId) {
            return saveMessageInfoItem("redPackageProviderMessageId", redPackageProviderMessageId);
        }

        @NonNull
        @Override
        public String toString() {
            return "";
        }
    }

    private static final Object lockerOfList = new Object();

    /**
     * Creates a message at the tail of the chat's list, with its type, provider and send time.
     */
    protected ChatMessage(Chat chatInfo, MessageType messageType, MessageProvider messageProvider) {
        this.chatInfo = chatInfo;
        synchronized (lockerOfList) {
            id = IDProvider.getInstance().getID(IDProvider.ID_TYPE.WeChat_ChatMessage);
            pPrev = listOf(chatInfo.id).append(id);
        }
        saveMessageType(messageType);
        saveMessageProvider(messageProvider);
        saveSendTime(System.currentTimeMillis());
    }

    /**
     * Loads both records.
     */
    public ChatMessage(Chat chatInfo, long messageID) {
        this.chatInfo = chatInfo;
        id = messageID;
        getBaseInfo();
        getMessageInfo();
    }

    /**
     * Loads the base info only; the message info is read when first needed. The boolean is not
     * read.
     */
    public ChatMessage(Chat chatInfo, long messageID, boolean isSwitch) {
        this.chatInfo = chatInfo;
        id = messageID;
        getBaseInfo();
    }

    /**
     * Unlinks a message from its chat's list, moves the head and tail when needed, and deletes its
     * records. chatInfo must be the chat the message belongs to. Id 0 is ignored.
     */
    public static void removeMessage(Chat chatInfo, long messageId) {
        if (messageId == 0) return;
        synchronized (lockerOfList) {
            listOf(chatInfo.id).remove(messageId);
            EasyStorer.remove(String.format("Message_MessageInfo_%d", messageId), storeOf(chatInfo));
        }
    }

    private static String storeOf(Chat chatInfo) {
        return storeOf(chatInfo.id);
    }

    private static String storeOf(long chatInfoId) {
        return String.format("WeChat_ChatList_%d", chatInfoId);
    }

    /**
     * The message list of a chat: base-info records in the chat's store, head and tail in "WeChat".
     */
    private static LinkedStore listOf(long chatInfoId) {
        return new LinkedStore(storeOf(chatInfoId), "Message_BaseInfo_%d", "WeChat",
                String.format("headMessage_%d", chatInfoId), String.format("tailMessage_%d", chatInfoId));
    }

    public static long getHeadMessage(long chatInfoId) {
        return listOf(chatInfoId).getHead();
    }

    public static void saveHeadMessage(long chatInfoId, long headMessage) {
        listOf(chatInfoId).saveHead(headMessage);
    }

    public static long getTailMessage(long chatInfoId) {
        return listOf(chatInfoId).getTail();
    }

    public static void saveTailMessage(long chatInfoId, long tailMessage) {
        listOf(chatInfoId).saveTail(tailMessage);
    }

// ##########################保存/读取 base info 部分############################

    Chat chatInfo;
    public long id = 0;
    protected long pPrev;
    ESONObject baseInfo;
    ESONObject messageInfo;

    private ESONObject getBaseInfo() {
        if (baseInfo == null) {
            baseInfo = listOf(chatInfo.id).load(id);
        }
        return baseInfo;
    }

    /**
     * Each call writes the whole base-info record back, read again under the list lock so that
     * links set since it was loaded stay. The cast lets save calls chain on the caller's type.
     */
    @SuppressWarnings("unchecked")
    private <T extends ChatMessage> T saveBaseInfoItem(String name, Object item) {
        synchronized (lockerOfList) {
            baseInfo = null;
            ESONObject baseInfo = getBaseInfo();
            baseInfo.putValue(name, item);
            listOf(chatInfo.id).save(id, baseInfo);
        }
        return (T) this;
    }

    private <V> V getBaseInfoItem(String name, V defaultValue) {
        return getBaseInfo().getJSONValue(name, defaultValue);
    }

// ##########################保存/读取 messageInfo 部分############################

    private ESONObject getMessageInfo() {
        if (messageInfo == null) {
            messageInfo = new ESONObject(EasyStorer.get(String.format("Message_MessageInfo_%d", id), "{}", storeOf(chatInfo)));
        }
        return messageInfo;
    }

    protected <V> V getMessageInfoItem(String name, V defaultValue) {
        return getMessageInfo().getJSONValue(name, defaultValue);
    }

    /**
     * Same whole-record write as saveBaseInfoItem, for the fields of each kind of message.
     */
    @SuppressWarnings("unchecked")
    protected <T extends ChatMessage> T saveMessageInfoItem(String name, Object item) {
        ESONObject messageInfo = getMessageInfo();
        messageInfo.putValue(name, item);
        EasyStorer.put(String.format("Message_MessageInfo_%d", id), messageInfo.toString(), storeOf(chatInfo));
        return (T) this;
    }

    /**
     * A record without a type reads as Text.
     */
    public MessageType getMessageType() {
        try {
            return MessageType.valueOf(getBaseInfoItem("messageType", MessageType.Text.toString()));
        } catch (IllegalArgumentException e) {
            return MessageType.Text;
        }
    }

    public <T extends ChatMessage> T saveMessageType(MessageType messageType) {
        return saveBaseInfoItem("messageType", messageType.toString());
    }

    /**
     * A record without a provider reads as Myself.
     */
    public MessageProvider getMessageProvider() {
        try {
            return MessageProvider.valueOf(getBaseInfoItem("messageProvider", MessageProvider.Myself.toString()));
        } catch (IllegalArgumentException e) {
            return MessageProvider.Myself;
        }
    }

    public <T extends ChatMessage> T saveMessageProvider(MessageProvider messageProvider) {
        return saveBaseInfoItem("messageProvider", messageProvider.toString());
    }

    /**
     * Who sent the message in a group: a friend id, or -1 for the user.
     */
    public long getMessageProviderId() {
        return getBaseInfoItem("messageProviderId", -1L);
    }

    public <T extends ChatMessage> T saveMessageProviderId(long messageProviderId) {
        return saveBaseInfoItem("messageProviderId", messageProviderId);
    }

    /**
     * For a transfer receipt or return: the side that sent the original transfer.
     */
    public MessageProvider getMessageTransMoneyProvider() {
        try {
            return MessageProvider.valueOf(getBaseInfoItem("messageTransMoneyProvider", getMessageProvider().toString()));
        } catch (IllegalArgumentException e) {
            return getMessageProvider();
        }
    }

    public <T extends ChatMessage> T saveMessageTransMoneyProvider(MessageProvider messageProvider) {
        return saveBaseInfoItem("messageTransMoneyProvider", messageProvider.toString());
    }

    /**
     * When the message was created.
     */
    public long getSendTime() {
        return getBaseInfoItem("sendTime", 0L);
    }

    public <T extends ChatMessage> T saveSendTime(long sendTime) {
        return saveBaseInfoItem("sendTime", sendTime);
    }

    /**
     * The time a time stamp shows; for other messages their send time.
     */
    public long getTimestamp() {
        return getMessageInfoItem("Timestamp", getSendTime());
    }

    public long getPNext() {
        return getBaseInfoItem("pNext", 0L);
    }

    public <T extends ChatMessage> T savePNext(long pNext) {
        return saveBaseInfoItem("pNext", pNext);
    }

    public long getPPrev() {
        return (pPrev = getBaseInfoItem("pPrev", 0L));
    }

    public <T extends ChatMessage> T savePPrev(long pPrev) {
        this.pPrev = pPrev;
        return saveBaseInfoItem("pPrev", pPrev);
    }

    /**
     * The text the chat list shows for the message; empty for the Common kinds.
     */
    @Override
    public String toString() {
        switch (getMessageType()) {
            case Text: return new TextMessage(chatInfo, id).toString();
            case Image: return new ImageMessage(chatInfo, id).toString();
            case Voice: return new VoiceMessage(chatInfo, id).toString();
            case TransMoney: return new TransMoneyMessage(chatInfo, id).toString();
            case RedPackage: return new RedPackageMessage(chatInfo, id).toString();
            case WITHDRAW:
            case Arriva:
            case Receipt:
            case Evidence: return new PayMessage(chatInfo, id).toString();
            default: return "";
        }
    }
}
