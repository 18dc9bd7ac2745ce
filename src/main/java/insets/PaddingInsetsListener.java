package insets;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

public final class PaddingInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
    @Override // com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener
    @NonNull
    public final WindowInsetsCompat onApplyWindowInsets(View view, @NonNull WindowInsetsCompat windowInsetsCompat, @NonNull ViewUtils.RelativePadding padding) {
        // Bottom, start and end grow by the system window insets and top is left unchanged. The
        // padding object is changed in place and the insets are returned without being consumed.
        padding.bottom = windowInsetsCompat.getSystemWindowInsetBottom() + padding.bottom;
        // Direction 1 is RTL, where the start edge is the right edge.
        boolean isRtl = ViewCompat.getLayoutDirection(view) == 1;
        int systemWindowInsetLeft = windowInsetsCompat.getSystemWindowInsetLeft();
        int systemWindowInsetRight = windowInsetsCompat.getSystemWindowInsetRight();
        int start = padding.start;
        // LTR example: start 16 plus left inset 10 gives start 26. In RTL the right inset is added
        // instead.
        padding.start = start + (isRtl ? systemWindowInsetRight : systemWindowInsetLeft);
        int end = padding.end;
        padding.end = end + (isRtl ? systemWindowInsetLeft : systemWindowInsetRight);
        ViewCompat.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);
        return windowInsetsCompat;
    }
}
