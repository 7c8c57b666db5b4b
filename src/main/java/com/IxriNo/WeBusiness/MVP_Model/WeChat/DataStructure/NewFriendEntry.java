/*
 * Holds the fields shared by friend-request entries; the group passed to the constructor chooses
 * the list. Every list takes its ids from the WeChat_AddFriend type. Creation links the entry into
 * the list first, then created stores the head image and name. The remaining fields start empty
 * until their save methods run, and those methods return the record cast to whatever type the
 * caller asks for, so calls can be chained.
 */
package com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure;

import com.IxriNo.WeBusiness.Provider.IDProvider;

/**
 * One entry of a "new friends" list (AddFriend0, AddFriend1). New entries go in at the head, so
 * the newest entry comes first.
 */
abstract class NewFriendEntry extends LinkedRecord {

    NewFriendEntry(String group, long id) {
        super(group, id);
    }

    NewFriendEntry(String group) {
        // true inserts at the head of the group's list, whichever group it is.
        super(group, IDProvider.ID_TYPE.WeChat_AddFriend, true);
    }

    /**
     * Saves the head image and name of a newly created entry and returns it.
     */
    static <T extends NewFriendEntry> T created(T entry, String headImageUrl, String name) {
        // Two separate full writes of the record; hint, status, reason and photos read empty until
        // they are set.
        entry.saveHeadImageUrl(headImageUrl);
        entry.saveName(name);
        return entry;
    }

    public String getName() {
        return getBaseItem("name", "");
    }

    /**
     * T is bounded only by LinkedRecord, so a mismatched type is caught only at the caller's
     * assignment, as a ClassCastException.
     */
    public <T extends LinkedRecord> T saveName(String name) {
        return saveBaseItem("name", name);
    }

    /**
     * The greeting sent with the request, e.g. "我是…".
     */
    public String getHint() {
        return getBaseItem("hint", "");
    }

    public <T extends LinkedRecord> T saveHint(String hint) {
        return saveBaseItem("hint", hint);
    }

    public String getHeadImageUrl() {
        return getBaseItem("headImageUrl", "");
    }

    public <T extends LinkedRecord> T saveHeadImageUrl(String headImageUrl) {
        return saveBaseItem("headImageUrl", headImageUrl);
    }

    /**
     * "接受" while the request waits, "已添加" once accepted.
     */
    public String getStatus() {
        return getBaseItem("status", "");
    }

    public <T extends LinkedRecord> T saveStatus(String status) {
        return saveBaseItem("status", status);
    }

    /**
     * The stored key is spelled "resion", and the getter and saver must keep that spelling to find
     * existing values.
     */
    public String getResion() {
        return getBaseItem("resion", "");
    }

    public <T extends LinkedRecord> T saveResion(String resion) {
        return saveBaseItem("resion", resion);
    }

    // The four photos of the contact page; an empty path is an unused slot.
    public String getImagePathOne() {
        return getBaseItem("imagePathOne", "");
    }

    public <T extends LinkedRecord> T saveImagePathOne(String path) {
        return saveBaseItem("imagePathOne", path);
    }

    public String getImagePathTwo() {
        return getBaseItem("imagePathTwo", "");
    }

    public <T extends LinkedRecord> T saveImagePathTwo(String path) {
        return saveBaseItem("imagePathTwo", path);
    }

    public String getImagePathThree() {
        return getBaseItem("imagePathThree", "");
    }

    public <T extends LinkedRecord> T saveImagePathThree(String path) {
        return saveBaseItem("imagePathThree", path);
    }

    public String getImagePathFour() {
        return getBaseItem("imagePathFour", "");
    }

    public <T extends LinkedRecord> T saveImagePathFour(String path) {
        return saveBaseItem("imagePathFour", path);
    }
}
