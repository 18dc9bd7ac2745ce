/*
 * Holds a title TextView and a value TextView under a LinearLayout root, so both can be set
 * through one object that getRoot lets callers attach.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TitleValueBinding implements ViewBinding {
    
    @NonNull
    public final LinearLayout rootLayout;
    
    // Text Elements
    @NonNull
    public final TextView titleText;
    
    @NonNull
    public final TextView valueText;

    /**
     * Assigns fields only; it does not check that the views are related.
     */
    public TitleValueBinding(@NonNull LinearLayout rootLayout, @NonNull TextView titleText, @NonNull TextView valueText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
