/*
 * Connects the invite-friend screen's views to the fields of an InviteFriendActivity and later
 * clears those fields. The constructor finds each view by its resource id under a root view and
 * stores it in the matching activity field. unbind clears the same fields. It must be called at
 * most once, after the constructor.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainMine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

public class InviteFriendActivity_ViewBinding implements Unbinder {
  private InviteFriendActivity target;

  @UiThread
  public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendActivity_ViewBinding(InviteFriendActivity target, View source) {
    // The target is kept only so that unbind can find the same activity later.
    this.target = target;

    // Each lookup fails at once if the id is absent or the view is not of the given class. The
    // quoted field text is used in that failure's message, so a layout mismatch shows up during
    // construction rather than as a null later.
    target.imgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'imgTop'", ImageView.class);
    target.imgCenter = Utils.findRequiredViewAsType(source, R.id.img_center, "field 'imgCenter'", ImageView.class);
    target.tvCountOne = Utils.findRequiredViewAsType(source, R.id.tv_count_one, "field 'tvCountOne'", TextView.class);
    target.tvInviteOne = Utils.findRequiredViewAsType(source, R.id.tv_invite_one, "field 'tvInviteOne'", RTextView.class);
    target.tvCountTwo = Utils.findRequiredViewAsType(source, R.id.tv_count_two, "field 'tvCountTwo'", TextView.class);
    target.tvCountThree = Utils.findRequiredViewAsType(source, R.id.tv_count_three, "field 'tvCountThree'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
    target.imgBottom = Utils.findRequiredViewAsType(source, R.id.img_bottom, "field 'imgBottom'", ImageView.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl1'", RRelativeLayout.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl2'", RRelativeLayout.class);
    target.rl3 = Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'rl3'", RRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendActivity target = this.target;
    // A second unbind finds the target already nulled and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field drops the activity's references to its views. Any code that reads
    // these fields after unbind gets null.
    target.imgTop = null;
    target.imgCenter = null;
    target.tvCountOne = null;
    target.tvInviteOne = null;
    target.tvCountTwo = null;
    target.tvCountThree = null;
    target.llMain = null;
    target.flMain = null;
    target.imgBottom = null;
    target.rl1 = null;
    target.rl2 = null;
    target.rl3 = null;
  }
}
