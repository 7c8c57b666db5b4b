/*
 * Image view for choosing a square crop region: a mask drawable is drawn over the image at
 * mMaskRect, and touches drag the mask, pan the image or pinch to zoom, while public methods nudge
 * or resize the mask in 2px steps. originBitmapWH stores a fit-center matrix and the fitted image
 * bounds in mBoundRect. tempMatrix holds the user's pan and zoom and is the matrix handed to
 * setImageMatrix; onDraw maps the bounds through it into mDstRect, which the next touch reads.
 * getCropCoordinate undoes both matrices to express the mask in the w-by-h space given to
 * originBitmapWH, so that method must run after layout and before the crop is read.
 */
package com.IxriNo.WeBusiness.Widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.IxriNo.WeBusiness.R;

public class RHeaderImageView extends AppCompatImageView {
    public RHeaderImageView(@NonNull Context context) {
        super(context);
        init();
    }

    public RHeaderImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RHeaderImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public interface OnTapListener{
        /**
         * Called with true on the first touch down and with false on up or cancel.
         */
        void OnTap(boolean down);
    }

    /**
     * Nominal mask side in pixels, 40dp at start; it is used to center the mask and is changed by
     * zooming and by getCropCoordinate.
     */
    private int mMaskSize = dp2px(40);

    private float startX = 0f;
    private float startY = 0f;

    private Rect mMaskRect;

    private Drawable mMaskDrawable;

    /**
     * Mask width limits for the button resizes: enlarge stops once the width is at 20dp or less,
     * and zoomOut stops once it reaches 80dp.
     */
    private int maxSizes,minSize = dp2px(20);
    /**
     * Gesture state: 0 pans the image, 1 drags the mask, 2 pinches, and -1 ignores moves until the
     * next down.
     */
    private int mode = 0;

    /**
     * mBoundRect is the fitted image in view pixels with no user zoom; mDstRect is that rect after
     * tempMatrix, i.e. where the image currently sits.
     */
    private RectF mBoundRect, mDstRect = new RectF();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    /**
     * Fit-center matrix from the originBitmapWH size to view pixels, inverted last in
     * getCropCoordinate.
     */
    private Matrix matrix = new Matrix();
    private float startDistance = 0f;
    private OnTapListener listener;

    private void init() {
        mMaskDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.bg_mask, null);
        mMaskRect = new Rect(0, 0, mMaskSize, mMaskSize);
        minSize = dp2px(20);
        maxSizes = dp2px(80);

        // The MATRIX scale type makes the image follow setImageMatrix, which the pan and zoom code
        // relies on.
        setScaleType(ImageView.ScaleType.MATRIX);
        mBoundRect = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The offset that follows is relative, so it centers the mask only from the origin
        // position that init leaves it in; e.g. a 400px-wide view and a 120px mask shift it right
        // by 140px.
        super.onSizeChanged(w, h, oldw, oldh);
        // set the crop view at the center of imageView
        mMaskRect.offset((getMeasuredWidth() - mMaskSize) / 2, (getMeasuredHeight() - mMaskSize) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after the image so the mask sits on top.
        mMaskDrawable.setBounds(mMaskRect);
        mMaskDrawable.draw(canvas); // draw the mask
        mPaint.setStyle(Paint.Style.STROKE);
        // Refreshes mDstRect each frame so the touch clamping uses the image's current on-screen
        // bounds.
        tempMatrix.mapRect(mDstRect,mBoundRect);

    }

