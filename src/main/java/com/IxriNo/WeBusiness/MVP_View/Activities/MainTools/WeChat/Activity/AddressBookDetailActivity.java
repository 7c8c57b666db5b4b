/*
 * Shows and edits one contact's profile screen in a simulated chat app: avatar, names, chat ID,
 * region, gender, up to four album pictures and an optional status card. The launch extra before
 * picks the record behind the screen: an empty string uses Friend, "true" uses AddFriend0 and
 * "false" uses AddFriend1. initView reads that record into the views and then calls initState,
 * which draws the status card from a Friend in every case. Click handlers write changes back
 * through the chosen record's save methods: picked album images, the verification status, and the
 * fields edited in the modification dialog, which then posts a UserEvent on EventBus. The message
 * button finds or creates a single chat for the contact and opens the chat detail screen.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.EasyPermission;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.DataStructure.NetUserInfoResult;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.AddFriend0;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.AddFriend1;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChatMessage;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.event.UserEvent;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.IxriNo.WeBusiness.Widget.SlideButton;
import com.IxriNo.WeBusiness.YGApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cmcy.medialib.utils.MediaSelector;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.IEasyDialogConfig;

/**
 * initView fills the fields from the launch intent. initState, the click handlers and the dialog
 * then share them. The dialog reads headUrl, mName, weChatNum, area and shortName as its starting
 * values and writes isMan back.
 */
