/*
 * Ties the shared new-friend entry behaviour to the fixed group "WeChat_AddFriend1", so every
 * constructor and static helper here works only on that list. New entries come only from
 * createFriend, which hands the private no-id constructor to created along with the image and
 * name.
 */
package com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure;

/**
 * The second list of the "new friends" screen, stored in "WeChat_AddFriend1".
 */
public class AddFriend1 extends NewFriendEntry {
    private static final String GROUP = "WeChat_AddFriend1";

    public AddFriend1(long id) {
        super(GROUP, id);
    }

    /**
     * The same load as AddFriend1(long), used while walking the list. The boolean is not read.
     */
    public AddFriend1(long id, boolean isSwitch) {
        this(id);
    }

    /**
     * Private, so an entry is made only through createFriend, which fills in the image and name
     * right after.
     */
    private AddFriend1() {
        super(GROUP);
    }

    public static AddFriend1 createFriend(String headImageUrl, String name) {
        return created(new AddFriend1(), headImageUrl, name);
    }

    public static void removeFriend(long id) {
        remove(GROUP, id);
    }

    public static void clear() {
        clear(GROUP);
    }

    public static long getHeadFriend() {
        return getHead(GROUP);
    }
}
