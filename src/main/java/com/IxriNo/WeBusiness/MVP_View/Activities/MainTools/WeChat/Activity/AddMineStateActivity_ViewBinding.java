/*
 * Binds an AddMineStateActivity to its layout. It looks up two ImageView fields and 29 clickable
 * views under one root view, and sends a click on any of those views to the activity's single
 * onViewClicked(View) method through a debouncing listener. The constructor must run on the main
 * thread after the layout exists, because each lookup is required and fails if its id is absent.
 * unbind() undoes the work by nulling the activity's view fields and detaching every listener; it
 * may be called once per binding, and the stored view fields exist only so it can reach the
 * listeners to remove them.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.WeBusiness.R;

public class AddMineStateActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled and whose onViewClicked receives the clicks; unbind() sets
     * it to null, which is how a second unbind() call is detected.
     */
    private AddMineStateActivity target;

    /**
     * Each of the 29 View fields from here down holds one clicked view, kept only so unbind() can
     * detach its listener; the activity has no field for these views, so without them the
     * listeners could not be reached again.
     */
    private View llWeChatView;
    private View llItemMenu2View;
    private View llItemMenu3View;
    private View llItemMenu4View;
    private View llItemMenu5View;
    private View llItemMenu6View;
    private View llItemMenu7View;
    private View llItemMenu8View;
    private View llItemMenu9View;
    private View llItemMenu10View;
    private View llItemMenu11View;
    private View llItemMenu12View;
    private View llItemMenu13View;
    private View llItemMenu14View;
    private View llItemMenu15View;
    private View llItemMenu16View;
    private View llItemMenu17View;
    private View llItemMenu18View;
    private View llItemMenu19View;
    private View llItemMenu20View;
    private View llItemMenu21View;
    private View llItemMenu22View;
    private View llItemMenu23View;
    private View llItemMenu24View;
    private View llItemMenu25View;
    private View llItemMenu26View;
    private View llItemMenu27View;
    private View llItemMenu28View;
    /**
     * Last clickable view field; ll_item_menu2 through ll_item_menu29 map one-to-one to the
     * numbered fields above.
     */
    private View llItemMenu29View;

    /**
     * Convenience form that binds the whole window: the activity's decor view is the root, so
     * every id in the content layout can be found.
     */
    @UiThread
    public AddMineStateActivity_ViewBinding(AddMineStateActivity target) {
        // getDecorView() installs the window decor if needed, but the lookups below only succeed
        // once setContentView has added the layout, so this constructor must be called after it.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks up every view under source in a fixed order and throws on the first missing id; then
     * no binding object is returned to call unbind() on, though fields already set on target stay
     * set.
     */
    @UiThread
    public AddMineStateActivity_ViewBinding(final AddMineStateActivity target, View source) {
        // Stored before any lookup so unbind() can find the activity; the listeners below capture
        // the final parameter target instead of this field, so they keep working until they are
        // removed.
        this.target = target;

        // findRequiredViewAsType throws if R.id.img_state_left is absent or is not an ImageView;
        // the quoted text only names the field in that error message.
        target.imgStateLeft = Utils.findRequiredViewAsType(source, R.id.img_state_left, "field 'imgStateLeft'", ImageView.class);
        target.imgStateBg = Utils.findRequiredViewAsType(source, R.id.img_state_bg, "field 'imgStateBg'", ImageView.class);
        // One local is reused for every clickable view and is overwritten at each step, which is
        // why each view is also copied into its own field.
        View view;
        // findRequiredView without a cast: these views only need a listener, so any View type is
        // accepted, and the quoted text names the handler in the error if the id is missing.
        view = Utils.findRequiredView(source, R.id.ll_we_chat, "method 'onViewClicked'");
        llWeChatView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession before passing
        // one on to doClick, so a fast double tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view calls the same handler and passes itself as v, so v is what
                // distinguishes the 29 sources inside the handler.
                target.onViewClicked(v);
            }
        });
        // ll_item_menu2 through ll_item_menu29 repeat the same three steps: a required lookup,
        // storing the view for unbind(), and attaching a debounced listener that forwards to
        // onViewClicked. Adding a menu item means adding a field, a block here and a matching pair
        // of lines in unbind(), or its listener is left attached.
        view = Utils.findRequiredView(source, R.id.ll_item_menu2, "method 'onViewClicked'");
        llItemMenu2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu3, "method 'onViewClicked'");
        llItemMenu3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu4, "method 'onViewClicked'");
        llItemMenu4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu5, "method 'onViewClicked'");
        llItemMenu5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu6, "method 'onViewClicked'");
        llItemMenu6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu7, "method 'onViewClicked'");
        llItemMenu7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu8, "method 'onViewClicked'");
        llItemMenu8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu9, "method 'onViewClicked'");
        llItemMenu9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu10, "method 'onViewClicked'");
        llItemMenu10View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu11, "method 'onViewClicked'");
        llItemMenu11View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu12, "method 'onViewClicked'");
        llItemMenu12View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu13, "method 'onViewClicked'");
        llItemMenu13View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu14, "method 'onViewClicked'");
        llItemMenu14View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu15, "method 'onViewClicked'");
        llItemMenu15View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu16, "method 'onViewClicked'");
        llItemMenu16View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu17, "method 'onViewClicked'");
        llItemMenu17View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu18, "method 'onViewClicked'");
        llItemMenu18View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu19, "method 'onViewClicked'");
        llItemMenu19View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu20, "method 'onViewClicked'");
        llItemMenu20View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu21, "method 'onViewClicked'");
        llItemMenu21View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu22, "method 'onViewClicked'");
        llItemMenu22View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu23, "method 'onViewClicked'");
        llItemMenu23View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu24, "method 'onViewClicked'");
        llItemMenu24View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu25, "method 'onViewClicked'");
        llItemMenu25View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu26, "method 'onViewClicked'");
        llItemMenu26View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu27, "method 'onViewClicked'");
        llItemMenu27View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_menu28, "method 'onViewClicked'");
        llItemMenu28View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last clickable view; if R.id.ll_item_menu29 is missing, the exception comes after every
        // earlier listener has already been attached.
        view = Utils.findRequiredView(source, R.id.ll_item_menu29, "method 'onViewClicked'");
        llItemMenu29View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the field can be cleared first while the activity's fields are
        // still reachable.
        AddMineStateActivity target = this.target;
        // A null target means unbind() already ran; failing here avoids calling setOnClickListener
        // on view fields that were nulled then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this marks the binding as released and drops the binding's reference to the
        // activity.
        this.target = null;

        // Only the two fields the constructor assigned are cleared; other state on the activity is
        // left alone.
        target.imgStateLeft = null;
        target.imgStateBg = null;

        // Removing the listener matters because each anonymous listener holds the activity; while
        // it is attached, a view that outlives the activity would keep the activity reachable.
        llWeChatView.setOnClickListener(null);
        llWeChatView = null;
        llItemMenu2View.setOnClickListener(null);
        llItemMenu2View = null;
        llItemMenu3View.setOnClickListener(null);
        llItemMenu3View = null;
        llItemMenu4View.setOnClickListener(null);
        llItemMenu4View = null;
        llItemMenu5View.setOnClickListener(null);
        llItemMenu5View = null;
        llItemMenu6View.setOnClickListener(null);
        llItemMenu6View = null;
        llItemMenu7View.setOnClickListener(null);
        llItemMenu7View = null;
        llItemMenu8View.setOnClickListener(null);
        llItemMenu8View = null;
        llItemMenu9View.setOnClickListener(null);
        llItemMenu9View = null;
        llItemMenu10View.setOnClickListener(null);
        llItemMenu10View = null;
        llItemMenu11View.setOnClickListener(null);
        llItemMenu11View = null;
        llItemMenu12View.setOnClickListener(null);
        llItemMenu12View = null;
        llItemMenu13View.setOnClickListener(null);
        llItemMenu13View = null;
        llItemMenu14View.setOnClickListener(null);
        llItemMenu14View = null;
        llItemMenu15View.setOnClickListener(null);
        llItemMenu15View = null;
        llItemMenu16View.setOnClickListener(null);
        llItemMenu16View = null;
        llItemMenu17View.setOnClickListener(null);
        llItemMenu17View = null;
        llItemMenu18View.setOnClickListener(null);
        llItemMenu18View = null;
        llItemMenu19View.setOnClickListener(null);
        llItemMenu19View = null;
        llItemMenu20View.setOnClickListener(null);
        llItemMenu20View = null;
        llItemMenu21View.setOnClickListener(null);
        llItemMenu21View = null;
        llItemMenu22View.setOnClickListener(null);
        llItemMenu22View = null;
        llItemMenu23View.setOnClickListener(null);
        llItemMenu23View = null;
        llItemMenu24View.setOnClickListener(null);
        llItemMenu24View = null;
        llItemMenu25View.setOnClickListener(null);
        llItemMenu25View = null;
        llItemMenu26View.setOnClickListener(null);
        llItemMenu26View = null;
        llItemMenu27View.setOnClickListener(null);
        llItemMenu27View = null;
        llItemMenu28View.setOnClickListener(null);
        llItemMenu28View = null;
        // Every one of the 29 views the constructor stored gets its listener removed; a view
        // missing from this list would keep forwarding clicks to a released activity.
        llItemMenu29View.setOnClickListener(null);
        llItemMenu29View = null;
    }
}
