/*
 * Shows a full-width, centred action sheet that lists string menu items, with a cancel button and
 * an optional delete entry. Callers set the menus, listeners and delete flag before showing.
 * isShowDel is read when onCreateView builds the view, while setMenus can also refresh a list
 * already on screen. Item, delete and background taps dismiss the sheet after notifying any
 * listener. Cancel calls its listener instead of dismissing when one is set.
 */
package com.IxriNo.WeBusiness.MVP_View.Dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.IxriNo.WeBusiness.R;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuDialog extends DialogFragment {

    private List<String> menus=new ArrayList<>();
    boolean isShowDel;
    View mMenuView;
    OnMenuItemClickListener onMenuItemClickListener;
    OnCancelListener onCancelListener;
    OnDelListener onDelListener;
    ListView lvMenu;

    public List<String> getMenus(){
        return menus;
    }

    public BottomMenuDialog() {
    }

    public void setOnDelListener(OnDelListener onDelListener) {
        this.onDelListener = onDelListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    /**
     * Replaces the list reference. Once the view exists, notifying the adapter is enough to
     * redraw, because the adapter reads this outer field.
     */
    public void setMenus(List<String> menus) {
        this.menus = menus;
        if(lvMenu!=null){
            ((BaseAdapter)lvMenu.getAdapter()).notifyDataSetChanged();
        }
    }
    /**
     * This flag is read only in onCreateView, so it must be set before the view is created to take
     * effect.
     */
    public void setShowDel(boolean showDel){
        isShowDel=showDel;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         mMenuView = inflater.inflate(R.layout.layout_bottom_menu, null);
        mMenuView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When a cancel listener is set, the sheet stays open unless that listener
                // dismisses it.
                if(onCancelListener ==null){
                    dismiss();
                }else{
                    onCancelListener.onCancel();
                }
            }
        });

        // Taps on the root area dismiss the sheet without calling any listener.
        mMenuView.findViewById(R.id.rl_root).setOnClickListener(v -> {
            dismiss();
        });

        mMenuView.findViewById(R.id.tv_del).setOnClickListener(v -> {
            if(onDelListener!=null)
                onDelListener.onDel();
            dismiss();
        });


        lvMenu =(ListView)mMenuView.findViewById(R.id.lv_menu);
        lvMenu.setAdapter(new MenuAdapter());
        lvMenu.setOnItemClickListener((parent, view1, position, id) -> {
            if(onMenuItemClickListener!=null){
                // The listener receives both the item text and its position, and then the sheet
                // closes.
                onMenuItemClickListener.onMenuItemClick(menus.get(position),position);
            }
            dismiss();
        });
        mMenuView.findViewById(R.id.view_del).setVisibility(isShowDel?View.VISIBLE:View.GONE);
        mMenuView.findViewById(R.id.tv_del).setVisibility(isShowDel?View.VISIBLE:View.GONE);
        return mMenuView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheet);
        // Outside touches also dismiss, in addition to the rl_root tap handler.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is the display's full pixel width and the height wraps the content, so the
        // sheet spans the screen.
        lp.width =  dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    class MenuAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // An empty list also hides the view_del divider when delete is shown, leaving tv_del
            // visible. This runs whenever the ListView asks for the count.
            if (menus.size()==0){
                if(isShowDel){
                    mMenuView.findViewById(R.id.view_del).setVisibility(View.GONE);
                }
            }
            return menus.size();
        }

        @Override
        public Object getItem(int position) {
            return menus.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, with one TextView showing the menu string at
            // that position.
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_menu,null);
            TextView tvItem = (TextView)inflate.findViewById(R.id.item);
            tvItem.setText(menus.get(position));
            return inflate;
        }
    }
    public interface OnMenuItemClickListener{
        void onMenuItemClick(String title,int position);
    }
    public interface OnCancelListener{
        void onCancel();
    }
    public interface OnDelListener{
        void onDel();
    }
}
