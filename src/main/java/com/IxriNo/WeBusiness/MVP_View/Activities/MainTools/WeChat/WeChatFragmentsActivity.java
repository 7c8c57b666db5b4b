/*
 * Hosts the four-page WeChat mock: a bottom tab bar in a RecyclerView and a FixedViewPager, both
 * built from the list lstFragmats that WeChatFragmentsPresenter's model supplies. initView must
 * run first, because it creates the presenter and fills lstFragmats, and every other method reads
 * them. It then wires the tab bar and the pager, and only then acts on the launch extras. The
 * pager reports page changes to the presenter, which keeps the tab highlight in step. The public
 * dialog methods write their values through the presenter, SharedPreferencesUtil and
 * Constants.WeChat, then redraw the affected pages and tabs.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat;

import android.app.Activity;
import android.os.Handler;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.BundleBuilder;
import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Chat;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_Presenter.WeChat.WeChatFragmentsPresenter;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainMine.VipCenterActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.ChatDetailActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.CreateRedPackageActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.SelectAddressBookActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.SuccessfulPayActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity.SuccessfulPayNoImgActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.AddressBookFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.DiscoverFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.MineFragment;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseFragment;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.IxriNo.WeBusiness.Widget.FixedViewPager;
import com.bumptech.glide.Glide;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.SidePattern;

import java.util.List;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easyjson.ESONArray;

/**
 * 微信模拟页：微信、通讯录、发现、我四个页面和底部栏（见 WeChatFragmentsModel / WeChatFragmentsPresenter）。
 * 启动参数：
 * flag 1 打开通讯录，2 打开发现；
 * function 1 新建单聊，3 新建群聊，4 选好友后进入聊天（转账），5 发红包，6 支付成功，7 支付成功（无图）；
 * position "1" 到 "4"（字符串）打开对应页面。
 */
