package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.ui.customerCard.details.PersonalDetailsNfcAssignButtonItem;

/**
 * The button field has the PersonalDetailsNfcAssignButtonItem type itself, so its own members are
 * reachable without a cast.
 */
public final class NfcAssignBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final PersonalDetailsNfcAssignButtonItem nfcAssignButton;

    @NonNull
    public final TextView label;

    public NfcAssignBinding(@NonNull ConstraintLayout rootView,
                             @NonNull PersonalDetailsNfcAssignButtonItem nfcAssignButton,
                             @NonNull TextView label) {
        this.rootView = rootView;
        this.nfcAssignButton = nfcAssignButton;
        this.label = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
