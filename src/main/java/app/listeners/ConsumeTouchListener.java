/*
 * Consumes every touch event on the view it is set on by always returning true, so no further
 * handling sees it.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class ConsumeTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = SearchView.V0;
        return true;
    }
}
