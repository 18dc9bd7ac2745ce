/*
 * Like TitlePairBinding, wraps a TextView root plus a titleText reference; getRoot returns that
 * TextView, which callers attach while writing text through either field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TitleSubtitleBinding implements ViewBinding {
    
    @NonNull
    public final TextView rootLayout;
    
    // Text Elements
    @NonNull
    public final TextView titleText;

    public TitleSubtitleBinding(@NonNull TextView rootLayout, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
