/*
 * Ties the shared new-friend entry behaviour to the fixed group "WeChat_AddFriend0", so every
 * constructor and static helper here works only on that list. New entries come only from
 * createFriend, which hands the private no-id constructor to created along with the image and
 * name.
 */
package com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure;

/**
 * The first list of the "new friends" screen, stored in "WeChat_AddFriend0".
 */
public class AddFriend0 extends NewFriendEntry {
    private static final String GROUP = "WeChat_AddFriend0";

    public AddFriend0(long id) {
        super(GROUP, id);
    }

    /**
     * The same load as AddFriend0(long), used while walking the list. The boolean is not read.
     */
    public AddFriend0(long id, boolean isSwitch) {
        this(id);
    }

    /**
     * Private, so an entry is made only through createFriend, which fills in the image and name
     * right after.
     */
    private AddFriend0() {
        super(GROUP);
    }

    public static AddFriend0 createFriend(String headImageUrl, String name) {
        return created(new AddFriend0(), headImageUrl, name);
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