public class AddressBookDetailActivity extends BaseActivity {
    @BindView(R.id.img_addressbook_detail) ImageView imageView;
    @BindView(R.id.ll_left) LinearLayout llLeft;
    @BindView(R.id.ll_verification) LinearLayout llVerification;
    @BindView(R.id.ll_message_address_book) LinearLayout llMessage;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_short_name) TextView tvShortName;
    @BindView(R.id.tv_wechat_id) TextView weChatId;
    @BindView(R.id.tv_wechat_area) TextView weChatArea;
    @BindView(R.id.edit_revert) EditText editRevert;
    @BindView(R.id.cl_revert) ConstraintLayout clRevert;
    @BindView(R.id.cl_source) ConstraintLayout clSource;
    @BindView(R.id.ll_set_address_book_detail) LinearLayout llSetAddressBookDetail;
    @BindView(R.id.cl_remake) ConstraintLayout clRemake;
    @BindView(R.id.cl_friend) ConstraintLayout clFriend;
    @BindView(R.id.cl_more_message) ConstraintLayout clMoreMessage;
    @BindView(R.id.img_left_arrows) ImageView imgLeftArrows;
    @BindView(R.id.img_right) ImageView imgRight;
    @BindView(R.id.img_address_book_detail_0) ImageView img0;
    @BindView(R.id.img_address_book_detail_1) ImageView img1;
    @BindView(R.id.img_address_book_detail_2) ImageView img2;
    @BindView(R.id.img_address_book_detail_3) ImageView img3;
    @BindView(R.id.ll_video) LinearLayout llVideo;
    @BindView(R.id.img_sex) ImageView imgSex;
    @BindView(R.id.cl_address_book) ConstraintLayout clAddressBook;
    @BindView(R.id.rl_hint) RelativeLayout rlHint;

    //状态
    @BindView(R.id.rl_state) RelativeLayout rlState;
    @BindView(R.id.img_state_bg) ImageView imgStateBg;
    @BindView(R.id.img_state) ImageView imgState;
    @BindView(R.id.tv_state_content) TextView tvStateContent;
    @BindView(R.id.tv_state_location) TextView tvStateLocation;
    @BindView(R.id.rl_top_bg) RelativeLayout rlTopBg;
    @BindView(R.id.img_state_love) ImageView imgStateLove;

    /**
     * Key used to build whichever record backs the screen; it is 0 when the extra is missing.
     */
    public long friendId;
    public String headUrl;
    public String mName;
    /**
     * Relationship status text. The value 接受 ("accept") switches initView to the accept-request
     * layout, and the verification click overwrites it with 已添加 ("added").
     */
    public String status;
    public String weChatNum;
    /**
     * Selector for the backing record: "", "true" or "false". Any other value, including null,
     * matches none of the record branches in initView or the click handlers.
     */
    public String before;
    public String area;
    /**
     * Remark name, set only when the record's hint is non-empty. Otherwise it stays null and is
     * what the dialog's remark field starts with.
     */
    public String shortName;
    /**
     * initView overwrites the true initializer; a missing "sex" extra yields false there.
     */
    public boolean isMan = true;
    /**
     * initView creates at most one of f, friend0 and friend1, chosen by before. initState replaces
     * f with a new Friend for friendId on every call, whatever before holds.
     */
    public Friend f;
    public AddFriend0 friend0;
    public AddFriend1 friend1;

    /**
     * Packs the arguments under the extra keys that initView reads back, so both places must use
     * the same keys; for example isMan travels under "sex".
     */
    public static void startAction(BaseActivity context, long friendId, String friendHeadUrl, String friendName, String status, String before, String area, boolean isMan, String weChatNum) {
        Intent intent = new Intent(context, AddressBookDetailActivity.class);
        intent.putExtra("friendId", friendId);
        intent.putExtra("friendHeadUrl", friendHeadUrl);
        intent.putExtra("friendName", friendName);
        intent.putExtra("status", status);
        intent.putExtra("before", before);
        intent.putExtra("area", area);
        intent.putExtra("sex", isMan);
        intent.putExtra("weChatNum", weChatNum);
        context.startActivity(intent);
    }

    /**
     * 状态图标
     */
    int[] iDrawableResIds = new int[]{R.drawable.filled_white_1045, R.drawable.filled_white_1022, R.drawable.filled_white_1023, R.drawable.filled_white_1024, R.drawable.filled_white_1046,
            R.drawable.filled_white_1025, R.drawable.filled_white_1026, R.drawable.filled_white_1027, R.drawable.filled_white_1047, R.drawable.filled_white_1028,
            R.drawable.filled_white_1048, R.drawable.filled_white_1029, R.drawable.filled_white_1030, R.drawable.filled_white_1031, R.drawable.filled_white_1049,
            R.drawable.filled_white_1032, R.drawable.filled_white_1033, R.drawable.filled_white_1034, R.drawable.filled_white_1035, R.drawable.filled_white_1036,
            R.drawable.filled_white_1037, R.drawable.filled_white_1038, R.drawable.filled_white_1039, R.drawable.filled_white_1040, R.drawable.filled_white_1041,
            R.drawable.filled_white_1042, R.drawable.filled_white_1043, R.drawable.filled_white_1044, R.drawable.filled_white_1050, R.drawable.filled_white_1051,
            R.drawable.filled_white_1052};

    /**
     * 状态随机背景
     */
    int[] ImageArray = new int[]{R.drawable.icon_wechat_state_bg_1, R.drawable.icon_wechat_state_bg_2, R.drawable.icon_wechat_state_bg_3, R.drawable.icon_wechat_state_bg_4, R.drawable.icon_wechat_state_bg_5, R.drawable.icon_wechat_state_bg_6, R.drawable.icon_wechat_state_bg_7, R.drawable.icon_wechat_state_bg_8, R.drawable.icon_wechat_state_bg_9};

    @Override
    public int getContentViewResId() {
        // ButterKnife looks up every @BindView id above in this layout.
        return R.layout.activity_address_book_detail;
    }

    @Override
    public boolean hasTitleBar() {
        // No base title bar; the layout supplies its own back arrow (llLeft) and menu icon
        // (imgRight).
        return false;
    }

    @Override
    public void initView() {

        // Missing extras fall back to 0 for friendId, false for the sex flag and null for strings.
        // A null before matches none of the record branches below.
        Intent intent = getIntent();
        friendId = intent.getLongExtra("friendId", 0);
        headUrl = intent.getStringExtra("friendHeadUrl");
        mName = intent.getStringExtra("friendName");
        status = intent.getStringExtra("status");
        before = intent.getStringExtra("before");
        area = intent.getStringExtra("area");
        isMan = intent.getBooleanExtra("sex", false);
        weChatNum = intent.getStringExtra("weChatNum");

        // First-visit hint overlay: tapping it hides it and clears the flag, so later visits go
        // straight to the GONE branch.
        if (Constants.WeChat.getIsFirstAddressDetail()) {
            rlHint.setVisibility(View.VISIBLE);
            rlHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlHint.setVisibility(View.GONE);
                    Constants.WeChat.setIsFirstAddressDetail(false);
                }
            });

        } else {
            rlHint.setVisibility(View.GONE);
        }

        // The menu icon responds only for Friend-backed contacts (before is empty). Menu position
        // 0 turns the status on and position 1 turns it off, then initState redraws the header
        // from the saved flag.
        imgRight.setOnClickListener(view -> {
            if ("".equals(before)) {
                BottomMenuDialog dialog = new BottomMenuDialog();
                dialog.setMenus(Arrays.asList("设置状态", "结束状态"));
                dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(String title, int position) {
                        // 0：设置状态，1：结束状态
                        f.saveIsState(position == 0);
                        initState();
                    }
                });
                dialog.show(getSupportFragmentManager(), "weChatWindow");
            }
        });

        // The back arrow closes the screen and saves nothing.
        llLeft.setOnClickListener(view -> {
            finish();
        });

        // 10 is the corner radius in pixels for Glide's RoundedCorners transform; the dialog's
        // Confirm applies the same rounding to a new avatar.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
        Glide.with(AddressBookDetailActivity.this)
                .load(headUrl)
                .apply(options)
                .into(imageView);

        // The title starts as the launch name. A non-empty hint in the backing record replaces it
        // below and moves the record's name to tvShortName.
        tvName.setText(mName);
        weChatId.setText("微信号：" + weChatNum);
        weChatArea.setText("地区：" + area);

        // The three branches differ only in record type. Each sets an album slot visible only when
        // its stored path is non-empty, so slot 3 can appear while slot 1 stays hidden.
        if ("".equals(before)) {
            //联系人
            f = new Friend(friendId);
            if (!"".equals(f.getImagePathOne())) {
                Glide.with(context)
                        .load(f.getImagePathOne())
                        .into(img0);
                img0.setVisibility(View.VISIBLE);
            }

            if (!"".equals(f.getImagePathTwo())) {
                img1.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(f.getImagePathTwo())
                        .into(img1);
            }

            if (!"".equals(f.getImagePathThree())) {
                img2.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(f.getImagePathThree())
                        .into(img2);
            }

            if (!"".equals(f.getImagePathFour())) {
                img3.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(f.getImagePathFour())
                        .into(img3);
            }

            // With hint H and name N, the title becomes H and the secondary line reads 昵称：N.
            if (!"".equals(f.getHint())) {
                shortName = f.getHint();
                tvName.setText(shortName);
                tvShortName.setVisibility(View.VISIBLE);
                tvShortName.setText("昵称：" + f.getName());
            }

        } else if ("true".equals(before)) {
            friend0 = new AddFriend0(friendId);
            if (!"".equals(friend0.getImagePathOne())) {
                img0.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(friend0.getImagePathOne())
                        .into(img0);
            }

            if (!"".equals(friend0.getImagePathTwo())) {
                img1.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(friend0.getImagePathTwo())
                        .into(img1);
            }

            if (!"".equals(friend0.getImagePathThree())) {
                img2.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(friend0.getImagePathThree())
                        .into(img2);
            }

            if (!"".equals(friend0.getImagePathFour())) {
                img3.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(friend0.getImagePathFour())
                        .into(img3);
            }

            if (!"".equals(friend0.getHint())) {
                shortName = friend0.getHint();
                tvName.setText(shortName);
                tvShortName.setVisibility(View.VISIBLE);
                tvShortName.setText("昵称：" + friend0.getName());
            }

        } else if ("false".equals(before)) {
            friend1 = new AddFriend1(friendId);
            if (!"".equals(friend1.getImagePathOne())) {
                img0.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(friend1.getImagePathOne())
                        .into(img0);
            }

            if (!"".equals(friend1.getImagePathTwo())) {
                img1.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(friend1.getImagePathTwo())
                        .into(img1);
            }

            if (!"".equals(friend1.getImagePathThree())) {
                img2.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(friend1.getImagePathThree())
                        .into(img2);
            }

            if (!"".equals(friend1.getImagePathFour())) {
                img3.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(friend1.getImagePathFour())
                        .into(img3);
            }

            if (!"".equals(friend1.getHint())) {
                shortName = friend1.getHint();
                tvName.setText(shortName);
                tvShortName.setVisibility(View.VISIBLE);
                tvShortName.setText("昵称：" + friend1.getName());
            }
        }

        // The gender icon follows the launch flag; the dialog's Confirm reloads it after an edit.
        if (isMan) {
            Glide.with(this).load(R.drawable.icon_man).into(imgSex);
        } else {
            Glide.with(this).load(R.drawable.icon_woman).into(imgSex);
        }

        // 接受 shows the verification layout with the reply field and source row and hides the
        // remark, friend, more-info, message and video rows. Any other status, including null,
        // shows the normal contact layout.
        if ("接受".equals(status)) {
            llSetAddressBookDetail.setVisibility(View.VISIBLE);
            clRevert.setVisibility(View.VISIBLE);
            clSource.setVisibility(View.VISIBLE);
            llVerification.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE matters to the dialog's nickname logic, which treats only
            // GONE as "no remark shown".
            tvShortName.setVisibility(View.INVISIBLE);
            weChatId.setVisibility(View.INVISIBLE);
            clRemake.setVisibility(View.GONE);
            clFriend.setVisibility(View.GONE);
            clMoreMessage.setVisibility(View.GONE);
            llMessage.setVisibility(View.GONE);
            llVideo.setVisibility(View.GONE);

            editRevert.setText(mName + "：我是" + mName);
        } else {
            llSetAddressBookDetail.setVisibility(View.GONE);
            clRevert.setVisibility(View.GONE);
            clSource.setVisibility(View.GONE);
            llVerification.setVisibility(View.GONE);
            weChatId.setVisibility(View.VISIBLE);
            clRemake.setVisibility(View.VISIBLE);
            clFriend.setVisibility(View.VISIBLE);
            clMoreMessage.setVisibility(View.VISIBLE);
            llMessage.setVisibility(View.VISIBLE);
            llVideo.setVisibility(View.VISIBLE);
        }

        // Draws the status card over the profile set above. The menu calls it again after the
        // status flag changes.
        initState();
    }

    /**
     * Both branches run the same steps on a fresh Friend for friendId, so the status card comes
     * from the Friend record even when before names AddFriend0 or AddFriend1. With the status flag
     * on, the header turns transparent over a background image, text and icons turn white, and a
     * heart toggle is attached. With it off, the card is hidden and theme colours return, with
     * white icons only when the darkMode preference is "1".
     */
    final void initState(){
        if ("".equals(before)) {
            // A one-element array lets the anonymous listener flip the flag. Each initState call
            // makes a new array, so the flag resets to true whenever the card is redrawn.
            final boolean[] clickLove = {true};
            f = new Friend(friendId);
            if (f.getIsState()) {
                rlState.setVisibility(View.VISIBLE);
                imgStateBg.setVisibility(View.VISIBLE);
                // With no saved background, one of the nine bundled images is picked. nextInt(9)
                // returns 0 to 8, exactly the indices of ImageArray, so adding an image means
                // raising this bound too.
                if (StringUtils.isEmptyT(f.getStateBackgroundImagePath())){
                    Random rand = new Random();
                    int random = rand.nextInt(9);
                    Glide.with(context).load(ImageArray[random]).into(imgStateBg);
                } else{
                    Glide.with(context).load(f.getStateBackgroundImagePath()).into(imgStateBg);
                }

                // getStatePic must return an index into the 31-entry iDrawableResIds array, that
                // is 0 to 30. Any other value throws ArrayIndexOutOfBoundsException.
                Glide.with(context).load(iDrawableResIds[f.getStatePic()]).into(imgState);
                // Alpha 00 makes the header fully transparent so the status background shows
                // through, which is why the text below switches to white.
                rlTopBg.setBackgroundColor(Color.parseColor("#00000000"));
                tvName.setTextColor(Color.parseColor("#ffffff"));
                tvShortName.setTextColor(Color.parseColor("#ffffff"));
                weChatId.setTextColor(Color.parseColor("#ffffff"));
                weChatArea.setTextColor(Color.parseColor("#ffffff"));
                tvStateContent.setText(f.getStateContent());
                tvStateLocation.setText(f.getLocation());
                Glide.with(context).load(R.drawable.ic_back_state_white).into(imgLeftArrows);
                Glide.with(context).load(R.drawable.icon_more_state_white).into(imgRight);

                /* 点赞 */
                imgStateLove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // true means not yet liked. The first tap shows the filled heart and
                        // stores false; the next tap restores the white outline and stores true.
                        if (clickLove[0]) {
                            clickLove[0] = false;

                            Glide.with(context).load(R.drawable.icon_state_love).into(imgStateLove);
                        } else {
                            clickLove[0] = true;
                            Glide.with(context).load(R.drawable.icon_state_love_white).into(imgStateLove);
                        }
                    }
                });

            } else {
                rlState.setVisibility(View.GONE);
                imgStateBg.setVisibility(View.GONE);
                // The off state restores the theme colours that the on state replaced, so
                // switching the status off from the menu undoes the white styling.
                rlTopBg.setBackgroundColor(context.getResources().getColor(R.color.we_chat_mine_frame));

                tvName.setTextColor(context.getResources().getColor(R.color.we_chat_textBack));
                tvShortName.setTextColor(context.getResources().getColor(R.color.text_message_two));
                weChatId.setTextColor(context.getResources().getColor(R.color.text_message_two));
                weChatArea.setTextColor(context.getResources().getColor(R.color.text_message_two));

                // A darkMode preference of "1" keeps the white back and menu icons. Any other
                // value, including the "" default, loads the dark ones.
                if ("1".equals(SharedPreferencesUtil.get(context, "darkMode", ""))) {
                    Glide.with(context).load(R.drawable.ic_back_state_white).into(imgLeftArrows);
                    Glide.with(context).load(R.drawable.icon_more_state_white).into(imgRight);
                } else {
                    Glide.with(context).load(R.drawable.ic_back).into(imgLeftArrows);
                    Glide.with(context).load(R.drawable.icon_more).into(imgRight);
                }
            }

        } else {
            // The same steps as the branch above, run for every other value of before.
            final boolean[] clickLove = {true};
            f = new Friend(friendId);
            if (f.getIsState()) {
                rlState.setVisibility(View.VISIBLE);
                imgStateBg.setVisibility(View.VISIBLE);
                if (StringUtils.isEmptyT(f.getStateBackgroundImagePath())){
                    Random rand = new Random();
                    int random = rand.nextInt(9);
                    Glide.with(context).load(ImageArray[random]).into(imgStateBg);
                } else{
                    Glide.with(context).load(f.getStateBackgroundImagePath()).into(imgStateBg);
                }

                Glide.with(context).load(iDrawableResIds[f.getStatePic()]).into(imgState);
                rlTopBg.setBackgroundColor(Color.parseColor("#00000000"));
                tvName.setTextColor(Color.parseColor("#ffffff"));
                tvShortName.setTextColor(Color.parseColor("#ffffff"));
                weChatId.setTextColor(Color.parseColor("#ffffff"));
                weChatArea.setTextColor(Color.parseColor("#ffffff"));
                tvStateContent.setText(f.getStateContent());
                tvStateLocation.setText(f.getLocation());
                Glide.with(context).load(R.drawable.ic_back_state_white).into(imgLeftArrows);
                Glide.with(context).load(R.drawable.icon_more_state_white).into(imgRight);

                /* 点赞 */
                imgStateLove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickLove[0]) {
                            clickLove[0] = false;

                            Glide.with(context).load(R.drawable.icon_state_love).into(imgStateLove);
                        } else {
                            clickLove[0] = true;
                            Glide.with(context).load(R.drawable.icon_state_love_white).into(imgStateLove);
                        }
                    }
                });

            } else {
                rlState.setVisibility(View.GONE);
                imgStateBg.setVisibility(View.GONE);
                rlTopBg.setBackgroundColor(context.getResources().getColor(R.color.we_chat_mine_frame));

                tvName.setTextColor(context.getResources().getColor(R.color.we_chat_textBack));
                tvShortName.setTextColor(context.getResources().getColor(R.color.text_message_two));
                weChatId.setTextColor(context.getResources().getColor(R.color.text_message_two));
                weChatArea.setTextColor(context.getResources().getColor(R.color.text_message_two));

                if ("1".equals(SharedPreferencesUtil.get(context, "darkMode", ""))) {
                    Glide.with(context).load(R.drawable.ic_back_state_white).into(imgLeftArrows);
                    Glide.with(context).load(R.drawable.icon_more_state_white).into(imgRight);
                } else {
                    Glide.with(context).load(R.drawable.ic_back).into(imgLeftArrows);
                    Glide.with(context).load(R.drawable.icon_more).into(imgRight);
                }
            }
        }
    }

    /**
     * Dispatches the bound clicks: the avatar opens the edit dialog, tv_address_book picks album
     * images, verification marks the request added, message opens a chat, and v_address_book opens
     * MomentsActivity with friendId under "friendId".
     */
    @OnClick({R.id.img_addressbook_detail, R.id.tv_address_book, R.id.ll_verification, R.id.ll_message_address_book, R.id.v_address_book})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_addressbook_detail:
                showModificationDialog();
                break;
            case R.id.tv_address_book:
                // The selector allows up to four images and offers the camera. Select mode 1 and
                // media type 1 are passed to MediaSelector as they stand.
                MediaSelector.ImageBuilder builder = MediaSelector.get(YGApplication.CONTEXT);
                builder.showCamera(true);   //是否显示拍照
                builder.setSelectMode(1);

                builder.setMaxCount(4);   //最多可以选择的数量
                builder.setMediaType(1);
                builder.setListener(new MediaSelector.MediaSelectorListener() {

                    @Override
                    public void onMediaResult(List<String> listSelectImagePath) {
                        // Slots default to "" so unselected slots are saved as empty, which
                        // initView reads as no picture. A list of size 0 or more than 4 matches no
                        // branch, and all four slots are saved as empty.
                        String one = "", two = "", three = "", four = "";
                        if (listSelectImagePath.size() == 1) {
                            one = listSelectImagePath.get(0);
                            img0.setVisibility(View.VISIBLE);
                            Glide.with(context)
                                    .load(one)
                                    .into(img0);
                        } else if (listSelectImagePath.size() == 2) {
                            one = listSelectImagePath.get(0);
                            two = listSelectImagePath.get(1);
                            img0.setVisibility(View.VISIBLE);
                            img1.setVisibility(View.VISIBLE);
                            Glide.with(context)
                                    .load(one)
                                    .into(img0);
                            Glide.with(context)
                                    .load(two)
                                    .into(img1);
                        } else if (listSelectImagePath.size() == 3) {
                            one = listSelectImagePath.get(0);
                            two = listSelectImagePath.get(1);
                            three = listSelectImagePath.get(2);
                            img0.setVisibility(View.VISIBLE);
                            img1.setVisibility(View.VISIBLE);
                            img2.setVisibility(View.VISIBLE);
                            Glide.with(context)
                                    .load(one)
                                    .into(img0);
                            Glide.with(context)
                                    .load(two)
                                    .into(img1);
                            Glide.with(context)
                                    .load(three)
                                    .into(img2);
                        } else if (listSelectImagePath.size() == 4) {
                            one = listSelectImagePath.get(0);
                            two = listSelectImagePath.get(1);
                            three = listSelectImagePath.get(2);
                            four = listSelectImagePath.get(3);
                            img0.setVisibility(View.VISIBLE);
                            img1.setVisibility(View.VISIBLE);
                            img2.setVisibility(View.VISIBLE);
                            img3.setVisibility(View.VISIBLE);
                            Glide.with(context)
                                    .load(one)
                                    .into(img0);
                            Glide.with(context)
                                    .load(two)
                                    .into(img1);
                            Glide.with(context)
                                    .load(three)
                                    .into(img2);
                            Glide.with(context)
                                    .load(four)
                                    .into(img3);
                        }
                        // Writes to the same record type that initView loaded. For an unrecognised
                        // before nothing is saved, though the images are already shown.
                        if ("".equals(before)) {
                            f.saveImagePathOne(one);
                            f.saveImagePathTwo(two);
                            f.saveImagePathThree(three);
                            f.saveImagePathFour(four);
                        } else if ("true".equals(before)) {
                            friend0.saveImagePathOne(one);
                            friend0.saveImagePathTwo(two);
                            friend0.saveImagePathThree(three);
                            friend0.saveImagePathFour(four);
                        } else if ("false".equals(before)) {
                            friend1.saveImagePathOne(one);
                            friend1.saveImagePathTwo(two);
                            friend1.saveImagePathThree(three);
                            friend1.saveImagePathFour(four);
                        }
                    }
                });
                builder.jump();
                break;
            case R.id.ll_verification:
                // The field changes before the early return, so a Friend-backed screen keeps the
                // new text in memory without saving it or showing a toast.
                status = "已添加";
                if ("".equals(before)) {
                    return;
                } else if ("true".equals(before)) {
                    // A new record for friendId is built for the save instead of using the
                    // friend0/friend1 fields. Any before other than "" and "true" lands in the
                    // AddFriend1 branch.
                    new AddFriend0(friendId).saveStatus(status);
                } else {
                    new AddFriend1(friendId).saveStatus(status);
                }
                ToastUtils.showCenter(status);
                break;
            case R.id.ll_message_address_book:
                // Only Friend-backed contacts open a chat; for other records this case does
                // nothing.
                if ("".equals(before)) {
                    List<Chat> lstChat = WeChatFragment.lstChat;
                    // 0 marks "no chat found", so a chat whose id is 0 would be treated as missing
                    // and a new one created.
                    long ID = 0;
                    for (Chat c : lstChat) {
                        // Only type 0 chats are compared. The code below reads them as single
                        // chats and checks their message holder against this contact.
                        if (c.getType() != 0) {
                            continue;
                        }

                        Chat.SingleChat singleChat = new Chat.SingleChat(c.id);
                        long msgHolderId = singleChat.getMsgHolderId();
                        // This local variable shadows the friend1 field. A holder Friend with id 0
                        // is skipped as having no record.
                        Friend friend1 = new Friend(msgHolderId);
                        if (friend1.id == 0) {
                            continue;
                        }
                        if (f.id == friend1.id) {
                            ID = c.id;
                            // An existing chat is marked read (unread count 0, no red dot) and the
                            // chat list is refreshed before the chat opens.
                            singleChat.saveUnreadCount(0);
                            singleChat.saveHasRedPoint(false);
                            WeChatFragment.initChatList();
                            break;
                        }
                    }
                    if (ID == 0) {
                        // With no match, creates a single chat for this contact with the contact's
                        // head image, then a common timestamp message for the current time whose
                        // id is stored on the chat.
                        Chat chat = Chat.SingleChat.create(
                                false, f.getHeadImageUrl(), (short) 0, f.id);
                        ChatMessage.CommonTimeStampMessage timeStampMessage = ChatMessage.CommonTimeStampMessage
                                .create(chat, ChatMessage.MessageProvider.Common, System.currentTimeMillis(), true);
                        chat.savePTimeStampId(timeStampMessage.id);

                        ID = chat.id;
                        WeChatFragment.initChatList();
                    }

                    BundleBuilder builderChat = new BundleBuilder();
                    builderChat.put("chat_id", ID);
                    // Request code 7001; on RESULT_OK the callback refreshes the chat list.
                    // finish() follows at once, so this screen closes as the chat opens.
                    startActivityForResult(ChatDetailActivity.class, builderChat.build(), 7001,
                            new OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int resultCode, Intent resultData) {
                                    if (resultCode == RESULT_OK) {
                                        WeChatFragment.initChatList();
                                    }
                                }
                            });
                    finish();
                }

                break;
            case R.id.v_address_book:
                Intent intent = new Intent(this,MomentsActivity.class);
                intent.putExtra("friendId",friendId);
                startActivity(intent);
                break;
        }
    }

    /**
     * 更改好友信息
     */
    private void showModificationDialog() {
        // Builds a centred dialog that outside taps cannot close. Its config object keeps its own
        // view references and a working avatar path, imgUrlPath. Nothing reaches the activity's
        // views or the record until Confirm passes its checks; Cancel only dismisses.
        EasyDialog easyDialog = new EasyDialog(context);
        easyDialog.setDialogConfig(new IEasyDialogConfig() {

            AlertDialog dialog;
            LinearLayout llName;
            LinearLayout llLimit;
            ImageView imgNet;
            ImageView imgIcon;
            ImageView imgLocal;
            RadioButton rbtnMan;
            RadioButton rbtnWoman;
            View vBgH;
            View vBgV;
            TextView tvConfirm;
            TextView tvCancel;
            ClearEditTextView edtWcNo;
            ClearEditTextView edtGroupName;
            ClearEditTextView edtShortName;
            ClearEditTextView edtApply;
            ClearEditTextView edtArea;
            ClearEditTextView edtEdtSignature;
            SlideButton slideButton;

            // Working avatar path. It starts as the current headUrl and can be replaced by a
            // network avatar, a picked photo or its cropped copy; Confirm saves whichever it holds
            // last.
            String imgUrlPath = headUrl;

            @Override
            public void onBindDialog(View rootView, AlertDialog dialog) {
                // Stores the dialog and looks up every control before any listener below can use
                // them. onConfigDialog also reads the stored dialog.
                rootView.setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                this.dialog = dialog;
                imgNet = rootView.findViewById(R.id.img_net);
                imgIcon = rootView.findViewById(R.id.img_icon);
                imgLocal = rootView.findViewById(R.id.img_local);
                edtGroupName = rootView.findViewById(R.id.edt_group_name);
                llName = rootView.findViewById(R.id.ll_name);
                slideButton = rootView.findViewById(R.id.slideButton);
                llLimit = rootView.findViewById(R.id.ll_limit);
                vBgH = rootView.findViewById(R.id.v_bg_h);
                tvCancel = rootView.findViewById(R.id.tv_cancel);
                vBgV = rootView.findViewById(R.id.v_bg_v);
                tvConfirm = rootView.findViewById(R.id.tv_confirm);
                rbtnMan = rootView.findViewById(R.id.rbtn_man);
                rbtnWoman = rootView.findViewById(R.id.rbtn_woman);
                edtWcNo = rootView.findViewById(R.id.edt_wechat_number);
                edtShortName = rootView.findViewById(R.id.edt_group_short_name);
                edtApply = rootView.findViewById(R.id.edt_apply);
                edtArea = rootView.findViewById(R.id.edt_area);
                edtEdtSignature = rootView.findViewById(R.id.edt_signature);


                tvCancel.setOnClickListener((v) -> {
                    this.dialog.dismiss();
                });

                Glide.with(context)
                        .load(headUrl)
                        .into(imgIcon);
                // Fields start from the activity's current values. The signature is a fixed
                // sentence, and Confirm never reads it back.
                edtGroupName.setText(mName);
                edtWcNo.setText(weChatNum);
                edtApply.setText("我是" + mName);
                edtArea.setText(area);
                edtShortName.setText(shortName);
                edtEdtSignature.setText("To be or not to be, that is the question");

                imgNet.setOnClickListener((v) -> {
                    // Asks ApiProvider for a random user and takes its image URL as the new
                    // avatar. An empty URL, a parse error or a failure callback all end in the
                    // same toast and keep the previous path.
                    ApiProvider.getInstance().getRandomUserInfo(new EasyListener() {
                        @Override
                        public void onSuccess(int code, Object result) {
                            try {
                                // The result is parsed twice, once for the check and once for the
                                // URL. Any exception while parsing gives the same toast as a
                                // reported failure.
                                if (!StringUtils.isEmptyT(NetUserInfoResult.ResultBean.fromJson(result).getImgUrl())) {
                                    imgUrlPath = NetUserInfoResult.ResultBean.fromJson(result).getImgUrl();
                                    Glide.with(AddressBookDetailActivity.this)
                                            .load(imgUrlPath)
                                            .into(imgIcon);
                                } else {
                                    ToastUtils.show("获取头像失败~");
                                }
                            } catch (Exception e) {
                                ToastUtils.show("获取头像失败~");
                            }
                        }

                        @Override
                        public void onFailure(int code, Object result) {
                            ToastUtils.show("获取头像失败~");
                        }
                    });
                });

                // The storage permission comes first; only a grant leads to the photo picker and
                // then the cropper.
                imgLocal.setOnClickListener((v) -> {
                    //请求获取写入权限
                    requestPermissionWrite();
                });

                tvConfirm.setOnClickListener((v) -> {
                    // A nickname is required. An empty field stops here with a toast, and nothing
                    // changes.
                    if (edtGroupName.getText() == null || edtGroupName.getText().toString().length() == 0) {
                        ToastUtils.show("请输入昵称~");
                    } else {
                        // Only an empty path is rejected here; the screen avatar and the saved
                        // head image both take imgUrlPath as it is.
                        if ("".equals(imgUrlPath)) {
                            ToastUtils.show("还没有选择图片~");
                            return;
                        }
                        //修改头像
                        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
                        // Updates the on-screen avatar from the working path with the same
                        // 10-pixel rounding as initView.
                        Glide.with(context)
                                .load(imgUrlPath)
                                .apply(options)
                                .into(imageView);
                        //修改昵称
                        if ("".equals(edtShortName.getText().toString()) && tvShortName.getVisibility() == View.GONE) {
                            // Secondary line GONE and no remark: the nickname becomes the title.
                            // With remark R and nickname N, the next branch shows R as the title
                            // and 昵称：N below.
                            tvName.setText(edtGroupName.getText().toString());
                        } else if (!"".equals(edtShortName.getText().toString()) && tvShortName.getVisibility() == View.GONE) {
                            tvName.setText(edtShortName.getText().toString());
                            tvShortName.setVisibility(View.VISIBLE);
                            tvShortName.setText("昵称：" + edtGroupName.getText().toString());
                        } else {
                            // Reached when tvShortName is VISIBLE or INVISIBLE. A non-empty remark
                            // with a visible secondary line replaces only the title. Otherwise the
                            // title becomes the nickname and a visible secondary line is hidden.
                            // So INVISIBLE (the 接受 layout) with remark R still shows the nickname
                            // as the title.
                            if (!"".equals(edtShortName.getText().toString()) && tvShortName.getVisibility() == View.VISIBLE) {
                                tvName.setText(edtShortName.getText().toString());
                            } else {
                                tvName.setText(edtGroupName.getText().toString());
                                if (tvShortName.getVisibility() == View.VISIBLE) {
                                    tvShortName.setVisibility(View.GONE);
                                }
                            }
                        }
                        //修改微信
                        weChatArea.setText("地区：" + edtArea.getText().toString());
                        weChatId.setText("微信号：" + edtWcNo.getText().toString());

                        //修改性别
                        if (rbtnMan.isChecked()) {
                            isMan = true;
                        } else {
                            isMan = false;
                        }
                        // isMan follows the man radio button alone. Anything else, including
                        // neither button checked, counts as woman, and the sex icon is reloaded to
                        // match.
                        if (isMan) {
                            Glide.with(context).load(R.drawable.icon_man).into(imgSex);
                        } else {
                            Glide.with(context).load(R.drawable.icon_woman).into(imgSex);
                        }

                        // Friend records also take the chat ID and gender and trigger a chat-list
                        // refresh. AddFriend0 and AddFriend1 are given only the head image, name,
                        // hint and region, so chat ID and gender edits for them change the screen
                        // only.
                        if ("".equals(before)) {
                            f.saveHeadImageUrl(imgUrlPath);
                            f.saveName(edtGroupName.getText().toString());
                            f.saveHint(edtShortName.getText().toString());
                            f.saveResion(edtArea.getText().toString());
                            f.saveWeChatNum(edtWcNo.getText().toString());
                            f.saveIsMan(isMan);
                            WeChatFragment.initChatList();
                        } else if ("true".equals(before)) {
                            friend0.saveHeadImageUrl(imgUrlPath);
                            friend0.saveName(edtGroupName.getText().toString());
                            friend0.saveHint(edtShortName.getText().toString());
                            friend0.saveResion(edtArea.getText().toString());
                        } else if ("false".equals(before)) {
                            friend1.saveHeadImageUrl(imgUrlPath);
                            friend1.saveName(edtGroupName.getText().toString());
                            friend1.saveHint(edtShortName.getText().toString());
                            friend1.saveResion(edtArea.getText().toString());
                        }
                        // Posted after the save calls. The UserEvent is built with no arguments.
                        EventBus.getDefault().post(new UserEvent());

                        this.dialog.dismiss();
                    }
                });
            }

            @Override
            public void onConfigDialog(WindowManager.LayoutParams layoutParams) {
                // Integer division runs first: a 1080-pixel screen gives 1080 / 5 = 216, times 4 =
                // 864. A 1082-pixel screen also gives 864 because the remainder is dropped. The
                // height is a fixed 490 dp converted to pixels.
                layoutParams.width = (SCREEN_WIDTH / 5 * 4);
                layoutParams.height = dp2px(490);
                layoutParams.horizontalMargin = 0f;
                layoutParams.verticalMargin = 0f;
                layoutParams.gravity = Gravity.CENTER;
                // Uses the dialog stored by onBindDialog, so that method must have run first. With
                // the window background cleared, the rounded drawable set on rootView is the
                // visible frame.
                dialog.getWindow().setBackgroundDrawable(null);
            }

            private void requestPermissionWrite() {
                // WRITE_EXTERNAL_STORAGE is requested before picking; the crop output path below
                // lies under external storage.
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new EasyPermission.PermissionResultListener() {
                    @Override
                    public void onPermissionGranted() {
                        jumpToSelectPhoto();                //跳转到图片选择器
                    }

                    @Override
                    public void onPermissionDenied() {
                        ToastUtils.show("读写存储权限被拒绝~");
                    }
                });
            }

            //跳转到图片选择器的逻辑
            private void jumpToSelectPhoto() {
                // Request code 1001; takes the first path from the "images" list and passes it to
                // the cropper. A result other than RESULT_OK, or null data, leaves imgUrlPath
                // unchanged.
                startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, resultData) -> {
                    if (resultCode == RESULT_OK) {
                        if (resultData != null) {
                            // The picked path is stored before cropping, so if the crop is
                            // cancelled, Confirm uses the uncropped picture.
                            imgUrlPath = resultData.getStringArrayListExtra("images").get(0);
                            jumpToClipPhoto();        //跳转到裁剪图片
                        }
                    }
                });
            }

            //跳转到截取图片的逻辑
            private void jumpToClipPhoto() {
                // The output name keeps the picked file's name with its leading separator:
                // "/sdcard/a/pic.jpg" yields the fixed clip folder followed by "/pic.jpg". A
                // backslash also counts as a separator. With neither present, both indexes are -1
                // and substring(-1) throws, so the path must contain one.
                String outPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                        "/DCIM/EageTechnology/cliped" + imgUrlPath.substring(Math.max(imgUrlPath.lastIndexOf("/"), imgUrlPath.lastIndexOf("\\")));
                // Request code 1002; only RESULT_OK switches imgUrlPath to the cropped file and
                // previews it in imgIcon.
                startActivityForResult(ClipImageActivity.class,
                        ClipImageActivity.prepare().inputPath(imgUrlPath).outputPath(outPath).toBundle(),
                        1002, new OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent resultData) {
                                if (resultCode == RESULT_OK) {
                                    imgUrlPath = outPath;
                                    Glide.with(context)
                                            .load(imgUrlPath)
                                            .into(imgIcon);
                                }
                            }
                        });
            }

            @Override
            public boolean onHandleMessage(Message msg) {
                // Returning false reports that this dialog handles no messages.
                return false;
            }
        });
        easyDialog.setRootView(R.layout.dialog_wechat_address_book_modification_friend);
        // Outside taps do not close the dialog; only Cancel or a Confirm that passes its checks
        // dismisses it.
        easyDialog.setAllowDismissWhenTouchOutside(false);
        easyDialog.showDialog();
    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the base class's teardown.
        super.onDestroy();

    }
}
