package com.draremex.passsystem.clean.duplicates.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

public class SpanUtils {
    private SpanUtils() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Only the first occurrence of str is linked. An empty str, or text that lacks it, leaves both
     * the span and the text view untouched.
     */
    public static void addLink(SpannableString spannableString, String str, ClickableSpan clickableSpan, TextView textView) {
        String spannableString2 = spannableString.toString();
        if (!TextUtils.isEmpty(str) && spannableString2.contains(str)) {
            int indexOf = spannableString2.indexOf(str);
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does not join
            // the link.
            spannableString.setSpan(clickableSpan, indexOf, str.length() + indexOf, 33);
            // Without LinkMovementMethod the ClickableSpan never receives taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static void setUpLink(Context context, View view, @IdRes int tvLinkId, @StringRes int stringId, ClickableSpan clickableSpan) {
        TextView textView = (TextView) view.findViewById(tvLinkId);
        String string = context.getApplicationContext().getString(stringId);
        // This works on a copy of the current text, which is why it is set back afterwards.
        SpannableString spannableString = new SpannableString(textView.getText());
        addLink(spannableString, string, clickableSpan, textView);
        textView.setText(spannableString);
    }
}
