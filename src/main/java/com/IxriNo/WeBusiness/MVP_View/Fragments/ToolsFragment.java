/*
 * A tools tab fragment: it shows an auto-playing banner whose items come from a network call, a
 * VIP upsell dialog for users who are not VIP, and tiles that open other screens. It also holds a
 * red-package edit dialog that rebuilds a letter-indexed contact list from a linked list of
 * friends. A CommonDialog is used to pick a chat, with the chosen id and head image passed back
 * through SharedPreferences. The contact list and index maps are static, so every instance and any
 * other class reading them share one copy. Each pick rebuilds them from scratch.
 */
package com.IxriNo.WeBusiness.MVP_View.Fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Money;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.BitmapUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.PinyinUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.Chat;
import com.IxriNo.WeBusiness.MVP_Model.AliPay.Friend;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChatMessage;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.MaterialActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.VideoWatermarkActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.DevelopingActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.VipCenterActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.Activitys.AliActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.AliPay.AliPayFragmentsActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.ChatDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.ReplaceHeadHomeActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.SudokuActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.WeChatTemplateActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.XiaoWeiActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.MVP_View.CookieWebViewActivity;
import com.IxriNo.WeBusiness.MVP_View.Dialog.CommonDialog;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.WeBusiness.Widget.SlideButton;
import com.IxriNo.WeBusiness.YGApplication;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.LocalImageInfo;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;
import priv.songxusheng.easydialog.IEasyDialogConfig;
import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

/**
 * Description :  主页 --工具
 */
public class ToolsFragment extends BaseFragment {
    /**
     * ButterKnife fills each annotated field from the layout view with the matching id once
     * binding has run, so none of these can be used before the content view is bound.
     */
    @BindView(R.id.xbanner)
    XBanner xBanner;
    @BindView(R.id.vf_notify)
    ViewFlipper vfNotify;
    @BindView(R.id.ll_xiaowei)
    LinearLayout llXiaoWei;
    @BindView(R.id.ll_sudoku)
    LinearLayout llSudoku;
    @BindView(R.id.ll_customer_service)
    LinearLayout llCustomerService;
    @BindView(R.id.ll_replace_head)
    LinearLayout llReplaceHead;
    @BindView(R.id.ll_ali)
    LinearLayout llAli;
    @BindView(R.id.ll_simulator)
    LinearLayout llSimulator;
    @BindView(R.id.ll_go_watermark)
    LinearLayout llGoWaterMark;
    @BindView(R.id.ll_material)
    LinearLayout llMaterial;
    @BindView(R.id.recy_main)
    RecyclerView recyMain;
    /**
     * Created in initRecy; its items are placeholder nulls, and the adapter position indexes the
     * parallel label, color and icon arrays.
     */
    EasyAdapter<Integer> adapter;
    /**
     * Used to normalise index letters: any first letter outside this set becomes 'V'.
     */
    private final Set<Character> sValids = new HashSet<>(); //排列字母表 valid Character

