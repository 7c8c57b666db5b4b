/*
 * Lets the user place several bitmaps over the image, select one by touch, drag it with one finger
 * and pinch-scale it with two, or nudge and scale the selected one through the public methods.
 * Each CustomBitmap carries its own Matrix, and onDraw draws the list in order, so the last entry
 * is on top and is hit first. The selected bitmap gets an accent-colored rounded border. Touch
 * handling and the public methods share mCurCustomBitmap as the selection and currentMatrix as the
 * snapshot a gesture starts from. A tap outside every bitmap clears the selection and notifies
 * OnClickOtherListener, and detaching recycles every bitmap.
 */
package com.IxriNo.WeBusiness.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.IxriNo.WeBusiness.R;

import java.util.ArrayList;
import java.util.List;

public class ReplaceHeadView extends AppCompatImageView {
    /**
     * Gesture state for ACTION_MOVE: DRAG after the first finger, ZOOM after a second finger, NONE
     * once a second finger lifts.
     */
    private enum MODE {NONE, DRAG, ZOOM}

    private List<CustomBitmap> mBitmaps = new ArrayList<>();
    private Paint mPaint = new Paint();
    private Paint mSelectedPaint = new Paint();
    private RectF mSelectedBgRect = new RectF();
    private MODE mode;
    private CustomBitmap mCurCustomBitmap;
    /**
     * Scratch array shared by several methods and refilled by getValues before each read; indexes
     * 0 and 4 hold the x and y scale, and indexes 2 and 5 hold the x and y translation.
     */
    private float[] values = new float[9];
    /**
     * Snapshot of the selected matrix taken when a gesture starts; touch moves rebuild from it, so
     * the offsets and ratios applied are totals since the gesture began, not increments.
     */
    private Matrix currentMatrix = new Matrix();
    private OnClickOtherListener onClickOtherListener;

    protected ReplaceHeadView() {
        super(null);
    }

    public ReplaceHeadView(Context context) {
        super(context);
    }

    public ReplaceHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickOtherListener(OnClickOtherListener onClickOtherListener) {
        this.onClickOtherListener = onClickOtherListener;
    }

    /**
     * The work is posted to the view's message queue, so the size read here is the one current
     * when the runnable runs. For an 800x600 view and a 200x100 first bitmap, the translate is
     * (400,300) and the midPoint is (500,350).
     */
    public void addBitmap(final Bitmap bitmap) {
        post(() -> {
            CustomBitmap customBitmap = new CustomBitmap(bitmap);
            if (mCurCustomBitmap != null) {
                // startPoint is the last touch-down point on the selected bitmap, or (0,0) if it
                // was never touched, so the new bitmap goes there shifted down by its own height
                // and shares the selected one's pivot.
                customBitmap.matrix.setTranslate(mCurCustomBitmap.startPoint.x, mCurCustomBitmap.startPoint.y + bitmap.getHeight());
                customBitmap.midPoint.set(mCurCustomBitmap.midPoint.x, mCurCustomBitmap.midPoint.y);
            } else {
                customBitmap.matrix.setTranslate(getWidth() / 2f, getHeight() / 2f);
                customBitmap.midPoint.set(getWidth() / 2f + bitmap.getWidth() / 2f, getHeight() / 2f + bitmap.getHeight() / 2f);
            }
            // Appended last, so it draws on top and becomes the selection.
            mBitmaps.add(customBitmap);
            mCurCustomBitmap = customBitmap;
            invalidate();
        });
    }

    /**
     * Post-scales about midPoint on top of the current matrix, so repeated calls compound:
     * zoom(1.1f) twice gives a scale of 1.21.
     */
    public void zoom(float scale) {
        CustomBitmap customBitmap = mCurCustomBitmap;
        if (customBitmap != null) {
            currentMatrix.set(customBitmap.matrix);
            mCurCustomBitmap.matrix.set(currentMatrix);
            mCurCustomBitmap.matrix.postScale(scale, scale, mCurCustomBitmap.midPoint.x, mCurCustomBitmap.midPoint.y);
            invalidate();
        }
    }

    /**
     * Screen y grows downward, so -2 nudges the bitmap 2 px up.
     */
    public void up() {
        if (mCurCustomBitmap == null) return;
        currentMatrix.getValues(values);
        move(0, -2);
    }

    public void down() {
        if (mCurCustomBitmap == null) return;
        currentMatrix.getValues(values);
        move(0, 2);
    }

    public void left() {
        if (mCurCustomBitmap == null) return;
        currentMatrix.getValues(values);
        move(-2, 0);
    }

    public void right() {
        if (mCurCustomBitmap == null) return;
        currentMatrix.getValues(values);
        move(2, 0);
    }

    /**
     * Only the selection is dropped; the bitmaps stay in the list, and onDraw paints each border
     * transparent.
     */
    public void cleanSelectedBg() {
        mCurCustomBitmap = null;
        invalidate();
    }

    /**
     * Callers have already checked the selection for null. The translation is post-applied, so the
     * step is 2 view pixels whatever the current scale.
     */
    private void move(float distanceX, float distanceY) {
        currentMatrix.set(mCurCustomBitmap.matrix);
        mCurCustomBitmap.matrix.set(currentMatrix);
        mCurCustomBitmap.matrix.postTranslate(distanceX, distanceY);
        invalidate();
    }

