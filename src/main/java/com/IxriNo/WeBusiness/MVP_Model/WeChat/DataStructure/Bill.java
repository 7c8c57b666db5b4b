/*
 * Keeps WeChat-side bills as JSON strings in EasyStorer under "Bill_BaseInfo_<id>" in the
 * "WeChat_Bill" store, linked into a doubly linked list whose head and tail ids sit in the
 * "WeChat" store, with 0 as the empty marker. Loading by id fills the cached baseInfo and the
 * pNext/pPrev mirrors. Creating from an ESONObject allocates an id, appends the bill after the
 * current tail and saves the fields one by one. Reads come from the per-instance cache only, and
 * each save writes the complete JSON back, so instances do not share updates.
 */
package com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure;

import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.Provider.IDProvider;
import com.IxriNo.WeBusiness.R;

import java.text.SimpleDateFormat;

import priv.songxusheng.easyjson.ESONObject;
import priv.songxusheng.easystorer.EasyStorer;

public class Bill implements Comparable<Bill>{
    public long id;
    /**
     * Parsed record cache; getBaseItem needs it non-null, so both constructors fill it before any
     * read.
     */
    ESONObject baseInfo;
    /**
     * Neighbour ids mirrored from the stored JSON; 0 marks a list end.
     */
    protected long pNext;
    protected long pPrev;

    //用于读取已有的bill
    public Bill(long id){
        this.id = id;
        // Loading first keeps the pointer getters that follow from dereferencing a null cache.
        getBaseInfo();//顺便更新baseInfo
        pNext = getPNext();
        pPrev = getPPrev();
    }

    //用于创建一个新的bill
    public Bill(ESONObject es){
        this.id = IDProvider.getInstance().getID(IDProvider.ID_TYPE.WeChat_Bill);
        {//设置链表
            // The old tail becomes this bill's predecessor and gets this id as its successor; the
            // head is set only when the list was empty.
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
            // Absent keys take the defaults shown; every call persists the full record again.
            saveImageUrl(es.getJSONValue("imageUrl", ""));
            saveImageDefault(es.getJSONValue("imageDefault", R.drawable.moren));

            saveBMoney(es.getJSONValue("bMoney", 0l));
            saveMoney(es.getJSONValue("money", 0l));

            saveTitle(es.getJSONValue("title", ""));
            saveType0(es.getJSONValue("type0", ""));
            saveType1(es.getJSONValue("type1", ""));
            saveTime(es.getJSONValue("time", 0l));
            saveFriend(es.getJSONValue("friend", null));
        }
    }

    private final static Object lockerOfRemove = new Object();
    /**
     * Under a lock shared by all removals, neighbours are re-pointed at each other, then head or
     * tail is moved if this bill held it, then the record is deleted. Removing the head of 3⇄4
     * makes 4 the head with pPrev 0.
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
            EasyStorer.remove(String.format("Bill_BaseInfo_%d", id), "WeChat_Bill");
        }
    }

    /**
     * Returns the cached value and also refreshes the field.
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
     * Merges one key into a copy of the cache, swaps in the reparsed copy and stores the whole
     * JSON string; the cast return allows chaining.
     */
    protected <T extends Bill, V> T saveBaseItem(String key, V value){
        ESONObject es = ESONObject.getESONObject(getBaseInfo());
        es.putValue(key, value);
        String s = es.toString();
        baseInfo = new ESONObject(s);
        EasyStorer.put(String.format("Bill_BaseInfo_%d", id), baseInfo.toString(), "WeChat_Bill");
        return (T) this;
    }
    /**
     * Cache-only lookup with a caller-supplied default for absent keys.
     */
    protected <V> V getBaseItem(String key, V defaultValue){
        return baseInfo.getJSONValue(key, defaultValue);
    }

    public long getBMoney(){              return (long)getBaseItem("getBMoney", 0l); }
    public Bill saveBMoney(long bMoney){        return saveBaseItem("getBMoney", bMoney);}

    public long getMoney(){              return (long)getBaseItem("getMoney", 0l); }
    public Bill saveMoney(long money){        return saveBaseItem("getMoney", money);}

    public String getTitle(){              return (String)getBaseItem("getTitle", ""); }
    public Bill saveTitle(String title){  return saveBaseItem("getTitle", title);}

    /**
     * The URL is read and written under the key "saveImageUrl".
     */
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

    /**
     * The sign is "-" when type1 is "支出" or type0 is "提现", otherwise "+", followed by the Money
     * text of the amount.
     */
    public String getMoneyText(){
        return String.format(
                "%s%s",
                ("支出".equals(getType1()) || "提现".equals(getType0())) ? "-" : "+",
                new Money(getMoney()).toString());
    }
    /**
     * Applies only when type1 is "有退款": a bMoney from 0 up to below money shows a partial refund,
     * e.g. 200 of 500; anything else shows the full-refund text.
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
    }
    /**
     * Formatters interpret the stored long as epoch milliseconds in the default time zone.
     */
    public String getTimeText0(){/*2018年2月*/ return  (new SimpleDateFormat("yyyy年M月")).format(getTime()); }
    public String getTimeText1(){/*2月1日 11:11*/return  (new SimpleDateFormat("M月d日 HH:mm")).format(getTime()); }
    public String getTimeText3(){/*2018年02月01日 11:11:11*/return  (new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")).format(getTime()); }


    /**
     * List ends are kept in the "WeChat" store; both are 0 when there are no bills.
     */
    public static long getHeadBill(){ return (long) EasyStorer.get("headBill", 0l, "WeChat"); }
    public static void saveHeadBill(long id){ EasyStorer.put("headBill", id, "WeChat"); }

    public static long getTailBill(){ return (long) EasyStorer.get("tailBill", 0l, "WeChat"); }
    public static void saveTailBill(long id){ EasyStorer.put("tailBill", id, "WeChat"); }

    /**
     * The first call reads storage, with "{}" when nothing is stored; later calls reuse the cache.
     */
    private ESONObject getBaseInfo(){
        if (baseInfo == null)
            baseInfo = new ESONObject(EasyStorer.get(String.format("Bill_BaseInfo_%d", id), "{}", "WeChat_Bill"));
        return baseInfo;
    }

    @Override
    public int compareTo(Bill o) {
        // Newest first. Ties return 0.
        return Long.compare(o.getTime(), this.getTime());
    }
}
