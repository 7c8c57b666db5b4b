package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.event;

/**
 * Posted after a contact's stored details were edited. Carries no data; its type alone is the
 * signal.
 */
public class UserEvent {
}
