package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.ui.feedback.FeedbackCustomerComponent;
import com.draremex.passsystem.clean.presentation.ui.feedback.FeedbackEndComponent;

/**
 * The two section fields are typed as the custom components themselves, so callers use their
 * methods directly rather than going through another binding.
 */
public final class FeedbackBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FeedbackCustomerComponent customerSection;

    @NonNull
    public final FeedbackEndComponent finishSection;

    /**
     * separator is typed as plain View; only View methods are available on it without a cast.
     */
    @NonNull
    public final View separator;

    @NonNull
    public final ConstraintLayout sliderWrapper;

    public FeedbackBinding(@NonNull LinearLayout rootView,
            @NonNull FeedbackCustomerComponent customerSection,
            @NonNull FeedbackEndComponent finishSection, @NonNull View separator,
            @NonNull ConstraintLayout sliderWrapper) {
        this.rootView = rootView;
        this.customerSection = customerSection;
        this.finishSection = finishSection;
        this.separator = separator;
        this.sliderWrapper = sliderWrapper;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