    /**
     * Returns the internal list itself, so changes made by callers alter what is drawn and
     * hit-tested.
     */
    public List<CustomBitmap> getViews() {
        return mBitmaps;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CustomBitmap customBitmap : mBitmaps) {
            customBitmap.matrix.getValues(values);
            // Only translate and scale are ever applied, so entries 0 and 4 are the on-screen
            // scale factors.
            int width = (int) (customBitmap.bitmap.getWidth() * values[0]);
            int height = (int) (customBitmap.bitmap.getHeight() * values[4]);
            float transX = values[2];
            float transY = values[5];
            // Border 6 px outside the bitmap on every side: a 200x100 bitmap at (100,50) gives
            // (94,44)-(306,156).
            mSelectedBgRect.set(transX - 6, transY - 6, transX + width + 6, transY + height + 6);
            if (customBitmap == mCurCustomBitmap) {
                mSelectedPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            } else {
                // Unselected bitmaps still get a rectangle, painted in the transparent color.
                mSelectedPaint.setColor(ContextCompat.getColor(getContext(), R.color.transparent));
            }
            canvas.drawRoundRect(mSelectedBgRect, 10, 10, mSelectedPaint);
            canvas.drawBitmap(customBitmap.getBitmap(), customBitmap.matrix, mPaint);
        }
    }

    /**
     * Distance between pointers 0 and 1; it needs two pointers down, so it is called only on
     * pointer-down and ZOOM moves.
     */
    public float distance(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The mask strips the pointer index bits, so POINTER_DOWN and POINTER_UP match for any
        // finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE.DRAG;
                // With no selection, the top bitmap is preselected; if the hit test below finds
                // nothing, it is cleared again.
                if (mCurCustomBitmap == null) {
                    if (mBitmaps.size() > 0)
                        mCurCustomBitmap = mBitmaps.get(mBitmaps.size() - 1);
                }
                // select the topmost bitmap under the touch point
                boolean findOne = false;
                // Every bitmap is tested and later matches overwrite earlier ones, so the topmost
                // bitmap under the finger wins.
                for (CustomBitmap customBitmap : mBitmaps) {
                    customBitmap.matrix.getValues(values);
                    float transX = values[2];
                    float transY = values[5];
                    float width = customBitmap.getBitmap().getWidth() * values[0];
                    float height = customBitmap.getBitmap().getHeight() * values[4];
                    Rect rect = new Rect((int) transX, (int) transY, (int) (transX + width), (int) (transY + height));
                    if (rect.contains((int) event.getX(), (int) event.getY())) {
                        mCurCustomBitmap = customBitmap;
                        findOne = true;
                    }
                }
                // On a miss the listener runs, and returning false means this view gets no further
                // events of the gesture.
                if (!findOne) {
                    if (onClickOtherListener != null) {
                        onClickOtherListener.onClick();
                    }
                    cleanSelectedBg();
                    return false;
                }
                // Moving the selection to the end raises it to the top of both the drawing and the
                // hit-test order.
                mBitmaps.remove(mCurCustomBitmap);
                mBitmaps.add(mCurCustomBitmap);
                currentMatrix.set(mCurCustomBitmap.matrix);
                mCurCustomBitmap.matrix.set(currentMatrix);
                mCurCustomBitmap.startPoint.set(event.getX(), event.getY());
                postInvalidate();
                break;
            // After a second finger lifts, the remaining finger does nothing until a new
            // ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode = MODE.NONE;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                mode = MODE.ZOOM;
                mCurCustomBitmap.startDis = distance(event);
                // The snapshot is refreshed only when the fingers are over 10 px apart; otherwise
                // the one from ACTION_DOWN stays.
                if (mCurCustomBitmap.startDis > 10f) {
                    currentMatrix.set(mCurCustomBitmap.matrix);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE.DRAG) {
                    // Total offset from touch-down: down at (100,100) and now at (130,90)
                    // translates the snapshot by (30,-10).
                    float x = event.getX() - mCurCustomBitmap.startPoint.x;
                    float y = event.getY() - mCurCustomBitmap.startPoint.y;
                    mCurCustomBitmap.matrix.set(currentMatrix);
                    mCurCustomBitmap.matrix.postTranslate(x, y);
                    mCurCustomBitmap.matrix.getValues(values);
                    // The pivot is the new translation plus half the unscaled bitmap size.
                    mCurCustomBitmap.midPoint.set(values[2] + mCurCustomBitmap.bitmap.getWidth() / 2f, values[5] + mCurCustomBitmap.bitmap.getHeight() / 2f);
                } else if (mode == MODE.ZOOM) {
                    float endDis = distance(event);
                    if (endDis > 10f) {
                        // Ratio to the starting spread: 200 px growing to 300 px scales the
                        // snapshot by 1.5 about midPoint.
                        float scale = endDis / mCurCustomBitmap.startDis;
                        mCurCustomBitmap.matrix.set(currentMatrix);
                        mCurCustomBitmap.matrix.postScale(scale, scale, mCurCustomBitmap.midPoint.x, mCurCustomBitmap.midPoint.y);
                    }
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        invalidate();
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (CustomBitmap customBitmap : mBitmaps) {
            // This also recycles bitmaps that callers passed to addBitmap, so those callers must
            // not draw them after detach.
            customBitmap.bitmap.recycle();
        }
        mBitmaps.clear();
    }

    /**
     * State for one placed bitmap: its placement matrix, the last touch-down point, the zoom pivot
     * and the finger spread at pinch start.
     */
    public static class CustomBitmap {
        public Bitmap bitmap;
        public Matrix matrix;
        public PointF startPoint;
        public PointF midPoint;
        public float startDis;

        public CustomBitmap(Bitmap bitmap) {
            midPoint = new PointF();
            startPoint = new PointF();
            matrix = new Matrix();
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    public interface OnClickOtherListener {
        void onClick();
    }
}
