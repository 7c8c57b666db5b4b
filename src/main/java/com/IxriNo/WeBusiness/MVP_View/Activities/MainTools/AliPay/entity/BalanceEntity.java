/*
 * Plain mutable holder for one row of a balance list: each setter stores its argument unchanged
 * and each getter returns it, with no checks or formatting, so the texts must be ready to show and
 * a null stays null.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.entity;

/**
 * One row of the balance list. Item type 0 is the header row; any other type is a bill row with
 * its texts already formatted.
 */
public class BalanceEntity {
    /**
     * Chooses the row layout; a row whose setter was never called keeps 0 and so reads as the
     * header row.
     */
    private int itemType;
    private String title;
    private String time;
    private String bill;
    private String balance;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBill() {
        return bill;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
