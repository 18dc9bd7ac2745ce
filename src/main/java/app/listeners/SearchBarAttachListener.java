/*
 * Ties a touch-exploration state listener to a SearchBar's time in a window: it registers through
 * AccessibilityManagerCompat when the view attaches and unregisters when it detaches.
 */
package app.listeners;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityManagerCompat;

import com.google.android.material.search.SearchBar;

public final class SearchBarAttachListener implements View.OnAttachStateChangeListener {
    public final SearchBar searchBar;

    public SearchBarAttachListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        SearchBar searchbar = searchBar;
        AccessibilityManagerCompat.addTouchExplorationStateChangeListener(searchbar.F0, searchbar.G0);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        SearchBar searchbar = searchBar;
        // Removal uses the same two fields as registration, so they must be unchanged between
        // attach and detach for the removal to match.
        AccessibilityManagerCompat.removeTouchExplorationStateChangeListener(searchbar.F0, searchbar.G0);
    }
}
