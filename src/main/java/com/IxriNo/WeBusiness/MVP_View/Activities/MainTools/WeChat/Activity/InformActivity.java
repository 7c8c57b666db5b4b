/*
 * Collects the inputs for a mock notification: one picked image, a contact count, a message count
 * and a time label, each held in a field of this activity. Tapping the image area opens a
 * single-image media picker. Tapping a count row or the time row opens an edit dialog prefilled
 * from that row's TextView, and confirming writes both the field and the TextView. The preview
 * button checks that an image path exists and both counts are nonzero, then passes all four values
 * as Intent extras to InformPreviewActivity, which reads them back under the same keys.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StringUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.IxriNo.WeBusiness.YGApplication;
import com.bumptech.glide.Glide;
import com.cmcy.medialib.utils.MediaSelector;

import java.util.List;

import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;

public class InformActivity extends BaseActivity {
    @BindView(R.id.img_inform_bg)
    ImageView imgInformBg;
    @BindView(R.id.ll_toast)
    LinearLayout llToast;
    @BindView(R.id.tv_linkman)
    TextView tvLinkMan;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Zero means no count has been confirmed yet, and the preview check treats it as missing, so a
     * confirmed "0" also blocks the preview.
     */
    private int linkMan = 0;
    private int number = 0;
    /**
     * Stays empty until the picker returns, and the preview check uses it to tell whether an image
     * was chosen.
     */
    private String imgPathOne = "";
    /**
     * Default time label ("now"), sent to the preview unchanged unless the time dialog is
     * confirmed.
     */
    private String time = "现在";

    @Override
    public void initView() {
        // Hides the base activity's shared title bar, because this screen has its own back and
        // preview controls, which are routed through onViewClicked.
        clTitleBar.setVisibility(View.GONE);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_inform;
    }

    /**
     * One handler serves all six clickable areas and dispatches on the clicked view's id.
     */
    @OnClick({R.id.img_left_inform, R.id.ll_right_inform, R.id.rl_uploading, R.id.ll_linkman, R.id.ll_number, R.id.ll_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left_inform://左：返回按钮
                finish();
                break;
            case R.id.ll_right_inform://右：预览事件
                // The checks run in order (image, contact count, message count), so only the first
                // missing input is reported.
                if (StringUtils.isEmptyT(imgPathOne)) {
                    ToastUtils.showCenter("请上传图片");
                } else if (linkMan == 0) {
                    ToastUtils.showCenter("数量不能为空");
                } else if (number == 0) {
                    ToastUtils.showCenter("数量不能为空");
                } else {
                    // The extra keys must match the getStringExtra and getIntExtra keys in
                    // InformPreviewActivity.initView, with the counts sent as int and the image
                    // path and time sent as String.
                    Intent intent = new Intent(context, InformPreviewActivity.class);
                    intent.putExtra("imgPath", imgPathOne);
                    intent.putExtra("linkMan", linkMan);
                    intent.putExtra("number", number);
                    intent.putExtra("time", time);
                    startActivity(intent);
                }
                break;
            case R.id.rl_uploading://中：上传图片
                MediaSelector.ImageBuilder builder = MediaSelector.get(YGApplication.CONTEXT);
                builder.showCamera(true);
                builder.setSelectMode(1);
                // Allows at most one item, which is why the result handler reads only index 0.
                builder.setMaxCount(1);
                builder.setMediaType(1);
                builder.setListener(new MediaSelector.MediaSelectorListener() {
                    @Override
                    public void onMediaResult(List<String> paths) {
                        imgPathOne = paths.get(0);
                        // Swaps the upload hint for the image view so the chosen picture replaces
                        // the placeholder.
                        llToast.setVisibility(View.GONE);
                        imgInformBg.setVisibility(View.VISIBLE);

                        Glide.with(context).load(imgPathOne).into(imgInformBg);
                    }
                });
                builder.jump();
                break;
            case R.id.ll_linkman:
                // Each dialog reads its starting value from the row's TextView rather than from
                // the int field, so the user edits the value that is on screen.
                EasyDialog dialogOne = new EasyDialog(R.layout.dialog_edit_number, context);
                dialogOne.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                    @Override
                    public void onBindDialog(EasyDialogHolder holder) {
                        ClearEditTextView editText = holder.getView(R.id.edt_text);
                        editText.setText(tvLinkMan.getText().toString());
                        //取消
                        holder.setOnClickListener(R.id.tv_cancel, v -> {
                            holder.dismissDialog();
                        });
                        //确定
                        holder.setOnClickListener(R.id.tv_confirm, v -> {
                            // Empty input keeps the dialog open and shows a toast, and only a
                            // non-empty entry is parsed and stored.
                            if (StringUtils.isEmptyT(editText.getText())) {
                                ToastUtils.showCenter("数量不能为空");
                            } else {
                                String tv = editText.getText().toString();
                                // The parsed int feeds the preview check and the extra, while the
                                // raw text goes to the row display; for example, entering 12 sets
                                // linkMan to 12 and shows "12".
                                linkMan = Integer.valueOf(tv);
                                tvLinkMan.setText(tv);
                                holder.dismissDialog();
                            }
                        });
                    }
                });
                dialogOne.showDialog();
                break;
            case R.id.ll_number:
                // Follows the same flow as the contact dialog but stores into number and tvNumber.
                EasyDialog dialogTwo = new EasyDialog(R.layout.dialog_edit_number, context);
                dialogTwo.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                    @Override
                    public void onBindDialog(EasyDialogHolder holder) {
                        ClearEditTextView editText = holder.getView(R.id.edt_text);
                        editText.setText(tvNumber.getText().toString());
                        //取消
                        holder.setOnClickListener(R.id.tv_cancel, v -> {
                            holder.dismissDialog();
                        });
                        //确定
                        holder.setOnClickListener(R.id.tv_confirm, v -> {
                            if (StringUtils.isEmptyT(editText.getText())) {
                                ToastUtils.showCenter("数量不能为空");
                            } else {
                                String tv = editText.getText().toString();
                                number = Integer.valueOf(tv);
                                tvNumber.setText(tv);
                                holder.dismissDialog();
                            }
                        });
                    }
                });
                dialogTwo.showDialog();
                break;
            case R.id.ll_time:
                // Uses a different layout from the count dialogs, and the text is kept as typed
                // with no parsing, so any non-empty label is accepted.
                EasyDialog dialogFour = new EasyDialog(R.layout.dialog_alipay_edit_text, context);
                dialogFour.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
                    @Override
                    public void onBindDialog(EasyDialogHolder holder) {
                        ClearEditTextView editText = holder.getView(R.id.edt_text);
                        editText.setText(tvTime.getText().toString());
                        //取消
                        holder.setOnClickListener(R.id.tv_cancel, v -> {
                            holder.dismissDialog();
                        });
                        //确定
                        holder.setOnClickListener(R.id.tv_confirm, v -> {
                            if (StringUtils.isEmptyT(editText.getText())) {
                                ToastUtils.showCenter("文本不能为空");
                            } else {
                                time = editText.getText().toString();
                                tvTime.setText(time);
                                holder.dismissDialog();
                            }
                        });
                    }
                });
                dialogFour.showDialog();
                break;
            default:
        }
    }
}
