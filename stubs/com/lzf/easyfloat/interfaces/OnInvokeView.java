// Stand-in for EasyFloat (not served): receives the inflated floating view so the caller can set it up.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
