/*
 * Watches touches on a view and calls the SearchView's f method whenever its g method returns
 * true; it never consumes the touch.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchOutsideTouchListener implements View.OnTouchListener {
    public final SearchView searchView;

    public SearchOutsideTouchListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = SearchView.V0;
        SearchView searchView2 = searchView;
        if (!searchView2.g()) {
            return false;
        }
        searchView2.f();
        // Both paths return false, so the event still reaches the view's own touch handling.
        return false;
    }
}