public class WeChatFragmentsActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    FixedViewPager viewPager;
    @BindView(R.id.recy_appbar)
    RecyclerView recyAppBar;

    private WeChatFragmentsPresenter presenter;
    /**
     * This is the model's own list object, not a copy. Index 0 is cast to WeChatFragment, and
     * refreshBadges reads indices 1 and 2, so the list needs at least three pages in that order.
     */
    private List<BaseFragment> lstFragmats;
    private FragmentPagerAdapter adapter;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_fragments;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    protected boolean getForegroundStatusBarColor() {
        // Returns false only when the stored darkMode value equals "1"; any other value, or a
        // missing key (read as ""), gives true.
        return !"1".equals(SharedPreferencesUtil.get(context, "darkMode", ""));
    }

    @Override
    public void initView() {
        ToastUtils.showCenter("长按文本即可修改哦~");
        // 每个页面都新建，以免与另一个仍在栈中的本页共用同一批 Fragment
        BaseFragment.releaseInstance(WeChatFragment.class);
        BaseFragment.releaseInstance(AddressBookFragment.class);
        BaseFragment.releaseInstance(DiscoverFragment.class);
        BaseFragment.releaseInstance(MineFragment.class);
        // The presenter must exist before its model's fragment list is read on the next line.
        presenter = new WeChatFragmentsPresenter(this);
        lstFragmats = presenter.getModel().lstFragmats;

        // The tab bar and the pager both size themselves from lstFragmats. handleStartAction comes
        // last because selectPage only works once the pager has its adapter.
        initAppBar();
        initViewPager();
        handleStartAction();

        // The floating watermark appears only for non-VIP users, and tapping it opens the VIP
        // centre.
        if (!Constants.User.isVip()) {//加载水印
            EasyFloat.with(context)
                    .setLayout(R.layout.float_water_mark, view -> {
                        ImageView imgWaterMark = view.findViewById(R.id.img_water_mark_float);
                        imgWaterMark.setOnClickListener(v -> startActivity(VipCenterActivity.class));
                    })
                    .setLocation(800, 1500)
                    .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                    .show();
        }
    }

    private void initAppBar() {
        // One grid column per page puts all tabs in a single row, and vertical scrolling is turned
        // off so the bar stays fixed.
        recyAppBar.setLayoutManager(new GridLayoutManager(context, lstFragmats.size()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyAppBar.setAdapter(presenter.getRecyAppBarAdapter());
    }

    private void initViewPager() {
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return lstFragmats.get(position);
            }

            @Override
            public int getCount() {
                return lstFragmats.size();
            }
        };
        // With the limit equal to the page count, every page is created and kept. The delayed
        // dialog calls and refreshBadges rely on this when they read pages that are not on screen.
        viewPager.setOffscreenPageLimit(lstFragmats.size());
        viewPager.setAdapter(adapter);
        viewPager.setEnabled(false);
        // 页面在第一次布局时才加入，之后再分发一次窗口边距，fitsSystemWindows 的页面才能让出状态栏
        viewPager.post(() -> ViewCompat.requestApplyInsets(viewPager));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Tells the presenter which page is now showing, so the tab bar follows pager
                // changes, including those made by selectPage.
                presenter.setSelectedIndex(position);
            }
        });
    }

    public void selectPage(int position) {
        // Jumps without a scroll animation. If the index differs from the current page,
        // onPageSelected still fires and updates the tab bar.
        viewPager.setCurrentItem(position, false);
    }

    private void handleStartAction() {
        int flag = getIntent().getIntExtra("flag", 0);
        int function = getIntent().getIntExtra("function", 0);
        String position = getIntent().getStringExtra("position");

        // flag takes precedence over position, so position is read only when flag is neither 1 nor
        // 2.
        if (flag == 1) {
            selectPage(1);
        } else if (flag == 2) {
            selectPage(2);
        } else if (!StringUtils.isEmpty(position)) {
            try {
                // Position is one-based. For example, "3" gives index 2. An index outside the
                // list, or text that is not a number, leaves the pager on its first page.
                int index = Integer.parseInt(position) - 1;
                if (index >= 0 && index < lstFragmats.size()) selectPage(index);
            } catch (NumberFormatException ignored) {
            }
        }

        // Any other value, including the default 0 and the unlisted 2, opens nothing extra.
        switch (function) {
            case 1:
                // 等聊天列表页加载完再弹窗
                new Handler().postDelayed(() -> {
                    // The one-second delay gives the chat page time to attach. The checks skip the
                    // call if the activity is finishing or the fragment is still not added.
                    if (!isFinishing() && lstFragmats.get(0).isAdded()) ((WeChatFragment) lstFragmats.get(0)).showCreateSingleChatDialog();
                }, 1000);
                break;
            case 3:
                new Handler().postDelayed(() -> {
                    if (!isFinishing() && lstFragmats.get(0).isAdded()) ((WeChatFragment) lstFragmats.get(0)).showCreateGroupChatDialog();
                }, 1000);
                break;
            case 4:
                selectFriendAndOpenChat();
                break;
            case 5:
                startActivity(CreateRedPackageActivity.class);
                break;
            case 6:
                startActivity(SuccessfulPayActivity.class);
                break;
            case 7:
                startActivity(SuccessfulPayNoImgActivity.class);
                break;
        }
    }

    /**
     * 选一个好友，进入与其的单聊（没有则新建），在聊天里发起转账
     */
    private void selectFriendAndOpenChat() {
        // mode true is passed to the address book picker. On return, only RESULT_OK with non-null
        // data continues, so cancelling does nothing.
        startActivityForResult(SelectAddressBookActivity.class, BundleBuilder.create("mode", true).build(), 4001, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK || data == null) return;
            // The result's "data" extra is parsed as an array of friend ids, and only the first is
            // used. If it is missing, 0L is used, and the id check below then stops.
            long friendId = ESONArray.getESONArray(data.getStringExtra("data")).getArrayValue(0, 0L);
            Friend friend = new Friend(friendId);
            if (friend.id <= 0) return;

            // 0 marks "no chat found", so a real chat is assumed never to have id 0.
            long chatId = 0;
            for (Chat chat : WeChatFragment.lstChat) {
                // Only type 0 chats are compared, and the first whose SingleChat holder id matches
                // the friend is reused, so repeated picks of one friend do not create duplicate
                // chats.
                if (chat.getType() == 0 && new Chat.SingleChat(chat.id).getMsgHolderId() == friend.id) {
                    chatId = chat.id;
                    break;
                }
            }
            if (chatId == 0) {
                chatId = WeChatFragment.createSingleChat(friend, false).id;
            }
            // Reloads the chat list so a newly created chat shows up behind the detail screen. The
            // callback reloads it again after the detail screen returns.
            WeChatFragment.initChatList();
            startActivityForResult(ChatDetailActivity.class, BundleBuilder.create("chat_id", chatId).build(), 7001, (resultCode1, data1) -> WeChatFragment.initChatList());
        });
    }

    /**
     * 长按底部栏修改该项文字
     */
    public void showAppBarNameDialog(int index, String name) {
        // The callback returns true for any text, including an empty one, and the presenter's
        // saveAppBarName stores it for that tab index.
        WeChatFragment.showInputDialog(context, "修改底部栏文字", "请输入文字", name, InputType.TYPE_CLASS_TEXT, text -> {
            presenter.saveAppBarName(index, text);
            return true;
        });
    }

    /**
     * 设置动态消息红点：通讯录"新的朋友"数量，以及发现页朋友圈的消息数和提醒头像。数量为 0 时不显示。
     */
    public void showReadCountDialog() {
        EasyDialog dialog = new EasyDialog(R.layout.dialog_wechat_read_count, context);
        dialog.setOnBindDialogListener(holder -> {
            holder.getRootView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
            EditText edtAddressBook = holder.getView(R.id.edt_address_book_num);
            EditText edtDiscover = holder.getView(R.id.edt_discover_num);
            ImageView imgIcon = holder.getView(R.id.img_icon);
            // A one-element array so the image callbacks below can replace the chosen path, which
            // a captured local variable cannot do.
            String[] imagePath = {Constants.WeChat.getMomentMessageImagePath()};

            // The fields start from the saved counts, which default to 0 when nothing has been
            // stored.
            edtAddressBook.setText(String.valueOf(SharedPreferencesUtil.get(context, "addressBookNum", 0)));
            edtDiscover.setText(String.valueOf(SharedPreferencesUtil.get(context, "discoverNum", 0)));
            if (!StringUtils.isEmpty(imagePath[0])) {
                Glide.with(context).load(imagePath[0]).transform(new CropCornerTransformation(context, dp2px(4))).into(imgIcon);
            }

            // Both image sources replace the same path and reload the preview with 4 dp corners.
            // Nothing is saved until confirm.
            holder.setOnClickListener(R.id.img_net, v -> WeChatFragment.getRandomUser((head, name) -> {
                imagePath[0] = head;
                Glide.with(context).load(imagePath[0]).transform(new CropCornerTransformation(context, dp2px(4))).into(imgIcon);
            }));
            holder.setOnClickListener(R.id.img_local, v -> WeChatFragment.selectLocalImage(context, path -> {
                imagePath[0] = path;
                Glide.with(context).load(imagePath[0]).transform(new CropCornerTransformation(context, dp2px(4))).into(imgIcon);
            }));
            holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismissDialog());
            holder.setOnClickListener(R.id.tv_confirm, v -> {
                int addressBookNum, discoverNum;
                try {
                    // An empty field counts as 0. Text that is not a whole number, or is too large
                    // for an int (for example "99999999999"), shows a toast and keeps the dialog
                    // open.
                    addressBookNum = StringUtils.isEmptyT(edtAddressBook.getText()) ? 0 : Integer.parseInt(edtAddressBook.getText().toString().trim());
                    discoverNum = StringUtils.isEmptyT(edtDiscover.getText()) ? 0 : Integer.parseInt(edtDiscover.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToastUtils.showCenter("请输入合法的数量~");
                    return;
                }
                // An avatar is required only when the discover count is positive. For example, "5"
                // with no image is refused, while "0" or "-3" passes.
                if (discoverNum > 0 && StringUtils.isEmpty(imagePath[0])) {
                    ToastUtils.showCenter("还没有选择提醒头像~");
                    return;
                }
                // Negative input is stored as 0, so "-3" saves 0. The discover count goes to both
                // the preferences and Constants.WeChat, and the avatar path is saved even when the
                // count is 0.
                SharedPreferencesUtil.put(context, "addressBookNum", Math.max(0, addressBookNum));
                SharedPreferencesUtil.put(context, "discoverNum", Math.max(0, discoverNum));
                Constants.WeChat.setMomentMessageUnreadCount(Math.max(0, discoverNum));
                Constants.WeChat.setMomentMessageImagePath(imagePath[0]);
                holder.dismissDialog();
                refreshBadges();
            });
        });
        dialog.showDialog();
    }

    /**
     * 让通讯录页和发现页按新的数量重画角标，再刷新底部栏
     */
    private void refreshBadges() {
        // Pages 1 and 2 are the address book and discover pages, which draw the badge counts.
        for (int i = 1; i <= 2; i++) {
            BaseFragment fragment = lstFragmats.get(i);
            // onResume is called directly so that a page with a created view redraws its badge
            // from the new counts. A page without a view is skipped and draws them when it is
            // created.
            if (fragment.getView() != null) fragment.onResume();
        }
        presenter.getRecyAppBarAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from any screen started here redraws the tab bar so changed names or counts
        // show. The null check covers a resume before initView has set the presenter.
        if (presenter != null) presenter.getRecyAppBarAdapter().notifyDataSetChanged();
    }
}
