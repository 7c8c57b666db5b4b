/*
 * Reads one template message from JSON into a bean and replays it into a chat. jsonToBean wraps
 * the org.json object and applies defaults. sendMessage works out the send time, adds a time line
 * when needed, creates a message of the matching kind, sets its sender and time, and makes it the
 * chat's latest message. Messages of one template must be sent in order, because each time-line
 * decision looks at the chat's current tail.
 */
package com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import priv.songxusheng.easyjson.ESONObject;

/**
 * One message of a chat template: "type" ("text", "image" with an image url as content, or "voice"
 * with the length in seconds as content; other types are sent as text), "isSelf" (sent by the user
 * rather than the friend), "content" and "time" ("yyyy-MM-dd HH:mm:ss").
 */
public class TemplateMessageBean {
    /**
     * A time line is put before a message that comes this long after the previous one.
     */
    private static final long TIME_LINE_GAP = 5 * 60 * 1000L;

    private String type;
    private boolean isSelf;
    private String content;
    private String time;

    public static TemplateMessageBean jsonToBean(JSONObject object) {
        ESONObject es = ESONObject.getESONObject(object);
        TemplateMessageBean bean = new TemplateMessageBean();
        bean.type = es.getJSONValue("type", "text");
        bean.isSelf = es.getJSONValue("isSelf", false);
        bean.content = es.getJSONValue("content", "");
        bean.time = es.getJSONValue("time", "");
        return bean;
    }

    /**
     * Adds this message to the end of chat, sent by the user or by friend, with the template's
     * time as its send time (now when the template gives none). A shown time line goes before it
     * when the chat's last message is a hidden time line or was sent long enough before.
     *
     * @throws ParseException when the time is not in the "yyyy-MM-dd HH:mm:ss" form
     */
    public ChatMessage sendMessage(Chat chat, Friend friend) throws ParseException {
        // A new formatter each call parses in the default time zone; a null time (a bean not made
        // by jsonToBean) or a blank one means now.
        long sendTime = time == null || time.trim().isEmpty() ? System.currentTimeMillis()
                : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time.trim()).getTime();

        // An id of 0 from getTailMessage means the chat has no messages yet.
        ChatMessage last = new ChatMessage(chat, ChatMessage.getTailMessage(chat.id), true);
        boolean hiddenTimeLine = last.id != 0 && last.getMessageType() == ChatMessage.MessageType.CommonTimeStamp
                && !new ChatMessage.CommonTimeStampMessage(chat, last.id).getShowTime();
        // Example: a tail at 10:00:00 and a send at 10:04:59 differ by 299000 ms, under the 300000
        // ms gap, so no line is added; at 10:05:00 the gap is reached and a line is added.
        if (last.id == 0 || hiddenTimeLine || sendTime - last.getTimestamp() >= TIME_LINE_GAP) {
            ChatMessage.CommonTimeStampMessage.create(chat, ChatMessage.MessageProvider.Common, sendTime, true);
        }

        ChatMessage.MessageProvider provider = isSelf ? ChatMessage.MessageProvider.Myself : ChatMessage.MessageProvider.Opponent;
        ChatMessage message;
        if ("image".equals(type)) {
            message = ChatMessage.ImageMessage.create(chat, provider, content);
        } else if ("voice".equals(type)) {
            int length;
            try {
                length = Integer.parseInt(content.trim());
            } catch (NumberFormatException e) {
                // Content that is not a number, including the empty default, becomes a one-second
                // voice instead of failing the send.
                length = 1;
            }
            message = ChatMessage.VoiceMessage.create(chat, provider, length, true);
        } else {
            message = ChatMessage.TextMessage.create(chat, provider, content);
        }
        // -1 marks the user as sender; friend is read only for the friend's messages, so it may be
        // null when isSelf is true.
        message.saveMessageProviderId(isSelf ? -1L : friend.id);
        // Saved after creation so the message carries the template's time, the same value given to
        // any time line above it.
        message.saveSendTime(sendTime);
        // Points the chat at the new message, so the chat's latest message reflects the replayed
        // template.
        chat.savePLatestMessageId(message.id);
        return message;
    }
}
