/*
 * Connects the login screen's views to LoginActivity's fields and sends taps on the code and login
 * buttons to onGetCodeClicked and onLoginClicked. The constructor looks up each required view
 * under a root view, casts it, and stores it. For the two buttons it also attaches click listeners
 * and keeps the button views. unbind clears the fields and removes those listeners; it must run at
 * most once.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainMine;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.ruffian.library.widget.RTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The button views are kept here because unbind must detach their listeners, and by then the
   * activity's fields have been cleared.
   */
  private View tvCodeView;

  private View tvLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Defaults the search root to the window's decor view, so all bound ids must exist anywhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'clMain'", ConstraintLayout.class);
    target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
    target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", ScrollView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", ClearEditTextView.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", ClearEditTextView.class);
    // The view is found once and reused for both the typed field and the listener. The lookup text
    // names both the field and the method, so a missing view is reported for both.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onGetCodeClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", RTextView.class);
    tvCodeView = view;
    // Butter Knife's debouncing listener drops repeat clicks that arrive before it re-enables
    // itself. The activity's own 3-second throttle applies after that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCodeClicked();
      }
    });
    target.vCode = Utils.findRequiredView(source, R.id.v_code, "field 'vCode'");
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onLoginClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", RTextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    target.tvAnd = Utils.findRequiredViewAsType(source, R.id.tv_and, "field 'tvAnd'", TextView.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
    target.clPolicy = Utils.findRequiredViewAsType(source, R.id.cl_policy, "field 'clPolicy'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clMain = null;
    target.vBg = null;
    target.svMain = null;
    target.imgBg = null;
    target.imgBack = null;
    target.edtPhone = null;
    target.edtCode = null;
    target.tvCode = null;
    target.vCode = null;
    target.tvLogin = null;
    target.tvProtocol = null;
    target.tvAnd = null;
    target.tvPolicy = null;
    target.clPolicy = null;

    // Listeners are cleared after the fields, using the kept views, so the buttons no longer point
    // back into the activity.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
