/*
 * Binds a layout whose root is itself a TextView, together with a second TextView. getRoot returns
 * that root TextView, so the root field is typed TextView rather than a container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;
    @NonNull
    public final TextView secondaryText;

    public TextPairBinding(
            @NonNull TextView rootView,
            @NonNull TextView secondaryText
    ) {
        this.rootView = rootView;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
