/*
 * Wires a MonthBillFragment to the views under a root view and sends taps on fourteen of those
 * views to the fragment's one onViewClicked handler. The constructor looks each view up by
 * resource id, casts it to the type the fragment field expects, and keeps every clickable view in
 * a field of its own after attaching a debouncing listener. The calls must come in order:
 * construct once with the fragment and its inflated root, then call unbind exactly once. unbind
 * clears the fragment's view fields, detaches every listener and drops the kept views; a second
 * call throws.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;
import com.github.mikephil.charting.charts.BarChart;

/**
 * Holds the only link from the clickable views back to the fragment, through the listeners below,
 * so releasing the fragment's views depends on unbind being called.
 */
public class MonthBillFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind, which uses null to tell that the bindings
   * were already cleared.
   */
  private MonthBillFragment target;

  /**
   * Each field from here through tvIncomeRankingThirdView keeps a view that received a click
   * listener, so unbind can remove it. The six ranking views exist only here, because the fragment
   * has no field for them.
   */
  private View rlExpenditureView;
  private View rlIncomeView;
  private View tvTimeExpenditureView;
  private View tvTimeIncomeView;
  private View tvExpenditureNumView;
  private View tvPayMoneyView;
  private View tvIncomeMoneyView;
  private View tvIncomeNumView;
  private View tvRankingFirstView;
  private View tvRankingSecondView;
  private View tvRankingThirdView;
  private View tvIncomeRankingFirstView;
  private View tvIncomeRankingSecondView;
  private View tvIncomeRankingThirdView;

  /**
   * Every id looked up below must exist under source, or the lookup throws IllegalStateException
   * and binding stops partway. The quoted description names the field or method that needed the
   * view, so the failure message says what broke.
   */
  @UiThread
  public MonthBillFragment_ViewBinding(final MonthBillFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, because such a view must be both cast into a fragment field
    // and given a listener.
    View view;
    // Looked up and cast in two steps, so the uncast reference can still take the listener and be
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_expenditure, "field 'rlExpenditure' and method 'onViewClicked'");
    target.rlExpenditure = Utils.castView(view, R.id.rl_expenditure, "field 'rlExpenditure'", RelativeLayout.class);
    rlExpenditureView = view;
    // DebouncingOnClickListener drops a click that arrives before its re-enable step has run on
    // the main thread, so two quick taps give one onViewClicked call. The anonymous class captures
    // the final target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor passes the tapped view to the same handler, so
        // onViewClicked has to tell the views apart, for example by their ids.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling use the combined lookup-and-cast. If the layout gives this id a
    // different widget class, binding fails here rather than at first use.
    target.imgExpenditure = Utils.findRequiredViewAsType(source, R.id.img_expenditure, "field 'imgExpenditure'", ImageView.class);
    target.tvExpenditure = Utils.findRequiredViewAsType(source, R.id.tv_expenditure, "field 'tvExpenditure'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_income, "field 'rlIncome' and method 'onViewClicked'");
    target.rlIncome = Utils.castView(view, R.id.rl_income, "field 'rlIncome'", RelativeLayout.class);
    rlIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgIncome = Utils.findRequiredViewAsType(source, R.id.img_income, "field 'imgIncome'", ImageView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    // The field name and the id differ here: tvTime takes the view with id tv_time_expenditure.
    // Renaming either side means updating this lookup and the matching null assignment in unbind.
    view = Utils.findRequiredView(source, R.id.tv_time_expenditure, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time_expenditure, "field 'tvTime'", TextView.class);
    tvTimeExpenditureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like tvTime, tvIncomeTime is bound to an id whose name puts the words in a different order,
    // tv_time_income.
    view = Utils.findRequiredView(source, R.id.tv_time_income, "field 'tvIncomeTime' and method 'onViewClicked'");
    target.tvIncomeTime = Utils.castView(view, R.id.tv_time_income, "field 'tvIncomeTime'", TextView.class);
    tvTimeIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expenditure_num, "field 'tvExpenditureNum' and method 'onViewClicked'");
    target.tvExpenditureNum = Utils.castView(view, R.id.tv_expenditure_num, "field 'tvExpenditureNum'", TextView.class);
    tvExpenditureNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the symbol view is bound here. The amount next to it, tvPayMoney, is clickable and so
    // takes the two-step path below.
    target.tvMoneySymbol = Utils.findRequiredViewAsType(source, R.id.tv_money_symbol, "field 'tvMoneySymbol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_money, "field 'tvPayMoney' and method 'onViewClicked'");
    target.tvPayMoney = Utils.castView(view, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    tvPayMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIncomeMoneySymbol = Utils.findRequiredViewAsType(source, R.id.tv_income_money_symbol, "field 'tvIncomeMoneySymbol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_income_money, "field 'tvIncomeMoney' and method 'onViewClicked'");
    target.tvIncomeMoney = Utils.castView(view, R.id.tv_income_money, "field 'tvIncomeMoney'", TextView.class);
    tvIncomeMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name tvIcomeNum is used exactly as the fragment declares it. It must match here,
    // in the description string and in unbind.
    view = Utils.findRequiredView(source, R.id.tv_income_num, "field 'tvIcomeNum' and method 'onViewClicked'");
    target.tvIcomeNum = Utils.castView(view, R.id.tv_income_num, "field 'tvIcomeNum'", TextView.class);
    tvIncomeNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The rows of three ranked entries, an image, a name and an amount each, are bound for
    // spending and income in turn. None of them is clickable.
    target.imgFirst = Utils.findRequiredViewAsType(source, R.id.img_first, "field 'imgFirst'", ImageView.class);
    target.tvFirstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name_ranking, "field 'tvFirstName'", TextView.class);
    target.tvFirstMoney = Utils.findRequiredViewAsType(source, R.id.tv_first_money_ranking, "field 'tvFirstMoney'", TextView.class);
    target.imgFirstIncome = Utils.findRequiredViewAsType(source, R.id.img_income_first, "field 'imgFirstIncome'", ImageView.class);
    target.tvFirstNameIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_first_name_ranking, "field 'tvFirstNameIncome'", TextView.class);
    target.tvFirstMoneyIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_first_money_ranking, "field 'tvFirstMoneyIncome'", TextView.class);
    target.imgSecond = Utils.findRequiredViewAsType(source, R.id.img_second, "field 'imgSecond'", ImageView.class);
    target.tvSecondName = Utils.findRequiredViewAsType(source, R.id.tv_second_name_ranking, "field 'tvSecondName'", TextView.class);
    target.tvSecondMoney = Utils.findRequiredViewAsType(source, R.id.tv_second_money_ranking, "field 'tvSecondMoney'", TextView.class);
    target.imgSecondIncome = Utils.findRequiredViewAsType(source, R.id.img_income_second, "field 'imgSecondIncome'", ImageView.class);
    target.tvSecondNameIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_second_name_ranking, "field 'tvSecondNameIncome'", TextView.class);
    target.tvSecondMoneyIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_second_money_ranking, "field 'tvSecondMoneyIncome'", TextView.class);
    target.imgThird = Utils.findRequiredViewAsType(source, R.id.img_third, "field 'imgThird'", ImageView.class);
    target.tvThirdName = Utils.findRequiredViewAsType(source, R.id.tv_third_name_ranking, "field 'tvThirdName'", TextView.class);
    target.tvThirdMoney = Utils.findRequiredViewAsType(source, R.id.tv_third_money_ranking, "field 'tvThirdMoney'", TextView.class);
    target.imgThirdIncome = Utils.findRequiredViewAsType(source, R.id.img_income_third, "field 'imgThirdIncome'", ImageView.class);
    target.tvThirdNameIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_third_name_ranking, "field 'tvThirdNameIncome'", TextView.class);
    target.tvThirdMoneyIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_third_money_ranking, "field 'tvThirdMoneyIncome'", TextView.class);
    // These containers are bound only as fields. Going by their names they group the spending and
    // income parts of the screen, but what is shown or hidden is decided by the fragment, not
    // here.
    target.llExpenditurePartOne = Utils.findRequiredViewAsType(source, R.id.ll_expenditure_part_one, "field 'llExpenditurePartOne'", LinearLayout.class);
    target.llIncomePartOne = Utils.findRequiredViewAsType(source, R.id.ll_income_part_one, "field 'llIncomePartOne'", LinearLayout.class);
    target.llExpenditurePartThird = Utils.findRequiredViewAsType(source, R.id.ll_expenditure_part_third, "field 'llExpenditurePartThird'", LinearLayout.class);
    target.llIncomePartThird = Utils.findRequiredViewAsType(source, R.id.ll_income_part_third, "field 'llIncomePartThird'", LinearLayout.class);
    target.rlExpenditurePartSecond = Utils.findRequiredViewAsType(source, R.id.rl_expenditure_part_second, "field 'rlExpenditurePartSecond'", RelativeLayout.class);
    target.rlIncomePartSecond = Utils.findRequiredViewAsType(source, R.id.rl_income_part_second, "field 'rlIncomePartSecond'", RelativeLayout.class);
    target.tvComparisonTitle = Utils.findRequiredViewAsType(source, R.id.tv_comparison_title, "field 'tvComparisonTitle'", TextView.class);
    // The spending chart must be a BarChart from the charting library imported above, or the cast
    // throws.
    target.barChartExpenditure = Utils.findRequiredViewAsType(source, R.id.barChart_expenditure, "field 'barChartExpenditure'", BarChart.class);
    // Six month labels per chart are bound one by one. Adding a seventh month would need a new id,
    // a new field, a line here and a null assignment in unbind.
    target.tvFirstMonth = Utils.findRequiredViewAsType(source, R.id.tv_expenditure_month_first, "field 'tvFirstMonth'", TextView.class);
    target.tvSecondMonth = Utils.findRequiredViewAsType(source, R.id.tv_expenditure_month_second, "field 'tvSecondMonth'", TextView.class);
    target.tvThirdMonth = Utils.findRequiredViewAsType(source, R.id.tv_expenditure_month_third, "field 'tvThirdMonth'", TextView.class);
    target.tvFourMonth = Utils.findRequiredViewAsType(source, R.id.tv_expenditure_month_fourth, "field 'tvFourMonth'", TextView.class);
    target.tvFifthMonth = Utils.findRequiredViewAsType(source, R.id.tv_expenditure_month_fifth, "field 'tvFifthMonth'", TextView.class);
    target.tvSixThMonth = Utils.findRequiredViewAsType(source, R.id.tv_expenditure_month_sixth, "field 'tvSixThMonth'", TextView.class);
    // Bound as a plain View with no cast, so any widget class at this id is accepted.
    target.vExpenditureFirstLine = Utils.findRequiredView(source, R.id.v_expenditure_month_first_line, "field 'vExpenditureFirstLine'");
    target.vExpenditureSecondLine = Utils.findRequiredView(source, R.id.v_expenditure_month_second_line, "field 'vExpenditureSecondLine'");
    target.vExpenditureThirdLine = Utils.findRequiredView(source, R.id.v_expenditure_month_third_line, "field 'vExpenditureThirdLine'");
    target.vExpenditureFourthLine = Utils.findRequiredView(source, R.id.v_expenditure_month_fourth_line, "field 'vExpenditureFourthLine'");
    target.vExpenditureFifthLine = Utils.findRequiredView(source, R.id.v_expenditure_month_fifth_line, "field 'vExpenditureFifthLine'");
    target.vExpenditureSixthLine = Utils.findRequiredView(source, R.id.v_expenditure_month_sixth_line, "field 'vExpenditureSixthLine'");
    // The income chart and its six labels and six line views mirror the spending block above, id
    // for id.
    target.barChartIncome = Utils.findRequiredViewAsType(source, R.id.barChart_income, "field 'barChartIncome'", BarChart.class);
    target.tvFirstMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_month_first, "field 'tvFirstMonthIncome'", TextView.class);
    target.tvSecondMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_month_second, "field 'tvSecondMonthIncome'", TextView.class);
    target.tvThirdMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_month_third, "field 'tvThirdMonthIncome'", TextView.class);
    target.tvFourMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_month_fourth, "field 'tvFourMonthIncome'", TextView.class);
    target.tvFifthMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_month_fifth, "field 'tvFifthMonthIncome'", TextView.class);
    target.tvSixThMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_month_sixth, "field 'tvSixThMonthIncome'", TextView.class);
    target.vIncomeFirstLine = Utils.findRequiredView(source, R.id.v_income_month_first_line, "field 'vIncomeFirstLine'");
    target.vIncomeSecondLine = Utils.findRequiredView(source, R.id.v_income_month_second_line, "field 'vIncomeSecondLine'");
    target.vIncomeThirdLine = Utils.findRequiredView(source, R.id.v_income_month_third_line, "field 'vIncomeThirdLine'");
    target.vIncomeFourthLine = Utils.findRequiredView(source, R.id.v_income_month_fourth_line, "field 'vIncomeFourthLine'");
    target.vIncomeFifthLine = Utils.findRequiredView(source, R.id.v_income_month_fifth_line, "field 'vIncomeFifthLine'");
    target.vIncomeSixthLine = Utils.findRequiredView(source, R.id.v_income_month_sixth_line, "field 'vIncomeSixthLine'");
    // Only a listener is attached, since the description names just the method; the view is kept
    // in the local field and nowhere in the fragment.
    view = Utils.findRequiredView(source, R.id.tv_ranking_first, "method 'onViewClicked'");
    tvRankingFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ranking_second, "method 'onViewClicked'");
    tvRankingSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ranking_third, "method 'onViewClicked'");
    tvRankingThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three income ranking views repeat the pattern of the three spending ranking views above.
    view = Utils.findRequiredView(source, R.id.tv_income_ranking_first, "method 'onViewClicked'");
    tvIncomeRankingFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_income_ranking_second, "method 'onViewClicked'");
    tvIncomeRankingSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_income_ranking_third, "method 'onViewClicked'");
    tvIncomeRankingThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared first while the fragment's fields are still
    // reachable.
    MonthBillFragment target = this.target;
    // A second call finds target null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so even if a later step fails, a repeat call still reports
    // the bindings as cleared.
    this.target = null;

    // Nulling every bound field stops the fragment from holding the old view hierarchy. Code in
    // the fragment that runs after this sees null in these fields.
    target.rlExpenditure = null;
    target.imgExpenditure = null;
    target.tvExpenditure = null;
    target.rlIncome = null;
    target.imgIncome = null;
    target.tvIncome = null;
    target.tvTime = null;
    target.tvIncomeTime = null;
    target.tvExpenditureNum = null;
    target.tvMoneySymbol = null;
    target.tvPayMoney = null;
    target.tvIncomeMoneySymbol = null;
    target.tvIncomeMoney = null;
    target.tvIcomeNum = null;
    target.imgFirst = null;
    target.tvFirstName = null;
    target.tvFirstMoney = null;
    target.imgFirstIncome = null;
    target.tvFirstNameIncome = null;
    target.tvFirstMoneyIncome = null;
    target.imgSecond = null;
    target.tvSecondName = null;
    target.tvSecondMoney = null;
    target.imgSecondIncome = null;
    target.tvSecondNameIncome = null;
    target.tvSecondMoneyIncome = null;
    target.imgThird = null;
    target.tvThirdName = null;
    target.tvThirdMoney = null;
    target.imgThirdIncome = null;
    target.tvThirdNameIncome = null;
    target.tvThirdMoneyIncome = null;
    target.llExpenditurePartOne = null;
    target.llIncomePartOne = null;
    target.llExpenditurePartThird = null;
    target.llIncomePartThird = null;
    target.rlExpenditurePartSecond = null;
    target.rlIncomePartSecond = null;
    target.tvComparisonTitle = null;
    target.barChartExpenditure = null;
    target.tvFirstMonth = null;
    target.tvSecondMonth = null;
    target.tvThirdMonth = null;
    target.tvFourMonth = null;
    target.tvFifthMonth = null;
    target.tvSixThMonth = null;
    target.vExpenditureFirstLine = null;
    target.vExpenditureSecondLine = null;
    target.vExpenditureThirdLine = null;
    target.vExpenditureFourthLine = null;
    target.vExpenditureFifthLine = null;
    target.vExpenditureSixthLine = null;
    target.barChartIncome = null;
    target.tvFirstMonthIncome = null;
    target.tvSecondMonthIncome = null;
    target.tvThirdMonthIncome = null;
    target.tvFourMonthIncome = null;
    target.tvFifthMonthIncome = null;
    target.tvSixThMonthIncome = null;
    target.vIncomeFirstLine = null;
    target.vIncomeSecondLine = null;
    target.vIncomeThirdLine = null;
    target.vIncomeFourthLine = null;
    target.vIncomeFifthLine = null;
    target.vIncomeSixthLine = null;

    // Removing each listener breaks the link from the view back to the fragment captured by the
    // anonymous listener. Nulling the kept field then drops this object's own hold on the view.
    rlExpenditureView.setOnClickListener(null);
    rlExpenditureView = null;
    rlIncomeView.setOnClickListener(null);
    rlIncomeView = null;
    tvTimeExpenditureView.setOnClickListener(null);
    tvTimeExpenditureView = null;
    tvTimeIncomeView.setOnClickListener(null);
    tvTimeIncomeView = null;
    tvExpenditureNumView.setOnClickListener(null);
    tvExpenditureNumView = null;
    tvPayMoneyView.setOnClickListener(null);
    tvPayMoneyView = null;
    tvIncomeMoneyView.setOnClickListener(null);
    tvIncomeMoneyView = null;
    tvIncomeNumView.setOnClickListener(null);
    tvIncomeNumView = null;
    // The ranking views are reached only through these fields, so this is the one place their
    // listeners are removed.
    tvRankingFirstView.setOnClickListener(null);
    tvRankingFirstView = null;
    tvRankingSecondView.setOnClickListener(null);
    tvRankingSecondView = null;
    tvRankingThirdView.setOnClickListener(null);
    tvRankingThirdView = null;
    tvIncomeRankingFirstView.setOnClickListener(null);
    tvIncomeRankingFirstView = null;
    tvIncomeRankingSecondView.setOnClickListener(null);
    tvIncomeRankingSecondView = null;
    tvIncomeRankingThirdView.setOnClickListener(null);
    tvIncomeRankingThirdView = null;
  }
}
