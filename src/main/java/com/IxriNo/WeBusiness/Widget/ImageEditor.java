/*
 * A square image tile that the user can drag and resize inside a parent FrameLayout, positioned by
 * its left and top margins. When attached it inflates item_image and loads the image at path into
 * a content view lengthInPx on each side, with rounded corners when radiosInPx is non-zero; the id
 * label and the close and resize handles show only while the tile has focus. On ACTION_DOWN,
 * dispatchTouchEvent decides whether the press falls inside the tile and on the resize handle, and
 * ACTION_MOVE then either resizes the content or shifts the margins. Each change is reported to
 * the ActionListener, and the tile's own layout params must be FrameLayout.LayoutParams.
 */
package com.IxriNo.WeBusiness.Widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.AppUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.YGApplication;
import com.bumptech.glide.Glide;

public class ImageEditor extends FrameLayout {

    public int id;
    public String path;
    public int lengthInPx;
    public int radiosInPx;

    /**
     * lengthInPixel becomes both the width and the height of the content image; a radiosInPixel of
     * 0 skips the corner transformation.
     */
    public ImageEditor(@NonNull Context context, int id, String path, int lengthInPixel, int radiosInPixel) {
        super(context);
        this.id = id;
        this.path = path;
        this.lengthInPx = lengthInPixel;
        this.radiosInPx = radiosInPixel;
    }

    ImageView           imgClose;
    ImageView           imgContent, imgResize;
    TextView            tvId;
    FrameLayout.LayoutParams layoutParams;

    ActionListener actionListener;

    public void setActionListener(final ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A tap gives the tile focus, and the focus listener below then shows the handles.
        setOnClickListener(v -> requestFocus());

        // Inflating with a null root drops the XML root's layout params, so the child is added
        // further down with WRAP_CONTENT.
        FrameLayout view = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_image, null);

