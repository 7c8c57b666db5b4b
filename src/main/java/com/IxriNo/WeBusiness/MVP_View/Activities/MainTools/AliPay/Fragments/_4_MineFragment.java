/*
 * Builds a profile page from values kept in Constants.AliPay: name, phone, avatar, a grade badge,
 * a level icon and a fixed seven-row menu whose rows open other screens. initView styles the title
 * bar, wires click handlers, fills the menu through initRecyItems and then draws the user data
 * through initUserInfo. initUserInfo is the single redraw routine: the edit dialog, the grade
 * screen and the total-assets screen call it again after they change Constants.AliPay. Three
 * dialogs edit stored values: the level picker, the per-row value editor and the profile editor.
 * Each writes back to Constants.AliPay before it updates the visible views.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.EasyPermission;
import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.AliBillActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.AntCreditPayActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.BanlanceActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.BorrowMoneyActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.TotalAssetsActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.VipGradeActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.YuEBaoActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.ZhimaCreditActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.WeBusiness.YGApplication;
import com.bumptech.glide.Glide;
import com.cmcy.medialib.utils.MediaSelector;
import com.lzf.easyfloat.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;
import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

public class _4_MineFragment extends BaseFragment {
    
    @BindView(R.id.cl_root)
    ConstraintLayout clRoot;
    @BindView(R.id.cl_title_bar)
    ConstraintLayout clTitleBar;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    
    @BindView(R.id.img_head)
    ImageView imgHead;
    
    @BindView(R.id.img_forward)
    ImageView imgForward;
    
    @BindView(R.id.img_vip_grade)
    ImageView imgVipGrade;
    
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    
    /**
     * Holds the grade points text. initUserInfo overwrites it only when a non-empty value is
     * stored; otherwise the text from the layout stays.
     */
    @BindView(R.id.tv_hint_0)
    TextView tvHintVipGrade;
    /**
     * The level icon takes its image from a stored index from 0 to 3. It is separate from
     * imgVipGrade, whose badge comes from a stored grade string from "1" to "4". Tapping this icon
     * opens the level picker.
     */
    @BindView(R.id.img_vip_level)
    ImageView imgVipLevel;
    
    @BindView(R.id.recy_items)
    RecyclerView recyItems;
    
    @BindView(R.id.ll_borrow_money)
    LinearLayout llBorrowMoney;
    
    @BindView(R.id.ll_zhima_credit)
    LinearLayout llZhiMaCredit;
    
    @BindView(R.id.ll_alipay_vip)
    LinearLayout llVip;
    
    @BindView(R.id.v_head_image)
    View vHeadImage;
    
    /**
     * Menu icons in row order, parallel to strNames. convert reads both arrays with the adapter
     * position, so the two arrays must keep the same length and order. The menu's item count is
     * taken from strNames.length.
     */
    int[] iDrawableResIds = new int[]{R.drawable.icon_alipay_mine_1, R.drawable.icon_alipay_mine_2,
                                      R.drawable.icon_alipay_mine_3, R.drawable.icon_alipay_mine_4,
                                      R.drawable.icon_alipay_mine_5, R.drawable.ic_yulibao,
                                      R.drawable.icon_alipay_mine_7};
    /**
     * Row labels. They also act as switch keys in convert and in showEditItemDialog, so renaming a
     * label here changes which click, long-press and save behaviour its row gets.
     */
    String[] strNames = new String[]{"账单", "总资产", "余额", "余额宝", "花呗", "余利宝", "银行卡"};
    /**
     * Per-row spacing code read in convert. A value of -1 hides the row's top line. A value of 10
     * hides the line and adds a 10dp top margin. Any other value leaves the row as laid out. There
     * is one entry per menu row.
     */
    int[] topMargins = new int[]{0, 0, 0, 0, 0, 0, 0};
    
    /**
     * Level icons indexed by the stored level index. Positions 0 to 3 match strLevelNames, and the
     * picker dialog builds exactly four rows from them.
     */
    int[] iLevelDrawableResIds = new int[]{
            R.drawable.icon_alipay_mine_vip_level_0, R.drawable.icon_alipay_mine_vip_level_1,
            R.drawable.icon_alipay_mine_vip_level_2, R.drawable.icon_alipay_mine_vip_level_3};
    String[] strLevelNames = new String[]{"大众会员", "黄金会员", "铂金会员", "钻石会员"};
    
    /**
     * Keeps the menu adapter that initRecyItems creates. It is assigned inside the setAdapter
     * call.
     */
    EasyAdapter adapter;
    
    @Override
    public int getContentViewResId() {
        return R.layout.fragment_alipay_4;
    }
    
    /**
     * Sets up the page once the layout is inflated. It styles the shared title bar, shows the
     * stored level icon and attaches navigation handlers. It builds the menu before it draws the
     * user data.
     */
    @Override
    public void initView() {
        
        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
        vParent.findViewById(R.id.cl_title_bar).setPadding(0, StatusBarUtil.getStatusBarHeight(context), 0, 0);
        vParent.findViewById(R.id.cl_title_bar).getLayoutParams().height += StatusBarUtil.getStatusBarHeight(context);
        vParent.findViewById(R.id.cl_title_bar).setBackgroundColor(Color.parseColor("#1678FD"));
        
        imgTitleLeft.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams layoutParams =
                ((ViewGroup.MarginLayoutParams) tvTitleLeft.getLayoutParams());
        // The left title is pushed in by 15dp converted to pixels. On a 3x density screen that is
        // 45px, because the layout params take pixels, not dp.
        layoutParams.leftMargin = DisplayUtils.INSTANCE.dp2px(requireContext(), 15);
        tvTitleLeft.setLayoutParams(layoutParams);
        tvTitleLeft.setText("我的");
        tvTitleLeft.setTextColor(Color.parseColor("#ffffff"));
        
        tvTitleCenter.getPaint().setFakeBoldText(true);
        
        imgTitleRight.setVisibility(View.VISIBLE);
        imgTitleRight.setImageResource(R.drawable.icon_setting_ali);
        
        // The stored index selects from the four level icons. A stored value outside 0 to 3 would
        // throw ArrayIndexOutOfBoundsException here.
        imgVipLevel.setImageResource(iLevelDrawableResIds[Constants.AliPay.getVipLevelResIndex()]);
        
        imgVipLevel.setOnClickListener((view) -> showChangeVipLevelDialog());
        
        llBorrowMoney.setOnClickListener((v) -> {
            startActivity(BorrowMoneyActivity.class);
        });
        
        llZhiMaCredit.setOnClickListener((v) -> {
            startActivity(ZhimaCreditActivity.class);
        });
        
        // Opens the grade screen with request code 1001. Whatever result comes back, initUserInfo
        // re-reads the stored values, so a grade changed on that screen shows on return.
        llVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(VipGradeActivity.class, 1001,
                                       new BaseActivity.OnActivityResultItemCallBack() {
                                           @Override
                                           public void OnActivityRequestResult(int resultCode,
                                                                               Intent data) {
                                               initUserInfo();
                                           }
                                       });
            }
        });
        
        // The menu is built before the user data is drawn. The two steps touch separate views, so
        // this order only affects when each part appears.
        initRecyItems();
        initUserInfo();
    }
    
    /**
     * Copies the stored profile values onto the header views. It is safe to call repeatedly, which
     * is why every editor that changes Constants.AliPay calls it afterwards.
     */
    private void initUserInfo() {
        tvName.setText(Constants.AliPay.getUserName());
        tvPhone.setText(Constants.AliPay.getUserPhone());
        
        // Grade strings "1" to "4" each pick a badge background. Any other value, including null,
        // matches no branch and leaves whatever background the view already had.
        if ("1".equals(Constants.AliPay.getVipGrade())) {
            imgVipGrade.setBackgroundResource(R.drawable.icon_alipay_grade_1);
        } else if ("2".equals(Constants.AliPay.getVipGrade())) {
            imgVipGrade.setBackgroundResource(R.drawable.icon_alipay_grade_2);
        } else if ("3".equals(Constants.AliPay.getVipGrade())) {
            imgVipGrade.setBackgroundResource(R.drawable.icon_alipay_grade_3);
        } else if ("4".equals(Constants.AliPay.getVipGrade())) {
            imgVipGrade.setBackgroundResource(R.drawable.icon_alipay_grade_4);
        }
        
        // The points text is copied only when non-empty, so an empty stored value does not blank
        // the layout's default hint.
        if (!StringUtils.isEmptyT(Constants.AliPay.getVipIntegral())) {
            tvHintVipGrade.setText(Constants.AliPay.getVipIntegral());
        }
        
        // When no head image is stored, a random user is fetched and its head and name are stored.
        // This method then calls itself so the new values are drawn. A missing "data" array or
        // empty first entry falls back to empty JSON, and then nothing is stored or redrawn.
        if (StringUtils.isEmptyT(Constants.AliPay.getUserImage())) {
            ApiProvider.getInstance().getRandomUserInfo(new EasyListener() {
                @Override
                public void onSuccess(int code, Object result) {
                    ESONArray jsonArray =
                            ESONArray.getESONArray(ESONObject.getESONObject(result).getJSONValue(
                                    "data", new JSONArray()));
                    ESONObject jsonObject = ESONObject.getESONObject(
                            jsonArray.getArrayValue(0, new JSONObject()));
                    // Only the first user's "head" and "name" fields are read. A missing "name" is
                    // stored as an empty string, while a missing head stops the update entirely at
                    // the next check.
                    String head = jsonObject.getJSONValue("head", "");
                    if (StringUtils.isEmptyT(head)) {
                        return;
                    }
                    Constants.AliPay.setUserImage(head);
                    Constants.AliPay.setUserName(jsonObject.getJSONValue("name", ""));
                    // The recursive call runs one more pass only. The head just stored passed the
                    // same emptiness check, so the next pass takes the Glide branch instead of
                    // fetching again.
                    initUserInfo();
                }
            });
        } else {
            // With a stored image path or URL, the avatar is loaded through Glide.
            // CropCornerTransformation is applied with 4dp converted to pixels, for example 12px
            // on a 3x screen.
            Glide.with(context).load(Constants.AliPay.getUserImage()).transform(
                    new CropCornerTransformation(context, dp2px(4))).into(imgHead);
        }
    }
    
    /**
     * Builds the fixed menu. The adapter gets a list of strNames.length null entries, which only
     * sets the row count (seven here). convert takes each row's content from the parallel arrays
     * by position.
     */
    private void initRecyItems() {
        // Vertical scrolling is switched off in the layout manager, so the list itself never
        // scrolls; scrolling, if any, is left to its parent.
        recyItems.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyItems.setAdapter(
                adapter = new EasyAdapter<String>(context, R.layout.recy_a_alipay_mine_items,
                                                  new ArrayList<>(Arrays.asList(new String[strNames.length])),
                                                  new EasyAdapter.IEasyAdapter() {
                                                      @Override
                                                      public void convert(EasyViewHolder holder,
                                                                          Object item, int pos,
                                                                          Broccoli broccoli) {
                                                          
                                                          // Label and icon come from the parallel arrays at
                                                          // the same position, so row 2 shows strNames[2] with
                                                          // iDrawableResIds[2].
                                                          holder.setText(R.id.tv_name, strNames[pos]);
                                                          holder.setImageResource(R.id.img_icon,
                                                                                  iDrawableResIds[pos]);
                                                          TextView view = holder.getView(
                                                                  R.id.tv_hint);
                                                          // The label picks each row's hint text, colour and
                                                          // handlers. Rows whose label matches no case fall to
                                                          // the default, which hides the hint and sets no
                                                          // click handler.
                                                          switch (strNames[pos]) {
                                                              case "账单": {
                                                                  holder.getRootView()
                                                                        .setOnClickListener(
                                                                                (v) -> startActivity(
                                                                                        AliBillActivity.class));
                                                                  view.setVisibility(View.GONE);
                                                                  break;
                                                              }
                                                              case "支付宝会员": {
                                                                  view.setText(
                                                                          Constants.AliPay.getVipInfo());
                                                                  view.setTextColor(
                                                                          Color.parseColor(
                                                                                  "#ffacacac"));
                                                                  holder.getRootView()
                                                                        .setOnLongClickListener(
                                                                                (v) -> {
                                                                                    showEditItemDialog(
                                                                                            view,
                                                                                            pos);
                                                                                    return true;
                                                                                });
                                                                  break;
                                                              }
                                                              // The total-assets row shows the stored text and can
                                                              // be edited with a long press. A tap opens its
                                                              // screen with request code 1001, and on return
                                                              // initUserInfo redraws the header.
                                                              case "总资产": {
                                                                  view.setText(
                                                                          Constants.AliPay.getAllCapitalInfo());
                                                                  view.setTextColor(
                                                                          Color.parseColor(
                                                                                  "#ff0ba194"));
                                                                  holder.getRootView()
                                                                        .setOnLongClickListener(
                                                                                (v) -> {
                                                                                    showEditItemDialog(
                                                                                            view,
                                                                                            pos);
                                                                                    return true;
                                                                                });
                                                                  holder.getRootView()
                                                                        .setOnClickListener(
                                                                                (v) -> startActivityForResult(
                                                                                        TotalAssetsActivity.class,
                                                                                        1001,
                                                                                        new BaseActivity.OnActivityResultItemCallBack() {
                                                                                            @Override
                                                                                            public void OnActivityRequestResult(
                                                                                                    int resultCode,
                                                                                                    Intent data) {
                                                                                                initUserInfo();
                                                                                            }
                                                                                        }));
                                                                  break;
                                                              }
                                                              // The balance hint shows the stored balance with
                                                              // every "元" removed, so a stored "100.00元" displays
                                                              // as "100.00".
                                                              case "余额": {
                                                                  view.setText(
                                                                          Constants.AliPay.getBalance()
                                                                                          .replace(
                                                                                                  "元",
                                                                                                  ""));
                                                                  view.setTextColor(
                                                                          Color.parseColor(
                                                                                  "#ff999999"));
                                                                  holder.getRootView()
                                                                        .setOnLongClickListener(
                                                                                (v) -> {
                                                                                    showEditItemDialog(
                                                                                            view,
                                                                                            pos);
                                                                                    return true;
                                                                                });
                                                                  // On return from the balance screen, this row's own
                                                                  // hint is refreshed from the stored balance.
                                                                  // initUserInfo does not touch menu rows, so without
                                                                  // this the old amount would stay.
                                                                  holder.getRootView()
                                                                        .setOnClickListener(
                                                                                (v) -> startActivityForResult(
                                                                                        BanlanceActivity.class,
                                                                                        1001,
                                                                                        new BaseActivity.OnActivityResultItemCallBack() {
                                                                                            @Override
                                                                                            public void OnActivityRequestResult(
                                                                                                    int resultCode,
                                                                                                    Intent intent) {
                                                                                                
                                                                                                view.setText(
                                                                                                        Constants.AliPay.getBalance()
                                                                                                                        .replace(
                                                                                                                                "元",
                                                                                                                                ""));
                                                                                            }
                                                                                        }));
                                                                  break;
                                                              }
                                                              // These two rows show no hint and only open their
                                                              // screens on tap. They have no long-press editor.
                                                              case "余额宝": {
                                                                  view.setVisibility(View.GONE);
                                                                  holder.getRootView()
                                                                        .setOnClickListener(
                                                                                (v) -> startActivity(
                                                                                        YuEBaoActivity.class));
                                                                  break;
                                                              }
                                                              case "花呗": {
                                                                  view.setVisibility(View.GONE);
                                                                  holder.getRootView()
                                                                        .setOnClickListener(
                                                                                (v) -> startActivity(
                                                                                        AntCreditPayActivity.class));
                                                                  break;
                                                              }
                                                              default: {
                                                                  view.setVisibility(View.GONE);
                                                                  break;
                                                              }
                                                          }
                                                          
                                                          // Applies the row's topMargins code. A 10 becomes
                                                          // dp2px(10) in pixels on the row's
                                                          // RecyclerView.LayoutParams, for example 30px on a
                                                          // 3x screen.
                                                          switch (topMargins[pos]) {
                                                              case -1: {
                                                                  holder.setVisibility(R.id.v_top_line,
                                                                                       View.GONE);
                                                                  break;
                                                              }
                                                              case 10: {
                                                                  holder.setVisibility(R.id.v_top_line,
                                                                                       View.GONE);
                                                                  RecyclerView.LayoutParams layoutParams =
                                                                          (RecyclerView.LayoutParams) holder.getRootView()
                                                                                                            .getLayoutParams();
                                                                  layoutParams.topMargin =
                                                                          dp2px(10);
                                                                  holder.getRootView()
                                                                        .setLayoutParams(
                                                                                layoutParams);
                                                                  break;
                                                              }
                                                          }
                                                      }
                                                      
                                                      // Opens a one-field editor for a menu row. The label
                                                      // with a colon is shown, and the field is prefilled
                                                      // with the hint's current text. Cancel only
                                                      // dismisses. Confirm writes the entered text to the
                                                      // hint and then stores it under the row's label.
                                                      private void showEditItemDialog(TextView tv,
                                                                                      int pos) {
                                                          EasyDialog dialog = new EasyDialog(
                                                                  R.layout.dialog_alipay_edit_text,
                                                                  context);
                                                          dialog.setOnBindDialogListener(
                                                                  new EasyDialog.OnBindDialogListener() {
                                                                      @Override
                                                                      public void onBindDialog(
                                                                              EasyDialogHolder holder) {
                                                                          holder.setText(
                                                                                  R.id.tv_text,
                                                                                  strNames[pos] +
                                                                                  ":");
                                                                          holder.setText(
                                                                                  R.id.edt_text,
                                                                                  tv.getText()
                                                                                    .toString());
                                                                          holder.setOnClickListener(
                                                                                  R.id.tv_cancel,
                                                                                  (view) -> holder.dismissDialog());
                                                                          holder.setOnClickListener(
                                                                                  R.id.tv_confirm,
                                                                                  (view) -> {
                                                                                      String s = holder.getViewAsEditText(
                                                                                              R.id.edt_text)
                                                                                                       .getText()
                                                                                                       .toString();
                                                                                      // The text is applied as typed, with no check, so an
                                                                                      // empty entry blanks the hint and is stored as
                                                                                      // empty.
                                                                                      tv.setText(s);
                                                                                      switch (strNames[pos]) {
                                                                                          case "支付宝会员": {
                                                                                              Constants.AliPay.setVipInfo(
                                                                                                      s);
                                                                                              break;
                                                                                          }
                                                                                          case "总资产": {
                                                                                              Constants.AliPay.setAllCapitalInfo(
                                                                                                      s);
                                                                                              break;
                                                                                          }
                                                                                          // The balance is stored exactly as entered. If "元"
                                                                                          // was typed it is kept in storage but still stripped
                                                                                          // from the display, since the row strips it on every
                                                                                          // bind.
                                                                                          case "余额": {
                                                                                              Constants.AliPay.setBalance(
                                                                                                      s);
                                                                                              break;
                                                                                          }
                                                                                      }
                                                                                      holder.dismissDialog();
                                                                                  });
                                                                      }
                                                                  });
                                                          dialog.showDialog();
                                                      }
                                                  }));
    }
    
    /**
     * Shows four level choices, marks the current one and saves the tapped one. The level icon is
     * updated immediately, so no other redraw is needed.
     */
    public void showChangeVipLevelDialog() {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_mine_change_vip_level, context);
        dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
            @Override
            public void onBindDialog(EasyDialogHolder dialogHolder) {
                RecyclerView view = dialogHolder.getView(R.id.recy_levels);
                view.setLayoutManager(new LinearLayoutManager(context) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                view.setAdapter(new EasyAdapter<Integer>(context,
                                                         R.layout.recy_d_alipay_mine_change_vip_level_item,
                                                         new ArrayList<>(
                                                                 Arrays.asList(new Integer[4])),
                                                         new EasyAdapter.IEasyAdapter() {
                                                    
                                                             // The current index is read once, when the adapter
                                                             // is created. Every row compares against that
                                                             // snapshot, and each tap closes the dialog, so the
                                                             // snapshot cannot go stale while shown.
                                                             final int currIndex = Constants.AliPay.getVipLevelResIndex();
                                                    
                                                             @Override
                                                             public void convert(
                                                                     EasyViewHolder holder,
                                                                     Object item, int pos,
                                                                     Broccoli broccoli) {
                                                                 holder.setVisibility(
                                                                         R.id.img_selector,
                                                                         currIndex == pos ?
                                                                         View.VISIBLE : View.INVISIBLE);
                                                                 holder.setText(R.id.tv_name,
                                                                                strLevelNames[pos]);
                                                                 holder.setImageResource(
                                                                         R.id.img_icon,
                                                                         iLevelDrawableResIds[pos]);
                                                        
                                                                 holder.getRootView()
                                                                       .setOnClickListener(
                                                                               (v) -> {
                                                                                   // The tapped position is stored first, and the icon
                                                                                   // is then drawn from the value read back. The header
                                                                                   // therefore shows what storage now holds, not just
                                                                                   // the local position.
                                                                                   Constants.AliPay.setVipLevelResIndex(
                                                                                           pos);
                                                                                   imgVipLevel.setImageResource(
                                                                                           iLevelDrawableResIds[Constants.AliPay.getVipLevelResIndex()]);
                                                                                   dialogHolder.dismissDialog();
                                                                               });
                                                             }
                                                         }));
            }
        });
        //自定义dialog大小
        dialog.setOnConfigDialogListener(new EasyDialog.OnConfigDialogListener() {
            @Override
            public void onConfigDialog(AlertDialog dialog,
                                       WindowManager.LayoutParams layoutParams) {
                //宽度为屏幕宽度的4/5
                layoutParams.width = SCREEN_WIDTH / 5 * 4;
                //高度为200dp
                layoutParams.height = dp2px(200);
                
                // The window background is replaced with the app's dialog drawable instead of the
                // default frame.
                dialog.getWindow()
                      .setBackgroundDrawableResource(R.drawable.bg_dialog);
            }
        });
        dialog.showDialog();
    }
    
    /**
     * The three views bound by these ids all open the same profile editor.
     */
    @OnClick({2131296833,
              2131298140,
              2131298173})
    public void onAlterInfoClicked() {
        // The profile editor keeps the chosen avatar in its own imgUrlPath, starting from the
        // stored image. The network, gallery and clip actions only change this working copy.
        // Nothing is written to Constants.AliPay until confirm passes all checks, so cancel
        // discards every change.
        EasyDialog dialog = new EasyDialog(R.layout.dialog_alipay_mine_alter_info, context);
        dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
            
            String imgUrlPath = Constants.AliPay.getUserImage();
    
            ImageView  imgIcon;
            EditText   edtGroupName;
            EditText   edtPhone;
    
            @Override
            public void onBindDialog(EasyDialogHolder holder) {
                imgIcon = holder.getView(R.id.img_icon);
                edtGroupName = holder.getView(R.id.edt_group_name);
                edtPhone = holder.getView(R.id.edt_phone);
        
                // With no stored avatar, the icon keeps its layout image until the user picks one.
                if (!StringUtils.isEmptyT(imgUrlPath)) {
                    Glide.with(context).load(imgUrlPath).into(imgIcon);
                }
        
                holder.setText(R.id.edt_group_name, Constants.AliPay.getUserName());
                holder.setText(R.id.edt_phone, Constants.AliPay.getUserPhone());
        
                holder.setOnClickListener(R.id.tv_cancel,
                                          (view) -> holder.dismissDialog());
                
                holder.setOnClickListener(R.id.tv_confirm, (view) -> {
                    // The checks run in order: nickname, then phone, then avatar. The first
                    // failure shows its toast and keeps the dialog open without saving anything.
                    if (StringUtils.isEmptyT(edtGroupName.getText().toString())) {
                        ToastUtils.showCenter("请输入昵称~");
                        return;
                    } else if (StringUtils.isEmptyT(edtPhone.getText().toString())) {
                        ToastUtils.showCenter("请输入手机号~");
                        return;
                    } else {
                        // Only the phone is trimmed before saving. The nickname is stored exactly
                        // as typed.
                        String phone = edtPhone.getText().toString().trim();
                        if (StringUtils.isEmptyT(imgUrlPath))
                            ToastUtils.showCenter("还没有选择头像~");
                        else {
                            
                            String groupName = edtGroupName.getText().toString();
                            // Avatar and name are saved before the phone branch. The phone itself
                            // is always saved too, either masked or as typed.
                            Constants.AliPay.setUserImage(imgUrlPath);
                            Constants.AliPay.setUserName(groupName);
                            // An all-digit phone of at least three characters is masked to its
                            // first three and last two digits: "13812345678" becomes
                            // "138******78". A three-digit "123" becomes "123******23", because
                            // the two parts overlap. Input with any non-digit, such as "+86…", is
                            // stored unchanged.
                            if (isNumeric(phone) && phone.length() >= 3) {
                                Constants.AliPay.setUserPhone(
                                        String.format("%s******%s", phone.substring(0, 3),
                                                      phone.substring(phone.length() - 2)));
                            } else {
                                Constants.AliPay.setUserPhone(phone);
                            }
                            // The header is redrawn from the values just saved. The avatar is now
                            // non-empty, so initUserInfo loads it directly instead of fetching a
                            // random user.
                            initUserInfo();
                            holder.dismissDialog();
                        }
                    }
                });
                
                // Replaces the working avatar with the first random user's head from the network.
                // An empty head also replaces the current choice, so a later confirm then reports
                // that no avatar is chosen.
                holder.setOnClickListener(R.id.img_net, (view) -> {
                    ApiProvider.getInstance().getRandomUserInfo(new EasyListener() {
                        @Override
                        public void onSuccess(int code, Object result) {
                            ESONArray jsonArray = ESONArray.getESONArray(
                                    ESONObject.getESONObject(result)
                                              .getJSONValue("data", new JSONArray()));
                            String imgUrl = ESONObject.getESONObject(jsonArray.getArrayValue(0, new JSONObject())).getJSONValue("head", "");
                            imgUrlPath = imgUrl;
                            Glide.with(context)
                                 .load(imgUrl)
                                 .into(imgIcon);
                        }
                    });
                });
                
                // Picking a local image first requests storage permission. The media picker opens
                // only inside the granted callback.
                holder.setOnClickListener(R.id.img_local, (view) -> {
                    requestPermissionWrite();
                });
            }
    
            // The host activity is cast to BaseActivity to reach its permission helper, so this
            // fragment must be shown inside a BaseActivity. A denial only shows a toast.
            private void requestPermissionWrite() {
                ((BaseActivity) getActivity()).requestPermission(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        new EasyPermission.PermissionResultListener() {
                    @Override
                    public void onPermissionGranted() {
                        MediaSelector.ImageBuilder builder =
                                MediaSelector.get(YGApplication.CONTEXT);
                        builder.showCamera(true);   //设置是否展示照相功能
                        builder.setSelectMode(0);    //设置多选还是单选
                        builder.setMediaType(1);     //设置媒体类型
                        builder.setListener(new MediaSelector.MediaSelectorListener() {
                            @Override
                            public void onMediaResult(List<String> list) {
                                // Only the first path returned by the picker is kept as the
                                // working avatar, and it is shown straight away. It is saved only
                                // when the user confirms.
                                imgUrlPath = list.get(0);
                                Glide.with(context)
                                     .load(imgUrlPath)
                                     .into(imgIcon);
                            }
                        });
                        builder.jump();
                    }

                    @Override
                    public void onPermissionDenied() {
                        ToastUtils.show("读写存储权限被拒绝~");
                    }
                });
            }
    
            // Opens the photo selector with request code 1001. On RESULT_OK with data, the first
            // path in the "images" extra becomes the working avatar and is handed to
            // jumpToClipPhoto. Any other result leaves the avatar unchanged.
            private void jumpToSelectPhoto() {
                startActivityForResult(PhotoSelectorActivity.class, 1001,
                                       (resultCode, data) -> {
                                           if (resultCode == Activity.RESULT_OK &&
                                               data != null) {
                                               ArrayList<String> imgPaths =
                                                       data.getStringArrayListExtra("images");
                                               imgUrlPath = imgPaths.get(0);
                                               jumpToClipPhoto();
                                           }
                                       });
            }
    
            // The clip output is the input's file name, with its leading separator, appended to a
            // fixed folder under external storage. For example, ".../a.jpg" becomes
            // "<storage>/.../cliped/a.jpg". Whichever of "/" or "\" comes last decides the cut.
            // The input must contain at least one separator, since substring(-1) throws.
            private void jumpToClipPhoto() {
                String storagePath = Environment.getExternalStorageDirectory()
                                                .getAbsolutePath();
                String outputPath =
                        storagePath + "/DCIM/EageTechnology/cliped" + imgUrlPath.substring(
                                Math.max(imgUrlPath.lastIndexOf("/"), imgUrlPath.lastIndexOf("\\")));
                startActivityForResult(ClipImageActivity.class,
                                       ClipImageActivity.prepare()
                                                        .inputPath(imgUrlPath)
                                                        .outputPath(outputPath)
                                                        .toBundle(), 1002,
                                       new BaseActivity.OnActivityResultItemCallBack() {
                                           @Override
                                           public void OnActivityRequestResult(int resultCode,
                                                                               Intent data) {
                                               // Only a successful clip switches the avatar to the
                                               // clipped file. On any other result the input path
                                               // stays, and the icon reloads either way.
                                               if (resultCode == Activity.RESULT_OK) {
                                                   imgUrlPath = outputPath;
                                               }
                                               Glide.with(context)
                                                    .load(imgUrlPath)
                                                    .into(imgIcon);
                                           }
                                       });
            }
        });
        dialog.showDialog();
    }
    
    /**
     * Full-match check against zero or more ASCII digits. "138" passes, "13a" and "+86" fail, and
     * an empty string passes. The pattern is compiled again on each call.
     */
    public boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }
}
