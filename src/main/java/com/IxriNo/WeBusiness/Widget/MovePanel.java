/*
 * Shows a 100dp directional pad, inflated on attach, with four transparent hit regions for left,
 * right, up and down over an image that shows the pressed direction. dispatchTouchEvent hit-tests
 * each non-UP touch against those regions, calls the matching MoveListener method by reflection
 * through an index-aligned method array, swaps the image to that direction's icon and schedules a
 * check that restores the default icon about 350 ms after the last press. onAttachedToWindow must
 * run before touches arrive once setWatchedView has set a listener, since it fills the region
 * views and the method array that dispatch reads. Touches always continue to normal dispatch
 * afterward.
 */
package com.IxriNo.WeBusiness.Widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.AppUtils;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.YGApplication;

import java.lang.reflect.Method;

public class MovePanel extends FrameLayout {
    /**
     * Side of each square hit region in pixels: 33.3dp converted once when the class loads, which
     * needs the application instance to exist by then.
     */
    private static final int dp33_3 = AppUtils.
            dp2px(YGApplication.INSTANCE,33.3f);
    public MovePanel(@NonNull Context context) {
        super(context);
    }

    public MovePanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MovePanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MovePanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // DOWN and every MOVE count as presses, so holding a finger in a region keeps refreshing
        // its timestamp; UP is skipped.
        if(moveListener != null && ev.getAction() != MotionEvent.ACTION_UP){
            // Raw screen coordinates minus this panel's position in its parent give the point
            // compared with the regions' positions.
            int x = (int) ((ev).getRawX()-getX());
            int y = (int) ((ev).getRawY()-getY());
            for (int i = 0;i<4;i++){
                int innerX = (int) targetViews[i].getX();
                int innerY = (int) targetViews[i].getY();
                // The bounds are strict, so a point exactly on a region's edge misses; the first
                // match in left, right, top, bottom order wins.
                if(x > innerX && x < innerX + dp33_3 &&y > innerY && y < innerY + dp33_3){
                    String logContext = "  "+names[i]+"  事件";
                    try {
                        // Failures from the reflective call are swallowed, so the icon and
                        // timestamps still update.
                        moveMethods[i].invoke(moveListener);
                    } catch (Exception e) {
                    }
                    lastPressTimes[i] = System.currentTimeMillis();
                    if(iLast != -1){
                        // Copying the new time onto the previously pressed index cancels that
                        // index's pending reset. Example: press left at 0 ms and right at 100 ms
                        // and both times become 100; left's check at 360 ms sees 260 ms and skips,
                        // while right's check at 460 ms sees 360 ms and restores the default icon.
                        lastPressTimes[iLast] = lastPressTimes[i];
                    }
                    iLast = i;
                    imgBg.setImageResource(iconResIds[i]);
                    final int fi = i;
                    YGApplication.HANDLER.postDelayed(()->{
                        // With a 360 ms delay and a 350 ms threshold, the reset fires only if this
                        // index's time was not refreshed during the wait.
                        if((System.currentTimeMillis() - lastPressTimes[fi]) > 350){
                            imgBg.setImageResource(R.drawable.icon_change_head_image_move_default);
                        }
                    },360);
                    break;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface MoveListener{
        void onMoveLeft();
        void onMoveRight();
        void onMoveTop();
        void onMoveBottom();
    }

    FrameLayout flRoot;
    View vLeft,vRight,vTop,vBottom;
    View[] targetViews;
    ImageView imgBg;
    int iLast = -1;
    MoveListener moveListener;

    /**
     * Index-aligned with names, iconResIds and targetViews: 0 left, 1 right, 2 top, 3 bottom.
     */
    Method[] moveMethods = new Method[4];
    long[] lastPressTimes = new long[]{0,0,0,0};

    private static final String[] names = new String[]{"←","→","↑","↓"};
    private static final int[] iconResIds = new int[]{
            R.drawable.icon_change_head_image_move_left,
            R.drawable.icon_change_head_image_move_right,
            R.drawable.icon_change_head_image_move_top,
            R.drawable.icon_change_head_image_move_bottom
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach inflates the layout again and adds it as a new child, refreshing the region
        // views and image that the touch handling reads.
        flRoot = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_move,null);

        vLeft = flRoot.findViewById(R.id.v_left);
        vRight = flRoot.findViewById(R.id.v_right);
        vTop= flRoot.findViewById(R.id.v_top);
        vBottom = flRoot.findViewById(R.id.v_bottom);
        targetViews = new View[]{vLeft,vRight,vTop,vBottom};
        for (View v : targetViews) {
            // The regions become transparent, so the only visual feedback comes from imgBg's icon.
            v.setBackgroundColor(0);
        }
        try {
            // A failed lookup leaves that slot null; invoking it later throws inside dispatch's
            // swallowed try.
            moveMethods[0] = MoveListener.class.getDeclaredMethod("onMoveLeft");
        } catch (Exception e) {
        }
        try {
            moveMethods[1] = MoveListener.class.getDeclaredMethod("onMoveRight");
        } catch (Exception e) {
        }
        try {
            moveMethods[2] = MoveListener.class.getDeclaredMethod("onMoveTop");
        } catch (Exception e) {
        }
        try {
            moveMethods[3] = MoveListener.class.getDeclaredMethod("onMoveBottom");
        } catch (Exception e) {
        }
        imgBg = flRoot.findViewById(R.id.img_move);

        addView(flRoot,new FrameLayout.LayoutParams(
                AppUtils.dp2px(getContext(),100f),AppUtils.dp2px(getContext(),100f)
        ));
    }

    public void setWatchedView(View view){
        // The view must carry FrameLayout layout params, or this cast throws.
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();

        // A non-null listener is what enables hit testing; these callbacks have no bodies, so
        // after this call a touch only drives the icon and timestamps.
        moveListener = new MoveListener() {
            @Override
            public void onMoveLeft() {

            }

            @Override
            public void onMoveRight() {

            }

            @Override
            public void onMoveTop() {

            }

            @Override
            public void onMoveBottom() {

            }
        };
    }
}
