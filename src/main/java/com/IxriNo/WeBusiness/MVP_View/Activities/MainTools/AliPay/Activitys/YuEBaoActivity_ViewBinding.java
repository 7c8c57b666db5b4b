package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class YuEBaoActivity_ViewBinding implements Unbinder {
  private YuEBaoActivity target;

  private View ivBgView;

  private View tvLastIncomeView;

  private View tvTotalView;

  private View tvTotalEarnView;

  private View tvRateView;

  @UiThread
  public YuEBaoActivity_ViewBinding(YuEBaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YuEBaoActivity_ViewBinding(final YuEBaoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_bg, "field 'ivBg' and method 'onChangeTopImageClicked'");
    target.ivBg = Utils.castView(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    ivBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeTopImageClicked(p0);
      }
    });
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    view = Utils.findRequiredView(source, R.id.tv_last_income, "field 'tvLastIncome' and method 'onChangeTopImageClicked'");
    target.tvLastIncome = Utils.castView(view, R.id.tv_last_income, "field 'tvLastIncome'", TextView.class);
    tvLastIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeTopImageClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_total, "field 'tvTotal' and method 'onChangeTopImageClicked'");
    target.tvTotal = Utils.castView(view, R.id.tv_total, "field 'tvTotal'", TextView.class);
    tvTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeTopImageClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_total_earn, "field 'tvTotalEarn' and method 'onChangeTopImageClicked'");
    target.tvTotalEarn = Utils.castView(view, R.id.tv_total_earn, "field 'tvTotalEarn'", TextView.class);
    tvTotalEarnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeTopImageClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate, "field 'tvRate' and method 'onChangeTopImageClicked'");
    target.tvRate = Utils.castView(view, R.id.tv_rate, "field 'tvRate'", TextView.class);
    tvRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeTopImageClicked(p0);
      }
    });
    target.etvTransferIn = Utils.findRequiredViewAsType(source, R.id.etv_transfer_in, "field 'etvTransferIn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YuEBaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.statusBar = null;
    target.ivBack = null;
    target.tvLastIncome = null;
    target.tvTotal = null;
    target.tvTotalEarn = null;
    target.tvRate = null;
    target.etvTransferIn = null;

    ivBgView.setOnClickListener(null);
    ivBgView = null;
    tvLastIncomeView.setOnClickListener(null);
    tvLastIncomeView = null;
    tvTotalView.setOnClickListener(null);
    tvTotalView = null;
    tvTotalEarnView.setOnClickListener(null);
    tvTotalEarnView = null;
    tvRateView.setOnClickListener(null);
    tvRateView = null;
  }
}
