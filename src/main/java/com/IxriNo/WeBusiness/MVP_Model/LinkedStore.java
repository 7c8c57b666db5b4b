/*
 * Keeps a list of records in EasyStorer and rewrites each record as one whole string on every
 * change. append and prepend link a new id at one end and return the neighbour the caller should
 * cache. remove unlinks a record and deletes it. Fund and Friend each use one instance per list
 * and cache the fields themselves.
 */
package com.IxriNo.WeBusiness.MVP_Model;

import priv.songxusheng.easyjson.ESONObject;
import priv.songxusheng.easystorer.EasyStorer;

/**
 * A stored doubly linked list of JSON records: one record per id under keyFormat in recordGroup,
 * linked through their "pPrev" and "pNext" values, with the head and tail ids under headKey and
 * tailKey in listGroup; 0 means none.
 */
public final class LinkedStore {
    private final String recordGroup, keyFormat, listGroup, headKey, tailKey;

    public LinkedStore(String recordGroup, String keyFormat, String listGroup, String headKey, String tailKey) {
        this.recordGroup = recordGroup;
        this.keyFormat = keyFormat;
        this.listGroup = listGroup;
        this.headKey = headKey;
        this.tailKey = tailKey;
    }

    public long getHead() {
        return EasyStorer.get(headKey, 0L, listGroup);
    }

    public void saveHead(long id) {
        EasyStorer.put(headKey, id, listGroup);
    }

    public long getTail() {
        return EasyStorer.get(tailKey, 0L, listGroup);
    }

    public void saveTail(long id) {
        EasyStorer.put(tailKey, id, listGroup);
    }

    /**
     * The stored record of id; an empty one when there is none.
     */
    public ESONObject load(long id) {
        // Each call builds a fresh object from the stored text, so edits to the returned record
        // reach the store only through save.
        return new ESONObject(EasyStorer.get(String.format(keyFormat, id), "{}", recordGroup));
    }

    public void save(long id, ESONObject record) {
        // Stored as JSON text under the key built from keyFormat; for example "Fund_BaseInfo_%d"
        // with id 12 gives "Fund_BaseInfo_12".
        EasyStorer.put(String.format(keyFormat, id), record.toString(), recordGroup);
    }

    private void saveLink(long id, String name, long value) {
        // Loads, changes one value and saves, so the other values of the record stay as stored.
        ESONObject record = load(id);
        record.putValue(name, value);
        save(id, record);
    }

    /**
     * Links the new record id at the tail of the list; the head is set only when the list was
     * empty. Returns the old tail, now the record's pPrev.
     */
    public long append(long id) {
        long pPrev = getTail();
        // With an empty list there is no neighbour to link, the new record gets no pPrev, and 0 is
        // returned. Example: with tail 5 and new id 7, record 7 gets pPrev 5, record 5 gets pNext
        // 7, the tail becomes 7, and 5 is returned.
        if (pPrev != 0) {
            saveLink(id, "pPrev", pPrev);
            saveLink(pPrev, "pNext", id);
        }
        if (getHead() == 0) saveHead(id);
        saveTail(id);
        return pPrev;
    }

    /**
     * Links the new record id at the head of the list; the tail is set only when the list was
     * empty. Returns the old head, now the record's pNext.
     */
    public long prepend(long id) {
        long pNext = getHead();
        if (pNext != 0) {
            saveLink(id, "pNext", pNext);
            saveLink(pNext, "pPrev", id);
        }
        if (getTail() == 0) saveTail(id);
        saveHead(id);
        return pNext;
    }

    /**
     * Joins the neighbours of the record, moves the head and tail when needed and deletes the
     * record.
     */
    public void remove(long id) {
        // Example: removing 2 from 1, 2, 3 sets record 1's pNext to 3 and record 3's pPrev to 1.
        // Removing 1 from 1, 2 sets record 2's pPrev to 0 and the head to 2.
        ESONObject record = load(id);
        long pPrev = record.getJSONValue("pPrev", 0L),
                pNext = record.getJSONValue("pNext", 0L);
        boolean hPrev = pPrev != 0,
                hNext = pNext != 0;
        if (hPrev) saveLink(pPrev, "pNext", hNext ? pNext : 0);
        if (hNext) saveLink(pNext, "pPrev", hPrev ? pPrev : 0);
        if (getHead() == id) saveHead(hNext ? pNext : 0L);
        if (getTail() == id) saveTail(hPrev ? pPrev : 0L);
        // Deleted last, after its links were read at the start.
        EasyStorer.remove(String.format(keyFormat, id), recordGroup);
    }
}
