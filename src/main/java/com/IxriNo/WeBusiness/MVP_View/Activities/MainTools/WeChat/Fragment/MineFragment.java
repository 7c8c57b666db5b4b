/*
 * Renders the profile ("me") page of a WeChat-style screen: a header with avatar, name and id, an
 * optional status banner, and three friend avatars, all read from Constants.WeChat. If no nickname
 * is stored, initView fetches a random user, stores the name, avatar and a generated id, then runs
 * itself again to bind them; a failed fetch finishes the host activity. initView binds the header
 * and then calls initState and initFriends. initState switches the header between a status mode
 * and a plain mode, and runs again after the status editor returns or the status is ended. Header
 * and menu taps open other screens, and returning from the profile screen runs initView again.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.AddMineStateActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.MinePayActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.PersonalInformationActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.SetFontActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.WeBusiness.R;
import com.bumptech.glide.Glide;
import com.cbman.roundimageview.RoundImageView;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

import jp.wasabeef.blurry.Blurry;

import org.json.JSONArray;
import org.json.JSONObject;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;
import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

public class MineFragment extends BaseFragment {
    @BindView(R.id.img_state_bg)
    ImageView imgStateBg;
    @BindView(R.id.img_state_bot)
    ImageView imgDot;
    @BindView(R.id.img_state)
    ImageView imgState;
    @BindView(R.id.ll_friend_status)
    LinearLayout llFriendStatus;
    @BindView(R.id.img_state_btn)
    ImageView imgStateBtn;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_wc_no)
    TextView tvWcNo;
    @BindView(R.id.img_qr_code)
    ImageView imgQrCode;
    @BindView(R.id.img_r)
    ImageView imgR;
    @BindView(R.id.cl_pay)
    ConstraintLayout clPay;
    @BindView(R.id.cl_collect)
    ConstraintLayout clCollect;
    @BindView(R.id.cl_photos)
    ConstraintLayout clPhotos;
    @BindView(R.id.cl_cards)
    ConstraintLayout clCards;
    @BindView(R.id.cl_faces)
    ConstraintLayout clFaces;
    @BindView(R.id.cl_settings)
    ConstraintLayout clSettings;
    @BindView(R.id.cl_0)
    RelativeLayout cl0;
    @BindView(R.id.tv_state_content)
    TextView tvStateContent;
    @BindView(R.id.tv_state_location)
    TextView tvStateLocation;
    @BindView(R.id.tv_friends_state)
    TextView tvFriendsState;
    @BindView(R.id.riv)
    RoundImageView riv;
    @BindView(R.id.rl_hint_mine)
    RelativeLayout rlHintMine;
    @BindView(R.id.riv_1)
    RoundImageView riv1;
    @BindView(R.id.riv_2)
    RoundImageView riv2;
    @BindView(R.id.img_icon_pay)
    ImageView imgIconPay;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.img_pay_r)
    ImageView imgPayR;
    @BindView(R.id.img_icon_collect)
    ImageView imgIconCollect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.img_collect_r)
    ImageView imgCollectR;
    @BindView(R.id.img_icon_photos)
    ImageView imgIconPhotos;
    @BindView(R.id.tv_photos)
    TextView tvPhotos;
    @BindView(R.id.img_photos_r)
    ImageView imgPhotosR;
    @BindView(R.id.img_icon_cards)
    ImageView imgIconCards;
    @BindView(R.id.tv_cards)
    TextView tvCards;
    @BindView(R.id.img_cards_r)
    ImageView imgCardsR;
    @BindView(R.id.img_icon_faces)
    ImageView imgIconFaces;
    @BindView(R.id.tv_faces)
    TextView tvFaces;
    @BindView(R.id.img_faces_r)
    ImageView imgFacesR;
    @BindView(R.id.img_icon_settings)
    ImageView imgIconSettings;
    @BindView(R.id.tv_settings)
    TextView tvSettings;
    @BindView(R.id.img_settings_r)
    ImageView imgSettingsR;
    @BindView(R.id.rl_state)
    RelativeLayout rlState;
    @BindView(R.id.v_status_bar)
    View vStatusBar;

    private final boolean hasStatus = false;
    /**
     * Status icons, indexed by Constants.WeChat.getStatePic(). Index i here pairs with label i in
     * tvResIds, and both arrays hold 31 entries, so a stored picture number must be in 0..30 or
     * the lookups throw.
     */
    int iDrawableResIds[] = {R.drawable.filled_white_1045, R.drawable.filled_white_1022, R.drawable.filled_white_1023, R.drawable.filled_white_1024, R.drawable.filled_white_1046, R.drawable.filled_white_1025, R.drawable.filled_white_1026, R.drawable.filled_white_1027, R.drawable.filled_white_1047, R.drawable.filled_white_1028, R.drawable.filled_white_1048, R.drawable.filled_white_1029, R.drawable.filled_white_1030, R.drawable.filled_white_1031, R.drawable.filled_white_1049, R.drawable.filled_white_1032, R.drawable.filled_white_1033, R.drawable.filled_white_1034, R.drawable.filled_white_1035, R.drawable.filled_white_1036, R.drawable.filled_white_1037, R.drawable.filled_white_1038, R.drawable.filled_white_1039, R.drawable.filled_white_1040, R.drawable.filled_white_1041, R.drawable.filled_white_1042, R.drawable.filled_white_1043, R.drawable.filled_white_1044, R.drawable.filled_white_1050, R.drawable.filled_white_1051, R.drawable.filled_white_1052};
    /**
     * Nine bundled status backgrounds. new Random().nextInt(9) yields 0..8, which covers every
     * index, and is used when no custom background path is stored.
     */
    int ImageArray[]={R.drawable.icon_wechat_state_bg_1,R.drawable.icon_wechat_state_bg_2,R.drawable.icon_wechat_state_bg_3,R.drawable.icon_wechat_state_bg_4,R.drawable.icon_wechat_state_bg_5,R.drawable.icon_wechat_state_bg_6,R.drawable.icon_wechat_state_bg_7,R.drawable.icon_wechat_state_bg_8,R.drawable.icon_wechat_state_bg_9};
    int ImageBtnArray[]={R.drawable.icon_wechat_state_btn_1,R.drawable.icon_wechat_state_btn_2,R.drawable.icon_wechat_state_btn_3,R.drawable.icon_wechat_state_btn_4,R.drawable.icon_wechat_state_btn_5,R.drawable.icon_wechat_state_btn_6,R.drawable.icon_wechat_state_btn_7,R.drawable.icon_wechat_state_btn_8,R.drawable.icon_wechat_state_btn_9};
    /**
     * Status labels, shown after the friend-count prefix in tvFriendsState and picked by the same
     * index as the icon.
     */
    String tvResIds[] = {"美滋滋", "裂开", "胡思乱想", "发呆", "数羊", "搬砖", "沉迷学习", "忙", "摸鱼", "开会", "出差", "打卡", "吃饭", "运动", "喝咖啡", "喝酒", "喝奶茶", "逛街", "带娃", "浪", "听歌", "追剧", "吃瓜", "玩游戏", "看直播", "宅", "睡觉", "(未知)", "哈哈哈", "干饭", "拯救世界"};

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_wechat_mine;
    }

    @Override
    public void initView() {
        // Sizes the spacer view to the system status bar height so the header starts below it.
        // Passing the same params object back through setLayoutParams makes the view lay out again
        // with the new height.
        vStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(getActivity());
        vStatusBar.setLayoutParams(vStatusBar.getLayoutParams());

        // An empty stored nickname means no profile has been set up yet, so the header is not
        // bound on this pass; only the fetch runs.
        if (StringUtils.isEmptyT(Constants.WeChat.getNickname()))
            ApiProvider.getInstance().getRandomUserInfo(new EasyListener() {
                @Override
                public void onSuccess(int code, Object data) {
                    // The response is read as an array under "data", and only its first element's
                    // "head" and "name" are used. A missing key or an empty array gives an empty
                    // name, and then nothing is stored or rebound.
                    ESONArray users = ESONArray.getESONArray((ESONObject.getESONObject(data).getJSONValue("data", new JSONArray())));
                    ESONObject firstUser = ESONObject.getESONObject(users.getArrayValue(0, new JSONObject()));
                    String name = firstUser.getJSONValue("name", "");
                    if (StringUtils.isEmptyT(name)) {
                        return;
                    }
                    Constants.WeChat.setImage(firstUser.getJSONValue("head", ""));
                    Constants.WeChat.setNickname(name);
                    // random id: "wxid_" plus 14 chars, mostly lowercase letters, otherwise digits
                    String wxid = "wxid_";
                    for (int i = 0; i < 14; i++) {
                        // k is 0..9, so about 7 in 10 characters are letters ('a'..'z' from 97 +
                        // 0..25) and 3 in 10 are digits ('0'..'9' from 48 + 0..9). The result is
                        // always 19 characters, for example "wxid_k3fqa9zmbwe0tr".
                        int k = (int) (Math.random() * 10);
                        if (k > 2) {
                            wxid = wxid + (char) (((int) (Math.random() * 26)) % 26 + 97);
                        } else {
                            wxid = wxid + (char) (((int) (Math.random() * 10)) % 10 + 48);
                        }
                    }
                    Constants.WeChat.setWeChatNo(wxid);
                    // Runs initView again now that a nickname is stored, so the else branch binds
                    // the fetched profile.
                    initView();

                }

                @Override
                public void onFailure(int code, Object data) {
                    // With no profile, the page has nothing to show, so a failed request closes
                    // the whole host activity rather than leaving an empty header.
                    getActivity().finish();
                }
            });
        else {
            // The first-use hint overlay stays up until it is tapped; the tap hides it and clears
            // the flag, so later calls to initView take the else branch and keep it hidden.
            if (Constants.WeChat.getIsFirstMine()) {
                rlHintMine.setVisibility(View.VISIBLE);
                rlHintMine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rlHintMine.setVisibility(View.GONE);
                        Constants.WeChat.setIsFirstMine(false);
                    }
                });
            } else {
                rlHintMine.setVisibility(View.GONE);
            }

            // The dot and the friend-status row swap visibility: tapping the dot shows the row,
            // and tapping the row brings the dot back. initView runs again after returning from
            // the profile screen, and each run replaces these listeners instead of stacking them.
            imgDot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imgDot.setVisibility(View.GONE);
                    llFriendStatus.setVisibility(View.VISIBLE);
                }
            });

            llFriendStatus.setOnClickListener(view -> {
                imgDot.setVisibility(View.VISIBLE);
                llFriendStatus.setVisibility(View.GONE);
            });


            tvName.setText(Constants.WeChat.getNickname());
            // The avatar is cropped with 6dp rounded corners, converted to pixels, before it goes
            // into imgIcon.
            Glide.with(getContext()).load(Constants.WeChat.getImage()).transform(new CropCornerTransformation(context, dp2px(6))).into(imgIcon);
            tvWcNo.setText("微信号:" + Constants.WeChat.getWeChatNo());
            initState();
            initFriends();
        }
    }

    private void initState() {
        // Status mode: the banner is shown, the status button and dot are hidden, and the header
        // uses white text on a transparent background so the status image shows through behind it.
        if (Constants.WeChat.getIsState()) {
            rlState.setVisibility(View.VISIBLE);
            // A fully transparent colour, so the background image also shows behind the status-bar
            // spacer.
            vStatusBar.setBackgroundColor(Color.parseColor("#00000000"));
            imgStateBg.setVisibility(View.VISIBLE);
            imgStateBtn.setVisibility(View.GONE);
            imgDot.setVisibility(View.GONE);



            // With no custom background, a random bundled image is used, so it can change each
            // time initState runs.
            if (StringUtils.isEmptyT(Constants.WeChat.getStateBackgroundImagePath())) {
                int k= new Random().nextInt(9);
                Glide.with(context).load(ImageArray[k]).into(imgStateBg);
            } else {
                // When blur is on, the stored path is read as a local file and decoded by
                // openImage, then blurred off the main thread with radius 10 and sampling 2. If
                // decoding fails and returns null, the view keeps whatever image it already had.
                if (Constants.WeChat.getIsVague()){
                    Bitmap bitmap =openImage(Constants.WeChat.getStateBackgroundImagePath());
                    if (bitmap!=null){
                        Blurry.Composer blurryComposer = Blurry.with(context);
                        blurryComposer.radius(10);
                        blurryComposer.sampling(2);
                        blurryComposer.async();
                        blurryComposer.from(bitmap).into(imgStateBg);
                    }
                }else {
                    // Without blur, Glide loads the stored path directly.
                    Glide.with(context).load(Constants.WeChat.getStateBackgroundImagePath()).into(imgStateBg);
                }

            }




            // The stored picture number selects both this icon and the label used below.
            Glide.with(context).load(iDrawableResIds[Constants.WeChat.getStatePic()]).into(imgState);
            cl0.setBackgroundColor(Color.parseColor("#00000000"));
            tvName.setTextColor(Color.parseColor("#ffffff"));
            tvWcNo.setTextColor(Color.parseColor("#A6ffffff"));
            imgQrCode.setBackgroundResource(R.drawable.icon_wechat_qr_code_white);
            imgR.setBackgroundResource(R.drawable.icon_mine_state_arrows);
            tvStateContent.setText(Constants.WeChat.getStateContent());
            // Starts with a count of 1; the dialog opened from this text can change it.
            tvFriendsState.setText("1个朋友也在" + tvResIds[Constants.WeChat.getStatePic()]);
            // The location line is hidden when no location is stored, so an empty value leaves no
            // blank row.
            if (StringUtils.isEmptyT(Constants.WeChat.getStateLocation())) {
                tvStateLocation.setVisibility(View.GONE);
            } else {
                tvStateLocation.setVisibility(View.VISIBLE);
                tvStateLocation.setText(Constants.WeChat.getStateLocation());
            }

            if (Constants.WeChat.getIsVague()) {
                Bitmap bitmap = openImage(Constants.WeChat.getStateBackgroundImagePath());
                if (bitmap != null) {
                    Blurry.Composer blurryComposer = Blurry.with(context);
                    blurryComposer.radius(10);
                    blurryComposer.sampling(2);
                    blurryComposer.async();
                    blurryComposer.from(bitmap).into(imgStateBg);
                }
            }

            // Tapping the friend count opens a dialog where any count can be typed in.
            tvFriendsState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EasyDialog easyDialog = new EasyDialog(R.layout.dialog_alipay_zhi_ma_credit_num, context);
                    easyDialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                        @Override
                        public void onBindDialog(EasyDialogHolder easyDialogHolder) {
                            EditText editText = easyDialogHolder.getView(R.id.edt_number);
                            easyDialogHolder.setOnClickListener(R.id.tv_cancel, v -> {
                                easyDialogHolder.dismissDialog();
                            });
                            easyDialogHolder.setOnClickListener(R.id.tv_confirm, v -> {
                                // Empty input only shows a toast and keeps the dialog open.
                                if (StringUtils.isEmptyT(editText.getText())) {
                                    ToastUtils.showCenter("请数量个数~");
                                } else {
                                    // Only the exact text "0" hides the line. Any other input,
                                    // such as "3", shows "3个朋友也在" followed by the current status
                                    // label, and then the dialog closes.
                                    if ("0".equals(editText.getText().toString())) {
                                        tvFriendsState.setVisibility(View.GONE);
                                    } else {
                                        tvFriendsState.setVisibility(View.VISIBLE);
                                        tvFriendsState.setText(editText.getText().toString() + "个朋友也在" + (tvResIds[Constants.WeChat.getStatePic()]));

                                    }
                                    easyDialogHolder.dismissDialog();
                                }

                            });
                        }
                    });
                    easyDialog.showDialog();
                }
            });
            // Tapping the banner opens a bottom menu with two entries.
            rlState.setOnClickListener(view -> {
                BottomMenuDialog dialog = new BottomMenuDialog();
                dialog.setMenus(Arrays.asList("设置状态", "结束状态"));
                dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(String title, int position) {
                        // Position 0 opens the state editor. Position 1 ends
                        // the state.
                        switch (position) {
                            case 0:
                                // The callback runs initState whatever the editor returned, so the
                                // header always reflects what the editor stored.
                                startActivityForResult(AddMineStateActivity.class, 1001, (requestCode, data) -> {
                                    initState();
                                });
                                break;
                            case 1:
                                // Clears every status field and the blur flag. With isState set to
                                // false, the initState call below takes the plain branch and never
                                // indexes the status arrays with the cleared picture number.
                                Constants.WeChat.setStateContent(null);
                                Constants.WeChat.setStatePic(null);
                                Constants.WeChat.setStateLocation(null);
                                Constants.WeChat.setStateBackgroundImagePath(null);
                                Constants.WeChat.setIsVague(false);
                                Constants.WeChat.setIsState(false);
                                initState();
                                break;
                        }
                    }
                });
                dialog.show(getActivity().getSupportFragmentManager(), "weChatWindow");
            });

        } else {
            // Plain mode: the banner is hidden, the status-bar spacer and header get the list and
            // frame colours, and the dark QR and arrow icons come back.
            rlState.setVisibility(View.GONE);
            vStatusBar.setBackgroundResource(R.color.we_chat_list_bg);
            imgStateBtn.setVisibility(View.VISIBLE);
            int k= new Random().nextInt(9);
            tvName.setTextColor(context.getResources().getColor(R.color.we_chat_textBack));
            cl0.setBackgroundColor(context.getResources().getColor(R.color.we_chat_mine_frame));
            imgQrCode.setBackgroundResource(R.drawable.icon_wechat_qr_code);
            imgR.setBackgroundResource(R.drawable.icon_arraw_right);
            tvWcNo.setTextColor(context.getResources().getColor(R.color.we_chat_no));

            // The add-status button opens the same editor as the banner menu and, when it returns,
            // runs initState, which switches to status mode once the editor has set isState.
            imgStateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(AddMineStateActivity.class, 1001, new BaseActivity.OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int requestCode, Intent data) {
                            initState();
                        }
                    });
                }
            });
        }
    }

    /**
     * Only these three views are bound by this handler; the other menu rows get no click action
     * here.
     */
    @OnClick({R.id.cl_0, R.id.cl_pay, R.id.cl_settings})
    public void onItemClicked(View v) {
        switch (v.getId()) {
            case R.id.cl_0:
                // After the profile screen returns, initView runs again so that a changed name,
                // avatar or id is shown.
                startActivityForResult(PersonalInformationActivity.class, 1001, (requestCode, data) -> {
                    initView();
                });
                break;
            case R.id.cl_pay:
                startActivity(MinePayActivity.class);
                break;
            case R.id.cl_settings:
                startActivity(SetFontActivity.class);
                break;
        }
    }

    /**
     * Treats url as a local file path, not a network address. It returns null when the file is
     * missing or cannot be read, and also when BitmapFactory cannot decode its bytes, so callers
     * check for null before using the result.
     */
    public static Bitmap openImage(String url) {
        BufferedInputStream in;
        Bitmap bitmap = null;
        try {
            in = new BufferedInputStream(new FileInputStream(url));
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The page draws its own header under a custom status-bar spacer, so the base fragment is told
     * not to add a title bar.
     */
    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Friend records form a chain: the head friend's number is read, and each Friend gives the
     * number of the next through getPNext. The first three in the chain fill riv, riv1 and riv2,
     * and only the third avatar is centre-cropped.
     */
    private void initFriends() {
        long headFriendPn = Friend.getHeadFriend();
        Friend friend = new Friend(headFriendPn, true);
        Glide.with(this).load(friend.getHeadImageUrl()).into(riv);

        long nextFriendPn = friend.getPNext();
        Friend nextFriend = new Friend(nextFriendPn, true);
        Glide.with(this).load(nextFriend.getHeadImageUrl()).into(riv1);

        Glide.with(this).load(new Friend(nextFriend.getPNext(), true).getHeadImageUrl()).centerCrop().into(riv2);

    }


}
