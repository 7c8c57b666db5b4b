package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay;

/**
 * Marks this package for YGApplication's watermark check: its screens get the watermark.
 */
public class AliPayWaterMarkTag {
}