        imgClose = view.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) actionListener.onViewRemoved();
            }
        });

        imgContent = view.findViewById(R.id.img_content);
        // This keeps a reference to the content image's own params, not the tile's, so resizing
        // later changes only the image; the cast requires the image's parent to be a FrameLayout.
        layoutParams = (LayoutParams) imgContent.getLayoutParams();
        imgContent.getLayoutParams().width = imgContent.getLayoutParams().height = lengthInPx;

        if (radiosInPx == 0) Glide.with(getContext()).load(path).into(imgContent);
        else Glide.with(getContext()).load(path).transform(new CropCornerTransformation(getContext(), radiosInPx)).into(imgContent);

        imgResize = view.findViewById(R.id.img_move);
        tvId = view.findViewById(R.id.tv_count);
        tvId.setText(String.valueOf(id));

        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                tvId.setVisibility(hasFocus ? VISIBLE : GONE);
                imgClose.setVisibility(hasFocus ? VISIBLE : GONE);
                imgResize.setVisibility(hasFocus ? VISIBLE : GONE);
                if (actionListener != null) actionListener.onFocusChanged(hasFocus);
            }
        });

        clearFocus();

        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public int getLeftMargin() {
        return ((LayoutParams) getLayoutParams()).leftMargin;
    }

    public int getTopMargin() {
        return ((LayoutParams) getLayoutParams()).topMargin;
    }

    /**
     * canTouch is set by each press and cleared on release; canZoom then picks resize over drag
     * for the moves of that gesture.
     */
    boolean canTouch = false, canZoom = false;
    int iDownLength = 0;
    float fDownX, fDownY, fMoveX, fMoveY;
    int iDownLeftMargin, iDownTopMargin;
    /**
     * Resizing keeps a side of at least 40dp, and maxWidth is the screen width taken from
     * BaseActivity.
     */
    int minWidth = AppUtils.dp2px(YGApplication.CONTEXT, 40);
    int maxWidth = BaseActivity.SCREEN_WIDTH;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        String text = (ev.getAction() + " " + ev.getX() + " " + ev.getY());

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fDownX = ev.getRawX();
                // Removing the status bar height and a fixed 44dp turns the raw screen Y into the
                // same frame as getY().
                fDownY = ev.getRawY() - StatusBarUtil.getStatusBarHeight(getContext()) - AppUtils.dp2px(getContext(), 44);

                canTouch = fDownX > getX() && fDownX < getX() + getMeasuredWidth() && fDownY > getY() && fDownY < getY() + getMeasuredHeight();
                if (canTouch) {
                    // a press on the resize handle zooms, anywhere else drags the view
                    fDownX = ev.getRawX() - getX();
                    fDownY = ev.getRawY() - getY() - StatusBarUtil.getStatusBarHeight(getContext()) - AppUtils.dp2px(getContext(), 44);
                    canZoom = fDownX > imgResize.getX() && fDownX < imgResize.getX() + imgResize.getMeasuredWidth() &&
                              fDownY > imgResize.getY() && fDownY < imgResize.getY() + imgResize.getMeasuredHeight();
                    if (!canZoom) {
                        // A drag measures raw-to-raw deltas, so the press point goes back to raw
                        // screen coordinates and the margins at press time are kept as the base.
                        fDownX = ev.getRawX();;
                        fDownY = ev.getRawY();

                        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
                        iDownTopMargin = layoutParams.topMargin;
                        iDownLeftMargin = layoutParams.leftMargin;
                    }
                    iDownLength = imgContent.getMeasuredWidth();
                    text += " " + ev.getAction() + " " + ev.getX() + " " + ev.getY() + " " + imgResize.getX() + " " + imgResize.getY() + " " + canZoom + " " + canTouch;
                }
                break;

            case MotionEvent.ACTION_UP:
                canTouch = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (canTouch) {
                    if (canZoom) {
                        // For a resize, the new side equals the pointer offset now, minus the
                        // offset at press, plus the width at press: a press at width 200 followed
                        // by a 30px move right gives distanceX 230.
                        fMoveX = ev.getX() - getX();
                        fMoveY = ev.getY() - getY();

                        float distanceX = fMoveX - fDownX + iDownLength;
                        float distanceY = fMoveY - fDownY + iDownLength;

                        // The update is skipped only when both axes lie outside
                        // minWidth..maxWidth.
                        if (!((distanceX < minWidth || distanceX > maxWidth) && (distanceY < minWidth || distanceY > maxWidth))) {
                            // When X is larger and Y is above the minimum, the smaller value Y is
                            // used, so X 250 and Y 230 give 230. Otherwise X is used with a floor
                            // of minWidth, so X 30 and Y 100 give 40.
                            if (distanceX > distanceY && distanceY > minWidth) {
                                layoutParams.width = layoutParams.height = (int) distanceY;
                                text += distanceX + " " + distanceY + ";";
                            }
                            else {
                                layoutParams.width = layoutParams.height = (int) Math.max(distanceX, minWidth);
                                text += distanceX + " " + distanceY + ";";
                            }
                            // The listener receives the new side before the params are applied to
                            // the image.
                            if (actionListener != null) actionListener.onViewZoomed(layoutParams.width);
                            imgContent.setLayoutParams(layoutParams);
                        }
                    }
                    else {
                        fMoveX = ev.getRawX();
                        fMoveY = ev.getRawY();

                        // The new margin is the margin at press plus the raw pointer delta, so a
                        // top margin of 100 with a finger moved 25px down becomes 125.
                        float distanceTop = iDownTopMargin + (fMoveY - fDownY);
                        float distanceLeft = iDownLeftMargin + (fMoveX - fDownX);

                        text += fMoveX + " " + fMoveY + " " + distanceLeft + " " + distanceTop;
                        LayoutParams lp = (LayoutParams) getLayoutParams();
                        lp.leftMargin = (int) distanceLeft;
                        lp.topMargin = (int) distanceTop;
                        if (actionListener != null) actionListener.onViewMoved(lp.leftMargin, lp.topMargin);
                        setLayoutParams(lp);
                    }
                }
                break;
        }

        // The method returns true only for a move during a gesture that began inside the tile.
        return canTouch && ev.getAction() == MotionEvent.ACTION_MOVE;
    }


    /**
     * The tile calls onViewRemoved when close is tapped, onViewMoved with the new margins,
     * onViewZoomed with the new side in pixels, and onFocusChanged when focus changes.
     */
    public interface ActionListener {
        void onViewRemoved();
        void onViewMoved(int leftMargin, int topMargin);
        void onViewZoomed(int length);
        void onFocusChanged(boolean hasFocus);
    }
}
