/*
 * Adds nothing over SpannableString: the text is fixed at construction, and only its spans can
 * change afterwards.
 */
package com.IxriNo.WeBusiness.Core.UtilsEveryWhere.tools;

import android.text.SpannableString;

/**
 * Text that spans (size, colour, spacing...) can be attached to; callers add them with setSpan
 * and hand the result to a TextView.
 */
public class SpannableText extends SpannableString {

    public SpannableText(String text) {
        super(text);
    }
}
