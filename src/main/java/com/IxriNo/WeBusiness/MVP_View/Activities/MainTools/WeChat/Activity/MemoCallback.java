/*
 * Declares the one callback that receives a memo pick's result string.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

/**
 * Result of openMemo: the picked paths as {"data":{"success":"[...]"}}.
 */
public interface MemoCallback {
    void onSuccess(String result);
}
