package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Same offsetText and titleText pair as ConstraintTextBinding, but offsetText here is a
 * MaterialTextView, so the two bindings cannot stand in for one another.
 */
public final class ButtonCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final FrameLayout arrowWrapper;

    @NonNull
    public final MaterialButton next;

    @NonNull
    public final MaterialTextView offsetText;

    @NonNull
    public final TextView titleText;

    /**
     * Parameters are stored in the order given; nothing here looks up or checks a view, so the
     * caller must pass views from one inflated layout.
     */
    public ButtonCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
            @NonNull FrameLayout arrowWrapper, @NonNull MaterialButton next,
            @NonNull MaterialTextView offsetText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.arrowWrapper = arrowWrapper;
        this.next = next;
        this.offsetText = offsetText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
