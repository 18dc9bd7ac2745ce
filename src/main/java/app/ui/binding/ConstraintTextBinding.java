package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView offsetText;

    @NonNull
    public final TextView titleText;

    /**
     * Both parameters are TextView, so swapping offsetText and titleText in a call still compiles
     * and binds each field to the wrong view.
     */
    public ConstraintTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView offsetText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.offsetText = offsetText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
