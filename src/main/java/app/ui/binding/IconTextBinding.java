/*
 * Groups an icon ImageView and a text label with their LinearLayout root, storing the
 * constructor's arguments unchanged; getRoot returns that root, and no view lookup or check
 * happens in this class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IconTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView buttonIcon;

    @NonNull
    public final TextView label;

    public IconTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonIcon,
                            @NonNull TextView label) {
        this.rootView = rootView;
        this.buttonIcon = buttonIcon;
        this.label = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
