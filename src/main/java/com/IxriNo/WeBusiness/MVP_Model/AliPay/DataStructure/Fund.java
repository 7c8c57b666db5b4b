/*
 * Wraps one stored fund record, loaded into baseInfo on first access and kept there, so every
 * getter reads that cached copy. A new fund takes an id from IDProvider and is linked through the
 * shared LinkedStore before its values are written. Removal and the head id go straight to the
 * store. The link setters rewrite the whole record, and compareTo orders funds by the parsed held
 * amount.
 */
package com.IxriNo.WeBusiness.MVP_Model.AliPay.DataStructure;

import com.IxriNo.WeBusiness.MVP_Model.LinkedStore;
import com.IxriNo.WeBusiness.Provider.IDProvider;

import priv.songxusheng.easyjson.ESONObject;

/**
 * A held fund of the Alipay mock-up, persisted in the "AliPay_Fund" store as one JSON record per
 * id. Funds form a doubly linked list through pPrev and pNext; the head and tail ids live in the
 * "AliPay" store, and 0 means none. The amounts are kept as the texts the user typed.
 */
public class Fund implements Comparable<Fund> {
    public long id;
    /**
     * Null until getBaseInfo first runs; from then on every read uses this copy, so later writes
     * to the same record by other objects are not seen here.
     */
    ESONObject baseInfo;
    /**
     * Copies of the record's link values, filled when the record is loaded and refreshed by
     * getPNext; the setters update both the field and the record.
     */
    protected long pPrev, pNext;

    /**
     * One store shared by every Fund, so all funds use the same head and tail keys and the same
     * record group.
     */
    private static final LinkedStore STORE =
            new LinkedStore("AliPay_Fund", "Fund_BaseInfo_%d", "AliPay", "headAliPayFund", "tailAliPayFund");

    public Fund(long id) {
        this.id = id;
        // Loads at once so pPrev and pNext are filled; an id with no record gives an empty record,
        // both links stay 0 and every getter returns its default.
        getBaseInfo();
    }

    /**
     * Stores a new fund from the form values of CompileFundActivity and appends it to the list.
     */
    public Fund(ESONObject es) {
        id = IDProvider.getInstance().getID(IDProvider.ID_TYPE.AliPay_Fund);
        // Linking must come before the first load: append writes pPrev into the stored record,
        // getBaseInfo then reads it back, and the final save keeps it. Loading first would make
        // saveBaseInfo write a record without pPrev over the link.
        pPrev = STORE.append(id);

        ESONObject info = getBaseInfo();
        // Each value falls back to a default (empty text, "0" for amounts, false for flags), so a
        // form that leaves a field out still gives a complete record.
        info.putValue("fundNo", es.getJSONValue("fundNo", ""));
        info.putValue("name", es.getJSONValue("name", ""));
        info.putValue("fundTotal", es.getJSONValue("fundTotal", "0"));
        info.putValue("holdYield", es.getJSONValue("holdYield", "0"));
        info.putValue("earnings", es.getJSONValue("earnings", "0"));
        info.putValue("booleanFundWealthNo", es.getJSONValue("booleanFundWealthNo", false));
        info.putValue("fundWealthNo", es.getJSONValue("fundWealthNo", ""));
        info.putValue("fundWealthNoImage", es.getJSONValue("fundWealthNoImage", ""));
        info.putValue("fundGoldSelect", es.getJSONValue("fundGoldSelect", false));
        info.putValue("fundInvest", es.getJSONValue("fundInvest", false));
        info.putValue("productMonthly", es.getJSONValue("productMonthly", ""));
        info.putValue("bazaar", es.getJSONValue("bazaar", ""));
        // One write stores all twelve values together with the link written by append.
        saveBaseInfo();
    }

    /**
     * Shared by all Fund removals, so two removals cannot interleave their neighbour updates.
     */
    private static final Object lockerOfRemove = new Object();

    public static void removeAliPayFund(long id) {
        // 0 stands for no fund, so there is nothing to unlink.
        if (id == 0) return;
        synchronized (lockerOfRemove) {
            STORE.remove(id);
        }
    }

    public static long getHeadAliPayFund() {
        return STORE.getHead();
    }

    private ESONObject getBaseInfo() {
        if (baseInfo == null) {
            baseInfo = STORE.load(id);
            // A stored link wins; when the record has none, the field keeps its current value,
            // which in the creating constructor is the pPrev returned by append.
            pNext = baseInfo.getJSONValue("pNext", pNext);
            pPrev = baseInfo.getJSONValue("pPrev", pPrev);
        }
        return baseInfo;
    }

    private void saveBaseInfo() {
        STORE.save(id, getBaseInfo());
    }

    private <V> V getBaseItem(String name, V dfValue) {
        return getBaseInfo().getJSONValue(name, dfValue);
    }

    public long getPNext() {
        // Reads the cached record, not the store, and updates the field; a record without pNext
        // gives 0, the end of the list.
        return (pNext = getBaseItem("pNext", 0L));
    }

    public Fund savePNext(long pNext) {
        // Sets the field and the cached record in one expression, then writes the whole record.
        getBaseInfo().putValue("pNext", this.pNext = pNext);
        saveBaseInfo();
        return this;
    }

    public Fund savePPrev(long pPrev) {
        getBaseInfo().putValue("pPrev", this.pPrev = pPrev);
        saveBaseInfo();
        return this;
    }

    public String getName() {
        return getBaseItem("name", "");
    }

    /**
     * The held amount.
     */
    public String getFundTotal() {
        return getBaseItem("fundTotal", "0");
    }

    /**
     * The holding yield in percent, e.g. "5" or "-1.2".
     */
    public String getHoldYield() {
        return getBaseItem("holdYield", "0");
    }

    /**
     * Yesterday's earnings.
     */
    public String getFundEarnings() {
        return getBaseItem("earnings", "0");
    }

    public boolean getBooleanFundWealthNo() {
        return getBaseItem("booleanFundWealthNo", false);
    }

    public String getFundWealthNo() {
        return getBaseItem("fundWealthNo", "");
    }

    public String getFundWealthNoImage() {
        return getBaseItem("fundWealthNoImage", "");
    }

    public boolean getGoldSelect() {
        return getBaseItem("fundGoldSelect", false);
    }

    public boolean getFundInvest() {
        return getBaseItem("fundInvest", false);
    }

    public String getProductMonthly() {
        return getBaseItem("productMonthly", "");
    }

    public String getBazaar() {
        return getBaseItem("bazaar", "");
    }

    /**
     * Larger holdings first. An amount that is not a number counts as 0.
     */
    @Override
    public int compareTo(Fund o) {
        // The arguments are swapped to sort largest first: with this at "300" and o at "12.5",
        // Double.compare(12.5, 300) is negative, so this fund comes first.
        return Double.compare(amount(o.getFundTotal()), amount(getFundTotal()));
    }

    private static double amount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            // Typed text such as "1,000" or an empty field does not parse, so it sorts as 0.
            return 0;
        }
    }
}
