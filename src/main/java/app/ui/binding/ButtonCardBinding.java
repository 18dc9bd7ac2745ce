/*
 * Holds typed references to the views of the button_card layout: a ConstraintLayout root, plus an
 * image, a frame, a Material button and two text views. The inflate overloads create that layout
 * and hand its root to bind. bind looks up each child by id and stops at the first one that is
 * absent, reporting that id. If all children are found, bind builds the instance, whose getRoot
 * returns the root. The fields are final, so a binding stays tied to one inflated tree.
 */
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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class ButtonCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final MaterialTextView messageText;

    @NonNull
    public final TextView titleText;

    public ButtonCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
            @NonNull FrameLayout frameLayout, @NonNull MaterialButton button,
            @NonNull MaterialTextView messageText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.image = image;
        this.frameLayout = frameLayout;
        this.button = button;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the root gets no layout params from a parent and stays
        // detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false even when a parent is given lets the parent supply layout params
        // while inflate still returns the layout's own root, which is what bind needs. The addView
        // below then attaches it on request, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.button_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonCardBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump past the constructor call to the throw
        // below, while id still holds the id just tried. For example, if image is found but
        // frameLayout is not, the message names frameLayout.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.messageText;
            MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after every child is found. A root of
            // another class therefore fails here with ClassCastException rather than with the
            // missing-view message.
            return new ButtonCardBinding((ConstraintLayout) rootView, image, frameLayout, button, messageText, titleText);
        }
        // getResourceName turns the numeric id into its package:id/name form, so the error message
        // names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
