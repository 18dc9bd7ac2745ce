/*
 * Binds the nfc_assign layout, a ConstraintLayout root holding a
 * PersonalDetailsNfcAssignButtonItem and a text label. inflate builds the tree and calls bind,
 * which finds both children by id, button first, and either builds the binding or throws naming
 * the absent view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.ui.customerCard.details.PersonalDetailsNfcAssignButtonItem;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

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

    @NonNull
    public static NfcAssignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NfcAssignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only informs the root's layout params; attaching is done by the addView
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.nfc_assign, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NfcAssignBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so a present button and a missing label leave id at
        // R.id.label for the message.
        missingId: {
            id = R.id.nfcAssignButton;
            // The found view must be a PersonalDetailsNfcAssignButtonItem; one with this id but
            // another class throws ClassCastException on assignment.
            PersonalDetailsNfcAssignButtonItem nfcAssignButton = ViewBindings.findChildViewById(rootView, id);
            if (nfcAssignButton == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
            return new NfcAssignBinding((ConstraintLayout) rootView, nfcAssignButton, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
