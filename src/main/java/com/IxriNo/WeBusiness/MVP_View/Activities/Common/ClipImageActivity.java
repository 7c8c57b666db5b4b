/*
 * Lets the user choose a rectangle of an image file and save it. initView reads the extras that
 * Builder filled, decodes the input through decodeBitmap and adds a ClipView. ClipView fits the
 * bitmap into the view as rcImage and keeps the frame rcFrame inside it while touches move or
 * resize it. crop maps rcFrame back to bitmap pixels for onConfirmClicked to save, and onDestroy
 * recycles the decoded bitmap through release.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.Common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.BitmapUtils;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.StatusBarUtil;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_View.BaseActivity;
import com.IxriNo.WeBusiness.R;

/**
 * Crops one image file. The image is shown whole, with a frame the user moves (drag inside it) and
 * resizes (drag a corner). In sudoku mode the frame stays square so the result splits into a 3×3
 * grid. Confirm writes the cropped image to the output path (PNG for a ".png" path, JPEG
 * otherwise) and finishes with RESULT_OK and the path in the "path" extra; callers usually just
 * read the output path they passed in.
 */
public class ClipImageActivity extends BaseActivity {

    /**
     * Builder writes and initView reads these keys, so both sides must go through the same
     * constants.
     */
    static final String EXTRA_INPUT = "inputPath";
    static final String EXTRA_OUTPUT = "outputPath";
    static final String EXTRA_SUDOKU = "isSudoku";

    /**
     * Longest side of the decoded image, which keeps large photos within memory.
     */
    static final int MAX_DECODE_SIDE = 2048;

    /**
     * The Builder only fills a Bundle; initView reads the values back from the Intent, so this
     * bundle has to end up as that Intent's extras.
     */
    public static Builder prepare() {
        return new Builder();
    }

    public static class Builder {
        final Bundle bundle = new Bundle();

        public Builder inputPath(String path) {
            bundle.putString(EXTRA_INPUT, path);
            return this;
        }

        public Builder outputPath(String path) {
            bundle.putString(EXTRA_OUTPUT, path);
            return this;
        }

        /**
         * If this is never called, initView reads the flag as false, which gives a free-form
         * frame.
         */
        public Builder isSudoku(boolean sudoku) {
            bundle.putBoolean(EXTRA_SUDOKU, sudoku);
            return this;
        }

        public Bundle toBundle() {
            return bundle;
        }
    }

    String strInputPath;
    String strOutputPath;
    ClipView clipView;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_common_clip_image;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        strInputPath = getIntent().getStringExtra(EXTRA_INPUT);
        strOutputPath = getIntent().getStringExtra(EXTRA_OUTPUT);
        boolean isSudoku = getIntent().getBooleanExtra(EXTRA_SUDOKU, false);

        FrameLayout flClip = findViewById(R.id.fl_clip);
        // Padding by the status bar height keeps the image area below the bar, because this screen
        // has no title bar.
        flClip.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
        tvConfirm.setOnClickListener(v -> onConfirmClicked());

