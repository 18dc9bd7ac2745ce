/*
 * Holds two FragmentContainerView references, the root that getRoot returns and a second
 * container, exactly as the constructor receives them; since both share a type, only argument
 * order tells them apart.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentPairBinding implements ViewBinding {
    @NonNull
    public final FragmentContainerView rootView;

    @NonNull
    public final FragmentContainerView secondFragment;

    public FragmentPairBinding(@NonNull FragmentContainerView rootView,
                                @NonNull FragmentContainerView secondFragment) {
        this.rootView = rootView;
        this.secondFragment = secondFragment;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
