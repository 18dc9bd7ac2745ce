/*
 * Grows a view's relative padding by the system window insets each time insets are applied, adding
 * the bottom inset and mapping the left and right insets onto start and end according to layout
 * direction.
 */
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
        // Adds to the padding passed in rather than replacing it, so the view keeps its own
        // padding plus the inset.
        padding.bottom = windowInsetsCompat.getSystemWindowInsetBottom() + padding.bottom;
        // In RTL the start edge is the right edge.
        boolean isRtl = ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
        int systemWindowInsetLeft = windowInsetsCompat.getSystemWindowInsetLeft();
        int systemWindowInsetRight = windowInsetsCompat.getSystemWindowInsetRight();
        // Example: in RTL with left inset 0, right inset 24 and start 16, start becomes 40 and end
        // gains 0.
        padding.start = padding.start + (isRtl ? systemWindowInsetRight : systemWindowInsetLeft);
        padding.end = padding.end + (isRtl ? systemWindowInsetLeft : systemWindowInsetRight);
        ViewCompat.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);
        // The same insets object is returned without consuming any of it.
        return windowInsetsCompat;
    }
}
