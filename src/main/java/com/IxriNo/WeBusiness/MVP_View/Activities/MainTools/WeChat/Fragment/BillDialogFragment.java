/*
 * Shows a list of bill item types as a three-column grid in a dialog pinned to the bottom of the
 * screen, and reports the chosen item to a listener the caller supplies. newInstance packs the
 * list and the preselected index into the arguments. onCreate unpacks them, onViewCreated builds
 * the grid adapter from them, and onStart sizes the window. Picking an item calls the listener, if
 * one is set, and then dismisses the dialog; the close icon only dismisses.
 */
package com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.WeBusiness.MVP_View.Activities.MainTools.WeChat.Adapter.BillTypeAdapter;
import com.IxriNo.WeBusiness.R;
import com.IxriNo.WeBusiness.bean.BillItemBean;
import com.lzf.easyfloat.utils.DisplayUtils;

import java.util.ArrayList;

public class BillDialogFragment extends DialogFragment {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    public static final String ITEM_TYPE_LIST = "item_type_list";
    public static final String ITEM_TYPE_INDEX = "item_type_index";
    private RecyclerView rvBill;
    private ArrayList<BillItemBean> data;
    private OnSelectedListener listener;
    private Context mContext;
    /**
     * The index handed to the adapter as preselected. When arguments exist, onCreate overwrites
     * it, so setDefaultIndex only takes effect if it is called after onCreate and before
     * onViewCreated.
     */
    private int defaultIndex;

    public static BillDialogFragment newInstance(ArrayList<BillItemBean> data, int defaultItem) {
        BillDialogFragment rvDialogFragment = new BillDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BillDialogFragment.ITEM_TYPE_LIST, data);
        bundle.putInt(BillDialogFragment.ITEM_TYPE_INDEX, defaultItem);
        rvDialogFragment.setArguments(bundle);
        return rvDialogFragment;
    }

    public void setDefaultIndex(int selectedIndex){
        this.defaultIndex = selectedIndex;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Cached for the layout manager, the adapter and the resource lookup in onStart, which all
        // run after attach.
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            data = bundle.getParcelableArrayList(ITEM_TYPE_LIST);
            // If the index was never put into the arguments, it falls back to position 0.
            defaultIndex = bundle.getInt(ITEM_TYPE_INDEX,0);
        }
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_bill_type, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvBill = view.findViewById(R.id.rv_type);
        // Three items per row; for example, seven items fill rows of 3, 3 and 1.
        rvBill.setLayoutManager(new GridLayoutManager(mContext, 3));
        // listener is read at click time, so a listener set after the view is built is still used.
        // dismiss runs whether or not a listener is set.
        BillTypeAdapter billTypeAdapter = new BillTypeAdapter(mContext, defaultIndex, data, (position, billItemBean) -> {
            if (listener != null) {
                listener.onSelectedListener(position, billItemBean);
            }

            dismiss();
        });
        rvBill.setAdapter(billTypeAdapter);

        view.findViewById(R.id.iv_close).setOnClickListener(v->dismiss());
    }

    @Override
    public void onStart() {
        super.onStart();

        //getDialog()只有在Fragment加Dialog展示时才不为null，才能设置dialog的background
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            // A transparent window background leaves only the inflated layout visible.
            window.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
            DisplayMetrics dm = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            //动态设置window的大小：占42%
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height is 42% of the screen height, truncated to an int; for example, a
            // 2000-pixel screen gives 840 pixels. Width spans the screen, and gravity keeps the
            // dialog on the bottom edge.
            params.height = (int)(DisplayUtils.INSTANCE.getScreenHeight(mContext) * 0.42);
            window.setAttributes(params);
        }
    }

    /**
     * Passing null turns off reporting, but choosing an item still closes the dialog.
     */
    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Passes straight through to DialogFragment.show and returns its back stack id.
     */
    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        return super.show(transaction, tag);
    }

    /**
     * Receives the grid position and the bean at that position.
     */
    public interface OnSelectedListener{
        void onSelectedListener(int position, BillItemBean billItemBean);
    }
}
