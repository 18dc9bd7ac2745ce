/*
 * Binds the feedback layout: a LinearLayout root with two feedback components, a spacer view and a
 * ConstraintLayout toolbar wrapper. The inflate overloads inflate it and pass the root to bind.
 * bind looks up the four children in a fixed order and builds the instance, or throws a
 * NullPointerException naming the first absent id. getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.ui.feedback.FeedbackCustomerComponent;
import com.draremex.passsystem.clean.presentation.ui.feedback.FeedbackEndComponent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class FeedbackBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FeedbackCustomerComponent customerComponent;

    @NonNull
    public final FeedbackEndComponent endComponent;

    @NonNull
    public final View navBarBumper;

    @NonNull
    public final ConstraintLayout toolbarWrapper;

    public FeedbackBinding(@NonNull LinearLayout rootView,
            @NonNull FeedbackCustomerComponent customerComponent,
            @NonNull FeedbackEndComponent endComponent, @NonNull View navBarBumper,
            @NonNull ConstraintLayout toolbarWrapper) {
        this.rootView = rootView;
        this.customerComponent = customerComponent;
        this.endComponent = endComponent;
        this.navBarBumper = navBarBumper;
        this.toolbarWrapper = toolbarWrapper;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the return value as the inflated root even when a parent is given.
        // Because attaching happens through addView afterwards, attachToParent true requires a
        // parent.
        View root = inflater.inflate(R.layout.feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackBinding bind(@NonNull View rootView) {
        int id;
        // A break from any check skips the constructor and lands on the throw with id set to the
        // failing id. For example, customerComponent present but endComponent missing yields a
        // message naming endComponent.
        missingId: {
            id = R.id.customerComponent;
            FeedbackCustomerComponent customerComponent = ViewBindings.findChildViewById(rootView, id);
            if (customerComponent == null) {
                break missingId;
            }

            id = R.id.endComponent;
            FeedbackEndComponent endComponent = ViewBindings.findChildViewById(rootView, id);
            if (endComponent == null) {
                break missingId;
            }

            id = R.id.navBarBumper;
            View navBarBumper = ViewBindings.findChildViewById(rootView, id);
            if (navBarBumper == null) {
                break missingId;
            }

            id = R.id.toolbarWrapper;
            // toolbarWrapper must be a ConstraintLayout here, so a layout declaring another class
            // for this id fails the cast even though the view exists.
            ConstraintLayout toolbarWrapper = ViewBindings.findChildViewById(rootView, id);
            if (toolbarWrapper == null) {
                break missingId;
            }

            // The root cast to LinearLayout is reached only when all four children were found.
            return new FeedbackBinding((LinearLayout) rootView, customerComponent, endComponent, navBarBumper, toolbarWrapper);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
