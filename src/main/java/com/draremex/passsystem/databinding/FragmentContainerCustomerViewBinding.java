// Hand-written view binding for R.layout.fragment_container_customer_view (this build has no view-binding generator).
package com.draremex.passsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.draremex.passsystem.R;

/**
 * The layout is a single FragmentContainerView (id secondFragment), which is also the root.
 */
public final class FragmentContainerCustomerViewBinding implements ViewBinding {
    @NonNull private final FragmentContainerView rootView;

    @NonNull public final FragmentContainerView secondFragment;

    public FragmentContainerCustomerViewBinding(
        @NonNull FragmentContainerView rootView,
        @NonNull FragmentContainerView secondFragment
    ) {
        this.rootView = rootView;
        this.secondFragment = secondFragment;
    }

    /**
     * Returns the narrower FragmentContainerView type rather than ViewBinding's plain View.
     */
    @NonNull
    @Override
    public FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContainerCustomerViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent, so no layout params come from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContainerCustomerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand, so the returned view is this layout's root and
        // not the parent.
        View root = inflater.inflate(R.layout.fragment_container_customer_view, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContainerCustomerViewBinding bind(@NonNull View rootView) {
        // A null argument fails here with a message naming the parameter, before the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // There is no lookup by id: the root itself is cast, so a root of any other view type
        // throws ClassCastException.
        FragmentContainerView secondFragment = (FragmentContainerView) rootView;
        return new FragmentContainerCustomerViewBinding(secondFragment, secondFragment);
    }

}
