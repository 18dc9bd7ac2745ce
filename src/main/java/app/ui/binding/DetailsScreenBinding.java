/*
 * Binds the details_screen layout, a RelativeLayout root with nineteen child views of several
 * widget types, and exposes them as final fields. inflate creates the tree and hands it to bind.
 * bind looks every child up by id in one fixed order and either passes them all to the constructor
 * or throws for the first one it cannot find. Nothing is reassigned after construction, so one
 * instance stays tied to the views present at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draremex.passsystem.R;

import com.google.android.material.button.MaterialButton;

public final class DetailsScreenBinding implements ViewBinding {
    /**
     * rootView is the layout's own root, passed in from bind after its cast, and getRoot returns
     * it unchanged.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final MaterialButton submitButton;

    /**
     * container is a second RelativeLayout; because bind finds it beneath the root, it is always a
     * different view from rootView.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final ComposeView composeView;

    /**
     * layoutOfficeMessage to messagesLayout are interchangeable by type, so only the argument
     * order ties each field to its view.
     */
    @NonNull
    public final LinearLayout layoutOfficeMessage;

    @NonNull
    public final LinearLayout layoutPersonalMessage;

    @NonNull
    public final LinearLayout layoutSystemMessage;

    @NonNull
    public final LinearLayout messagesLayout;

    @NonNull
    public final TextView valueText;

    /**
     * syncProgressBanner and syncProgressBar are looked up separately from the root, so nothing
     * here checks that the bar sits inside the banner.
     */
    @NonNull
    public final ConstraintLayout syncProgressBanner;

    @NonNull
    public final ProgressBar syncProgressBar;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView nameText;

    /**
     * The eight TextView fields, from infoText to tvMessagesEmptyResult, accept one another's
     * views, so the constructor compiles with any of them swapped.
     */
    @NonNull
    public final TextView textViewOfficeMessage;

    @NonNull
    public final TextView textViewPersonalMessage;

    @NonNull
    public final TextView textViewSystemMessage;

    /**
     * toolbarWrapper is a fifth LinearLayout and is just as interchangeable with the four
     * LinearLayout fields above.
     */
    @NonNull
    public final LinearLayout toolbarWrapper;

    @NonNull
    public final TextView tvMessageProgressLoading;

    @NonNull
    public final TextView tvMessagesEmptyResult;

    /**
     * Takes all nineteen children plus the root and assigns each argument to the field of the same
     * name; only references are stored, so the fields share the views of the tree they came from.
     */
    public DetailsScreenBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton submitButton,
                                 @NonNull RelativeLayout container, @NonNull TextView infoText,
                                 @NonNull ComposeView composeView, @NonNull LinearLayout layoutOfficeMessage,
                                 @NonNull LinearLayout layoutPersonalMessage, @NonNull LinearLayout layoutSystemMessage,
                                 @NonNull LinearLayout messagesLayout, @NonNull TextView valueText,
                                 @NonNull ConstraintLayout syncProgressBanner,
                                 @NonNull ProgressBar syncProgressBar, @NonNull ImageView avatar,
                                 @NonNull TextView nameText, @NonNull TextView textViewOfficeMessage,
                                 @NonNull TextView textViewPersonalMessage, @NonNull TextView textViewSystemMessage,
                                 @NonNull LinearLayout toolbarWrapper, @NonNull TextView tvMessageProgressLoading,
                                 @NonNull TextView tvMessagesEmptyResult) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.container = container;
        this.infoText = infoText;
        this.composeView = composeView;
        this.layoutOfficeMessage = layoutOfficeMessage;
        this.layoutPersonalMessage = layoutPersonalMessage;
        this.layoutSystemMessage = layoutSystemMessage;
        this.messagesLayout = messagesLayout;
        this.valueText = valueText;
        this.syncProgressBanner = syncProgressBanner;
        this.syncProgressBar = syncProgressBar;
        this.avatar = avatar;
        this.nameText = nameText;
        this.textViewOfficeMessage = textViewOfficeMessage;
        this.textViewPersonalMessage = textViewPersonalMessage;
        this.textViewSystemMessage = textViewSystemMessage;
        this.toolbarWrapper = toolbarWrapper;
        this.tvMessageProgressLoading = tvMessageProgressLoading;
        this.tvMessagesEmptyResult = tvMessagesEmptyResult;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailsScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater cannot build layout params for the root, so its layout
        // attributes are dropped and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailsScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the inflater from attaching; passing parent still lets it build the root's
        // layout params.
        View root = inflater.inflate(R.layout.details_screen, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; with null this throws
            // NullPointerException before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailsScreenBinding bind(@NonNull View rootView) {
        int id;
        // The nineteen lookups run top to bottom and each sets id first, so a break leaves id on
        // the first absent view; if syncProgressBar and avatar are both missing, the ten earlier
        // lookups succeed and the message names syncProgressBar.
        missingId: {
            id = R.id.submitButton;
            // findChildViewById searches only beneath rootView; a view with the right id but
            // another class fails the implicit cast with ClassCastException rather than reaching
            // the throw below.
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.container;
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.infoText;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.layoutOfficeMessage;
            LinearLayout layoutOfficeMessage = ViewBindings.findChildViewById(rootView, id);
            if (layoutOfficeMessage == null) {
                break missingId;
            }

            id = R.id.layoutPersonalMessage;
            LinearLayout layoutPersonalMessage = ViewBindings.findChildViewById(rootView, id);
            if (layoutPersonalMessage == null) {
                break missingId;
            }

            id = R.id.layoutSystemMessage;
            LinearLayout layoutSystemMessage = ViewBindings.findChildViewById(rootView, id);
            if (layoutSystemMessage == null) {
                break missingId;
            }

            id = R.id.messagesLayout;
            LinearLayout messagesLayout = ViewBindings.findChildViewById(rootView, id);
            if (messagesLayout == null) {
                break missingId;
            }

            id = R.id.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.syncProgressBanner;
            ConstraintLayout syncProgressBanner = ViewBindings.findChildViewById(rootView, id);
            if (syncProgressBanner == null) {
                break missingId;
            }

            id = R.id.syncProgressBar;
            ProgressBar syncProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (syncProgressBar == null) {
                break missingId;
            }

            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.textViewOfficeMessage;
            TextView textViewOfficeMessage = ViewBindings.findChildViewById(rootView, id);
            if (textViewOfficeMessage == null) {
                break missingId;
            }

            id = R.id.textViewPersonalMessage;
            TextView textViewPersonalMessage = ViewBindings.findChildViewById(rootView, id);
            if (textViewPersonalMessage == null) {
                break missingId;
            }

            id = R.id.textViewSystemMessage;
            TextView textViewSystemMessage = ViewBindings.findChildViewById(rootView, id);
            if (textViewSystemMessage == null) {
                break missingId;
            }

            id = R.id.toolbarWrapper;
            LinearLayout toolbarWrapper = ViewBindings.findChildViewById(rootView, id);
            if (toolbarWrapper == null) {
                break missingId;
            }

            id = R.id.tvMessageProgressLoading;
            TextView tvMessageProgressLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageProgressLoading == null) {
                break missingId;
            }

            // tvMessagesEmptyResult is the last lookup, so when it alone is absent every other
            // child was found and the message names it.
            id = R.id.tvMessagesEmptyResult;
            TextView tvMessagesEmptyResult = ViewBindings.findChildViewById(rootView, id);
            if (tvMessagesEmptyResult == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view; rootView must be a RelativeLayout or
            // the cast throws ClassCastException.
            return new DetailsScreenBinding((RelativeLayout) rootView, submitButton, container, infoText,
                    composeView, layoutOfficeMessage, layoutPersonalMessage, layoutSystemMessage,
                    messagesLayout, valueText, syncProgressBanner, syncProgressBar, avatar, nameText,
                    textViewOfficeMessage, textViewPersonalMessage, textViewSystemMessage,
                    toolbarWrapper, tvMessageProgressLoading, tvMessagesEmptyResult);
        }
        // getResourceName gives the id's package:type/entry name, so the message ends with
        // something like id/syncProgressBar instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
