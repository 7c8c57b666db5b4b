/*
 * Shows two groups of incoming friend requests (AddFriend0 and AddFriend1), each rebuilt from the
 * model's linked chain of stored records by starting at a head id and following getPNext until a
 * record with id 0 comes back. The right title text opens an operations dialog that can create or
 * edit one entry, clear a group's store, generate many entries from random network user info, or
 * reload a group. Tapping a row opens AddressBookDetailActivity, and a long press opens a delete
 * confirmation that removes both the stored record and the displayed row. The lists lstData0 and
 * lstData1 are shared by the adapters, every dialog and the background batch callbacks, so they
 * are only ever mutated in place. The static instance is set in initView and cleared in onDestroy,
 * and onResume calls initView again so theme, adapters and data are rebuilt each time the screen
 * returns.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.WeBusiness.Core.EasyPermission;
import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.ApiProvider;
import com.IxriNo.WeBusiness.MVP_Model.DataStructure.NetUserInfoResult;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.AddFriend0;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.AddFriend1;
import com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure.Friend;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment.AddressBookFragment;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.Provider.ThreadPoolProvider;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.IxriNo.WeBusiness.Widget.Broccoli.Broccoli;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.WeBusiness.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.WeBusiness.Widget.SlideButton;
import com.IxriNo.WeBusiness.YGApplication;
import com.bumptech.glide.Glide;
import com.cmcy.medialib.utils.MediaSelector;

import java.util.ArrayList;
import java.util.List;

import priv.songxusheng.EasyView.EasyTextView;
import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;

public class AddFriendActivity extends BaseActivity {

    /**
     * Holds the activity whose initView ran last; onDestroy resets it to null, so it is null
     * whenever no instance has been set up or the last one was destroyed.
     */
    public static AddFriendActivity instance ;

    @BindView(R.id.tv_0)
    TextView tv0;
    @BindView(R.id.recy_0)
    RecyclerView recy0;

    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.recy_1)
    RecyclerView recy1;

    /**
     * The adapters are bound to lstData0 and lstData1 below, so notify calls must follow every
     * change to those same list objects.
     */
    EasyAdapter<AddFriend0> adapter0 ;
    EasyAdapter<AddFriend1> adapter1 ;

    /**
     * Cleared and refilled by the load methods, prepended to by the create and batch paths, and
     * shrunk by the delete dialog; the adapters keep these exact instances, so the fields must
     * never be reassigned.
     */
    List<AddFriend0> lstData0 = new ArrayList<>() ;
    List<AddFriend1> lstData1 = new ArrayList<>() ;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_add_friend;
    }

    /**
     * Runs during setup and again from every onResume, so each call re-reads the theme preference
     * and replaces both adapters with freshly loaded data.
     */
    @Override
    public void initView() {

        instance = this ;

        // The darkMode preference is stored as a string: only "1" selects the dark palette, and
        // any other value, including the "" default when it is unset, selects the light one.
        if("1".equals((String) SharedPreferencesUtil.get(context,"darkMode",""))) {
            vStatusBar.setBackgroundColor(Color.parseColor("#101112"));
            clTitleBar.setBackgroundColor(Color.parseColor("#101112"));
            tvTitleLeft.setTextColor(Color.parseColor("#D0D1D2"));
            tvTitleRight.setTextColor(Color.parseColor("#D0D1D2"));
        }else{
            vStatusBar.setBackgroundColor(Color.parseColor("#EDEDED"));
            clTitleBar.setBackgroundColor(Color.parseColor("#EDEDED"));
            tvTitleLeft.setTextColor(Color.parseColor("#000000"));
            tvTitleRight.setTextColor(Color.parseColor("#000000"));
        }

        vTitleLine.setVisibility(View.GONE);
        imgTitleLeft.setVisibility(View.VISIBLE) ;
        tvTitleLeft.setText("新的朋友") ;
        tvTitleLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        tvTitleRight.setText("添加朋友") ;
        tvTitleRight.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        // The right-hand title text is the only entry point to the operations dialog that creates,
        // clears, generates and reloads entries.
        tvTitleRight.setOnClickListener(clickedView -> {
            showOperateDialog();
        });

        // Each init call builds its adapter before loading, because the load methods call
        // notifyDataSetChanged on that adapter.
        initRecy0();
        initRecy1();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null ;
    }

    private void initRecy0() {
        // Vertical scrolling is turned off in this layout manager, so the list never scrolls by
        // itself; group 1 uses the same setup.
        recy0.setLayoutManager(new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        adapter0 = new EasyAdapter<>(context, R.layout.recy_a_wechat_add_friend, lstData0, new EasyAdapter.IEasyAdapter<AddFriend0>() {
            @Override
            public void convert(EasyViewHolder holder, AddFriend0 friend, int position, Broccoli broccoli) {
                holder.setText(R.id.tv_name,friend.getName());
                holder.setText(R.id.tv_content,friend.getHint());

                // Draws the avatar with corners cropped to a 4dp radius, the same treatment that
                // group 1 rows get.
                Glide.with(context).load(friend.getHeadImageUrl()).transform(new CropCornerTransformation(context,dp2px (4))).into(holder.getViewAsImageView(R.id.img_icon));

                holder.setText(R.id.tv_status,friend.getStatus());

                // Only rows whose status is "接受" get a click handler on the status text; a tap
                // saves "已添加" through the model and rebinds just this row so its status text and
                // style change.
                if("接受".equals(friend.getStatus())){
                    holder.setOnClickListener(R.id.tv_status,clickedView -> {
                        friend.saveStatus("已添加");
                        adapter0.notifyItemChanged(position);
                    });
                }

                // Statuses other than "已添加" are enabled and drawn in green at 14sp; added rows
                // instead get 13dp left, 0 right and 7dp top and bottom padding.
                if(!"已添加".equals(friend.getStatus())) {
                    EasyTextView tvStatus = holder.getView(R.id.tv_status);
                    tvStatus.setEnabled(true);
                    tvStatus.setTextColor(Color.parseColor("#2CC877"));
                    tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                }else{
                    EasyTextView tvStatus = holder.getView(R.id.tv_status) ;
                    tvStatus.setPadding(dp2px(13),dp2px(7),dp2px(0),dp2px(7));
                }

                // The detail screen receives the row's name, id, avatar and status, and "before"
                // is "true" for group 0 ("false" for group 1) so it knows which group the row came
                // from.
                holder.getRootView().setOnClickListener(clickedView -> {
                    Intent intent = new Intent(context, AddressBookDetailActivity.class);
                    intent.putExtra("friendName",friend.getName()) ;
                    intent.putExtra("friendId",friend.id) ;
                    intent.putExtra("friendHeadUrl",friend.getHeadImageUrl()) ;
                    intent.putExtra("status",friend.getStatus()) ;
                    intent.putExtra("before","true") ;
                    startActivity(intent);
                });

                // Returning true consumes the long press, so the click listener that opens the
                // detail screen does not fire as well.
                holder.getRootView().setOnLongClickListener(clickedView -> {
                    showDeleteTipDialog(0,friend,position);
                    return true ;
                });

                // The divider is hidden on the last row only; for example, with 3 rows position 2
                // hides v_line. Because this depends on the list size, neighbouring rows must be
                // rebound after inserts and deletes.
                holder.setVisibility(R.id.v_line,position == lstData0.size() - 1 ? View.GONE : View.VISIBLE);
            }
        },false);

        recy0.setAdapter(adapter0);

        loadRecy0Data();

    }

    /**
     * Public so it can be called from outside this class to refresh the group from storage; it
     * discards whatever is currently shown.
     */
    public void loadRecy0Data() {

        lstData0.clear() ;

        long headId = AddFriend0.getHeadFriend();

        // Walks the stored chain one record at a time; for example, head 5 whose pNext is 9, whose
        // pNext is 0, yields records 5 and 9. If the record loaded for the head id already has id
        // 0, the list stays empty.
        for(AddFriend0 next = new AddFriend0(headId,true) ; next.id != 0 ; next = new AddFriend0(next.getPNext(),true)) {
            lstData0.add(next) ;
        }
        // A full refresh is needed because the whole list was replaced; configView0 then shows or
        // hides the group to match the new size.
        adapter0.notifyDataSetChanged();

        configView0();
    }

    /**
     * Hides the header tv0 and the list when the group is empty and shows both otherwise; it is
     * called after every change to the list size.
     */
    void configView0() {
        if(lstData0.size() == 0){
            tv0.setVisibility(View.GONE);
            recy0.setVisibility(View.GONE);
        }else{
            tv0.setVisibility(View.VISIBLE);
            recy0.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors initRecy0 for AddFriend1, except that added rows get no extra padding and the detail
     * screen receives "before" = "false".
     */
    private void initRecy1() {
        recy1.setLayoutManager(new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        adapter1 = new EasyAdapter<>(context, R.layout.recy_a_wechat_add_friend, lstData1, new EasyAdapter.IEasyAdapter<AddFriend1>() {
            @Override
            public void convert(EasyViewHolder holder, AddFriend1 friend, int position, Broccoli broccoli) {
                holder.setText(R.id.tv_name,friend.getName());
                holder.setText(R.id.tv_content,friend.getHint());

                Glide.with(context).load(friend.getHeadImageUrl()).transform(new CropCornerTransformation(context,dp2px (4))).into(holder.getViewAsImageView(R.id.img_icon));

                holder.setText(R.id.tv_status,friend.getStatus());

                if("接受".equals(friend.getStatus())){
                    holder.setOnClickListener(R.id.tv_status,clickedView -> {
                        friend.saveStatus("已添加");
                        adapter1.notifyItemChanged(position);
                    });
                }

                // Unlike group 0, only rows that are not yet added get styled here; added rows
                // keep the layout's defaults.
                if(!"已添加".equals(friend.getStatus())) {
                    EasyTextView tvStatus = holder.getView(R.id.tv_status);
                    tvStatus.setEnabled(true);
                    tvStatus.setTextColor(Color.parseColor("#2CC877"));
                    tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                }

                holder.getRootView().setOnClickListener(clickedView -> {
                    Intent intent = new Intent(context, AddressBookDetailActivity.class);
                    intent.putExtra("friendName",friend.getName()) ;
                    intent.putExtra("friendId",friend.id) ;
                    intent.putExtra("friendHeadUrl",friend.getHeadImageUrl()) ;
                    intent.putExtra("status",friend.getStatus()) ;
                    intent.putExtra("before","false") ;
                    startActivity(intent);
                });

                holder.getRootView().setOnLongClickListener(clickedView -> {
                    // Group index 1 tells the delete dialog to cast to AddFriend1 and to update
                    // lstData1 and adapter1.
                    showDeleteTipDialog(1,friend,position);
                    return true ;
                });

                holder.setVisibility(R.id.v_line,position == lstData1.size() - 1 ? View.GONE : View.VISIBLE);
            }
        },false);

        recy1.setAdapter(adapter1);

        loadRecy1Data();
    }

    /**
     * Same rebuild as loadRecy0Data, but over the AddFriend1 chain.
     */
    public void loadRecy1Data() {

        lstData1.clear() ;

        long headId = AddFriend1.getHeadFriend();

        // Stops at the first loaded record whose id is 0, just as the group 0 walk does.
        for(AddFriend1 next = new AddFriend1(headId,true) ; next.id != 0 ; next = new AddFriend1(next.getPNext(),true)) {
            lstData1.add(next) ;
        }
        adapter1.notifyDataSetChanged();

        configView1();
    }

    /**
     * Shows or hides group 1's header and list based on whether lstData1 is empty.
     */
    void configView1() {
        if(lstData1.size() == 0){
            tv1.setVisibility(View.GONE);
            recy1.setVisibility(View.GONE);
        }else{
            tv1.setVisibility(View.VISIBLE);
            recy1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In the operations dialog, ids cl_0x act on group 0 and cl_1x on group 1, and each group has
     * the same four actions: create, clear, bulk generate and reload. Every action closes the
     * dialog after it starts.
     */
    private void showOperateDialog() {
        EasyDialog operateDialog = new EasyDialog(R.layout.dialog_wechat_add_friend_operations, context);
        operateDialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
            @Override
            public void onBindDialog(EasyDialogHolder holder) {
                holder.getRootView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);

                holder.setOnClickListener(R.id.cl_00,clickedView -> {
                    // A null obj puts createOrEditItem into create mode, so the position argument
                    // is ignored.
                    createOrEditItem(0,null,0);
                    holder.dismissDialog();
                });

                holder.setOnClickListener(R.id.cl_01,clickedView -> {
                    // Clears only the stored group 0 records; the rows on screen stay until cl_03
                    // reloads them or the next onResume rebuilds the lists.
                    AddFriend0.clear();
                    holder.dismissDialog();
                });
                holder.setOnClickListener(R.id.cl_02,clickedView -> {
                    showMulCreateChatDialog(0);
                    holder.dismissDialog();
                });
                holder.setOnClickListener(R.id.cl_03,clickedView -> {
                    loadRecy0Data() ;
                    holder.dismissDialog();
                });


                holder.setOnClickListener(R.id.cl_10,clickedView -> {
                    createOrEditItem(1,null,0);
                    holder.dismissDialog();
                });

                holder.setOnClickListener(R.id.cl_11,clickedView -> {
                    AddFriend1.clear();
                    holder.dismissDialog();
                });
                holder.setOnClickListener(R.id.cl_12,clickedView -> {
                    showMulCreateChatDialog(1);
                    holder.dismissDialog();
                });
                holder.setOnClickListener(R.id.cl_13,clickedView -> {
                    loadRecy1Data();
                    holder.dismissDialog();
                });
            }
        });
        operateDialog.showDialog(); // 显示弹窗
    }

    /**
     * groupIndex chooses between AddFriend0 and AddFriend1. A null obj creates a new entry;
     * otherwise obj must be an instance of that group's class, because it is cast to it, and
     * position must be its row index so that only that row is rebound.
     */
    private void createOrEditItem(int groupIndex, Object obj, int position) {

        EasyDialog addFriendDialog = new EasyDialog(R.layout.dialog_wechat_add_friend_add, context);
        addFriendDialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {

            // Dialog-scoped state that the network, local-pick and crop callbacks write to.
            // imgUrlPath starts empty, so confirm refuses to save until an avatar is fetched,
            // picked or prefilled from the edited entry.
            ImageView imgIcon ;

            String imgUrlPath = "" ;

            @Override
            public void onBindDialog(EasyDialogHolder holder) {

                holder.getRootView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);

                imgIcon = (ImageView) holder.getView(R.id.img_icon) ;

                ClearEditTextView edtName = holder.getView(R.id.edt_group_name) ;
                ClearEditTextView edtHint = holder.getView(R.id.edt_hint) ;

                SlideButton slideButton = holder.getView(R.id.slideButton) ;

                // Fetches a random user and fills only the avatar and the name; any hint already
                // typed is left alone, and a failure shows the returned message as a toast.
                holder.setOnClickListener(R.id.img_net,clickedView -> {
                    ApiProvider.getInstance().getRandomUserInfo(new EasyListener() {
                        @Override
                        public void onSuccess(int code, Object json) {
                            NetUserInfoResult.ResultBean userInfo = NetUserInfoResult.ResultBean.fromJson(json);
                            imgUrlPath = userInfo.getImgUrl() ;
                            Glide.with(context).load(imgUrlPath).into(imgIcon); // 显示头像
                            edtName.setText(userInfo.getName());
                        }

                        @Override
                        public void onFailure(int code, Object errMsg) {
                            ToastUtils.showCenter(StringUtils.getStringFromResultObjMsg(errMsg));
                        }
                    });
                });

                holder.setOnClickListener(R.id.tv_cancel,clickedView -> {
                    holder.dismissDialog();
                });

                // Local picking first asks for write-storage permission; on success the media
                // selector's first result becomes the avatar.
                holder.setOnClickListener(R.id.img_local,clickedView -> {
                    requestPermissionWrite();
                });

                // In edit mode the fields are prefilled from obj, the switch is on only when its
                // status is "已添加", and imgUrlPath is assigned inside the load call so that
                // confirming without picking a new image keeps the old avatar.
                if(obj != null) {
                    if (groupIndex == 0) {
                        edtName.setText(((AddFriend0)obj).getName());
                        edtHint.setText(((AddFriend0)obj).getHint());
                        slideButton.setChecked("已添加".equals(((AddFriend0)obj).getStatus())) ;
                        Glide.with(context).load(imgUrlPath=((AddFriend0)obj).getHeadImageUrl()).into(imgIcon);
                    }else{
                        edtName.setText(((AddFriend1)obj).getName());
                        edtHint.setText(((AddFriend1)obj).getHint());
                        slideButton.setChecked("已添加".equals(((AddFriend1)obj).getStatus())) ;
                        Glide.with(context).load(imgUrlPath=((AddFriend1)obj).getHeadImageUrl()).into(imgIcon);
                    }
                }

                // Validation runs in order, avatar first and then name, and stops at the first
                // missing value with a toast, leaving the dialog open.
                holder.setOnClickListener(R.id.tv_confirm,clickedView -> {
                    if(StringUtils.isEmptyT(imgUrlPath)){
                        ToastUtils.showCenter("请选择图片~");
                        return ;
                    }

                    if(StringUtils.isEmptyT(edtName.getText())){
                        ToastUtils.showCenter("请输入昵称~");
                        return ;
                    }

                    String name = edtName.getText().toString() ;
                    String hint ;
                    // An empty hint defaults to "我是" followed by the name; for example, the name
                    // Ann gives the hint "我是Ann".
                    if(StringUtils.isEmptyT(edtHint.getText())){
                        hint = String.format("我是%s",name) ;
                    }else{
                        hint = edtHint.getText().toString() ;
                    }
                    String status = "" ;
                    // The switch maps to the two status strings the rows understand: on gives
                    // "已添加" and off gives "接受", which shows the accept button.
                    if(slideButton.isChecked()){
                        status = "已添加" ;
                    }else{
                        status = "接受" ;
                    }

                    // Create mode stores the new record and puts it at the top of the list, then
                    // rebinds the whole range so that dividers and captured positions stay
                    // correct. It also creates a matching Friend and refreshes the friend list of
                    // the AddressBookFragment instance returned by getInstance.
                    if(obj == null) {
                        if(groupIndex == 0) {
                            AddFriend0 friend = AddFriend0.createFriend(imgUrlPath,name) ;
                            friend.saveHint(hint) ;
                            friend.saveStatus(status) ;
                            lstData0.add(0,friend) ;
                            adapter0.notifyItemRangeChanged(0, lstData0.size());

                            Friend.createFriend(imgUrlPath,name) ;

                            AddressBookFragment addressBookFragment = (AddressBookFragment)AddressBookFragment.getInstance(AddressBookFragment.class);
                            addressBookFragment.initFriendList() ;

                            // Called because the group may have been empty and hidden before this
                            // first entry was added.
                            configView0();
                        }else{
                            AddFriend1 friend = AddFriend1.createFriend(imgUrlPath,name) ;
                            friend.saveHint(hint) ;
                            friend.saveStatus(status) ;
                            lstData1.add(0,friend) ;
                            adapter1.notifyItemRangeChanged(0, lstData1.size());

                            Friend.createFriend(imgUrlPath,name) ;

                            AddressBookFragment addressBookFragment = (AddressBookFragment)AddressBookFragment.getInstance(AddressBookFragment.class);
                            addressBookFragment.initFriendList() ;

                            configView1();
                        }
                    }else{
                        // Edit mode saves each field on obj itself, which is the same object
                        // already held in the list, so rebinding its single row is enough. No
                        // Friend record is created or changed in this mode.
                        if(groupIndex == 0) {
                            AddFriend0 friend = (AddFriend0) obj ;
                            friend.saveHeadImageUrl(imgUrlPath) ;
                            friend.saveName(name) ;
                            friend.saveHint(hint) ;
                            friend.saveStatus(status) ;
                            adapter0.notifyItemChanged(position);
                        }else{
                            AddFriend1 friend = (AddFriend1) obj ;
                            friend.saveHeadImageUrl(imgUrlPath) ;
                            friend.saveName(name) ;
                            friend.saveHint(hint) ;
                            friend.saveStatus(status) ;
                            adapter1.notifyItemChanged(position);
                        }
                    }


                    holder.dismissDialog();
                });
            }


            // Asks for write-storage permission; only when it is granted does it open the media
            // selector, and a refusal shows a toast.
            private void requestPermissionWrite() {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new EasyPermission.PermissionResultListener() {

                    @Override
                    public void onPermissionGranted() {
                        MediaSelector.ImageBuilder builder = MediaSelector.get(YGApplication.CONTEXT);
                        //是否显示照相机
                        builder.showCamera(true);
                        //单选 或者 多选
                        builder.setSelectMode(0);
                        //图片类型或者视频 或者 图片视频一起
                        builder.setMediaType(1);
                        //设置回调
                        builder.setListener(new MediaSelector.MediaSelectorListener() {
                            // The first selected path becomes the avatar, and it is shown right
                            // away in the dialog's icon.
                            @Override
                            public void onMediaResult(List<String> mList) {
                                imgUrlPath = mList.get(0) ;
                                Glide.with(context).load(imgUrlPath).into(imgIcon); // 显示头像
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

            // Opens the photo selector with request code 1001; on RESULT_OK with data, it takes
            // the first path from the "images" extra and then sends it to cropping.
            private void jumpToSelectPhoto() {
                startActivityForResult(PhotoSelectorActivity.class, 1001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            ArrayList<String> list = data.getStringArrayListExtra("images");
                            imgUrlPath = list.get(0) ;
                            jumpToClipPhoto() ;
                        }
                    }
                });
            }

            private void jumpToClipPhoto() {
                // The crop output keeps the input's file name, including its leading separator,
                // found at the last '/' or '\'; for example, "/sdcard/a/b.jpg" gives
                // ".../DCIM/EageTechnology/cliped/b.jpg".
                final String outputPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/DCIM/EageTechnology/cliped" + imgUrlPath.substring(Math.max(imgUrlPath.lastIndexOf("/"), imgUrlPath.lastIndexOf("\\")));
                startActivityForResult(ClipImageActivity.class, ClipImageActivity.prepare()
                                .inputPath(imgUrlPath)
                                .outputPath(outputPath)
                                .toBundle(),
                        1002, new OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent data) {
                                // Only a successful crop replaces imgUrlPath with the cropped
                                // file; on any other result the uncropped selected path stays as
                                // the avatar.
                                if (resultCode == Activity.RESULT_OK) {
                                    // 这个返回的是本地的裁切出来的头像图片。
                                    imgUrlPath = outputPath ;

                                    Glide.with(context).load(imgUrlPath).into(imgIcon); // 显示头像
                                }
                            }
                        });
            }
        });
        addFriendDialog.showDialog(); // 显示弹窗
    }

    /**
     * obj must be an instance of the group's class and position its current index in that group's
     * list; a null obj opens nothing.
     */
    private void showDeleteTipDialog(int groupIndex,Object obj,int position) {

        if(obj == null) return ;

        EasyDialog deleteDialog = new EasyDialog(R.layout.dialog_wechat_add_friend_clear_friend_tips, context);
        deleteDialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
            @Override
            public void onBindDialog(EasyDialogHolder holder) {
                holder.getRootView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                holder.setOnClickListener(R.id.tv_cancel,clickedView -> {
                    holder.dismissDialog();
                });
                holder.setOnClickListener(R.id.tv_delete,clickedView -> {
                    if(groupIndex == 0) {
                        // Removes the stored record by id first, then the displayed row at the
                        // captured position.
                        AddFriend0.removeFriend(((AddFriend0)obj).id);
                        lstData0.remove(position) ;

                        // When the removed row was the last of several, the new last row is
                        // rebound so its divider hides; for example, size 3, delete position 2
                        // leaves size 2 and rebinds position 1. Otherwise the rows from position
                        // onward are rebound so their click handlers capture updated positions,
                        // and configView hides the group if it is now empty.
                        if(position == lstData0.size() && position != 0){
                            adapter0.notifyItemRemoved(position);
                            adapter0.notifyItemChanged(position - 1);
                        }else{
                            configView0();
                            adapter0.notifyItemRemoved(position);
                            adapter0.notifyItemRangeChanged(position, lstData0.size()-position);
                        }
                    }else{
                        AddFriend1.removeFriend(((AddFriend1)obj).id);
                        lstData1.remove(position) ;

                        if(position == lstData1.size() && position != 0){
                            adapter1.notifyItemRemoved(position);
                            adapter1.notifyItemChanged(position - 1);
                        }else{
                            configView1();
                            adapter1.notifyItemRemoved(position);
                            adapter1.notifyItemRangeChanged(position, lstData1.size()-position);
                        }

                    }
                    holder.dismissDialog();
                });
            }
        });
        // The dialog can only be closed with its cancel or delete buttons, and its height is fixed
        // at 108dp.
        deleteDialog.setAllowDismissWhenTouchOutside(false); // 触摸外部时不会弹窗消失
        deleteDialog.setDialogHeight(dp2px(108)) ;
        deleteDialog.showDialog();
    }

    /**
     * 生成好友
     */
    volatile Integer createCount = 0 ;
    /**
     * Reads a count from the input, rejecting empty, non-numeric and values over 100 with a toast,
     * then generates that many group entries in the background. showDialog and dissmissDialog
     * bracket the whole batch.
     */
    public final void showMulCreateChatDialog(int groupIndex) {

        EasyDialog chooseIconDialog = new EasyDialog(R.layout.dialog_wechat_chat_list_mul_create_chat, context);
        chooseIconDialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
            @Override
            public void onBindDialog(EasyDialogHolder holder) {


                ClearEditTextView edtCount = holder.getView(R.id.edt_text) ;

                holder.setOnClickListener(R.id.tv_cancel,clickedView -> {
                    holder.dismissDialog();
                });

                holder.setOnClickListener(R.id.tv_confirm,clickedView -> {
                    if(StringUtils.isEmptyT(edtCount.getText())){
                        ToastUtils.showCenter("请输入人数个数~");
                        return ;
                    }

                    int count ;
                    try{
                        // Text that is not an integer makes valueOf throw, and the catch turns
                        // that into the "invalid count" toast instead of a crash.
                        count = Integer.valueOf(edtCount.getText().toString());
                    }catch(Exception exception){
                        ToastUtils.showCenter("请输入合法的人数个数~");
                        return ;
                    }

                    if(count > 100){
                        ToastUtils.showCenter("请不要超过100人数~") ;
                        return ;
                    }

                    showDialog();
                    int finalCount = count;
                    // Runs on the fixed thread pool: the counter is reset and finalCount
                    // random-user requests are issued. Each success stores a new entry with status
                    // "接受" and the default hint, then prepends it to the list. Every callback,
                    // success or failure, increments the counter, and the one that brings it to
                    // finalCount posts the list refresh, visibility update and loading-dialog
                    // dismissal to the main handler. For example, a count of 3 with one failure
                    // adds 2 rows, and the refresh runs after the third callback.
                    ThreadPoolProvider.getFixedThreadPool().execute(() -> {
                        synchronized (createCount) {
                            createCount = 0 ;
                            for(int i = 0 ; i < finalCount ; i ++) {
                                ApiProvider.getInstance().getRandomUserInfo(new EasyListener() {
                                    @Override
                                    public void onSuccess(int code, Object json) {
                                        NetUserInfoResult.ResultBean userInfo = NetUserInfoResult.ResultBean.fromJson(json);

                                        if(groupIndex == 0){
                                            AddFriend0 friend = AddFriend0.createFriend(userInfo.getImgUrl(),userInfo.getName()) ;
                                            friend.saveHint(String.format("我是%s",userInfo.getName())) ;
                                            friend.saveStatus("接受") ;
                                            lstData0.add(0,friend) ;
                                        }else{
                                            AddFriend1 friend = AddFriend1.createFriend(userInfo.getImgUrl(),userInfo.getName()) ;
                                            friend.saveHint(String.format("我是%s",userInfo.getName())) ;
                                            friend.saveStatus("接受") ;
                                            lstData1.add(0,friend) ;
                                        }
                                        createCount ++ ;

                                        if(createCount == finalCount){
                                            ThreadPoolProvider.getHandler().post(() -> {
                                                if(groupIndex == 0){
                                                    adapter0.notifyItemRangeChanged(0, lstData0.size());
                                                    configView0();
                                                }else{
                                                    adapter1.notifyItemRangeChanged(0, lstData1.size());
                                                    configView1();
                                                }
                                                dissmissDialog();
                                            });
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, Object errMsg) {
                                        createCount ++ ;
                                        if(createCount == finalCount){
                                            ThreadPoolProvider.getHandler().post(() -> {
                                                if(groupIndex == 0){
                                                    adapter0.notifyItemRangeChanged(0, lstData0.size());
                                                    configView0();
                                                }else{
                                                    adapter1.notifyItemRangeChanged(0, lstData1.size());
                                                    configView1();
                                                }
                                                dissmissDialog();
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    });

                    // The input dialog closes at once; the requests keep running, and completion
                    // is signalled only by the loading dialog being dismissed.
                    holder.dismissDialog();
                });
            }
        });
        chooseIconDialog.showDialog(); // 显示弹窗
    }

    /**
     * Calling initView here reloads both groups from storage every time the activity returns, for
     * example after the detail screen changes an entry, and it also resets instance and rebuilds
     * the adapters.
     */
    @Override
    protected void onResume() {
        super.onResume();

        initView();
    }
}
