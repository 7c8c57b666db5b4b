/*
 * Carries one list row. Which fields mean anything depends on type: time and the two totals for
 * month headers, bill for bill rows. Nothing here enforces that pairing.
 */
package com.IxriNo.WeBusiness.bean;

import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Bill;

/**
 * One row of the WeChat bill list: type 0 is the placeholder header shown when no bill matches,
 * type 1 a month header carrying the month text and that month's totals, type 2 a bill row.
 */
public class BillBean {
    private int type;
    private String time;
    private Bill bill;
    private double expenditure;
    private double income;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Bill getBill() {
        return bill;
    }

    public void setBill(Bill bill) {
        this.bill = bill;
    }

    public double getExpenditure() {
        return expenditure;
    }

    /**
     * The totals are sums of yuan amounts; they are kept rounded to the cent so that the sums
     * print without floating-point residue.
     */
    public void setExpenditure(double expenditure) {
        // Example: a sum of 0.1 + 0.2 is 0.30000000000000004, which is stored as 0.3.
        this.expenditure = Math.round(expenditure * 100) / 100d;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        // Same cent rounding as expenditure.
        this.income = Math.round(income * 100) / 100d;
    }
}
