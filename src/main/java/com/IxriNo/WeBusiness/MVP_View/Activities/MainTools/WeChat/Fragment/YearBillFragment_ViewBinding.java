/*
 * Wires a YearBillFragment to the views inside its inflated layout and routes their clicks back to
 * it. The constructor looks up each view by resource id under the given root, checks it against
 * the field's declared type and stores it on the fragment. Thirteen of those views also get a
 * debouncing click listener that forwards to target.onViewClicked. The layout falls into an
 * expenditure, an income and an "other" section, each with a header and five ranking rows. unbind
 * must be called once after construction: it nulls every fragment field the constructor set and
 * detaches the thirteen listeners.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class YearBillFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills. unbind sets it back to null, and that null is how a
   * second unbind call is detected.
   */
  private YearBillFragment target;

  /**
   * Each ...ClickView field keeps a view that received a click listener. They exist only so unbind
   * can remove those listeners later. The three ranking-layout views near the end have no fragment
   * field, so these are the only references to them held here.
   */
  private View rlExpenditureClickView;

  private View tvTimeExpenditureClickView;

  private View tvExpenditureNumClickView;

  private View tvPayMoneyClickView;

  private View rlIncomeClickView;

  private View tvTimeIncomeClickView;

  private View tvIncomeMoneyClickView;

  private View tvIncomeNumClickView;

  private View rlOtherClickView;

  private View tvTimeOtherClickView;

  private View llRankingExpenditureClickView;

  private View llRankingIncomeClickView;

  private View llRankingOtherClickView;

  /**
   * Must run on the UI thread, as the annotation states. source must be the root of the fragment's
   * layout, and every id below has to exist under it. Utils.findRequiredView throws
   * IllegalStateException when an id is missing, and castView throws when the found view is not of
   * the requested class, so a layout change that removes or retypes a view fails here rather than
   * later.
   */
  @UiThread
  public YearBillFragment_ViewBinding(final YearBillFragment target, View source) {
    this.target = target;

    // One local is reused for every view that both fills a field and gets a click listener. Each
    // use is copied into its own ...ClickView field before the next lookup overwrites it.
    View view;
    // The description string names both the field and the method, so a lookup failure message
    // tells which binding broke. Keep it in step if the field or id is renamed.
    view = Utils.findRequiredView(source, R.id.rl_expenditure, "field 'rlExpenditure' and method 'onViewClicked'");
    // castView reuses the view just found, so the view needs no second lookup for the field
    // assignment.
    target.rlExpenditure = Utils.castView(view, R.id.rl_expenditure, "field 'rlExpenditure'", RelativeLayout.class);
    // Stored so unbind can clear this listener. Without it, unbind would have no handle on the
    // view once the fragment field is nulled.
    rlExpenditureClickView = view;
    // DebouncingOnClickListener is ButterKnife's listener that ignores clicks arriving before the
    // previous click has been handled on the main thread, so a fast double tap calls onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener in this constructor passes the clicked view to the same method, so
        // onViewClicked must tell the thirteen sources apart, for example by view id.
        target.onViewClicked(clickedView);
      }
    });
    // Views that only fill a field use findRequiredViewAsType, which combines the lookup and the
    // type check and attaches no listener.
    target.imgExpenditure = Utils.findRequiredViewAsType(source, R.id.img_expenditure, "field 'imgExpenditure'", ImageView.class);
    target.tvExpenditure = Utils.findRequiredViewAsType(source, R.id.tv_expenditure, "field 'tvExpenditure'", TextView.class);
    // Id tv_time_expenditure fills the field tvTime. The field name carries no section suffix,
    // unlike tvIncomeTime and tvTimeOther below.
    view = Utils.findRequiredView(source, R.id.tv_time_expenditure, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time_expenditure, "field 'tvTime'", TextView.class);
    tvTimeExpenditureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expenditure_num, "field 'tvExpenditureNum' and method 'onViewClicked'");
    target.tvExpenditureNum = Utils.castView(view, R.id.tv_expenditure_num, "field 'tvExpenditureNum'", TextView.class);
    tvExpenditureNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The two part containers of the expenditure section are bound as LinearLayout. A different
    // root element in the layout makes the cast throw.
    target.llExpenditurePartOne = Utils.findRequiredViewAsType(source, R.id.ll_expenditure_part_one, "field 'llExpenditurePartOne'", LinearLayout.class);
    target.llExpenditurePartSecond = Utils.findRequiredViewAsType(source, R.id.ll_expenditure_part_second, "field 'llExpenditurePartSecond'", LinearLayout.class);
    target.tvMoneySymbol = Utils.findRequiredViewAsType(source, R.id.tv_money_symbol, "field 'tvMoneySymbol'", TextView.class);
    // The amount text in the expenditure header is clickable, while its currency symbol on the
    // previous line is bound without a listener.
    view = Utils.findRequiredView(source, R.id.tv_pay_money, "field 'tvPayMoney' and method 'onViewClicked'");
    target.tvPayMoney = Utils.castView(view, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    tvPayMoneyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The five expenditure ranking rows, ordered first to five. Each row supplies a money text, a
    // progress bar, a row layout, a name text and an image, bound in groups of five by kind rather
    // than row by row.
    target.tvFirstMoney = Utils.findRequiredViewAsType(source, R.id.tv_first_money_ranking, "field 'tvFirstMoney'", TextView.class);
    target.tvSecondMoney = Utils.findRequiredViewAsType(source, R.id.tv_second_money_ranking, "field 'tvSecondMoney'", TextView.class);
    target.tvThirdMoney = Utils.findRequiredViewAsType(source, R.id.tv_third_money_ranking, "field 'tvThirdMoney'", TextView.class);
    target.tvFourMoney = Utils.findRequiredViewAsType(source, R.id.tv_four_money_ranking, "field 'tvFourMoney'", TextView.class);
    target.tvFiveMoney = Utils.findRequiredViewAsType(source, R.id.tv_five_money_ranking, "field 'tvFiveMoney'", TextView.class);
    // Progress bars exist for the expenditure and income rankings only. The "other" section binds
    // no progress bars.
    target.progressBarFirst = Utils.findRequiredViewAsType(source, R.id.progressBar_first, "field 'progressBarFirst'", ProgressBar.class);
    target.progressBarSecond = Utils.findRequiredViewAsType(source, R.id.progressBar_second, "field 'progressBarSecond'", ProgressBar.class);
    target.progressBarThird = Utils.findRequiredViewAsType(source, R.id.progressBar_third, "field 'progressBarThird'", ProgressBar.class);
    target.progressBarFour = Utils.findRequiredViewAsType(source, R.id.progressBar_four, "field 'progressBarFour'", ProgressBar.class);
    target.progressBarFive = Utils.findRequiredViewAsType(source, R.id.progressBar_five, "field 'progressBarFive'", ProgressBar.class);
    // Ids beginning with tv_ranking_ are cast to LinearLayout because the field type decides the
    // cast, not the id prefix. If the layout turns these into TextViews, castView throws here.
    target.llRankingFirst = Utils.findRequiredViewAsType(source, R.id.tv_ranking_first, "field 'llRankingFirst'", LinearLayout.class);
    target.llRankingSecond = Utils.findRequiredViewAsType(source, R.id.tv_ranking_second, "field 'llRankingSecond'", LinearLayout.class);
    target.llRankingThird = Utils.findRequiredViewAsType(source, R.id.tv_ranking_third, "field 'llRankingThird'", LinearLayout.class);
    target.llRankingFour = Utils.findRequiredViewAsType(source, R.id.tv_ranking_four, "field 'llRankingFour'", LinearLayout.class);
    target.llRankingFive = Utils.findRequiredViewAsType(source, R.id.tv_ranking_five, "field 'llRankingFive'", LinearLayout.class);
    target.tvFirstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name_ranking, "field 'tvFirstName'", TextView.class);
    target.tvSecondName = Utils.findRequiredViewAsType(source, R.id.tv_second_name_ranking, "field 'tvSecondName'", TextView.class);
    target.tvThirdName = Utils.findRequiredViewAsType(source, R.id.tv_third_name_ranking, "field 'tvThirdName'", TextView.class);
    target.tvFourName = Utils.findRequiredViewAsType(source, R.id.tv_four_name_ranking, "field 'tvFourName'", TextView.class);
    target.tvFiveName = Utils.findRequiredViewAsType(source, R.id.tv_five_name_ranking, "field 'tvFiveName'", TextView.class);
    target.imgFirst = Utils.findRequiredViewAsType(source, R.id.img_first, "field 'imgFirst'", ImageView.class);
    target.imgSecond = Utils.findRequiredViewAsType(source, R.id.img_second, "field 'imgSecond'", ImageView.class);
    target.imgThird = Utils.findRequiredViewAsType(source, R.id.img_third, "field 'imgThird'", ImageView.class);
    target.imgFour = Utils.findRequiredViewAsType(source, R.id.img_four, "field 'imgFour'", ImageView.class);
    target.imgFive = Utils.findRequiredViewAsType(source, R.id.img_five, "field 'imgFive'", ImageView.class);
    // The income section repeats the expenditure pattern: a clickable header layout, image and
    // label, a clickable time text, a currency symbol, a clickable amount and a clickable count.
    view = Utils.findRequiredView(source, R.id.rl_income, "field 'rlIncome' and method 'onViewClicked'");
    target.rlIncome = Utils.castView(view, R.id.rl_income, "field 'rlIncome'", RelativeLayout.class);
    rlIncomeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.imgIncome = Utils.findRequiredViewAsType(source, R.id.img_income, "field 'imgIncome'", ImageView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time_income, "field 'tvIncomeTime' and method 'onViewClicked'");
    target.tvIncomeTime = Utils.castView(view, R.id.tv_time_income, "field 'tvIncomeTime'", TextView.class);
    tvTimeIncomeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The income currency symbol has its own id and field, separate from tvMoneySymbol, so the two
    // sections can be updated independently.
    target.tvIncomeMoneySymbol = Utils.findRequiredViewAsType(source, R.id.tv_income_money_symbol, "field 'tvIncomeMoneySymbol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_income_money, "field 'tvIncomeMoney' and method 'onViewClicked'");
    target.tvIncomeMoney = Utils.castView(view, R.id.tv_income_money, "field 'tvIncomeMoney'", TextView.class);
    tvIncomeMoneyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Field tvIcomeNum is spelled as it stands in the fragment. Renaming it there requires
    // changing the assignment and the description string here, or the code no longer compiles and
    // error messages name the wrong field.
    view = Utils.findRequiredView(source, R.id.tv_income_num, "field 'tvIcomeNum' and method 'onViewClicked'");
    target.tvIcomeNum = Utils.castView(view, R.id.tv_income_num, "field 'tvIcomeNum'", TextView.class);
    tvIncomeNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Income part containers and the five income ranking rows use the same kinds of views as the
    // expenditure rows, with every id carrying the _income suffix.
    target.llIncomePartOne = Utils.findRequiredViewAsType(source, R.id.ll_income_part_one, "field 'llIncomePartOne'", LinearLayout.class);
    target.llIncomePartSecond = Utils.findRequiredViewAsType(source, R.id.ll_income_part_second, "field 'llIncomePartSecond'", LinearLayout.class);
    target.tvFirstMoneyIncome = Utils.findRequiredViewAsType(source, R.id.tv_first_money_ranking_income, "field 'tvFirstMoneyIncome'", TextView.class);
    target.tvSecondMoneyIncome = Utils.findRequiredViewAsType(source, R.id.tv_second_money_ranking_income, "field 'tvSecondMoneyIncome'", TextView.class);
    target.tvThirdMoneyIncome = Utils.findRequiredViewAsType(source, R.id.tv_third_money_ranking_income, "field 'tvThirdMoneyIncome'", TextView.class);
    target.tvFourMoneyIncome = Utils.findRequiredViewAsType(source, R.id.tv_four_money_ranking_income, "field 'tvFourMoneyIncome'", TextView.class);
    target.tvFiveMoneyIncome = Utils.findRequiredViewAsType(source, R.id.tv_five_money_ranking_income, "field 'tvFiveMoneyIncome'", TextView.class);
    target.progressBarFirstIncome = Utils.findRequiredViewAsType(source, R.id.progressBar_first_income, "field 'progressBarFirstIncome'", ProgressBar.class);
    target.progressBarSecondIncome = Utils.findRequiredViewAsType(source, R.id.progressBar_second_income, "field 'progressBarSecondIncome'", ProgressBar.class);
    target.progressBarThirdIncome = Utils.findRequiredViewAsType(source, R.id.progressBar_third_income, "field 'progressBarThirdIncome'", ProgressBar.class);
    target.progressBarFourIncome = Utils.findRequiredViewAsType(source, R.id.progressBar_four_income, "field 'progressBarFourIncome'", ProgressBar.class);
    target.progressBarFiveIncome = Utils.findRequiredViewAsType(source, R.id.progressBar_five_income, "field 'progressBarFiveIncome'", ProgressBar.class);
    // These row layouts are also bound from tv_ranking_..._income ids and cast to LinearLayout,
    // with the same failure on a retyped layout element.
    target.llRankingFirstIncome = Utils.findRequiredViewAsType(source, R.id.tv_ranking_first_income, "field 'llRankingFirstIncome'", LinearLayout.class);
    target.llRankingSecondIncome = Utils.findRequiredViewAsType(source, R.id.tv_ranking_second_income, "field 'llRankingSecondIncome'", LinearLayout.class);
    target.llRankingThirdIncome = Utils.findRequiredViewAsType(source, R.id.tv_ranking_third_income, "field 'llRankingThirdIncome'", LinearLayout.class);
    target.llRankingFourIncome = Utils.findRequiredViewAsType(source, R.id.tv_ranking_four_income, "field 'llRankingFourIncome'", LinearLayout.class);
    target.llRankingFiveIncome = Utils.findRequiredViewAsType(source, R.id.tv_ranking_five_income, "field 'llRankingFiveIncome'", LinearLayout.class);
    target.tvFirstNameIncome = Utils.findRequiredViewAsType(source, R.id.tv_first_name_ranking_income, "field 'tvFirstNameIncome'", TextView.class);
    target.tvSecondNameIncome = Utils.findRequiredViewAsType(source, R.id.tv_second_name_ranking_income, "field 'tvSecondNameIncome'", TextView.class);
    target.tvThirdNameIncome = Utils.findRequiredViewAsType(source, R.id.tv_third_name_ranking_income, "field 'tvThirdNameIncome'", TextView.class);
    target.tvFourNameIncome = Utils.findRequiredViewAsType(source, R.id.tv_four_name_ranking_income, "field 'tvFourNameIncome'", TextView.class);
    target.tvFiveNameIncome = Utils.findRequiredViewAsType(source, R.id.tv_five_name_ranking_income, "field 'tvFiveNameIncome'", TextView.class);
    target.imgFirstIncome = Utils.findRequiredViewAsType(source, R.id.img_first_income, "field 'imgFirstIncome'", ImageView.class);
    target.imgSecondIncome = Utils.findRequiredViewAsType(source, R.id.img_second_income, "field 'imgSecondIncome'", ImageView.class);
    target.imgThirdIncome = Utils.findRequiredViewAsType(source, R.id.img_third_income, "field 'imgThirdIncome'", ImageView.class);
    target.imgFourIncome = Utils.findRequiredViewAsType(source, R.id.img_four_income, "field 'imgFourIncome'", ImageView.class);
    target.imgFiveIncome = Utils.findRequiredViewAsType(source, R.id.img_five_income, "field 'imgFiveIncome'", ImageView.class);
    // The "other" section binds fewer views than the other two. It has a clickable header and
    // clickable time text, but no part-one container, currency symbol, amount, count or progress
    // bars.
    view = Utils.findRequiredView(source, R.id.rl_other, "field 'rlOther' and method 'onViewClicked'");
    target.rlOther = Utils.castView(view, R.id.rl_other, "field 'rlOther'", RelativeLayout.class);
    rlOtherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.imgOther = Utils.findRequiredViewAsType(source, R.id.img_other, "field 'imgOther'", ImageView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time_other, "field 'tvTimeOther' and method 'onViewClicked'");
    target.tvTimeOther = Utils.castView(view, R.id.tv_time_other, "field 'tvTimeOther'", TextView.class);
    tvTimeOtherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Only the second part container exists for the "other" section, so code in the fragment that
    // toggles part containers cannot treat the three sections alike.
    target.llOtherPartSecond = Utils.findRequiredViewAsType(source, R.id.ll_other_part_second, "field 'llOtherPartSecond'", LinearLayout.class);
    // Five "other" ranking rows follow the same first-to-five order, each with a money text, row
    // layout, name text and image.
    target.tvFirstMoneyOther = Utils.findRequiredViewAsType(source, R.id.tv_first_money_ranking_other, "field 'tvFirstMoneyOther'", TextView.class);
    target.tvSecondMoneyOther = Utils.findRequiredViewAsType(source, R.id.tv_second_money_ranking_other, "field 'tvSecondMoneyOther'", TextView.class);
    target.tvThirdMoneyOther = Utils.findRequiredViewAsType(source, R.id.tv_third_money_ranking_other, "field 'tvThirdMoneyOther'", TextView.class);
    target.tvFourMoneyOther = Utils.findRequiredViewAsType(source, R.id.tv_four_money_ranking_other, "field 'tvFourMoneyOther'", TextView.class);
    target.tvFiveMoneyOther = Utils.findRequiredViewAsType(source, R.id.tv_five_money_ranking_other, "field 'tvFiveMoneyOther'", TextView.class);
    target.llRankingFirstOther = Utils.findRequiredViewAsType(source, R.id.tv_ranking_first_other, "field 'llRankingFirstOther'", LinearLayout.class);
    target.llRankingSecondOther = Utils.findRequiredViewAsType(source, R.id.tv_ranking_second_other, "field 'llRankingSecondOther'", LinearLayout.class);
    target.llRankingThirdOther = Utils.findRequiredViewAsType(source, R.id.tv_ranking_third_other, "field 'llRankingThirdOther'", LinearLayout.class);
    target.llRankingFourOther = Utils.findRequiredViewAsType(source, R.id.tv_ranking_four_other, "field 'llRankingFourOther'", LinearLayout.class);
    target.llRankingFiveOther = Utils.findRequiredViewAsType(source, R.id.tv_ranking_five_other, "field 'llRankingFiveOther'", LinearLayout.class);
    target.tvFirstNameOther = Utils.findRequiredViewAsType(source, R.id.tv_first_name_ranking_other, "field 'tvFirstNameOther'", TextView.class);
    target.tvSecondNameOther = Utils.findRequiredViewAsType(source, R.id.tv_second_name_ranking_other, "field 'tvSecondNameOther'", TextView.class);
    target.tvThirdNameOther = Utils.findRequiredViewAsType(source, R.id.tv_third_name_ranking_other, "field 'tvThirdNameOther'", TextView.class);
    target.tvFourNameOther = Utils.findRequiredViewAsType(source, R.id.tv_four_name_ranking_other, "field 'tvFourNameOther'", TextView.class);
    target.tvFiveNameOther = Utils.findRequiredViewAsType(source, R.id.tv_five_name_ranking_other, "field 'tvFiveNameOther'", TextView.class);
    target.imgFirstOther = Utils.findRequiredViewAsType(source, R.id.img_first_other, "field 'imgFirstOther'", ImageView.class);
    target.imgSecondOther = Utils.findRequiredViewAsType(source, R.id.img_second_other, "field 'imgSecondOther'", ImageView.class);
    target.imgThirdOther = Utils.findRequiredViewAsType(source, R.id.img_third_other, "field 'imgThirdOther'", ImageView.class);
    target.imgFourOther = Utils.findRequiredViewAsType(source, R.id.img_four_other, "field 'imgFourOther'", ImageView.class);
    target.imgFiveOther = Utils.findRequiredViewAsType(source, R.id.img_five_other, "field 'imgFiveOther'", ImageView.class);
    // The three ranking section layouts are looked up only to receive click listeners. No fragment
    // field is assigned, which is why the description string names just the method.
    view = Utils.findRequiredView(source, R.id.ll_ranking_expenditure, "method 'onViewClicked'");
    llRankingExpenditureClickView = view;
    // This and the next two listeners forward to the same onViewClicked, so the method receives a
    // ranking container view and must recognise it by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ranking_income, "method 'onViewClicked'");
    llRankingIncomeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ranking_other, "method 'onViewClicked'");
    llRankingOtherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the fragment reachable for the clearing steps below after this.target is
    // set to null.
    YearBillFragment target = this.target;
    // A second call finds target null and throws instead of clearing the same fields twice.
    // Callers must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field clearing, so the binding stops referencing the fragment even if a
    // later step throws.
    this.target = null;

    // From here on every view field the constructor filled reads null. Fragment code that touches
    // these views after unbind, such as a late callback updating a ranking row, will get a
    // NullPointerException.
    target.rlExpenditure = null;
    target.imgExpenditure = null;
    target.tvExpenditure = null;
    target.tvTime = null;
    target.tvExpenditureNum = null;
    target.llExpenditurePartOne = null;
    target.llExpenditurePartSecond = null;
    target.tvMoneySymbol = null;
    target.tvPayMoney = null;
    target.tvFirstMoney = null;
    target.tvSecondMoney = null;
    target.tvThirdMoney = null;
    target.tvFourMoney = null;
    target.tvFiveMoney = null;
    target.progressBarFirst = null;
    target.progressBarSecond = null;
    target.progressBarThird = null;
    target.progressBarFour = null;
    target.progressBarFive = null;
    target.llRankingFirst = null;
    target.llRankingSecond = null;
    target.llRankingThird = null;
    target.llRankingFour = null;
    target.llRankingFive = null;
    target.tvFirstName = null;
    target.tvSecondName = null;
    target.tvThirdName = null;
    target.tvFourName = null;
    target.tvFiveName = null;
    target.imgFirst = null;
    target.imgSecond = null;
    target.imgThird = null;
    target.imgFour = null;
    target.imgFive = null;
    // Income fields are cleared in the same order they were bound, including the separately named
    // tvIncomeMoneySymbol and tvIcomeNum.
    target.rlIncome = null;
    target.imgIncome = null;
    target.tvIncome = null;
    target.tvIncomeTime = null;
    target.tvIncomeMoneySymbol = null;
    target.tvIncomeMoney = null;
    target.tvIcomeNum = null;
    target.llIncomePartOne = null;
    target.llIncomePartSecond = null;
    target.tvFirstMoneyIncome = null;
    target.tvSecondMoneyIncome = null;
    target.tvThirdMoneyIncome = null;
    target.tvFourMoneyIncome = null;
    target.tvFiveMoneyIncome = null;
    target.progressBarFirstIncome = null;
    target.progressBarSecondIncome = null;
    target.progressBarThirdIncome = null;
    target.progressBarFourIncome = null;
    target.progressBarFiveIncome = null;
    target.llRankingFirstIncome = null;
    target.llRankingSecondIncome = null;
    target.llRankingThirdIncome = null;
    target.llRankingFourIncome = null;
    target.llRankingFiveIncome = null;
    target.tvFirstNameIncome = null;
    target.tvSecondNameIncome = null;
    target.tvThirdNameIncome = null;
    target.tvFourNameIncome = null;
    target.tvFiveNameIncome = null;
    target.imgFirstIncome = null;
    target.imgSecondIncome = null;
    target.imgThirdIncome = null;
    target.imgFourIncome = null;
    target.imgFiveIncome = null;
    // The "other" section has no progress bar fields to clear, matching its binding in the
    // constructor.
    target.rlOther = null;
    target.imgOther = null;
    target.tvOther = null;
    target.tvTimeOther = null;
    target.llOtherPartSecond = null;
    target.tvFirstMoneyOther = null;
    target.tvSecondMoneyOther = null;
    target.tvThirdMoneyOther = null;
    target.tvFourMoneyOther = null;
    target.tvFiveMoneyOther = null;
    target.llRankingFirstOther = null;
    target.llRankingSecondOther = null;
    target.llRankingThirdOther = null;
    target.llRankingFourOther = null;
    target.llRankingFiveOther = null;
    target.tvFirstNameOther = null;
    target.tvSecondNameOther = null;
    target.tvThirdNameOther = null;
    target.tvFourNameOther = null;
    target.tvFiveNameOther = null;
    target.imgFirstOther = null;
    target.imgSecondOther = null;
    target.imgThirdOther = null;
    target.imgFourOther = null;
    target.imgFiveOther = null;

    // Each listener is an anonymous class that captures target. Setting the listener to null stops
    // a view that outlives the binding from keeping the fragment reachable, and nulling the stored
    // field releases the view itself.
    rlExpenditureClickView.setOnClickListener(null);
    rlExpenditureClickView = null;
    tvTimeExpenditureClickView.setOnClickListener(null);
    tvTimeExpenditureClickView = null;
    tvExpenditureNumClickView.setOnClickListener(null);
    tvExpenditureNumClickView = null;
    tvPayMoneyClickView.setOnClickListener(null);
    tvPayMoneyClickView = null;
    rlIncomeClickView.setOnClickListener(null);
    rlIncomeClickView = null;
    tvTimeIncomeClickView.setOnClickListener(null);
    tvTimeIncomeClickView = null;
    tvIncomeMoneyClickView.setOnClickListener(null);
    tvIncomeMoneyClickView = null;
    tvIncomeNumClickView.setOnClickListener(null);
    tvIncomeNumClickView = null;
    rlOtherClickView.setOnClickListener(null);
    rlOtherClickView = null;
    tvTimeOtherClickView.setOnClickListener(null);
    tvTimeOtherClickView = null;
    // The three ranking containers are reachable only through these fields, so this is the only
    // place their listeners can be removed.
    llRankingExpenditureClickView.setOnClickListener(null);
    llRankingExpenditureClickView = null;
    llRankingIncomeClickView.setOnClickListener(null);
    llRankingIncomeClickView = null;
    llRankingOtherClickView.setOnClickListener(null);
    llRankingOtherClickView = null;
  }
}
