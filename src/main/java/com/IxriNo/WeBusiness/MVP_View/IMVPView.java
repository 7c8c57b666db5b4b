/*
 * Declares what a screen implements to show a loading state, an error, an empty result or a
 * network failure, each with a listener the user can tap to retry.
 */
package com.IxriNo.WeBusiness.MVP_View;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * What a screen shows while its data loads, fails or comes back empty; BaseActivity implements
 * it.
 */
public interface IMVPView {
    void onShowLoading(@Nullable String strMsg);

    void onHideLoading();

    void onShowError(String errorMsg, View.OnClickListener listener);

    void onShowEmpty(String tips, View.OnClickListener listener);

    void onShowEmpty(String tips, View.OnClickListener listener, int resId);

    void onShowNetError(View.OnClickListener listener);
}