    {
        // Instance initializer, so each fragment instance fills its own set before the constructor
        // body runs.
        for (char c = 'A'; c <= 'Z'; c++) {
            sValids.add(c);
        }
        // Added because digits are mapped to '#' before the membership check, so '#' must be valid
        // or numeric names would fall through to 'V'.
        sValids.add('#');
    }
    /**
     * Static and shared: each pick in the red-package dialog clears it and rebuilds it, so it only
     * reflects the most recent pick.
     */
    public static final List<ESONObject> lstDatas = new ArrayList<>(); //通讯录 List data
    /**
     * A TreeMap iterates keys in char order, which puts '#' (35) before 'A'..'Z' (65..90), so the
     * flattened list comes out grouped and sorted by letter.
     */
    public static final Map<Character, List<Long>> mapDatas = new TreeMap<>(); //通讯录 Map data
    /**
     * Maps each letter to the position in lstDatas of that letter's first entry, the one carrying
     * the "ch" header.
     */
    public static final Map<Character, Integer> mapIndexs = new HashMap<>(); // 各首字母的下表 Map index
    /**
     * Guard for the VIP dialog: 0 means none is showing. It is raised to 1 when one is shown and
     * reset to 0 only by the dialog's two buttons.
     */
    private int isDialog = 0;
    private final Set<Character> sAliValids = new HashSet<>(); //排列字母表 valid Character
    public static final List<ESONObject> lstAliDatas = new ArrayList<>(); //通讯录 List data
    /**
     * Unlike mapDatas, this holds a single id per letter, not a list.
     */
    public static final Map<Character, Long> mapAliDatas = new TreeMap<>(); //通讯录 Map data
    public static final Map<Character, Integer> mapAliIndexs = new HashMap<>(); // 各首字母的下表 Map index
    Chat aliChat;
    Chat.SingleChat AliSingleChat;
    Chat.SingleChat AliGroupChat;
    Friend AliCurrentSender;
    private long aliChatId;
    com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat chat;
    com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat.SingleChat singleChat;
    com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat.GroupChat groupChat;
    /**
     * Read from SharedPreferences with default 0 when a chat is confirmed in the pick dialog.
     */
    long chatId;
    com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend currentSender;
    String headImgUrl;

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_tools;
    }


    @Override
    public void initView() {
        setTitle("工具");
        // Hides the divider under the title bar for this tab.
        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
        // The banner is set up before the dialog, so it is already laid out behind the upsell
        // popup.
        initBanner();
        initDialog();
    }

    private void initDialog() {
        // Only users who are not VIP see the popup, and the isDialog check stops a second one
        // stacking on a showing one.
        if (!Constants.User.isVip()) {
            if (isDialog == 0) {
                isDialog++;
                EasyDialog dialog = new EasyDialog(context);
                dialog.setDialogConfig(new IEasyDialogConfig() {
                    AlertDialog dialog;
                    ImageView imgCancel;
                    ImageView imgVip;

                    @Override
                    public void onBindDialog(View contentView, AlertDialog alertDialog) {
                        // Transparent background so only the artwork of dialog_vip_tool is
                        // visible, not the default dialog frame.
                        contentView.setBackgroundResource(R.color.transparent);
                        dialog = alertDialog;
                        imgCancel = contentView.findViewById(R.id.img_cancel);
                        imgVip = contentView.findViewById(R.id.img_vip);
                        imgCancel.setOnClickListener(v -> {
                            isDialog = 0;
                            dialog.dismiss();
                        });
                        imgVip.setOnClickListener(v -> {
                            // Opens the VIP center first, then resets the guard and closes the
                            // popup, so the next initView may show it again.
                            startActivity(VipCenterActivity.class);
                            isDialog = 0;
                            dialog.dismiss();
                        });
                    }

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams layoutParams) {
                        // Fixed size in dp converted to pixels for the current screen density.
                        layoutParams.width = dp2px(309);
                        layoutParams.height = dp2px(614);
                        layoutParams.horizontalMargin = 0;
                        layoutParams.verticalMargin = 0;
                        layoutParams.gravity = Gravity.CENTER;
                    }

                    @Override
                    public boolean onHandleMessage(Message message) {
                        return false;
                    }
                });
                dialog.setRootView(R.layout.dialog_vip_tool);
                // Touching outside cannot close it, so only the two image buttons dismiss it, and
                // they are also the only places the guard is reset.
                dialog.setAllowDismissWhenTouchOutside(false);
                dialog.showDialog();
            }
        }

    }

    private void initBanner() {
        // list holds the one local placeholder; lstDataNet holds one image entry per network item;
        // lstNetData holds the raw JSON items the click and image loaders read.
        List<LocalImageInfo> list = new ArrayList<>();
        List<LocalImageInfo> lstDataNet = new ArrayList<>();
        List<ESONObject> lstNetData = new ArrayList<>();
        list.add(new LocalImageInfo(R.drawable.pic_banner_one));

        xBanner.setIsClipChildrenMode(true);
        xBanner.setBannerData(list);
        xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                try {
                    // Every page loads the same local drawable. Any exception during loading is
                    // ignored so the banner keeps running.
                    Glide.with(getContext()).load(R.drawable.pic_banner_one).into((ImageView) view);
                } catch (Exception e) {

                }
            }
        });

        xBanner.setAutoPlayAble(true);
        xBanner.setPageTransformer(Transformer.Default);
        // Until the network reply arrives, lstNetData is empty, so url stays "" and a click goes
        // to login or to the VIP center depending on login state.
        xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                String url = "";
                if (position < lstNetData.size() && lstNetData.get(position) != null) {
                    url = lstNetData.get(position).getJSONValue("url", "");
                }
                if (!StringUtils.isEmptyT(url)) {
                    CookieWebViewActivity.startAction((BaseActivity) context, url, null, "");
                } else {
                    if (!Constants.User.isLogin()) {
                        YGApplication.INSTANCE.jumpToLogin();
                    } else {
                        /*判断身份*/
                        YGApplication.INSTANCE.junmToVipCenter();
                    }
                }
            }
        });

        // On success the banner data, click listener and image loader below are all replaced with
        // versions that read the fetched items.
        ApiProvider.getInstance().getBanner(new EasyListener() {
            @Override
            public void onSuccess(int tag, Object obj) {
                ESONObject object = new ESONObject(obj);
                // A missing "data" key yields an empty JSONArray, so the loop adds nothing and the
                // banner is given an empty list.
                ESONArray array = new ESONArray(object.getJSONValue("data", new JSONArray()));
                lstDataNet.clear();
                for (int i = 0; i < array.length(); i++) {
                    lstNetData.add(new ESONObject(array.getArrayValue(i, new JSONObject())));
                    // One placeholder per fetched item keeps the banner's page count equal to the
                    // number of JSON items, which the loader and click handler index by position.
                    lstDataNet.add(new LocalImageInfo(R.drawable.pic_banner_one));
                }

                xBanner.setBannerData(lstDataNet);
                xBanner.setAutoPlayAble(true);
                xBanner.setPageTransformer(Transformer.Default);
                xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, Object model, View view, int position) {
                        String url = position < lstNetData.size() && lstNetData.get(position) != null ? lstNetData.get(position).getJSONValue("url", "") : "";
                        // kind "2" opens url in the cookie web view, kind "1" routes to login or
                        // the VIP center, and any other kind does nothing on click.
                        String kind = lstNetData.get(position).getJSONValue("kind", "");

                        if ("2".equals(kind)) {
                            CookieWebViewActivity.startAction((BaseActivity) context, url, null, "");
                        } else if ("1".equals(kind)) {
                            if (!Constants.User.isLogin()) {
                                YGApplication.INSTANCE.jumpToLogin();
                            } else {
                                YGApplication.INSTANCE.junmToVipCenter();
                            }
                        }
                    }
                });
                xBanner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        try {
                            // Position is wrapped by the item count, for example position 5 with 3
                            // items loads item 2. The "pic" URL is loaded, falling back to the
                            // local drawable on error.
                            Glide.with(getContext()).load(lstNetData.get(position % lstNetData.size()).getJSONValue("pic", "")).error(R.drawable.pic_banner_one).into((ImageView) view);
                        } catch (Exception e) {

                        }
                    }
                });

            }
        });
    }

    private void initRecy() {
        // Labels, colors and icons are parallel arrays indexed by adapter position, so all three
        // must keep the same length and order.
        String[] strNames = {"小微", "小支", "小Q", "清除僵尸粉", "一键去水印", "一键换头像",};
        // Eight-digit hex strings are parsed by Color.parseColor as alpha then RGB, so each tile
        // gets a translucent tint.
        String[] strColorBg = {"#4D00E0AA", "#2601A7F5", "#262AC9FD", "#26FCAD02", "#26FF5728", "#26FFD918"};
        recyMain.setLayoutManager(new GridLayoutManager(context, 2));
        recyMain.setAdapter(adapter = new EasyAdapter<Integer>(context,
                R.layout.recy_f_tools, Arrays.asList(new Integer[strNames.length]), new EasyAdapter.IEasyAdapter<Integer>() {
            @Override
            public void convert(EasyViewHolder holder, Integer integer, int position, Broccoli b) {
                ((MaterialCardView) holder.getView(R.id.mcv_root)).setBackgroundDrawable(BitmapUtils.getDrawable(Color.parseColor(strColorBg[position]), dp2px(4)));
                // The icon is hidden while the tile is filled in and shown again after its
                // drawable is set below.
                holder.setVisibility(R.id.img_icon, View.GONE);
                holder.setText(R.id.tv_name, strNames[position]);
                holder.setOnClickListener(R.id.mcv_root, v -> {
                    // Dispatch goes by the label text, so renaming a label here needs the matching
                    // case in onRecyItemClicked changed too.
                    onRecyItemClicked(strNames[position]);
                });
                // Clears the Broccoli loading placeholders now that the tile has real content.
                b.removeAllPlaceholders();
                int[] iResDrawable = {
                        R.drawable.icon_wechat,
                        R.drawable.icon_ali_pay,
                        R.drawable.icon_qq,
                        R.drawable.icon_clear,
                        R.drawable.icon_yin,
                        R.drawable.icon_head_portrait};
                holder.setImageDrawable(R.id.img_icon, context.getResources().getDrawable(iResDrawable[position]));
                holder.setVisibility(R.id.img_icon, View.VISIBLE);
            }
        }, false));
        adapter.notifyDataSetChanged();
    }


    @OnClick({R.id.ll_xiaowei, R.id.ll_customer_service, R.id.ll_ali, R.id.ll_replace_head, R.id.ll_go_watermark, R.id.ll_simulator,
            R.id.ll_charge_account, R.id.ll_sudoku, R.id.ll_material})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_customer_service:
                startActivity(WeChatTemplateActivity.class, BundleBuilder.create("title", "模板").build());
                break;
            case R.id.ll_replace_head:
                startActivity(ReplaceHeadHomeActivity.class);
                break;
            case R.id.ll_ali:
                startActivity(AliActivity.class);
                break;
            case R.id.ll_go_watermark:
                startActivity(VideoWatermarkActivity.class);
                break;
            case R.id.ll_material:
                startActivity(MaterialActivity.class);
                break;
            case R.id.ll_xiaowei:
                startActivity(XiaoWeiActivity.class);
                break;
            case R.id.ll_simulator:
                startActivity(WeChatTemplateActivity.class, BundleBuilder.create("title", "每日文案").build());
                break;
            case R.id.ll_charge_account:
                ToastUtils.showCenter("开发中");
                break;
            case R.id.ll_sudoku:
                startActivity(SudokuActivity.class);
                break;
        }
    }

    /**
     * Only the first two labels open their own screens. Every other label, and any unknown one,
     * opens DevelopingActivity.
     */
    private void onRecyItemClicked(String strName) {
        switch (strName) {
            case "小微":
                startActivity(WeChatFragmentsActivity.class);
                break;
            case "小支":
                startActivity(AliPayFragmentsActivity.class);
                break;
            case "小Q":
                startActivity(DevelopingActivity.class);
                break;
            case "清除僵尸粉":
                startActivity(DevelopingActivity.class);
                break;
            case "一键去水印":
                startActivity(DevelopingActivity.class);
                break;
            case "一键换头像":
                startActivity(DevelopingActivity.class);
                break;
            default:
                startActivity(DevelopingActivity.class);
                break;
        }
    }

    //编辑红包
    private void createOrEditRecyRedPackage(ChatMessage.RedPackageMessage message, int position) {
        // A null message opens the dialog empty; otherwise its title, amount and status prefill
        // the fields.
        EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_chattings_edit_red_package, context);
        dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
            ImageView imgIcon;
            RadioButton otherBtn;
            RadioButton mineBtn;

            @Override
            public void onBindDialog(EasyDialogHolder holder) {
                holder.setVisibility(R.id.tv_view, View.GONE);
                holder.setVisibility(R.id.v_bg_v, View.GONE);
                imgIcon = holder.getView(R.id.img_dialog_other);
                otherBtn = holder.getView(R.id.radio_btn_other);
                mineBtn = holder.getView(R.id.radio_btn_mine);
                SlideButton slideB = holder.getView(R.id.slideButton);
                if (message != null) {
                    holder.setText(R.id.edt_title, message.getRedPackageTitle());
                    // The amount is held in cents and shown as yuan with two decimals, for example
                    // 1234 becomes "12.34" and 5 becomes "0.05".
                    holder.setText(R.id.edt_money, String.format("%d.%02d", message.getRedPackageAmount() / 100, message.getRedPackageAmount() % 100));
                    slideB.setChecked(message.getRedPackageStatus());
                }
                holder.setOnClickListener(R.id.tv_cancel, v -> {
                    holder.dismissDialog();
                });

                holder.setOnClickListener(R.id.img_dialog_other, v -> {
                    // The three static structures are cleared together so stale entries from an
                    // earlier pick do not remain.
                    lstDatas.clear();
                    mapDatas.clear();
                    mapIndexs.clear();
                    long id = com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend.getHeadFriend();
                    com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend friend = new com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend(id, true);
                    // Walks the friend chain from its head via getPNext until an id of 0 ends it.
                    // For example a hint starting "zh" gives 'Z', a name starting with "3" gives
                    // '#', and a symbol gives 'V'.
                    while (friend.id != 0) {
                        String pinyin = PinyinUtils.getPinyinFirstLetter(StringUtils.isEmptyT(friend.getHint()) ? friend.getName() : friend.getHint()); //转换拼音
                        Character ch = pinyin != null ? pinyin.toUpperCase().trim().charAt(0) : 'V'; //转换首字母
                        ch = ch.charValue() >= '0' && ch.charValue() <= '9' ? '#' : ch; //数字统一为#
                        ch = sValids.contains(ch) ? ch : 'V'; //无效字符统一为V
                        // Keyed by letter; friends with the same letter share its list.
                        List<Long> ids = mapDatas.get(ch);
                        if (ids == null) mapDatas.put(ch, ids = new ArrayList<>());
                        ids.add(friend.id);
                        friend = new com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend(friend.getPNext(), true);
                    }
                    // pre starts at 0, which matches no letter, so the first entry of every letter
                    // group gets the "ch" header. For example {'#':[5], 'A':[7,9]} gives
                    // [{ch:'#',id:5},{ch:'A',id:7},{id:9}] with indexes '#':0 and 'A':1.
                    char pre = 0; //遍历通讯录
                    for (Map.Entry<Character, List<Long>> entry : mapDatas.entrySet()) {
                        for (long friendId : entry.getValue()) {
                            ESONObject data = new ESONObject();
                            if (entry.getKey().charValue() != pre) {
                                pre = entry.getKey().charValue();
                                data.putValue("ch", pre);
                                mapIndexs.put(pre, lstDatas.size());
                            }
                            data.putValue("id", friendId);
                            lstDatas.add(data);
                        }
                    }

                    // The flattened list is shown as a single-choice picker tagged with the object
                    // "weChat".
                    CommonDialog dialog = new CommonDialog(getContext());
                    dialog.setMessage(lstDatas);
                    dialog.setTitle("请选择一个对象");
                    dialog.setObject("weChat");
                    dialog.setSingle(true).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            /*确定*/
                            chatId = (long) SharedPreferencesUtil.get(getContext(), "chatId", 0L);
                            // The chat id was just read with default 0, and the head image URL is
                            // read from the same preferences with default "".
                            headImgUrl = (String) SharedPreferencesUtil.get(getContext(), "chatHeadImageUrl", "");
                            singleChat = new com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat.SingleChat(chatId);
                            if (singleChat == null) {
                                ToastUtils.showCenter("请选择一个对象");
                            } else {
                                // Dismissing here also fires the dismiss listener set below, which
                                // loads the avatar and clears the preferences.
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(true);
                    // Width is set to 90% of the display, for example 1080 px wide gives 1080 -
                    // 108 = 972 px. It is applied after show so the window attributes exist.
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                    p.width = display.getWidth() - (display.getWidth() / 10);
                    dialog.getWindow().setAttributes(p);

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The stored URL is read into the icon first, and only then does
                            // SharedPreferencesUtil.clear run, since clearing first would lose it.
                            Glide.with(context).load(SharedPreferencesUtil.get(getContext(), "chatHeadImageUrl", "")).into(imgIcon);
                            SharedPreferencesUtil.clear(getContext());
                        }
                    });
                });
                holder.setOnClickListener(R.id.tv_confirm, v -> {
                    // Checks run in order: an empty amount is rejected before the chat check, and
                    // each failure keeps the dialog open.
                    if (StringUtils.isEmptyT(holder.getViewAsEditText(R.id.edt_money).getText())) {
                        ToastUtils.showCenter("金额不能为空！");
                        return;
                    }
                    if (singleChat == null) {
                        ToastUtils.showCenter("请选择一个对象");
                        return;
                    }
                    // Choosing the other side makes the picked chat's friend the sender; choosing
                    // mine sets null, which getCurrentProvider maps to Myself and
                    // getCurrentSenderId to -1.
                    if (otherBtn.isChecked()) {
                        currentSender = new com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend(singleChat.id);
                    } else if (mineBtn.isChecked()) {
                        currentSender = null;
                    }
                    new Money(holder.getViewAsEditText(R.id.edt_money).getText().toString()).toHundredLong();
                    StringUtils.isEmptyT(holder.getViewAsEditText(R.id.edt_title).getText().toString());
                    holder.dismissDialog();
                });
            }
        });
        dialog.showDialog();
    }

    //获取当前会话
    com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat getChat() {
        // Type 0 selects the single chat, and any other type the group chat. chat must be set
        // before calling, since it is dereferenced directly.
        return chat.getType() == 0 ? singleChat : groupChat;
    }

    //获取当前会话
    Chat getAliChat() {
        // Same rule for the Ali-prefixed model: type 0 selects the single chat, and anything else
        // the group chat.
        return aliChat.getType() == 0 ? AliSingleChat : AliGroupChat;
    }

    //获取当前消息提供者
    private com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChatMessage.MessageProvider getCurrentProvider() {
        // A null sender means the user is writing as themselves; any set sender makes the message
        // come from the opponent.
        return currentSender == null ? com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChatMessage.MessageProvider.Myself : com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.ChatMessage.MessageProvider.Opponent;
    }

    //获取当前消息提供者
    private com.IxriNo.WeBusiness.MVP_Model.AliPay.ChatMessage.MessageProvider getAliCurrentProvider() {
        return AliCurrentSender == null ? com.IxriNo.WeBusiness.MVP_Model.AliPay.ChatMessage.MessageProvider.Myself : com.IxriNo.WeBusiness.MVP_Model.AliPay.ChatMessage.MessageProvider.Opponent;
    }

    //获取当前发送者id
    private long getAliCurrentSenderId() {
        // -1 marks that there is no separate sender, matching the null case in
        // getAliCurrentProvider.
        return AliCurrentSender == null ? -1 : AliCurrentSender.id;
    }

    //获取当前发送者id
    private long getCurrentSenderId() {
        return currentSender == null ? -1 : currentSender.id;
    }


    /**
     * Opens the chat detail screen for chatId under request code 7001. Only a RESULT_OK return
     * refreshes the static chat list in WeChatFragment.
     */
    private void addRecyMsgData(long chatId) {
        BundleBuilder builder = new BundleBuilder();
        builder.put("chat_id", chatId);
        startActivityForResult(ChatDetailActivity.class, builder.build(), 7001, new BaseActivity.OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    WeChatFragment.initChatList();
                }
            }
        });
    }
}
