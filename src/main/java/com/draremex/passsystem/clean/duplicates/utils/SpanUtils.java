package com.draremex.passsystem.clean.duplicates.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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
     * Only the first occurrence of linkText is linked. An empty linkText, or text that lacks it,
     * leaves both the span and the text view untouched.
     */
    public static void addLink(SpannableString spannableString, String linkText, ClickableSpan clickableSpan, TextView textView) {
        String text = spannableString.toString();
        if (!TextUtils.isEmpty(linkText) && text.contains(linkText)) {
            int start = text.indexOf(linkText);
            // Exclusive at both ends, so text typed at either edge does not join the link.
            spannableString.setSpan(clickableSpan, start, linkText.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the ClickableSpan never receives taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static void setUpLink(Context context, View view, @IdRes int tvLinkId, @StringRes int stringId, ClickableSpan clickableSpan) {
        TextView textView = (TextView) view.findViewById(tvLinkId);
        String linkText = context.getApplicationContext().getString(stringId);
        // This works on a copy of the current text, which is why it is set back afterwards.
        SpannableString spannableString = new SpannableString(textView.getText());
        addLink(spannableString, linkText, clickableSpan, textView);
        textView.setText(spannableString);
    }
}
