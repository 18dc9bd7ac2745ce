/*
 * Holds final references to a card whose root is a LinearLayout containing a ComposeView, an
 * ImageView, two TextViews and a second LinearLayout. Callers reach each view through a field
 * instead of looking it up again. Instances come only from the constructor, and getRoot hands back
 * the root layout for attaching or setting as content.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class ComposeCardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconView;

    /**
     * Arguments are positional and run in a different order from the fields. The two TextViews and
     * the two LinearLayouts share types, so swapping either pair still compiles but stores the
     * wrong view in each field.
     */
    public ComposeCardBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ComposeView composeView,
            @NonNull ImageView iconView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull LinearLayout contentLayout
    ) {
        this.rootLayout = rootLayout;
        this.composeView = composeView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
