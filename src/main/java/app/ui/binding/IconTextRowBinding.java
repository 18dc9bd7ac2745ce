/*
 * Same icon-plus-label shape as the other row bindings, but the icon is an AppCompatImageView, so
 * callers get its AppCompat API without casting; the LinearLayout root is what getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class IconTextRowBinding implements ViewBinding {
    
    @NonNull
    public final LinearLayout rootLayout;
    
    // Main UI Components
    @NonNull
    public final AppCompatImageView imageIcon;
    
    // Text Elements
    @NonNull
    public final TextView labelText;

    /**
     * Stores references only; nothing is inflated or looked up.
     */
    public IconTextRowBinding(@NonNull LinearLayout rootLayout, @NonNull AppCompatImageView imageIcon, @NonNull TextView labelText) {
        this.rootLayout = rootLayout;
        this.imageIcon = imageIcon;
        this.labelText = labelText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
