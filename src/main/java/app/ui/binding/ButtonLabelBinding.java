/*
 * Pairs a button and a text label with the LinearLayout root that getRoot returns, storing exactly
 * the references the constructor receives so callers reach the views through final fields without
 * searching the tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

public final class ButtonLabelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final TextView label;

    public ButtonLabelBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton button,
                               @NonNull TextView label) {
        this.rootView = rootView;
        this.button = button;
        this.label = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
