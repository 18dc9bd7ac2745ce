/*
 * Binds a TextView root with a second TextView. The root is itself a TextView, which cannot hold
 * children, so titleText does not sit inside it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TitlePairBinding implements ViewBinding {
    
    @NonNull
    public final TextView rootLayout;
    
    // Text Elements
    @NonNull
    public final TextView titleText;

    public TitlePairBinding(@NonNull TextView rootLayout, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
