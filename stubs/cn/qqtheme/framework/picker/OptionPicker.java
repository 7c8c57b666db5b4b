// Stand-in for AndroidPicker (not served): a single-column option picker. getContentView() gives
// a WheelView over the items, configured by the setters; the app embeds that view in its own
// dialogs, and each settled scroll to a new item is reported to the OnWheelListener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.ViewGroup;

import cn.qqtheme.framework.widget.WheelView;

import java.util.List;

/**
 * This stub only builds a wheel view for embedding, with no show() or confirm callback, unlike the
 * library's OptionPicker, which is a popup opened with show() that reports the confirmed option.
 */
public class OptionPicker {
    public interface OnWheelListener {
        void onWheeled(int index, String item);
    }

    private final Activity activity;
    private final List<String> items;
    private OnWheelListener onWheelListener;
    private boolean canceledOnTouchOutside = true;
    private boolean dividerVisible = true;
    private int selectedIndex;
    private boolean cycleDisable;
    private int textSize = 16;
    private Integer textColor;
    private Integer topLineColor;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private WheelView contentView;

    public OptionPicker(Activity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    /** Kept for a picker shown as its own popup; the embedded content view does not use it. */
    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    public void setDividerVisible(boolean visible) {
        dividerVisible = visible;
        if (contentView != null) {
            contentView.setDividerVisible(visible);
        }
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        if (contentView != null) {
            contentView.setSelectedIndex(index);
        }
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
        if (contentView != null) {
            contentView.setCycleDisable(cycleDisable);
        }
    }

    /** Text size in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        if (contentView != null) {
            contentView.setTextSize(textSize);
        }
    }

    public void setTextColor(int color) {
        textColor = color;
        if (contentView != null) {
            contentView.setTextColor(color);
        }
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
        if (contentView != null) {
            contentView.setTopLineColor(color);
        }
    }

    /** Height in pixels of the content view. */
    public void setHeight(int height) {
        this.height = height;
        if (contentView != null) {
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    /** The wheel, built on first call with the current settings. */
    public WheelView getContentView() {
        if (contentView == null) {
            contentView = new WheelView(activity);
            contentView.setTextSize(textSize);
            if (textColor != null) {
                contentView.setTextColor(textColor);
            }
            if (topLineColor != null) {
                contentView.setTopLineColor(topLineColor);
            }
            contentView.setDividerVisible(dividerVisible);
            contentView.setCycleDisable(cycleDisable);
            contentView.setItems(items, selectedIndex);
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            contentView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
                @Override
                public void onSelected(int index, String item) {
                    if (onWheelListener != null) {
                        onWheelListener.onWheeled(index, item);
                    }
                }
            });
        }
        return contentView;
    }
}
