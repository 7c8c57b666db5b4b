/*
 * Shows the user's business card with a background image, a logo and a two-tab pager of products
 * and cases, and lets the user replace either image or add a product or case. loadData reads the
 * card into the id, businessLogo and businessCard fields and loads the images with Glide. Tapping
 * an image asks for storage permission, opens the photo selector and uploads the first picked
 * file. The returned URL goes into businessCard or businessLogo, both fields are sent in a card
 * update, and loadData runs again. Adding a product or case resets and reloads the static list of
 * CardProductFragment or CardCaseFragment.
 */
package com.IxriNo.WeBusiness.MVP_View.Fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.EasyPermission;
import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.AddCaseActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.AddProductActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.Fragments.CardCaseFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.BusinessCard.Fragments.CardProductFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

public class BusinessCardFragment extends BaseFragment {

    @BindView(R.id.fl_user)
    FrameLayout flUser;

    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.img_create_card_product)
    ImageView imgCreate;

    /**
     * Matches the two entries of mTitle and the two tab indexes used in initView.
     */
    static final int NUM_ITEMS = 2;
    private String[] mTitle = {"产品","案例"};

    @BindView(R.id.table_layout_card)
    TabLayout mTabLayout;
    @BindView(R.id.view_page_business_card)
    ViewPager2 mViewPager;

    TextView toMyTextView;
    TextView toBeReceivedTextView;

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_business_card;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Filled from the card response. Every card update sends businessCard and businessLogo
     * together, so the one not being replaced must still hold its current URL.
     */
    public String id;
    public String businessLogo;
    public String businessCard;

    @Override
    public void initView() {

        // Both lists are built at once, since adding a case reloads CardCaseFragment's static list
        // even when its tab was never shown.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(new FragmentStateAdapter(BusinessCardFragment.this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Position 1 is cases and every other position is products, so tab 0 shows
                // products.
                return position == 1 ? new CardCaseFragment() : new CardProductFragment();
            }
            @Override
            public int getItemCount() {
                return NUM_ITEMS;
            }
        });

        // attach creates the tabs from the adapter, so getTabAt(0) and getTabAt(1) below only
        // exist after this call.
        new TabLayoutMediator(mTabLayout, mViewPager,(tab, position) -> tab.setText(mTitle[position])
        ).attach();

        // The custom view shows its own TextView, so each tab's label is set again on it.
        mTabLayout.getTabAt(0).setCustomView(R.layout.main_top_item);
        toMyTextView = mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_top_item);
        toMyTextView.setText("产品");
        mTabLayout.getTabAt(1).setCustomView(R.layout.main_top_item);
        toBeReceivedTextView = mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_top_item);
        toBeReceivedTextView.setText("案例");

        // A transparent ripple hides the tab press effect.
        mTabLayout.setTabRippleColor(ColorStateList.valueOf(getContext().getResources().getColor(R.color.transparent)));
        // Tab 0 is already selected before the listener below is added, so it gets the selected
        // style here.
        toMyTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        toMyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selected labels are bold at 21sp; unselected labels shrink to 17sp.
                tab.getCustomView().findViewById(R.id.tv_top_item).setSelected(true);
                TextView selectedTextView = tab.getCustomView().findViewById(R.id.tv_top_item);
                selectedTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                selectedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
                selectedTextView.invalidate();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_top_item).setSelected(false);
                TextView selectedTextView = tab.getCustomView().findViewById(R.id.tv_top_item);
                selectedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
                selectedTextView.invalidate();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Type 1 selects the background image, stored in businessCard.
        imgBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissionWrite(1);
            }
        });

        // Type 2 selects the logo, stored in businessLogo.
        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissionWrite(2);
            }
        });

        //单击名片的添加事件处理
        imgCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示底部菜单
                BottomMenuDialog dialog = new BottomMenuDialog();
                // The click handler matches on menu text, so these strings must equal the ones
                // checked below.
                dialog.setMenus(Arrays.asList("添加产品", "添加案例"));
                dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(String menuText, int index) {
                        if ("添加产品".equals(menuText)) {
                            // On RESULT_OK the matching static list is cleared and reloaded from
                            // page 1.
                            startActivityForResult(AddProductActivity.class, 1001, new BaseActivity.OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int resultCode, Intent data) {
                                    if (resultCode == Activity.RESULT_OK) {
                                        // On success the static product list is emptied and
                                        // reloaded from page 1.
                                        CardProductFragment.page = 1;
                                        CardProductFragment.lstData.clear();
                                        CardProductFragment.loadData();
                                    }
                                }
                            });
                        } else if ("添加案例".equals(menuText)) {
                            startActivityForResult(AddCaseActivity.class, 1001, new BaseActivity.OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int resultCode, Intent data) {
                                    if (resultCode == Activity.RESULT_OK) {
                                        CardCaseFragment.page = 1;
                                        CardCaseFragment.lstData.clear();
                                        CardCaseFragment.loadData();
                                    }
                                }
                            });
                        }
                    }
                });
                dialog.show(getActivity().getSupportFragmentManager(), "weChatWindow");

            }
        });

        //加载个人名片
        loadData();
    }

    private void loadData() {
        //加载个人名片
        ApiProvider.getInstance().getBusinessCardList(new EasyListener() {
            @Override
            public void onSuccess(int code, Object data) {

                // A missing "data" object becomes an empty one and missing keys become "", so the
                // fields are never left null by this method.
                JSONObject cardJson = new ESONObject(data).getJSONValue("data", new JSONObject());
                ESONObject esonObject = new ESONObject(cardJson);

                id = esonObject.getJSONValue("id", "");
                businessLogo = esonObject.getJSONValue("businessLogo", "");
                businessCard = esonObject.getJSONValue("businessCard", "");

                // An empty URL skips loading, so the view keeps whatever it showed before.
                if (!"".equals(businessLogo)) {
                    Glide.with(context)
                            .load(businessLogo)
                            .transform(new CropCornerTransformation(getContext(), 0xffffffff, 0))
                            .into(imgIcon);
                }

                if (!"".equals(businessCard)) {
                    Glide.with(context)
                            .load(businessCard)
                            .into(imgBg);
                }
            }

            @Override
            public void onFailure(int code, Object error) {

            }
        });

    }

    /**
     * Casts the host activity to BaseActivity, so this fragment must live in one. A grant goes on
     * to photo selection with the same type; a denial shows a toast.
     */
    private void requestPermissionWrite(int type) {

        ((BaseActivity) getActivity()).requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new EasyPermission.PermissionResultListener() {
            @Override
            public void onPermissionGranted() {
                jumpToSelectPhoto(type);
            }

            @Override
            public void onPermissionDenied() {
                ToastUtils.show("读写存储权限被拒绝~");
            }
        });
    }


    /**
     * Expects the "images" extra to hold at least one path, and only the first is uploaded. The
     * first URL of the "data" list returned by the upload replaces businessCard or businessLogo
     * before the card update is sent.
     */
    private void jumpToSelectPhoto(int type) {
        //获取单张图片
        startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    List<String> extra = data.getStringArrayListExtra("images");

                    //修改背景，先上传背景图片
                    if(type == 1){
                        // Any type other than 1 is treated as the logo.
                        ApiProvider.getInstance().uploadFile(new EasyListener() {
                            @Override
                            public void onSuccess(int code, Object data) {
                                // Takes the first element of the returned "data" array, or "" when
                                // it is absent.
                                businessCard = new ESONArray(new ESONObject(data).getJSONValue("data", new JSONArray())).getArrayValue(0, "");
                                //上传图片后，上传名片信息
                                jumpToBg();
                            }
                            @Override
                            public void onFailure(int code, Object data) {

                            }
                        }, extra.get(0));
                    }else{//头像被点击
                        ApiProvider.getInstance().uploadFile(new EasyListener() {
                            @Override
                            public void onSuccess(int code, Object data) {
                                businessLogo = new ESONArray(new ESONObject(data).getJSONValue("data", new JSONArray())).getArrayValue(0, "");
                                //上传图片后，上传名片信息
                                jumpToClipPhoto();
                            }

                            @Override
                            public void onFailure(int code, Object data) {

                            }
                        }, extra.get(0));
                    }


                }
            }
        });
    }

    /**
     * Sends the stored background and logo together and reloads the card on success; it differs
     * from jumpToBg only in its toast text.
     */
    final void jumpToClipPhoto() {
        ApiProvider.getInstance().getUpdateBusinessCard(new EasyListener() {
            @Override
            public void onSuccess(int code, Object data) {
                ToastUtils.showCenter("修改logo成功~");
                loadData();
            }
        }, businessCard, businessLogo);
    }

    /**
     * Same update request as jumpToClipPhoto, called after a new background upload.
     */
    final void jumpToBg() {
        ApiProvider.getInstance().getUpdateBusinessCard(new EasyListener() {
            @Override
            public void onSuccess(int code, Object data) {
                ToastUtils.showCenter("修改背景成功~");
                loadData();
            }
        }, businessCard, businessLogo);
    }
}