        // A null input path, an undecodable file or a missing output path all end the screen here
        // with RESULT_CANCELED, before clipView is set. onConfirmClicked and onDestroy check for
        // that null.
        Bitmap bitmap = strInputPath == null ? null : decodeBitmap(strInputPath);
        if (bitmap == null || strOutputPath == null) {
            ToastUtils.show("图片加载失败，请重试！");
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        // dp2px(1) is the pixel size of one dp. ClipView scales every margin, stroke, slop and
        // minimum size by it.
        clipView = new ClipView(this, bitmap, isSudoku, dp2px(1));
        flClip.addView(clipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void onConfirmClicked() {
        if (clipView == null) {
            return;
        }
        Bitmap cropped = clipView.crop();
        // The extension check ignores case: "a.PNG" saves as PNG, while "a.jpg" or any other name
        // saves as JPEG at quality 100.
        boolean saved = strOutputPath.toLowerCase().endsWith(".png")
                ? BitmapUtils.savePNG_After(cropped, strOutputPath)
                : BitmapUtils.saveJPGE_After(cropped, strOutputPath, 100);
        // On a failed save the screen stays open with the same frame, so the user can confirm
        // again.
        if (!saved) {
            ToastUtils.show("图片保存失败，请检查存储权限~");
            return;
        }
        setResult(Activity.RESULT_OK, new Intent().putExtra("path", strOutputPath));
        finish();
    }

    /**
     * Decodes the file no larger than MAX_DECODE_SIDE and turns it upright by its EXIF orientation.
     */
    static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing or non-image file reports no size and ends as null.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // The sample doubles until the longer side fits. For example, 6000×4000 gives 3000 at
        // sample 2, which is still above 2048, so the sample becomes 4 and the image decodes to
        // about 1500×1000.
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_DECODE_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        // Only the three plain rotations are turned. Any other EXIF value, or a failure to read
        // the tags, leaves degrees at 0 and the bitmap as decoded.
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) degrees = 90;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) degrees = 180;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) degrees = 270;
        } catch (Exception ignore) {
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The source is recycled only when createBitmap returned a new object, so the bitmap
        // returned is never one that was just recycled.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clipView stays null when initView ended early, so there is nothing to release.
        if (clipView != null) {
            clipView.release();
        }
    }

    /**
     * Draws the image fitted into the view, darkens everything outside the crop frame and draws
     * the frame with its corner handles and thirds lines.
     */
    static class ClipView extends View {
        /**
         * touchMode is set on ACTION_DOWN by hitTest and kept until the finger lifts or the
         * gesture is cancelled.
         */
        static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;

        final Bitmap bitmap;
        final boolean fixedSquare;
        final float density;
        /**
         * rcImage is where the bitmap is drawn, in view pixels. rcFrame uses the same coordinates
         * and is kept inside rcImage by moveFrame and resizeFrame.
         */
        final RectF rcImage = new RectF();
        final RectF rcFrame = new RectF();
        final Paint pBitmap = new Paint(Paint.FILTER_BITMAP_FLAG);
        final Paint pShade = new Paint();
        final Paint pFrame = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint pGuide = new Paint();
        final Paint pCorner = new Paint();
        /**
         * The path is reused and reset on every draw instead of being allocated each time.
         */
        final Path path = new Path();

        int touchMode = NONE;
        float lastX, lastY;

        ClipView(Context context, Bitmap bitmap, boolean fixedSquare, float density) {
            super(context);
            this.bitmap = bitmap;
            this.fixedSquare = fixedSquare;
            this.density = density;
            pShade.setColor(Color.parseColor("#99000000"));
            pFrame.setColor(Color.WHITE);
            pFrame.setStyle(Paint.Style.STROKE);
            pFrame.setStrokeWidth(density * 1.5f);
            pGuide.setColor(Color.parseColor("#80FFFFFF"));
            pGuide.setStrokeWidth(density);
            pCorner.setColor(Color.WHITE);
            pCorner.setStrokeWidth(density * 4);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Worked example with density 3, a 1080×1920 view with no padding and a 2000×1000
            // bitmap: margin is 48, availW is 984 and scale is min(0.492, 1.824) = 0.492. That
            // gives a 984×492 image at left 48 and top 714. The frame is then 787.2×393.6, or
            // 393.6 square in sudoku mode.
            float margin = density * 16;
            float availW = w - getPaddingLeft() - getPaddingRight() - margin * 2;
            float availH = h - getPaddingTop() - getPaddingBottom() - margin * 2;
            // If the view is too small, rcImage stays empty and onDraw draws nothing until a
            // usable size arrives. Every size change recomputes both rects, so an adjusted frame
            // starts over.
            if (availW <= 0 || availH <= 0) {
                return;
            }
            float scale = Math.min(availW / bitmap.getWidth(), availH / bitmap.getHeight());
            float dw = bitmap.getWidth() * scale;
            float dh = bitmap.getHeight() * scale;
            // Centring uses the full inner size. The margin only limits the scale, so it shows as
            // space on the tighter axis.
            float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - dw) / 2;
            float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - dh) / 2;
            rcImage.set(left, top, left + dw, top + dh);

            // The frame starts at 80% of the image (a centred square in sudoku mode).
            float fw = dw * 0.8f;
            float fh = dh * 0.8f;
            if (fixedSquare) {
                fw = fh = Math.min(fw, fh);
            }
            rcFrame.set(rcImage.centerX() - fw / 2, rcImage.centerY() - fh / 2,
                    rcImage.centerX() + fw / 2, rcImage.centerY() + fh / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Drawing stops once release has recycled the bitmap, and before the first usable
            // layout.
            if (bitmap.isRecycled() || rcImage.isEmpty()) {
                return;
            }
            canvas.drawBitmap(bitmap, null, rcImage, pBitmap);

            // The top and bottom strips span the full image width; the left and right strips span
            // only the frame's height, so the four never overlap or double the shade.
            canvas.drawRect(rcImage.left, rcImage.top, rcImage.right, rcFrame.top, pShade);
            canvas.drawRect(rcImage.left, rcFrame.bottom, rcImage.right, rcImage.bottom, pShade);
            canvas.drawRect(rcImage.left, rcFrame.top, rcFrame.left, rcFrame.bottom, pShade);
            canvas.drawRect(rcFrame.right, rcFrame.top, rcImage.right, rcFrame.bottom, pShade);

            // Two vertical and two horizontal lines at thirds of the frame, which in sudoku mode
            // mark the 3×3 cells.
            float thirdW = rcFrame.width() / 3;
            float thirdH = rcFrame.height() / 3;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(rcFrame.left + thirdW * i, rcFrame.top, rcFrame.left + thirdW * i, rcFrame.bottom, pGuide);
                canvas.drawLine(rcFrame.left, rcFrame.top + thirdH * i, rcFrame.right, rcFrame.top + thirdH * i, pGuide);
            }
            canvas.drawRect(rcFrame, pFrame);

            // Each corner is an L whose two arms run 16dp along the frame edges from the corner
            // point.
            float len = density * 16;
            path.reset();
            path.moveTo(rcFrame.left, rcFrame.top + len);
            path.lineTo(rcFrame.left, rcFrame.top);
            path.lineTo(rcFrame.left + len, rcFrame.top);
            path.moveTo(rcFrame.right - len, rcFrame.top);
            path.lineTo(rcFrame.right, rcFrame.top);
            path.lineTo(rcFrame.right, rcFrame.top + len);
            path.moveTo(rcFrame.left, rcFrame.bottom - len);
            path.lineTo(rcFrame.left, rcFrame.bottom);
            path.lineTo(rcFrame.left + len, rcFrame.bottom);
            path.moveTo(rcFrame.right - len, rcFrame.bottom);
            path.lineTo(rcFrame.right, rcFrame.bottom);
            path.lineTo(rcFrame.right, rcFrame.bottom - len);
            pCorner.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, pCorner);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning false for a touch outside the frame and its corners means the view
                    // gets no further events of that gesture.
                    touchMode = hitTest(x, y);
                    lastX = x;
                    lastY = y;
                    return touchMode != NONE;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == MOVE) {
                        // Moving uses the change since the last event, while resizing uses the
                        // finger's absolute position.
                        moveFrame(x - lastX, y - lastY);
                    } else if (touchMode != NONE) {
                        resizeFrame(x, y);
                    }
                    lastX = x;
                    lastY = y;
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touchMode = NONE;
                    return true;
            }
            return super.onTouchEvent(event);
        }

        private int hitTest(float x, float y) {
            // A corner needs the touch within 24dp of both of its edges. Corners are checked
            // before MOVE, so a touch just inside a corner resizes, and a touch near a single edge
            // but inside the frame moves it.
            float slop = density * 24;
            boolean nearLeft = Math.abs(x - rcFrame.left) < slop;
            boolean nearRight = Math.abs(x - rcFrame.right) < slop;
            boolean nearTop = Math.abs(y - rcFrame.top) < slop;
            boolean nearBottom = Math.abs(y - rcFrame.bottom) < slop;
            if (nearLeft && nearTop) return LEFT_TOP;
            if (nearRight && nearTop) return RIGHT_TOP;
            if (nearLeft && nearBottom) return LEFT_BOTTOM;
            if (nearRight && nearBottom) return RIGHT_BOTTOM;
            if (rcFrame.contains(x, y)) return MOVE;
            return NONE;
        }

        private void moveFrame(float dx, float dy) {
            // The offset is clamped so no frame edge crosses the image edge. For example, with the
            // frame's left at 100 and the image's left at 48, a drag of −80 becomes −52.
            dx = Math.max(rcImage.left - rcFrame.left, Math.min(dx, rcImage.right - rcFrame.right));
            dy = Math.max(rcImage.top - rcFrame.top, Math.min(dy, rcImage.bottom - rcFrame.bottom));
            rcFrame.offset(dx, dy);
        }

        /**
         * The dragged corner follows the finger while the opposite corner stays put. The frame
         * keeps at least 48dp a side and stays inside the image; a square frame takes the
         * smaller of the two sides.
         */
        private void resizeFrame(float x, float y) {
            // The opposite corner is the anchor, which the new frame is built from, so it never
            // moves during a resize.
            float min = density * 48;
            boolean left = touchMode == LEFT_TOP || touchMode == LEFT_BOTTOM;
            boolean top = touchMode == LEFT_TOP || touchMode == RIGHT_TOP;
            float anchorX = left ? rcFrame.right : rcFrame.left;
            float anchorY = top ? rcFrame.bottom : rcFrame.top;

            float maxW = left ? anchorX - rcImage.left : rcImage.right - anchorX;
            float maxH = top ? anchorY - rcImage.top : rcImage.bottom - anchorY;
            // Worked example at density 1: with anchorX 800 and the image's left at 48, a finger
            // at x 20 asks for 780, which is capped to maxW 752; a finger at 790, or past the
            // anchor, is raised to the 48 minimum, so the frame never flips.
            float w = Math.max(min, Math.min(left ? anchorX - x : x - anchorX, maxW));
            float h = Math.max(min, Math.min(top ? anchorY - y : y - anchorY, maxH));
            if (fixedSquare) {
                // In square mode both sides take the larger of the two dragged lengths, capped by
                // the room in both directions.
                w = h = Math.min(Math.max(w, h), Math.min(maxW, maxH));
            }
            // This cap runs after the minimum, so where the room is under 48dp the room wins and
            // the frame stays inside the image.
            w = Math.min(w, maxW);
            h = Math.min(h, maxH);
            rcFrame.set(left ? anchorX - w : anchorX, top ? anchorY - h : anchorY,
                    left ? anchorX : anchorX + w, top ? anchorY : anchorY + h);
        }

        /**
         * The part of the image under the frame, in image pixels.
         */
        Bitmap crop() {
            // scale is bitmap pixels per view pixel; one factor serves both axes because the fit
            // keeps the aspect ratio. With the earlier numbers, scale is 2000/984 and the initial
            // frame, 98.4 view pixels in, starts at x 200 and is 1600 pixels wide.
            float scale = bitmap.getWidth() / rcImage.width();
            int x = Math.max(0, Math.round((rcFrame.left - rcImage.left) * scale));
            int y = Math.max(0, Math.round((rcFrame.top - rcImage.top) * scale));
            // The clamps keep rounding from reaching past the bitmap's right or bottom edge.
            int w = Math.min(bitmap.getWidth() - x, Math.round(rcFrame.width() * scale));
            int h = Math.min(bitmap.getHeight() - y, Math.round(rcFrame.height() * scale));
            if (fixedSquare) {
                w = h = Math.min(w, h);
            }
            // Each side is raised to at least 1, because createBitmap needs a positive width and
            // height.
            return Bitmap.createBitmap(bitmap, x, y, Math.max(1, w), Math.max(1, h));
        }

        /**
         * After this, onDraw sees a recycled bitmap and draws nothing.
         */
        void release() {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
