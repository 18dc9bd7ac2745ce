/*
 * Keeps a view's side margins equal to fixed base margins plus the current left and right system
 * window insets, updating the given layout params each time insets are dispatched.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.search.SearchView;

public final class InsetMarginListener implements OnApplyWindowInsetsListener {

    public final ViewGroup.MarginLayoutParams layoutParams;

    public final int baseLeftMargin;

    public InsetMarginListener(ViewGroup.MarginLayoutParams layoutParams, int baseLeftMargin, int baseRightMargin) {
        this.layoutParams = layoutParams;
        this.baseLeftMargin = baseLeftMargin;
        this.baseRightMargin = baseRightMargin;
    }

    public final int baseRightMargin;

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int i = SearchView.V0;
        // Computed from the base value, not the current margin, so repeated dispatches do not add
        // up: a base of 16 with an inset of 24 gives 40, and a later inset of 0 gives 16 again.
        this.layoutParams.leftMargin = this.baseLeftMargin + windowInsetsCompat.getSystemWindowInsetLeft();
        this.layoutParams.rightMargin = this.baseRightMargin + windowInsetsCompat.getSystemWindowInsetRight();
        return windowInsetsCompat;
    }
}
