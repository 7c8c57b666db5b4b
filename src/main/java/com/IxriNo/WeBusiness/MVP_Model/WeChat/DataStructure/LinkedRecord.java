package com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure;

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
    private final String group;

    LinkedRecord(String group, long id) {
        this.group = group;
        this.id = id;
        getBaseInfo();
    }

    /**
     * Creates a new record at the head of the list when atHead is set, otherwise at its tail.
     */
    LinkedRecord(String group, IDProvider.ID_TYPE idType, boolean atHead) {
        this.group = group;
        synchronized (locker) {
            id = IDProvider.getInstance().getID(idType);
            if (atHead) {
                pNext = getHead(group);
                if (pNext != 0) {
                    savePNext(pNext);
                    new Link(group, pNext).savePPrev(id);
                }
                if (getTail(group) == 0) saveTail(group, id);
                saveHead(group, id);
            } else {
                pPrev = getTail(group);
                if (pPrev != 0) {
                    savePPrev(pPrev);
                    new Link(group, pPrev).savePNext(id);
                }
                if (getHead(group) == 0) saveHead(group, id);
                saveTail(group, id);
            }
        }
    }

    /**
     * A bare record, used to relink neighbours.
     */
    private static final class Link extends LinkedRecord {
        Link(String group, long id) {
            super(group, id);
        }
    }

    private static final Object locker = new Object();

    /**
     * Joins the neighbours of the record, moves the head and tail when needed and deletes the
     * record. Id 0 is ignored.
     */
    static void remove(String group, long id) {
        if (id == 0) return;
        synchronized (locker) {
            Link link = new Link(group, id);
            boolean hPrev = link.pPrev != 0,
                    hNext = link.pNext != 0;
            if (hPrev) new Link(group, link.pPrev).savePNext(hNext ? link.pNext : 0);
            if (hNext) new Link(group, link.pNext).savePPrev(hPrev ? link.pPrev : 0);
            if (getHead(group) == id) saveHead(group, hNext ? link.pNext : 0L);
            if (getTail(group) == id) saveTail(group, hPrev ? link.pPrev : 0L);
            EasyStorer.remove(String.format("Record_%d", id), group);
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
        return EasyStorer.get("head", 0L, group);
    }

    static void saveHead(String group, long id) {
        EasyStorer.put("head", id, group);
    }

    static long getTail(String group) {
        return EasyStorer.get("tail", 0L, group);
    }

    static void saveTail(String group, long id) {
        EasyStorer.put("tail", id, group);
    }

    private ESONObject getBaseInfo() {
        if (baseInfo == null) {
            baseInfo = new ESONObject(EasyStorer.get(String.format("Record_%d", id), "{}", group));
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
        EasyStorer.put(String.format("Record_%d", id), baseInfo.toString(), group);
        return (T) this;
    }

    protected <V> V getBaseItem(String name, V dfValue) {
        return getBaseInfo().getJSONValue(name, dfValue);
    }

    public long getPNext() {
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
