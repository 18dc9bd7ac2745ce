/*
 * Holds two TextViews, a label and its value, under a LinearLayout root, so callers can set both
 * texts through one object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LabelValueBinding implements ViewBinding {
    
    @NonNull
    public final LinearLayout rootLayout;
    
    // Text Elements
    @NonNull
    public final TextView labelText;
    
    @NonNull
    public final TextView valueText;

    /**
     * Argument order matches field order: root, label, then value.
     */
    public LabelValueBinding(@NonNull LinearLayout rootLayout, @NonNull TextView labelText, @NonNull TextView valueText) {
        this.rootLayout = rootLayout;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
