/*
 * Stores moments posts as records inserted at the head of their list, and the saved type string
 * tells which nested class reads them. The private constructor links a new post and writes the
 * shared fields. Each nested create then saves the content and returns the typed object, relying
 * on the unchecked cast in saveBaseItem. Likes and comments are held as JSON text and parsed again
 * on every read. Any id can be opened with any nested class, because loading never checks the
 * type.
 */
package com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure;

import com.IxriNo.WeBusiness.Provider.IDProvider;

import priv.songxusheng.easyjson.ESONArray;

/**
 * A moments post, stored in the "WeChat_Moment" list with the newest post at the head. Every post
 * has an address, a send time, the platform it was sent from, its owner (a friend id; Long.MAX_VALUE
 * or below 1 is the user) and its likes and comments as JSON arrays; the nested classes add the
 * content of each kind.
 */
public class Moment extends LinkedRecord {
    private static final String GROUP = "WeChat_Moment";

    public static final String TYPE_TEXT = "text", TYPE_PICTURE = "picture",
            TYPE_VIDEO = "video", TYPE_LINK = "link";

    public Moment(long id) {
        super(GROUP, id);
    }

    private Moment(String type, String address, long time, String platForm, long ownerId) {
        // true inserts at the head, so walking from getHeadMoment gives the most recently created
        // post first, whatever time is passed.
        super(GROUP, IDProvider.ID_TYPE.WeChat_Moment, true);
        saveBaseItem("type", type);
        saveBaseItem("address", address);
        saveBaseItem("time", time);
        saveBaseItem("platForm", platForm);
        saveBaseItem("ownerId", ownerId);
    }

    public static void removeMoment(long id) {
        remove(GROUP, id);
    }

    public static long getHeadMoment() {
        return getHead(GROUP);
    }

    /**
     * Deletes every comment of the post.
     */
    public static void removeDetailComment(int momentId) {
        // The int id widens to long; only the comments key is overwritten, with the text of an
        // empty array, and likes and content stay.
        new Moment(momentId).saveComments(new ESONArray());
    }

    public String getType() {
        // A post saved without a type reads as text.
        return getBaseItem("type", TYPE_TEXT);
    }

    public String getAddress() {
        return getBaseItem("address", "");
    }

    public long getTime() {
        return getBaseItem("time", 0L);
    }

    public String getPlatForm() {
        return getBaseItem("platForm", "");
    }

    public long getOwnerId() {
        // With no saved owner the default Long.MAX_VALUE applies, so such a post reads as the
        // user's own.
        return getBaseItem("ownerId", Long.MAX_VALUE);
    }

    public String getText() {
        return getBaseItem("text", "");
    }

    public <T extends Moment> T saveText(String text) {
        return saveBaseItem("text", text);
    }

    /**
     * The likes, one head image url each.
     */
    public ESONArray getLikes() {
        // The stored value is text, so changes to the returned array are kept only if it is passed
        // back to saveLikes.
        return ESONArray.getESONArray(getBaseItem("likes", "[]"));
    }

    public <T extends Moment> T saveLikes(ESONArray likes) {
        // Saved as the array's toString text rather than as a nested value, which is why getLikes
        // parses it back.
        return saveBaseItem("likes", likes.toString());
    }

    /**
     * The comments, one object each with "from", "to", "msg", "commentTime" and "headUrl".
     */
    public ESONArray getComments() {
        // Parsed fresh on each call like getLikes, so save the edited array through saveComments.
        return ESONArray.getESONArray(getBaseItem("comments", "[]"));
    }

    public <T extends Moment> T saveComments(ESONArray comments) {
        return saveBaseItem("comments", comments.toString());
    }

    public static class TextMoment extends Moment {

        public static TextMoment create(String address, long time, String platForm, long ownerId, String text) {
            // saveText's type parameter is inferred as TextMoment; the unchecked cast inside
            // saveBaseItem holds only because this object really is a TextMoment.
            return new TextMoment(address, time, platForm, ownerId).saveText(text);
        }

        private TextMoment(String address, long time, String platForm, long ownerId) {
            super(TYPE_TEXT, address, time, platForm, ownerId);
        }

        public TextMoment(long id) {
            super(id);
        }
    }

    /**
     * Up to nine pictures, kept as a JSON array of paths.
     */
    public static class PictureMoment extends Moment {

        public static PictureMoment create(String address, long time, String platForm, long ownerId, String imagePath) {
            return new PictureMoment(address, time, platForm, ownerId).saveImagePath(imagePath);
        }

        private PictureMoment(String address, long time, String platForm, long ownerId) {
            super(TYPE_PICTURE, address, time, platForm, ownerId);
        }

        public PictureMoment(long id) {
            super(id);
        }

        public String getImagePath() {
            // Returns the raw JSON text of the path array, and "[]" when nothing is saved, so
            // callers parse it themselves.
            return getBaseItem("imagePath", "[]");
        }

        public PictureMoment saveImagePath(String imagePath) {
            return saveBaseItem("imagePath", imagePath);
        }
    }

    /**
     * A video with the size of its first frame, kept as text.
     */
    public static class VideoMoment extends Moment {

        public static VideoMoment create(String address, long time, String platForm, long ownerId, String videoPath) {
            return new VideoMoment(address, time, platForm, ownerId).saveVideoPath(videoPath);
        }

        private VideoMoment(String address, long time, String platForm, long ownerId) {
            super(TYPE_VIDEO, address, time, platForm, ownerId);
        }

        public VideoMoment(long id) {
            super(id);
        }

        public String getVideoPath() {
            return getBaseItem("videoPath", "");
        }

        public VideoMoment saveVideoPath(String videoPath) {
            return saveBaseItem("videoPath", videoPath);
        }

        public String getVideoWidth() {
            // Width and height stay empty strings until saveVideoWidth and saveVideoHeight are
            // called, which create does not do.
            return getBaseItem("videoWidth", "");
        }

        public VideoMoment saveVideoWidth(String videoWidth) {
            return saveBaseItem("videoWidth", videoWidth);
        }

        public String getVideoHeight() {
            return getBaseItem("videoHeight", "");
        }

        public VideoMoment saveVideoHeight(String videoHeight) {
            return saveBaseItem("videoHeight", videoHeight);
        }
    }

    /**
     * A shared link: its image, its title and the text written above it.
     */
    public static class LinkMoment extends Moment {

        /**
         * time is a boxed Long here, unlike the other creators, and it is unboxed for the private
         * constructor, so passing null throws NullPointerException.
         */
        public static LinkMoment create(String address, Long time, String platForm, long ownerId, String imageUrl, String title, String text) {
            // Each link in the chain writes the whole record and returns this; saveText, declared
            // on Moment, is inferred as LinkMoment from create's return type.
            return new LinkMoment(address, time, platForm, ownerId)
                    .saveLinkImageUrl(imageUrl)
                    .saveLinkTitle(title)
                    .saveText(text);
        }

        private LinkMoment(String address, long time, String platForm, long ownerId) {
            super(TYPE_LINK, address, time, platForm, ownerId);
        }

        public LinkMoment(long id) {
            super(id);
        }

        public String getLinkImageUrl() {
            return getBaseItem("linkImageUrl", "");
        }

        public LinkMoment saveLinkImageUrl(String linkImageUrl) {
            return saveBaseItem("linkImageUrl", linkImageUrl);
        }

        public String getLinkTitle() {
            return getBaseItem("linkTitle", "");
        }

        public LinkMoment saveLinkTitle(String linkTitle) {
            return saveBaseItem("linkTitle", linkTitle);
        }
    }
}
