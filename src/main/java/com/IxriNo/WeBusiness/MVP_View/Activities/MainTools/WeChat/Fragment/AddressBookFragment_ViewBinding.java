/*
 * Wires an AddressBookFragment to the views of its layout. The constructor looks up each required
 * view by resource id and stores it in the matching fragment field. It also attaches a debounced
 * click handler to the add-friend row, which calls the fragment's onAddFriendClicked. unbind
 * reverses all of that: it nulls every field the constructor set and detaches the listener, so the
 * fragment keeps no view references once its view is gone. The constructor must run before the
 * fragment reads these fields, and unbind may run once per binding; a second call throws.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.SideBar;

public class AddressBookFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private AddressBookFragment target;

  /**
   * Held only so unbind can remove the click listener attached here; the fragment has no field of
   * its own for this view.
   */
  private View viewAddFriend;

  /**
   * Runs on the UI thread, and source is the root searched for every id. Each lookup throws if the
   * id is missing or the view has another type, naming the quoted field or method in the message.
   * So a layout edit that drops or retypes one of these views fails here, at binding time, and any
   * fields assigned before the failing lookup stay set.
   */
  @UiThread
  public AddressBookFragment_ViewBinding(final AddressBookFragment target, View source) {
    this.target = target;

    View view;
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
    target.imgIconNewFriends = Utils.findRequiredViewAsType(source, R.id.img_icon_new_friends, "field 'imgIconNewFriends'", ImageView.class);
    target.tvNewFriends = Utils.findRequiredViewAsType(source, R.id.tv_new_friends, "field 'tvNewFriends'", TextView.class);
    target.imgIconGroupChat = Utils.findRequiredViewAsType(source, R.id.img_icon_group_chat, "field 'imgIconGroupChat'", ImageView.class);
    target.tvGroupChat = Utils.findRequiredViewAsType(source, R.id.tv_group_chat, "field 'tvGroupChat'", TextView.class);
    target.imgIconLable = Utils.findRequiredViewAsType(source, R.id.img_icon_lable, "field 'imgIconLable'", ImageView.class);
    target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", TextView.class);
    target.imgIconPay = Utils.findRequiredViewAsType(source, R.id.img_icon_pay, "field 'imgIconPay'", ImageView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.recyAddressBook = Utils.findRequiredViewAsType(source, R.id.recy_address_book, "field 'recyAddressBook'", RecyclerView.class);
    target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", ScrollView.class);
    // Fetched as a plain View, so no type is checked for this field.
    target.vAddressBook = Utils.findRequiredView(source, R.id.view_address_book, "field 'vAddressBook'");
    target.imgOne = Utils.findRequiredViewAsType(source, R.id.img_addressbook_one, "field 'imgOne'", ImageView.class);
    target.imgTwo = Utils.findRequiredViewAsType(source, R.id.img_addressbook_two, "field 'imgTwo'", ImageView.class);
    target.imgThree = Utils.findRequiredViewAsType(source, R.id.img_addressbook_three, "field 'imgThree'", ImageView.class);
    target.imgFour = Utils.findRequiredViewAsType(source, R.id.img_addressbook_four, "field 'imgFour'", ImageView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.tvRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_address_red_point, "field 'tvRedPoint'", TextView.class);
    target.tvFriends = Utils.findRequiredViewAsType(source, R.id.tv_friends, "field 'tvFriends'", TextView.class);
    target.clChatFriends = Utils.findRequiredViewAsType(source, R.id.cl_chat_friends, "field 'clChatFriends'", ConstraintLayout.class);
    target.clLinkman = Utils.findRequiredViewAsType(source, R.id.cl_wechat_linkman, "field 'clLinkman'", ConstraintLayout.class);
    target.imgRedPointNum = Utils.findRequiredViewAsType(source, R.id.img_red_point_num, "field 'imgRedPointNum'", ImageView.class);
    target.rlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rlHint'", RelativeLayout.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // The description says method rather than field because this view only feeds the click handler
    // below.
    view = Utils.findRequiredView(source, R.id.cl_add_friend, "method 'onAddFriendClicked'");
    viewAddFriend = view;
    // The debouncing listener ignores taps that arrive in quick succession, so a double tap does
    // not run onAddFriendClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This uses the final constructor parameter, not the field, so it still reaches the
        // fragment after unbind clears this.target. Removing the listener in unbind is what stops
        // that.
        target.onAddFriendClicked();
      }
    });
  }

  /**
   * Copies target to a local and nulls the field before clearing anything else, so a repeat call
   * finds null and throws IllegalStateException instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddressBookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sideBar = null;
    target.imgIconNewFriends = null;
    target.tvNewFriends = null;
    target.imgIconGroupChat = null;
    target.tvGroupChat = null;
    target.imgIconLable = null;
    target.tvLable = null;
    target.imgIconPay = null;
    target.tvPay = null;
    target.recyAddressBook = null;
    target.svMain = null;
    target.vAddressBook = null;
    target.imgOne = null;
    target.imgTwo = null;
    target.imgThree = null;
    target.imgFour = null;
    target.imgAdd = null;
    target.tvRedPoint = null;
    target.tvFriends = null;
    target.clChatFriends = null;
    target.clLinkman = null;
    target.imgRedPointNum = null;
    target.rlHint = null;
    target.tvLeft = null;

    // Detaching the listener releases the anonymous class, and with it its reference to the
    // fragment, from the view.
    viewAddFriend.setOnClickListener(null);
    viewAddFriend = null;
  }
}
