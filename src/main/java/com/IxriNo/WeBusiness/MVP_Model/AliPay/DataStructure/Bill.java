/*
 * Stores each Alipay-side bill as one JSON string in EasyStorer under "Bill_BaseInfo_<id>" in the
 * "AliPay_Bill" store. All bills are chained into a doubly linked list, whose head and tail ids
 * sit under "headBill" and "tailBill" in the "AliPay" store; 0 means no bill. The id constructor
 * loads an existing record into the cached baseInfo, while the ESONObject constructor takes a
 * fresh id, appends the bill at the tail and then writes each field. Getters read only that cache,
 * and every save rewrites the whole stored JSON, so separate instances for the same id do not see
 * each other's later writes.
 */
package com.IxriNo.WeBusiness.MVP_Model.AliPay.DataStructure;

import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.Provider.IDProvider;
import com.IxriNo.WeBusiness.R;

import java.text.SimpleDateFormat;

import priv.songxusheng.easyjson.ESONObject;
import priv.songxusheng.easystorer.EasyStorer;

/**
 * Bills order newest first by their stored time; id is both the storage key suffix and the link
 * value neighbours hold.
 */
public class Bill implements Comparable<Bill>{
    public long id;
    /**
     * Cached parsed record, null until getBaseInfo loads it; getBaseItem reads it without a null
     * check, so it must be loaded first.
     */
    ESONObject baseInfo;
    /**
     * Mirrors of the stored "pNext"/"pPrev" keys; 0 means no neighbour on that side.
     */
    protected long pNext;
    protected long pPrev;

    //用于读取已有的bill
    public Bill(long id){
        this.id = id;
        // Must run before getPNext/getPPrev, which read baseInfo directly and would throw on a
        // null cache.
        getBaseInfo();//顺便更新baseInfo
        pNext = getPNext();
        pPrev = getPPrev();
    }

    //用于创建一个新的bill
    public Bill(ESONObject es){
        this.id = IDProvider.getInstance().getID(IDProvider.ID_TYPE.WeChat_Bill);
        {//设置链表
            // Appends at the tail: with list 5⇄7 (tail 7), a new bill 9 gets pPrev 7, bill 7 gets
            // pNext 9, head stays 5 and tail becomes 9; on an empty list (tail 0) no links are
            // written and head and tail both become the new id.
            pPrev = getTailBill();
            if (pPrev != 0){
                savePPrev(pPrev);
                new Bill(pPrev).savePNext(id);
            }
            if (getHeadBill() == 0){
                saveHeadBill(id);
            }
            saveTailBill(id);
        }
        {//获取数据
            // Each field falls back to its default when the key is absent, and each save call
            // rewrites the full stored JSON.
            saveImageUrl(es.getJSONValue("imageUrl", ""));
            saveImageDefault(es.getJSONValue("imageDefault", R.drawable.moren));

            saveBMoney(es.getJSONValue("bMoney", 0l));
            saveMoney(es.getJSONValue("money", 0l));

            saveTitle(es.getJSONValue("title", ""));
            saveType0(es.getJSONValue("type0", ""));
            saveType1(es.getJSONValue("type1", ""));
            saveType2(es.getJSONValue("type2", ""));
            saveTime(es.getJSONValue("time", 0l));

            saveFriend(es.getJSONValue("friend", null));
            saveBillRemark(es.getJSONValue("billRemark", ""));
        }
    }

    private final static Object lockerOfRemove = new Object();
    /**
     * Unlinks under one lock shared by all removals: for 5⇄7⇄9, removing 7 sets 5.pNext=9 and
     * 9.pPrev=5; removing a lone bill 7 (head=tail=7) sets both head and tail to 0. Id 0 is
     * ignored because it is the "none" value.
     */
    public static void removeBill(long id){
        if (id == 0) return;
        synchronized (lockerOfRemove) {
            Bill currentBill = new Bill(id);
            boolean hasPrev = currentBill.pPrev != 0;
            boolean hasNext = currentBill.pNext != 0;

            Bill prevBill = hasPrev ? new Bill(currentBill.pPrev) : null;
            Bill nextBill = hasNext ? new Bill(currentBill.pNext) : null;

            if (hasPrev){
                prevBill.savePNext(hasNext ? currentBill.pNext : 0);
            }
            if (hasNext){
                nextBill.savePPrev(hasPrev ? currentBill.pPrev : 0);
            }
            if (getHeadBill() == id){
                saveHeadBill(hasNext ? nextBill.id : 0);
            }
            if (getTailBill() == id){
                saveTailBill(hasPrev ? prevBill.id : 0);
            }
            // The record is deleted last, after its neighbour links have been read from it.
            EasyStorer.remove(String.format("Bill_BaseInfo_%d", id), "AliPay_Bill");
        }
    }

    /**
     * Refreshes the field from the cached JSON, not from storage.
     */
    public long getPNext(){ return pNext = (long) getBaseItem("pNext", 0L); }
    public Bill savePNext(long pNext){
        saveBaseItem("pNext", this.pNext = pNext);
        return this;
    }

