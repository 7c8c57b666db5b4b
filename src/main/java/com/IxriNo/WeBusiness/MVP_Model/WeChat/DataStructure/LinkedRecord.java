/*
 * Gives each list record a JSON body that is loaded once and then cached, plus typed get and save
 * helpers that subclasses use for their own fields. The id constructor only loads the body. The
 * creating constructor takes a fresh id from IDProvider and links it into the list while holding
 * one lock, which removal and clearing also take. pPrev and pNext cache the links, and getPNext or
 * getPPrev refresh them from the cached body.
 */
package com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure;

import com.IxriNo.WeBusiness.MVP_Model.LinkedStore;
import com.IxriNo.WeBusiness.Provider.IDProvider;

import priv.songxusheng.easyjson.ESONObject;
import priv.songxusheng.easystorer.EasyStorer;

/**
 * A record of one of the small stored lists (new friends, accounts, wallet details, auto-replies).
 * Each list is its own store: one JSON record per id, linked through pPrev and pNext, with the head
 * and tail ids in the same store and 0 meaning none. Loading an id without a record gives empty
 * values but keeps the id.
 */
abstract class LinkedRecord {
    public long id;
    ESONObject baseInfo;
    protected long pPrev, pNext;
    /**
     * Each record and each static helper builds its own LinkedStore from the group, always with
     * the same arguments.
     */
    private final LinkedStore store;

    LinkedRecord(String group, long id) {
        this.store = store(group);
        this.id = id;
        // Loading eagerly means pPrev and pNext hold the stored links before any getter runs.
        getBaseInfo();
    }

    /**
     * Creates a new record at the head of the list when atHead is set, otherwise at its tail.
     */
    LinkedRecord(String group, IDProvider.ID_TYPE idType, boolean atHead) {
        this.store = store(group);
        synchronized (locker) {
            id = IDProvider.getInstance().getID(idType);
            if (atHead) {
                // prepend's result becomes pNext and append's result becomes pPrev, while the
                // other link stays 0; baseInfo stays null, so the first save loads the body.
                pNext = store.prepend(id);
            } else {
                pPrev = store.append(id);
            }
        }
    }

    private static LinkedStore store(String group) {
        return new LinkedStore(group, "Record_%d", group, "head", "tail");
    }

    /**
     * A single static lock covers every group and every subclass, so creations and removals in
     * different lists also wait for each other.
     */
    private static final Object locker = new Object();

    /**
     * Joins the neighbours of the record, moves the head and tail when needed and deletes the
     * record. Id 0 is ignored.
     */
    static void remove(String group, long id) {
        if (id == 0) return;
        synchronized (locker) {
            store(group).remove(id);
        }
    }

    /**
     * Removes every record of the list, together with its head and tail.
     */
    static void clear(String group) {
        synchronized (locker) {
            EasyStorer.clear(group);
        }
    }

    static long getHead(String group) {
        return store(group).getHead();
    }

    private ESONObject getBaseInfo() {
        if (baseInfo == null) {
            baseInfo = store.load(id);
            // The current field values act as defaults, so a link set by the creating constructor
            // survives loading a body that has no such key yet.
            pNext = baseInfo.getJSONValue("pNext", pNext);
            pPrev = baseInfo.getJSONValue("pPrev", pPrev);
        }
        return baseInfo;
    }

    /**
     * Writes the whole record back for each value and returns this as the caller's type.
     */
    @SuppressWarnings("unchecked")
    protected <T extends LinkedRecord> T saveBaseItem(String name, Object value) {
        ESONObject baseInfo = getBaseInfo();
        baseInfo.putValue(name, value);
        // Each call writes the whole body, so a constructor that sets six fields writes the record
        // six times.
        store.save(id, baseInfo);
        return (T) this;
    }

    protected <V> V getBaseItem(String name, V dfValue) {
        return getBaseInfo().getJSONValue(name, dfValue);
    }

    public long getPNext() {
        // Reads the body cached at first load, not the store, so a link changed later through
        // another instance is not seen here; gives 0 when unset.
        return (pNext = getBaseItem("pNext", 0L));
    }

    <T extends LinkedRecord> T savePNext(long pNext) {
        this.pNext = pNext;
        return saveBaseItem("pNext", pNext);
    }

    public long getPPrev() {
        return (pPrev = getBaseItem("pPrev", 0L));
    }

    <T extends LinkedRecord> T savePPrev(long pPrev) {
        this.pPrev = pPrev;
        return saveBaseItem("pPrev", pPrev);
    }
}