    /**
     * calculate the distance of two pointers
     */
    public float distance(MotionEvent event) {
        // Needs at least two pointers; e.g. pointers at (0,0) and (3,4) give 5.
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        // ACTION_MASK folds multi-touch actions into their base codes, so POINTER_DOWN and
        // POINTER_UP match whatever the pointer index.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                if(listener != null){
                    listener.OnTap(true);
                }
                // mask
                if (isContains(event)) {
                    // A down inside the mask drags it; a down elsewhere pans the image.
                    mode = 1;
                } else {
                    mode = 0;
                }
                startX = event.getX();
                startY = event.getY();
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // two pointers
                mode = 2;
                // Baseline spread for the first pinch step; it is replaced after each step, so
                // scaling is incremental.
                startDistance = distance(event);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // a pointer is up
                mode = -1;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // move end
                if(listener != null){
                    listener.OnTap(false);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mode == 1) {
                    // keep the mask inside the image bounds
                    float dx = event.getX() - startX;
                    float dy = event.getY() - startY;

                    // The left and top clamps cancel the move, while the right and bottom clamps
                    // shorten it to meet the edge; e.g. mask right 300, bound right 310 and dx 20
                    // give dx 10.
                    if (mMaskRect.left + dx <= mBoundRect.left) {
                        dx = 0f;
                    }

                    if (mMaskRect.right +dx >= mBoundRect.right) {
                        dx = mBoundRect.right - mMaskRect.right;
                    }

                    if (mMaskRect.top + dy <= mBoundRect.top) {
                        dy = 0f;
                    }

                    if (mMaskRect.bottom + dy >= mBoundRect.bottom) {
                        dy = mBoundRect.bottom - mMaskRect.bottom;
                    }

                    // Offsets are truncated to whole pixels.
                    mMaskRect.offset((int)dx, (int)dy);
                    // Resetting the start point makes each move relative to the previous event.
                    startX= event.getX();
                    startY = event.getY();
                    break;
                }
                if (mode == 2) {
                    // two pointers , zoom
                    float newDistance = distance(event);
                    // A spread of 10px or less applies no zoom, but the baseline below is still
                    // updated.
                    if (newDistance > 10f) {
                        float scale = newDistance / startDistance;
                        if (scale > 1.0f) {
                            // Growth is damped: a ratio of 1.05 gives scale 1.015, and the
                            // negative inset truncates to -1, widening the mask 1px per side while
                            // the image scales by 1.015 around the pointers' midpoint.
                            scale = scale / 70 + 1;
                            mMaskRect.inset((int) -(scale + 0.5f), (int) -(scale + 0.5f));
                        } else {
                            // Shrinking is damped too: a ratio of 0.95 gives about 0.989,
                            // insetting the mask 1px per side.
                            scale = 1-  scale / 90;
                            // When the image is no larger than its fitted bounds in width or
                            // height, shrinking resets zoom and mask to the centered 40dp start
                            // instead; the break leaves the switch, so startDistance keeps its old
                            // value.
                            if(mDstRect.width()<=mBoundRect.width()||mDstRect.height()<=mBoundRect.height()){
                                tempMatrix.reset();
                                setImageMatrix(tempMatrix);
                                mMaskRect.set(0,0,dp2px(40),dp2px(40));
                                mMaskRect.offset((getMeasuredWidth() - mMaskSize) / 2, (getMeasuredHeight() - mMaskSize) / 2);
                                invalidate();
                                break;
                            }
                            mMaskRect.inset((int) (scale + 0.5f), (int) (scale + 0.5f));
                        }
                        // The compound assignment truncates the float sum back into the int, so a
                        // 0.989 step leaves a whole-number size unchanged.
                        mMaskSize += scale;
                        tempMatrix.postScale(scale, scale,
                                (Math.abs(event.getX(1)+ event.getX()))/2,
                                (Math.abs(event.getY(1)+event.getY()))/2);
                        setImageMatrix(tempMatrix);
                    }
                    startDistance = newDistance;
                }
                if (mode == 0) {
                    // only move when the image extends beyond the bounds
                    if(mDstRect.left < mBoundRect.left ||  mDstRect.top< mBoundRect.top
                            || mDstRect.right> mBoundRect.right||mDstRect.bottom> mBoundRect.bottom){
                        float dx = event.getX() - startX;
                        float dy = event.getY() - startY;

                        // clamp the offsets
                        if (mDstRect.left + dx > mBoundRect.left) {
                            dx = mBoundRect.left - mDstRect.left;
                        }
                        if (mDstRect.top + dy > mBoundRect.top) {
                            dy = mBoundRect.top - mDstRect.top;
                        }
                        if (mDstRect.right + dx <= mBoundRect.right) {
                            dx = (int) (mBoundRect.right - mDstRect.right);
                        }
                        if (mDstRect.bottom + dy <= mBoundRect.bottom) {
                            dy = (int) (mBoundRect.bottom - mDstRect.bottom);
                        }

                        // change matrix
                        tempMatrix.postTranslate(dx, dy);
                        setImageMatrix(tempMatrix);
                    }
                    // Updated even when no pan occurs, so the next move starts from this point.
                    startX= event.getX();
                    startY = event.getY();
                }
                break;
            }
            default:
                break;
        }

        invalidate();
        // Returning true consumes the whole gesture, so later move and up events keep arriving
        // here.
        return true;
    }



    /** 裁剪区域向右移动 */
    public void moveRight(){
        // Each call shifts the mask 2px; near the edge the step shrinks to the remaining gap,
        // rounded, e.g. right 305 against bound 306 gives 1, and nothing moves when no gap
        // remains.
        int offsetRight = 2;
        int rRight = mMaskRect.right;
        float bRight = mBoundRect.right;
        if (rRight+offsetRight >= bRight) {
            offsetRight = (int) (bRight - rRight+ 0.5);
            if(offsetRight<=0) return;
        }
        mMaskRect.offset(offsetRight,0);
        invalidate();
    }

    /** 裁剪区域向左移动 */
    public void moveLeft(){
        int offsetLeft = -2;
        int rLeft = mMaskRect.left;
        if (rLeft+offsetLeft <= mBoundRect.left) {

            offsetLeft = -(int) (rLeft - mBoundRect.left + 0.5);
            if(offsetLeft>=0) return;
        }
        mMaskRect.offset(offsetLeft,0);
        invalidate();
    }

    /** 裁剪区域向上移动 */
    public void moveUp(){
        int offsetUp = -2;
        int rTop = mMaskRect.top;
        if (rTop+offsetUp <= mBoundRect.top) {
            // Unlike the other directions, a step that would reach the top edge is cancelled
            // rather than shortened.
            offsetUp = 0;
        }
        mMaskRect.offset(0,offsetUp);
        invalidate();
    }
    /** 裁剪区域向下移动 */
    public void moveDown(){
        int offsetDown = 2;
        int rBottom = mMaskRect.bottom;
        float bBottom = mBoundRect.bottom;

        if (rBottom+offsetDown >= bBottom) {
            offsetDown = (int) (bBottom - rBottom+ 0.5);
            if(offsetDown<=0) return;
        }
        mMaskRect.offset(0,offsetDown);
        invalidate();

    }

    /**
     * Grows the mask 2px per side, 4px in width, until its width reaches 80dp, then shifts it back
     * inside the bounds on any side it crossed.
     */
    public void zoomOut(){
        mMaskSize += 2;
        if(mMaskRect.width() >= maxSizes){
            return;
        }
        mMaskRect.inset(-2 , -2);
        int rLeft = mMaskRect.left;
        if(rLeft<mBoundRect.left){
            mMaskRect.offset((int) (mBoundRect.left-rLeft+0.5),0);
        }
        int rTop = mMaskRect.top;
        if(rTop<mBoundRect.top){
            mMaskRect.offset(0,(int) (mBoundRect.top-rTop+0.5));
        }
        int rRight = mMaskRect.right;
        float bRight = mBoundRect.right;
        if(rRight>bRight){
            mMaskRect.offset(-(int) (rRight-bRight+0.5),0);
        }
        int rBottom = mMaskRect.bottom;
        float bBottom = mBoundRect.bottom;
        if(rBottom>bBottom){
            mMaskRect.offset(0, -(int) (rBottom-bBottom+0.5));
        }
        invalidate();
    }

    /**
     * Shrinks the mask 2px per side around its current center until its width is at or below 20dp.
     */
    public void enlarge(){
        mMaskSize -= 2;
        if(mMaskRect.width() <= minSize){
            return;
        }
        mMaskRect.inset(2,2);
        invalidate();
    }

    private boolean isContains(MotionEvent event) {
        return mMaskRect.contains((int) event.getX(), (int) event.getY());
    }

    private int dp2px(int dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Maps the mask through the inverse of tempMatrix, undoing pan and zoom into fitted view
     * coordinates, then through the inverse of the fit matrix into the originBitmapWH space. As a
     * side effect, mMaskSize becomes the crop width in fitted view pixels and a redraw is
     * requested.
     */
    public RectF getCropCoordinate() {
        RectF realCropRect = new RectF();
        RectF maskRect = new RectF(mMaskRect);
        Matrix temp = new Matrix();
        // Only read: invert writes the inverse into temp and leaves tempMatrix unchanged.
        Matrix inverse = tempMatrix;
        inverse.invert(temp);
        temp.mapRect(realCropRect, maskRect);
        temp.reset();
        mMaskSize = (int) realCropRect.width();
        invalidate();
        matrix.invert(temp);
        RectF realCropRect1 = new RectF();
        temp.mapRect(realCropRect1,realCropRect);
        return realCropRect1;
    }

    /**
     * 将图片适应imageView,并设置原图片边界
     */
    public void originBitmapWH(int w, int h) {
        // imageView w  vs   h
        float scale = 1f;
        float dx = 0;
        float dy = 0;
        // A cross-multiplied aspect test; in this branch the view is relatively taller, so width
        // sets the scale and the image is centered vertically. Example: a 1080x1080 view and a
        // 2000x1000 image give scale 0.54, dy 270 and bounds (0,270,1080,810). The view must
        // already be laid out so its width and height are not zero.
        if (getHeight() * w > getWidth() * h) {
            scale = getWidth() / (float) w;
            dy = (getHeight() - h * scale) / 2;
        } else if (getHeight() * w < getWidth() * h) {
            scale = getHeight() / (float) h;
            dx = (getWidth() - w * scale) / 2;
        }
        matrix.reset();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        RectF r = new RectF(0,0,w,h);
        // mBoundRect is where the fitted image sits in the view, the limit for all mask and pan
        // clamping.
        matrix.mapRect(mBoundRect,r);
    }

    public void setOnTapListener(OnTapListener onTapListener){
        this.listener =onTapListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        matrix.reset();
        // After detach, the fit matrix is identity until originBitmapWH runs again.
        matrix = new Matrix();
    }

    /**
     * User pan and zoom applied on top of the fitted image and passed to setImageMatrix; it is
     * declared last but initialized before any constructor body runs.
     */
    private final Matrix tempMatrix = new Matrix();

    public Matrix getOriginMatrix(){
        // Clears pan and zoom and resets the nominal mask size, but neither moves mMaskRect nor
        // requests a redraw; the returned fit matrix is the live field, not a copy.
        tempMatrix.reset();
        mMaskSize = dp2px(40);
        return matrix==null?new Matrix():matrix;
    }
    }