    public long getPPrev(){ return pPrev = (long)getBaseItem("pPrev", 0L); }
    public Bill savePPrev(long pPrev){
        saveBaseItem("pPrev", this.pPrev = pPrev);
        return this;
    }

    /**
     * Copies the cached JSON, adds the key, reparses the result as the new cache and persists the
     * whole string; returns this for chaining.
     */
    protected <T extends Bill, V> T saveBaseItem(String key, V value){
        ESONObject es = ESONObject.getESONObject(getBaseInfo());
        es.putValue(key, value);
        String s = es.toString();
        baseInfo = new ESONObject(s);
        EasyStorer.put(String.format("Bill_BaseInfo_%d", id), baseInfo.toString(), "AliPay_Bill");
        return (T) this;
    }
    /**
     * Reads only the cache; the default comes back when the key is absent.
     */
    protected <V> V getBaseItem(String key, V defaultValue){
        return baseInfo.getJSONValue(key, defaultValue);
    }

    /**
     * Money amounts are stored under the keys shown and passed as longs to Money for display.
     */
    public long getBMoney(){              return (long)getBaseItem("getBMoney", 0l); }
    public Bill saveBMoney(long bMoney){        return saveBaseItem("getBMoney", bMoney);}

    public long getMoney(){              return (long)getBaseItem("getMoney", 0l); }
    public Bill saveMoney(long money){        return saveBaseItem("getMoney", money);}

    public String getTitle(){              return (String)getBaseItem("getTitle", ""); }
    public Bill saveTitle(String title){  return saveBaseItem("getTitle", title);}

    public String getImageUrl(){              return (String)getBaseItem("saveImageUrl", ""); }
    public Bill saveImageUrl(String imageUrl){  return saveBaseItem("saveImageUrl", imageUrl);}

    public Bill saveImageDefault(int imageDefault){ return saveBaseItem("saveImageDefault", imageDefault);}

    public long getTime(){              return (long)getBaseItem("getTime", 0l); }
    public Bill saveTime(long time){  return saveBaseItem("getTime", time);}

    public Bill saveFriend(Friend friend){  return saveBaseItem("getFriend", friend);}

    public String getType0(){              return (String)getBaseItem("getType0", ""); }
    public Bill saveType0(String type0){  return saveBaseItem("getType0", type0);}

    public String getType1(){              return (String)getBaseItem("getType1", ""); }
    public Bill saveType1(String type1){  return saveBaseItem("getType1", type1);}

    public String getType2(){              return (String)getBaseItem("getType2", ""); }
    public Bill saveType2(String type2){  return saveBaseItem("getType2", type2);}

    public String getBillRemark(){              return (String)getBaseItem("billRemark", ""); }
    public Bill saveBillRemark(String billRemark){        return saveBaseItem("billRemark", billRemark);}

    /**
     * Amounts for type1 "支出" or type0 "提现" get "-", all others "+"; e.g. money 1234 with type1
     * "支出" gives "-" followed by Money(1234).toString().
     */
    public String getMoneyText(){
        return String.format(
                "%s%s",
                ("支出".equals(getType1()) || "提现".equals(getType0())) ? "-" : "+",
                new Money(getMoney()).toString());
    }
    /**
     * Only for type1 "有退款": with money 1000 and bMoney 300 the partial-refund text shows
     * Money(300); a bMoney of 1000 or more, or a negative one, gives the full-refund text. Any
     * other type gives "".
     */
    public String getBMoneyText(){
        if (getType1().equals("有退款")) {
            long money = getMoney();
            long bMoney = getBMoney();
            return bMoney < money && bMoney >= 0 ?
                    String.format("已退款（￥%s）", new Money(bMoney).toString()) :
                    "已全额退款";
        }
        return "";
    }    public String getTimeText0(){/*2018年2月*/ return  (new SimpleDateFormat("yyyy年M月")).format(getTime()); }
    public String getTimeText1(){/*2月1日 11:11*/return  (new SimpleDateFormat("M月d日 HH:mm")).format(getTime()); }


    /**
     * Head and tail ids live in the "AliPay" store, apart from the bill records; 0 means the list
     * is empty.
     */
    public static long getHeadBill(){ return (long) EasyStorer.get("headBill", 0l, "AliPay"); }
    public static void saveHeadBill(long id){ EasyStorer.put("headBill", id, "AliPay"); }

    public static long getTailBill(){ return (long) EasyStorer.get("tailBill", 0l, "AliPay"); }
    public static void saveTailBill(long id){ EasyStorer.put("tailBill", id, "AliPay"); }

    /**
     * Loads lazily and once; a missing record parses as the empty object "{}".
     */
    private ESONObject getBaseInfo(){
        if (baseInfo == null)
            baseInfo = new ESONObject(EasyStorer.get(String.format("Bill_BaseInfo_%d", id), "{}", "AliPay_Bill"));
        return baseInfo;
    }

    @Override
    public int compareTo(Bill o) {
        // Later times sort first. Equal times return 0.
        return Long.compare(o.getTime(), this.getTime());
    }
}
