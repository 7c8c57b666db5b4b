/*
 * An instance holds no fields, so only its type carries meaning.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.event;

public class GroupCreateSuccessEvent {
}
