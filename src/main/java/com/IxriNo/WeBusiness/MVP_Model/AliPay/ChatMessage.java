/*
 * Stores chat messages as a doubly linked list per chat in EasyStorer key-value storage, with
 * typed subclasses for text, image, voice, transfer, red-packet and notice messages. Each message
 * has two JSON records in the chat's "AliPay_ChatList_<chatId>" group: a base record holding type,
 * provider, links and owning chat, and a message-info record holding the subclass payload. Head
 * and tail ids per chat live in the "AliPay" group, and 0 means no message. Each subclass's static
 * create appends a new message to the tail and then writes its payload; the public (Chat, long)
 * constructors reopen stored messages by id.
 */
package com.IxriNo.WeBusiness.MVP_Model.AliPay;

import androidx.annotation.NonNull;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Provider.IDProvider;

import priv.songxusheng.easyjson.ESONObject;
import priv.songxusheng.easystorer.EasyStorer;

 /**
  * Each instance is a view over stored records: the getters read the JSON records, which are
  * cached after the first load, and every save writes the whole record back to storage at once.
  */
 public class ChatMessage {
    
     /**
      * The val codes 1 to 3 are the first digit of the codes built by enumToIntType.
      */
     public enum MessageProvider{
        Myself(1),Opponent(2),Common(3);
        /**
         * Maps a numeric code back to its constant, returning null for any code other than 1, 2 or
         * 3.
         */
        public static final MessageProvider valueOf(int index){
            switch (index){
                case 1:return Myself;
                case 2:return Opponent;
                case 3:return Common;
                default:return null;
            }
        }

        MessageProvider(int val) {
            this.val = val;
        }
        public final int val;
    }
     /**
      * The ordinal of each constant is the last digit of enumToIntType's code, so reordering the
      * constants changes those codes. The name is what gets stored, so renaming a constant breaks
      * getMessageType for records already saved under the old name.
      */
     public enum MessageType {
        Text, Image, Voice, TransMoney, RedPackage,
        CommonTimeStamp,//沟通专用的时间戳消息
         CommonRedPackageRecieved,//通知专用的红包被领取消息
         CommonText//沟通专用的文本消息
    };
     /**
      * Joins the provider code and the type ordinal as decimal text and parses the result, so
      * Opponent with Image gives "2" + "1" = 21, and Common with CommonText gives 37.
      */
     public static int enumToIntType(@NonNull MessageProvider messageProvider,MessageType messageType){
        return Integer.parseInt(messageProvider.val + "" + messageType.ordinal());
    }


     public static class TextMessage extends ChatMessage {


        /**
         * Appends a new message to the chat's list through the private constructor, then stores
         * the text and returns the same instance.
         */
        public static final TextMessage create(Chat chatInfo, MessageProvider messageProvider, String messageText) {
            TextMessage textMessage = new TextMessage(chatInfo, messageProvider);
            return textMessage.saveText(messageText);
        }

        private TextMessage(Chat chatInfo, MessageProvider messageProvider) {
            super(chatInfo, chatInfo.id, MessageType.Text, messageProvider);
        }

        /**
         * Reopens a stored message by id and writes the Text type back into its base record.
         * Because of that write, merely loading a message also rewrites its stored type.
         */
        public TextMessage(Chat chatInfo, long messageID) {
            super(chatInfo, messageID);
            super.messageType = MessageType.Text;
            saveMessageType(this.messageType);
        }

        public String getText() {
            return getMessageInfoItem("Text", "");
        }

        public TextMessage saveText(String messageText) {
            return saveMessageInfoItem("Text", messageText);
        }


        @Override
        public String toString() {
            // For chat type 1, the chat is cast to a single chat and the text gets a prefix: the
            // holder friend's hint if it is not empty, otherwise the friend's name. For example, a
            // friend named Bob with no hint gives "Bob:hello".
            if (chatInfo.type == 1) {
                Friend friend = new Friend(((Chat.SingleChat) chatInfo).getMsgHolderId());
                return (StringUtils.isEmptyT(friend.getHint()) ? friend.getName() : friend.getHint()) + ":" + getText();
            }
            return getText();
        }
    }


     public static class ImageMessage extends ChatMessage {


        public static final ImageMessage create(Chat chatInfo, MessageProvider messageProvider,String imagePath) {
            ImageMessage imageMessage = new ImageMessage(chatInfo, messageProvider);
            return imageMessage.saveImagePath(imagePath);
        }

        private ImageMessage(Chat chatInfo, MessageProvider messageProvider) {
            super(chatInfo, chatInfo.id, MessageType.Image, messageProvider);
        }

        public ImageMessage(Chat chatInfo, long messageID) {
            super(chatInfo, messageID);
            super.messageType = MessageType.Image;
            saveMessageType(this.messageType);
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


        /**
         * Length and read status are written as two separate saves, and each save rewrites the
         * whole message-info record.
         */
        public static final VoiceMessage create(Chat chatInfo, MessageProvider messageProvider,int voiceLength,boolean isRead) {
            VoiceMessage voiceMessage = new VoiceMessage(chatInfo, messageProvider);
            return voiceMessage.saveVoiceLength(voiceLength).saveReadStatus(isRead);
        }

        private VoiceMessage(Chat chatInfo, MessageProvider messageProvider) {
            super(chatInfo, chatInfo.id, MessageType.Voice, messageProvider);
        }

        public VoiceMessage(Chat chatInfo, long messageID) {
            super(chatInfo, messageID);
            super.messageType = MessageType.Voice;
            saveMessageType(this.messageType);
        }

        public int getVoiceLength() {
            return getMessageInfoItem("VoiceLength", 0);
        }

        public VoiceMessage saveVoiceLength(int voiceLength) {
            return saveMessageInfoItem("VoiceLength", voiceLength);
        }

        public boolean getReadStatus(){
            return getMessageInfoItem("ReadStatus", false);
        }

        public VoiceMessage saveReadStatus(boolean isRead){
            return saveMessageInfoItem("ReadStatus", isRead);
        }


        @NonNull
        @Override
        public String toString() {
            return "[语音]";
        }
    }


     public static class TransMoneyMessage extends ChatMessage {


        /**
         * The four payload saves run in a chain, so the stored record holds every field once the
         * last save returns.
         */
        public static final TransMoneyMessage create(Chat chatInfo, MessageProvider messageProvider,long transAmount,boolean transStatus,String transHint,boolean integralStatus) {
            TransMoneyMessage transMoneyMessage = new TransMoneyMessage(chatInfo, messageProvider);
            return transMoneyMessage.saveTransAmount(transAmount).saveTransStatus(transStatus).saveTransHint(transHint).saveIntegralStatus(integralStatus);
        }

        private TransMoneyMessage(Chat chatInfo, MessageProvider messageProvider) {
            super(chatInfo, chatInfo.id, MessageType.TransMoney, messageProvider);
        }

        public TransMoneyMessage(Chat chatInfo, long messageID) {
            super(chatInfo, messageID);
            super.messageType = MessageType.TransMoney;
            saveMessageType(this.messageType);
        }

        public long getTransAmount() {
            return getMessageInfoItem("TransAmount", 0L);
        }

        public TransMoneyMessage saveTransAmount(long amount) {
            return saveMessageInfoItem("TransAmount", amount);
        }

        public TransMoneyMessage saveTransStatus(boolean transStatus){
            return saveMessageInfoItem("TransStatus", transStatus);
        }
        
        public String getTransHint(){
            return getMessageInfoItem("TransHint", "");
        }
        
        public TransMoneyMessage saveTransHint(String msg){
            return saveMessageInfoItem("TransHint", msg);
        }

        public boolean getIntegralStatus(){
            return getMessageInfoItem("integralStatus", false);
        }

        public TransMoneyMessage saveIntegralStatus(boolean integralStatus){
            return saveMessageInfoItem("integralStatus", integralStatus);
        }



        @Override
        public String toString() {
            // The amount is stored in hundredths, so 12345 is formatted as whole part 123 and
            // remainder 45, which gives "[转账]转账123.45元".
            return String.format("[转账]转账%d.%02d元",getTransAmount()/100,getTransAmount()%100);
        }
    }

     public static class RedPackageMessage extends ChatMessage {


        /**
         * The last argument is stored as the red-packet title, which toString appends to the
         * label.
         */
        public static final RedPackageMessage create(Chat chatInfo, MessageProvider messageProvider,long transAmount,boolean transStatus,String imPath) {
            RedPackageMessage transMoneyMessage = new RedPackageMessage(chatInfo, messageProvider);
            return transMoneyMessage.saveRedPackageAmount(transAmount).saveRedPackageStatus(transStatus).saveRedPackageTitle(imPath);
        }

        private RedPackageMessage(Chat chatInfo, MessageProvider messageProvider) {
            super(chatInfo, chatInfo.id, MessageType.RedPackage, messageProvider);
        }

        public RedPackageMessage(Chat chatInfo, long messageID) {
            super(chatInfo, messageID);
            super.messageType = MessageType.RedPackage;
            saveMessageType(this.messageType);
        }

        public long getRedPackageAmount() {
            return getMessageInfoItem("RedPackageAmount", 0L);
        }

        public RedPackageMessage saveRedPackageAmount(long amount) {
            return saveMessageInfoItem("RedPackageAmount", amount);
        }
        public boolean getRedPackageStatus(){
            return getMessageInfoItem("RedPackageStatus", false);
        }

        public RedPackageMessage saveRedPackageStatus(boolean transStatus){
            return saveMessageInfoItem("RedPackageStatus", transStatus);
        }

        public String getRedPackageTitle(){
            return getMessageInfoItem("RedPackageTitle", "");
        }

        public RedPackageMessage saveRedPackageTitle(String msg){
            return saveMessageInfoItem("RedPackageTitle", msg);
        }


        @Override
        public String toString() {
            return "[红包]"+getRedPackageTitle();
        }
    }

// ##########################沟通专用消息 以“Common”起头############################

     public static class CommonTimeStampMessage extends ChatMessage {


        /**
         * The timestamp is stored as a long in message info, and getTimestamp returns 0 if none
         * was saved.
         */
        public static final CommonTimeStampMessage create(Chat chatInfo, MessageProvider messageProvider,long timeStamp) {
            CommonTimeStampMessage timeStampMessage = new CommonTimeStampMessage(chatInfo, messageProvider);
            return timeStampMessage.saveTimestamp(timeStamp);
        }

        private CommonTimeStampMessage(Chat chatInfo, MessageProvider messageProvider) {
            super(chatInfo, chatInfo.id, MessageType.CommonTimeStamp, messageProvider);
        }

        public CommonTimeStampMessage(Chat chatInfo, long messageID) {
            super(chatInfo, messageID);
            super.messageType = MessageType.CommonTimeStamp;
            saveMessageType(this.messageType);
        }

        public long getTimestamp() {
            return getMessageInfoItem("Timestamp", 0L);
        }

        public CommonTimeStampMessage saveTimestamp(long timestamp) {
            return saveMessageInfoItem("Timestamp", timestamp);
        }

        @Override
        public String toString() {
            // Timestamp notices have no preview text.
            return "";
        }
    }

     public static class CommonTextMessage extends ChatMessage {


        /**
         * The first string is stored as TextAll and the second as TextBlue. Both readers return an
         * empty string when the key is absent.
         */
        public static final CommonTextMessage create(Chat chatInfo, MessageProvider messageProvider,String msg,String hintMsg) {
            CommonTextMessage textMessage = new CommonTextMessage(chatInfo, messageProvider);
            return textMessage.saveTextAll(msg).saveTextBlue(hintMsg);
        }

        private CommonTextMessage(Chat chatInfo, MessageProvider messageProvider) {
            super(chatInfo, chatInfo.id, MessageType.CommonText, messageProvider);
        }

        public CommonTextMessage(Chat chatInfo, long messageID) {
            super(chatInfo, messageID);
            super.messageType = MessageType.CommonText;
            saveMessageType(this.messageType);
        }

        public String getTextAll() {
            return getMessageInfoItem("TextAll", "");
        }

        public CommonTextMessage saveTextAll(String MsgAll) {
            return saveMessageInfoItem("TextAll", MsgAll);
        }

        public String getTextBlue() {
            return getMessageInfoItem("TextBlue", "");
        }

        public CommonTextMessage saveTextBlue(String MSgBlue) {
            return saveMessageInfoItem("TextBlue", MSgBlue);
        }

        @Override
        public String toString() {
            return "";
        }
    }

     public static class CommonRedPackageRecievedMessage extends ChatMessage {


        /**
         * The first id is stored as the provider message id and the second as the receiver id.
         * Neither is checked against stored messages.
         */
        public static final CommonRedPackageRecievedMessage create(Chat chatInfo, long getRedPackageProviderMessageId,long receivePeopleId) {
            CommonRedPackageRecievedMessage commonRedPackageRecievedMessage = new CommonRedPackageRecievedMessage(chatInfo);
            return commonRedPackageRecievedMessage.saveRedPackageProviderMessageId(getRedPackageProviderMessageId).saveReceivePeopleId(receivePeopleId);
        }

        /**
         * Uses the base constructor directly, so the message is linked into chatInfo's own list
         * and gets the Common provider, whatever the caller's side.
         */
        private CommonRedPackageRecievedMessage(Chat chatInfo) {
            super(chatInfo);
            super.messageType = MessageType.CommonRedPackageRecieved;
            saveMessageType(this.messageType);
            
            saveMessageProvider(MessageProvider.Common);
        }

        public CommonRedPackageRecievedMessage(Chat chatInfo, long messageID) {
            super(chatInfo, messageID);
            super.messageType = MessageType.CommonRedPackageRecieved;
            saveMessageType(this.messageType);
        }

        public long getReceivePeopleId() {
            // -1 is returned when no receiver id has been saved.
            return getMessageInfoItem("receivePeopleId", (long) -1);
        }

        public CommonRedPackageRecievedMessage saveReceivePeopleId(long receivePeopleId) {
            return saveMessageInfoItem("receivePeopleId", receivePeopleId);
        }
        
        public long getRedPackageProviderMessageId(){
            // The getter and the setter share the key "getRedPackageProviderMessageId", so
            // renaming it in one place alone would lose stored values.
            return getMessageInfoItem("getRedPackageProviderMessageId", (long) -1);
        }

        public CommonRedPackageRecievedMessage saveRedPackageProviderMessageId(long redPackageProviderMessageId){
            return saveMessageInfoItem("getRedPackageProviderMessageId", redPackageProviderMessageId);
        }

        /**
         * Returns an empty string when the record has no such key.
         */
        public String getRedPackageGetTime() {
            return getMessageInfoItem("RedPackageGetTime", "");
        }

        @NonNull
        @Override
        public String toString() {
            return null;
        }
    }



     /**
      * Appends a new message at the tail of the chat's list. It takes a fresh id from IDProvider,
      * points the old tail's pNext at it and stores its pPrev, sets the chat head if the list was
      * empty, then makes it the new tail.
      */
     protected ChatMessage(Chat chatInfo) {
        this.chatInfo = chatInfo;     // add chat
        affiliateChatId = this.chatInfo.id;
        saveAffiliateChatId(affiliateChatId);     //add affiliate chat id
        
        id = IDProvider.getInstance().getID(IDProvider.ID_TYPE.AliPay_ChatMessage);   //add id
        // A tail of 0 means the chat has no messages yet, so this message becomes both head and
        // tail.
        pPrev = getTailMessage(affiliateChatId);     // add pPrev
        if (pPrev != 0){
            // The old tail is opened with the base-only constructor, because only its link field
            // needs rewriting.
            ChatMessage tailMessage = new ChatMessage(this.chatInfo,pPrev,true);
            tailMessage.savePNext(this.id);
            this.savePPrev(this.pPrev);     // 除了第一条需要单独保存 其他的都会被 pNext 连接
        }

        // The head is written only for the first message in a chat. Later appends leave it alone
        // and only move the tail.
        if (getHeadMessage(affiliateChatId) == 0){
            saveHeadMessage(affiliateChatId,id);
        }
        saveTailMessage(affiliateChatId,id);
    }

     /**
      * Runs the linking constructor first, then stores the given chat id, type and provider in the
      * base record. Every subclass passes chatInfo.id as chatId, so the owning chat matches the
      * list the message was linked into.
      */
     protected ChatMessage(Chat chatInfo, long chatId, MessageType messageType, MessageProvider messageProvider) {
        this(chatInfo);
        this.affiliateChatId = chatId;
        saveAffiliateChatId(affiliateChatId);     // 覆盖原来的 affiliate chat id

        this.messageType = messageType;
        saveMessageType(this.messageType);

        saveMessageProvider(messageProvider);
    }

     /**
      * Static lock shared by every removal in this process, so two removals cannot interleave
      * their link rewrites.
      */
     private static final Object lockerOfRemove = new Object();
     /**
      * Unlinks a message from its chat's list and deletes both of its records. For a list A-B-C,
      * removing B sets A.pNext to C and C.pPrev to A. Removing a head or tail moves that pointer
      * to the neighbour, and removing the only message sets both to 0.
      */
     public static void removeMessage(Chat chatInfo,long messageId){
        // Id 0 is the "no message" value used by the links, head and tail, so there is nothing to
        // remove.
        if (messageId == 0){
            return;
        }
        synchronized (lockerOfRemove){
            ChatMessage removeMessage = new ChatMessage(chatInfo, messageId,true);
            // 注意 以上获得的message是一个新对象  而其id与原message的id相同
            boolean hasPrevMessage = false,hasNextMessage = false;
            if (removeMessage.getPPrev()!=0){
                hasPrevMessage = true;
            }
            if (removeMessage.getPNext()!=0){
                hasNextMessage = true;
            }
            ChatMessage prevMessage = null,nextMessage = null;
            if (hasPrevMessage){
                //如果有前一条的话 将前一条的goNext改成run实体的goNext
                prevMessage = new ChatMessage(chatInfo,removeMessage.getPPrev(),true);
            }
            if (hasNextMessage){
                nextMessage = new ChatMessage(chatInfo,removeMessage.getPNext(), true);
            }

            // Both neighbours are relinked before any record is deleted. A missing neighbour
            // passes through as 0, which ends the list at that side.
            if (hasPrevMessage){
                prevMessage.savePNext(removeMessage.getPNext());
            }
            if (hasNextMessage){
                nextMessage.savePPrev(removeMessage.getPPrev());
            }
            // Head and tail are compared against the stored ids of chatInfo's list, so the message
            // must belong to that chat.
            if (getHeadMessage(chatInfo.id)==messageId){
                saveHeadMessage(chatInfo.id,hasNextMessage  ? removeMessage.getPNext() : 0);
            }
            if (getTailMessage(chatInfo.id)==messageId) {
                saveTailMessage(chatInfo.id, hasPrevMessage ? removeMessage.getPPrev() : 0);
            }

            // Both records are deleted from the chat's group. Any instance that already loaded
            // them keeps its cached JSON copy.
            EasyStorer.remove(String.format("AliPay_Message_BaseInfo_%d", messageId), String.format("AliPay_ChatList_%d", chatInfo.id));
            EasyStorer.remove(String.format("AliPay_Message_MessageInfo_%d", messageId), String.format("AliPay_ChatList_%d", chatInfo.id));
        }
    }

// ##########################保存/读取 base info 部分############################

     ESONObject baseInfo;

     /**
      * Loads the base record once and caches it. A missing record starts as an empty JSON object,
      * so every getter falls back to its default.
      */
     private ESONObject getBaseInfo() {
        if (baseInfo == null) {
            baseInfo = new ESONObject(EasyStorer.get(String.format("AliPay_Message_BaseInfo_%d", id),"{}",String.format("AliPay_ChatList_%d", chatInfo.id)));
        }
        return baseInfo;
    }

     /**
      * Updates the cached base record and writes all of it back under this message's id. The
      * unchecked cast to T lets calls chain with the caller's subclass type.
      */
     private <T extends ChatMessage, V> T saveBaseInfoItem(String name, V item) {
        String storageName = String.format("AliPay_Message_BaseInfo_%d", id);
        ESONObject baseInfo = getBaseInfo();
        baseInfo.putValue(name,item);
        EasyStorer.put(storageName, baseInfo.toString(),String.format("AliPay_ChatList_%d",chatInfo.id));
        return (T) this;
    }

     /**
      * Reads from the cached base record and returns defaultValue when the key is absent.
      */
     private <V> V getBaseInfoItem(String name,V defaultValue) {
        return getBaseInfo().getJSONValue(name,defaultValue);
    }


// ##########################保存/读取 messageInfo 部分############################

     ESONObject messageInfo;
     /**
      * Reads one payload field from the cached message-info record. Subclass getters pass typed
      * defaults, such as 0L, "" or false, which fix the value type returned.
      */
     protected <V> V getMessageInfoItem(String name,V defaultValue){
        return getMessageInfo().getJSONValue(name,defaultValue);
    }
     /**
      * Updates the cached payload and writes the whole record under this message's id in the
      * chat's group, then returns this for chaining.
      */
     protected <T extends ChatMessage,V>T saveMessageInfoItem(String name,V item){
        ESONObject messageInfo = getMessageInfo();
        messageInfo.putValue(name,item);
        this.messageInfo = messageInfo;
        String.format("\n%s->%s\nmessageInfo->%s\nid->%d\nchatid->%d",name,item,this.messageInfo,id,chatInfo.id);
        EasyStorer.put(String.format("AliPay_Message_MessageInfo_%d", id),this.messageInfo.toString(),String.format("AliPay_ChatList_%d",chatInfo.id));
        return (T) this;
    }

     /**
      * Loads the message-info record lazily, starting from an empty object when nothing is stored,
      * like getBaseInfo.
      */
     private ESONObject getMessageInfo() {
        if (messageInfo == null) {
            messageInfo = new ESONObject(EasyStorer.get(String.format("AliPay_Message_MessageInfo_%d", id),"{}",String.format("AliPay_ChatList_%d", chatInfo.id)));
            String.format("\nmessageInfo->%s\nid->%d\nchatid->%d",messageInfo,id,chatInfo.id);
        }
        return messageInfo;
    }


     /**
      * The owning chat supplies both the storage group name and, through its id, the list that
      * head and tail refer to.
      */
     Chat chatInfo;
     /**
      * Stays 0 until an id is assigned by IDProvider or passed in, and 0 is also the "no message"
      * link value.
      */
     public long id = 0;
     protected long affiliateChatId;
     protected MessageType messageType;
     /**
      * Cached copy of the previous message id, refreshed by getPPrev and savePPrev.
      */
     protected long pPrev;

     /**
      * Updates both the field and the stored base record.
      */
     public <T extends ChatMessage>T saveAffiliateChatId(long affiliateChatId) {
        this.affiliateChatId = affiliateChatId;
        saveBaseInfoItem("affiliateChatId", this.affiliateChatId);
        return (T) this;
    }
    
     /**
      * Reads the stored type name, defaulting to Text, and converts it with the enum's name
      * lookup, so an unknown stored name throws an exception. The field is refreshed as a side
      * effect.
      */
     public MessageType getMessageType(){
        messageType = MessageType.valueOf(getBaseInfoItem("messageType", MessageType.Text.toString()));
        return messageType;
    }
     public <T extends ChatMessage>T saveMessageType(MessageType messageType){
        this.messageType = messageType;
        return saveBaseInfoItem("messageType", this.messageType.toString());
    }
    
     /**
      * The stored value is the constant's name, so this uses the enum's built-in name lookup
      * rather than the int overload. The default is Myself.
      */
     public MessageProvider getMessageProvider(){
        return MessageProvider.valueOf(getBaseInfoItem("messageProvider", MessageProvider.Myself.toString()));
    }
     public <T extends ChatMessage>T saveMessageProvider(MessageProvider messageProvider){
        return saveBaseInfoItem("messageProvider", messageProvider.toString());
    }

     /**
      * 0 means this message is the tail of its list.
      */
     public long getPNext(){
        return getBaseInfoItem("pNext",0L);
    }
     public <T extends ChatMessage>T savePNext(long pNext){
        return saveBaseInfoItem("pNext",pNext);
    }
     /**
      * 0 means this message is the head. The read also refreshes the cached pPrev field.
      */
     public long getPPrev(){
        pPrev = getBaseInfoItem("pPrev",0L);
        return pPrev;
    }
     public <T extends ChatMessage>T savePPrev(long pPrev){
        this.pPrev = pPrev;
        return saveBaseInfoItem("pPrev",this.pPrev);
    }

     /**
      * Returns -1 until a provider id has been saved.
      */
     public long getMessageProviderId() {
        return getBaseInfoItem("messageProviderId",-1L);
    }

     public <T extends ChatMessage>T saveMessageProviderId(long messageProviderId){
        return saveBaseInfoItem("messageProviderId",messageProviderId);
    }


     /**
      * Opens an existing message by id and loads both records right away, without touching the
      * list links.
      */
     public ChatMessage(Chat chatInfo, long messageID) {
        this.chatInfo = chatInfo;
        affiliateChatId = this.chatInfo.id;
        id = messageID;
        getBaseInfo();
        getMessageInfo();
    }

     // Loads only the base info (no message info)
     public ChatMessage(Chat chatInfo, long messageID,boolean registN) {
        this.chatInfo = chatInfo;
        affiliateChatId = this.chatInfo.id;
        id = messageID;
        getBaseInfo();
    }



    @Override
    public String toString() {
        // Builds a typed view of the same id from the stored type and returns its preview. Each
        // such view writes its type back, and the three Common types fall to the empty string.
        switch (getMessageType()){
            case Text:return new TextMessage(chatInfo,id).toString();
            case Image:return new ImageMessage(chatInfo,id).toString();
            case Voice:return new VoiceMessage(chatInfo,id).toString();
            case TransMoney:return new TransMoneyMessage(chatInfo,id).toString();
            case RedPackage:return new RedPackageMessage(chatInfo,id).toString();
            default:return "";
        }
    }
    
    /**
     * Head id of a chat's list, stored in the shared "AliPay" group, with 0 for an empty chat.
     */
    public static long getHeadMessage(long chatInfoId){
        return EasyStorer.get(String.format("headMessage_%d", chatInfoId),0L,"AliPay");
    }
    
    public static void saveHeadMessage(long chatInfoId,long headMessage){
        EasyStorer.put(String.format("headMessage_%d",chatInfoId),headMessage,"AliPay");
    }

    /**
     * Tail id of a chat's list, with 0 for an empty chat. New messages are appended after it.
     */
    public static long getTailMessage(long chatInfoId){
        return EasyStorer.get(String.format("tailMessage_%d",chatInfoId), 0L,"AliPay") ;
    }
    
    public static void saveTailMessage(long chatInfoId,long tailMessage){
        EasyStorer.put(String.format("tailMessage_%d",chatInfoId), tailMessage,"AliPay");
    }


}
