/*
 * Builds a picture-composition screen: the user picks a base picture, then adds clipped pictures
 * on top of it as ImageEditor views with a chosen side length and corner radius. Adding a picture
 * goes through a preview dialog, whose two text fields resize and round a live preview. Confirming
 * the dialog places a new editor in flContent after the existing ones and registers it in
 * ImageEditorManager under its path. It also records history on HistPointManager. Touches go first
 * to the move panel and then to each editor, and ieLast keeps track of which editor currently
 * holds focus.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.Widget.ClearEditTextView;
import com.IxriNo.WeBusiness.Widget.ImageEditor;
import com.IxriNo.WeBusiness.Widget.MovePanel;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import priv.songxusheng.EasyView.EasyTextView;
import priv.songxusheng.easydialog.EasyDialog;
import priv.songxusheng.easydialog.EasyDialogHolder;

public class ChangeHeadImageActivity extends BaseActivity {

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tv_zoom_add)
    TextView tvZoomAdd;
    @BindView(R.id.tv_zoomsub)
    TextView tvZoomsub;
    @BindView(R.id.ll_zoom)
    LinearLayout llZoom;
    @BindView(R.id.img_content)
    ImageView imgContent;
    @BindView(R.id.move_panel)
    MovePanel movePanel;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.sv_main)
    ScrollView svMain;
    @BindView(R.id.img_cancel)
    ImageView imgCancel;
    @BindView(R.id.img_commit)
    ImageView imgCommit;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.fl_add)
    FrameLayout flAdd;
    @BindView(R.id.tv_zoom)
    EasyTextView tvZoom;
    @BindView(R.id.tv_move)
    EasyTextView tvMove;
    @BindView(R.id.tv_copy)
    EasyTextView tvCopy;
    @BindView(R.id.tv_revocation)
    EasyTextView tvRevocation;
    @BindView(R.id.tv_replace)
    EasyTextView tvReplace;
    @BindView(R.id.tv_add_pic)
    EasyTextView tvAddPic;
    
    /**
     * The editor that most recently took focus; it stays null until the first picture is
     * confirmed, and both the tap listener and updateHist clear its focus before focusing another
     * editor.
     */
    ImageEditor ieLast;
    final Set<ImageEditor> sImageEditors = new HashSet<>();

    /**
     * Keyed by picture path, so confirming the same path again overwrites the map entry; iteration
     * order is that of HashMap, so it is not insertion order.
     */
    final Map<String, ImageEditor> ImageEditorManager = new HashMap<>();
    /**
     * History of editor changes with the newest point on top; HistPoint.update reads and pushes
     * onto this same stack.
     */
    final Stack<HistPoint> HistPointManager = new Stack<>();
    
    
    /**
     * Feeds every touch to the overlay widgets before normal dispatch, so editors placed over the
     * scroll content can react to it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_DOWN is withheld from movePanel, while every later action of the gesture is
        // forwarded; the panel's return value is ignored.
        if (ev.getAction() != MotionEvent.ACTION_DOWN) movePanel.dispatchTouchEvent(ev);
        for (Map.Entry<String, ImageEditor> entry : ImageEditorManager.entrySet()){
            // The first editor that consumes the event stops the loop, and super is then skipped,
            // so the views underneath get nothing.
            if (entry.getValue().dispatchTouchEvent(ev)) return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    TextView tvDebug;

    @Override
    public void initView() {
        // tvAddPic is deliberately left out: these five buttons are the ones shown together once
        // an editor exists, while tvAddPic is enabled separately after a base picture is chosen.
        bottomOperations = new EasyTextView[]{tvZoom,tvMove,tvCopy,tvRevocation,tvReplace};
        // Title height is 44dp plus the status bar, and the top padding equal to the status bar
        // keeps its content below it; e.g. at density 3 with a 72px status bar the height is 132 +
        // 72 = 204px.
        llTitle.getLayoutParams().height = dp2px(44) + StatusBarUtil.getStatusBarHeight(this);
        // After this, the scroll view is pinned to the bottom above the 57dp bottom bar, and its
        // height is the screen height minus the title height, the title's y and 57dp, so it fills
        // exactly the space between the two.
        llTitle.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        ((FrameLayout.LayoutParams) svMain.getLayoutParams()).bottomMargin = dp2px(57);
        ((FrameLayout.LayoutParams) svMain.getLayoutParams()).gravity = Gravity.BOTTOM;
        ((FrameLayout.LayoutParams) svMain.getLayoutParams()).height = SCREEN_HEIGHT -
                llTitle.getLayoutParams().height - (int) llTitle.getY() - dp2px(57);
        tvDebug = new TextView(this);
        tvDebug.setTextColor(Color.RED);
        flContent.addView(tvDebug);

        // Each time tvMove is laid out, the move panel's left edge is aligned with the button's
        // horizontal centre; e.g. x = 200 and width = 100 give a left margin of 250.
        tvMove.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) movePanel.getLayoutParams());
            params.leftMargin = (int) (tvMove.getX() + tvMove.getMeasuredWidth()/2);
            movePanel.setLayoutParams(params);
        });

        // Same alignment for the zoom panel, under the centre of tvZoom.
        tvZoom.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) llZoom.getLayoutParams());
            params.leftMargin = (int) (tvZoom.getX() + tvZoom.getMeasuredWidth()/2);
            llZoom.setLayoutParams(params);
        });

    }

    @OnClick(R.id.img_add)
    public void onAddImageClicked() {
        // The file is decoded only to read its dimensions; if it can't be decoded, the callback
        // returns and the screen stays unchanged.
        PhotoSelectorActivity.jumpToSelectSinglePhoto(this, new PhotoSelectorActivity.OnSelectSinglePhotoResult() {
            @Override
            public void onSelected(String path) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap == null) return;
                // Scales the height to the screen width while keeping the aspect ratio,
                // multiplying before dividing to keep integer precision; e.g. a 1000×2000 bitmap
                // on a 1080px screen gives 2000 × 1080 / 1000 = 2160.
                imgContent.getLayoutParams().height = bitmap.getHeight() * SCREEN_WIDTH / bitmap.getWidth();
                Glide.with(context).load(path).into(imgContent);
                // Hiding the add placeholder and enabling tvAddPic are what allow pictures to be
                // added on top of the base picture.
                flAdd.setVisibility(View.GONE);
                tvAddPic.setEnabled(true);
                tvAddPic.setTextColor(Color.BLACK);
            }

            @Override
            public void onCanceled() {
                //什么都不做
            }
        });
    }

    @OnClick(R.id.tv_zoom)
    public void onZoomClicked() {
        // Each tap toggles the zoom panel between visible and gone.
        llZoom.setVisibility(llZoom.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.tv_move)
    public void onMoveClicked() {
        // Each tap toggles the move panel between visible and gone.
        movePanel.setVisibility(movePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.tv_copy)
    public void onCopyClicked() {
    }




    @OnClick(R.id.tv_revocation)
    public void onRevocationClicked() {
    }

    @OnClick(R.id.tv_replace)
    public void onReplaceClicked() {
    }

    /**
     * Uses the select-and-clip flow, so the dialog receives the path of the clipped picture.
     */
    @OnClick(R.id.tv_add_pic)
    public void onAddPicClicked() {
        /*选择在布局中加入一张图片*/
        PhotoSelectorActivity.jumpToSelectSinglePhotoAndClip(this, new PhotoSelectorActivity.OnSelectSinglePhotoResult() {
            @Override
            public void onSelected(String path) {
                showConfigImageDialog(path);
            }

            @Override
            public void onCanceled() {

            }
        });
    }

    EasyTextView[] bottomOperations;

    /**
     * 设置图片的最终形状
     *
     * @param path 最终形状的图片地址
     */
    private void showConfigImageDialog(String path) {
        // Each call creates a new dialog and a new bind listener, so its fields start fresh each
        // time the dialog opens.
        final EasyDialog dialog = new EasyDialog(R.layout.dialog_preview_image, this.context);
        dialog.setOnBindDialogListener(new EasyDialog.OnBindDialogListener() {
            // The last accepted side length and corner radius in pixels feed the new editor on
            // confirm; id starts at 1 for each dialog.
            int iLastLength = 0, iLastRadios = 0, id = 1;
            @Override
            public void onBindDialog(EasyDialogHolder holder) {
                final ClearEditTextView txt_RadiosPx = holder.getView(R.id.edt_text);
                final ClearEditTextView txt_LengthPx = holder.getView(R.id.edt_length);
                // Defaults the side length to 50dp. The text is set before the length watcher is
                // attached, so this initial value does not pass through the range check.
                iLastLength = dp2px(50);
                txt_LengthPx.setText(iLastLength + "");
                final ImageView img = holder.getView(R.id.img_preview);
                Glide.with(context).load(path).into(img);
                txt_RadiosPx.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        int RadiosPx = -1;
                        // Empty or non-numeric text makes the parse throw and leaves -1, which the
                        // check below rejects.
                        try{ RadiosPx = Integer.valueOf(charSequence.toString()); }catch (Exception ee){}
                        // Only a non-negative radius that differs from the last one reloads the
                        // preview with rounded corners, so retyping the same value causes no
                        // reload.
                        if (iLastRadios != RadiosPx && RadiosPx > -1) {
                            Glide.with(context).load(path).transform(new CropCornerTransformation(context, RadiosPx)).into(img);
                            iLastRadios = RadiosPx;
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                txt_LengthPx.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        int LengthPx = -1;
                        try{ LengthPx = Integer.valueOf(charSequence.toString()); }catch (Exception ee){}
                        // Accepts lengths from 5dp up to the screen width minus 40dp; e.g. at
                        // density 3 on a 1080px screen that is 15 to 960px. Out-of-range,
                        // unchanged or unparsable input keeps the last valid size.
                        if ((LengthPx > SCREEN_WIDTH - dp2px(40) || LengthPx < dp2px(5)) || (iLastLength == LengthPx) || (LengthPx == -1)) {
                            return;
                        }
                        img.getLayoutParams().height = LengthPx;
                        img.getLayoutParams().width = LengthPx;
                        // The params object is reassigned so that the resized preview is laid out
                        // again.
                        img.setLayoutParams(img.getLayoutParams());
                        iLastLength = LengthPx;
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                holder.setOnClickListener(R.id.tv_cancel, view -> holder.dismissDialog());
                holder.setOnClickListener(R.id.tv_confirm, view -> {
                    // The editor uses the last accepted length and radius rather than the current
                    // field text; post-increment gives the first editor of this dialog id 1.
                    final ImageEditor imageEditor = new ImageEditor(context, id++, path, iLastLength,iLastRadios);
                    imageEditor.setActionListener(new ImageEditor.ActionListener() {
                        // The editor takes focus when tapped, which is reported here.
                        @Override
                        public void onFocusChanged(boolean hasFocus) {
                            // Gaining focus goes through onClicked, so focus moves the same way as
                            // it does after a tap.
                            if (hasFocus) onClicked(imageEditor);
                        }

                        // Takes focus away from the previously focused editor, focuses this one
                        // and records it in ieLast; returning false leaves the event unconsumed.
                        public boolean onClicked(ImageEditor self) {

                            if (ieLast != null && ieLast != self) {
                                ieLast.clearFocus();
                            }
                            self.requestFocus();
                            ieLast = self;

                            return false;
                        }

                        public boolean onTouch(ImageEditor self, MotionEvent event) {
                            return false;
                        }

                        @Override
                        public void onViewRemoved() {
                        }

                        @Override
                        public void onViewMoved(int leftMargin, int topMargin) {
                        }

                        @Override
                        public void onViewZoomed(int length) {
                        }
                    });

                    // Sums the measured widths of all registered editors and takes the tallest of
                    // them, using the sizes from their last layout pass.
                    int totalWidth = 0, maxHeight = 0;
                    ImageEditor editor;
                    for (Map.Entry<String, ImageEditor> entry : ImageEditorManager.entrySet()) {
                        editor = entry.getValue();
                        totalWidth += editor.getMeasuredWidth();
                        maxHeight = Math.max(maxHeight, editor.getMeasuredHeight());
                    }
                    // lay the new editor out after the existing ones, wrapping by screen width
                    final int x = totalWidth % SCREEN_WIDTH;
                    // Rows are counted from the total width and wrapped by the screen height; e.g.
                    // width 1080, totalWidth 1300, maxHeight 200 and length 150 give x = 220 and y
                    // = 200 + 200 + 150 = 550. With no editors, x = 0 and y = the length.
                    final int y = (totalWidth / SCREEN_WIDTH * maxHeight + (totalWidth % SCREEN_WIDTH == 0 ? 0 : 1) * maxHeight + iLastLength)
                            % SCREEN_HEIGHT;
                    flContent.addView(
                            imageEditor,
                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                                {
                                    // The instance initializer of this anonymous subclass adds the
                                    // offsets to the params' starting margins.
                                    leftMargin += x;
                                    topMargin += y;
                                }
                            }
                    );
                    // Registration happens after the position is computed, so the new editor does
                    // not count toward its own offset.
                    ImageEditorManager.put(path, imageEditor);
                    // Focuses the new editor and records creation; if the stack is empty this
                    // pushes a point, otherwise it updates the top one.
                    updateHist(imageEditor, HistPoint.STATE_CREATE, x, y);

                    for (TextView textView : bottomOperations) {
                        textView.setVisibility(View.VISIBLE);
                    }
                    // Pushes a second point through the five-argument constructor, whose state
                    // stays 0 (STATE_CREATE); after the first confirm the stack therefore holds
                    // two points.
                    HistPointManager.push(new HistPoint(path, iLastLength, iLastRadios, x, y));

                    holder.dismissDialog();
                });
            }
        });
        // Shown only after the bind listener is set, so the fields and buttons are wired when the
        // layout appears.
        dialog.showDialog();
    }

    /**
     * 记录更改
     */
    final void updateHist(ImageEditor ieLast, int state, int x, int y) {
        // Moves focus first, so that the editor recorded below is the one that now holds focus.
        if (this.ieLast != null && this.ieLast != ieLast) {
            this.ieLast.clearFocus();
        }
        ieLast.requestFocus();
        this.ieLast = ieLast;

        if (this.ieLast == null) return;

        // An empty stack gets a point built from the editor's own path, length and radius;
        // otherwise the top point decides whether to merge or push.
        if (HistPointManager.empty()) {
            HistPointManager.push(new HistPoint(this.ieLast.path, this.ieLast.lengthInPx, this.ieLast.radiosInPx, state, x, y));
        } else HistPointManager.peek().update(state, x, y);
    }

    /**
     * Snapshot of one editor's path, side length, corner radius, position and the kind of change
     * made.
     */
    private class HistPoint {
        /**
         * Of these codes, this file only passes STATE_CREATE.
         */
        static final int STATE_CREATE = 0;
        static final int STATE_ZOOM = 1;
        static final int STATE_MOVE = 2;
        static final int STATE_COPY = 3;
        static final int STATE_REPLACE = 4;
        static final int STATE_REMOVE = 5;
        String  img;
        int length, radios, x, y;
        /**
         * Defaults to 0, which equals STATE_CREATE, so the five-argument constructor yields a
         * create point.
         */
        int state = 0;

        HistPoint(String img, int length, int radios, int x, int y) {
            this.img = img;
            this.length = length;
            this.radios = radios;
            this.x = x;
            this.y = y;
        }

        HistPoint(String img, int length, int radios, int state, int x, int y) {
            this.img = img;
            this.length = length;
            this.radios = radios;
            this.x = x;
            this.y = y;
            this.state = state;
        }

        /**
         * Reads the current length and radius from the editor registered under this point's path.
         * If this point is the top and the state is the same, the change is merged in place;
         * otherwise a new point is pushed. For example, two moves in a row leave one MOVE point
         * holding the latest x and y.
         */
        void update(int state, int x, int y) {
            HistPoint hist = HistPointManager.peek();
            ImageEditor ie = ImageEditorManager.get(this.img);
            int len = ie.lengthInPx,
                rad = ie.radiosInPx;
            if (hist != this || this.state != state) HistPointManager.push(new HistPoint(img, len, rad, state, x, y));
            else {
                this.x = x;
                this.y = y;
                this.length = len;
                this.radios = rad;
            }
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_change_head_image;
    }

    @Override
    public boolean hasTitleBar() {
        // The screen draws its own title row, llTitle, which initView sizes under the status bar.
        return false;
    }

}
