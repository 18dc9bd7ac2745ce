/*
 * Binds the cards layout: a RelativeLayout root holding an image, a title text view and three
 * child cards, each wrapped in its own binding type. bind checks the children in a fixed order and
 * turns each card view into its nested binding as soon as it is found. It throws, naming the first
 * missing id, if any child is absent. The inflate overloads feed a freshly inflated tree into
 * bind, and getRoot exposes rootLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class CardsBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageView image;

    /**
     * These three fields hold nested bindings rather than views, so callers reach a card's inner
     * views through summaryCard, statusCard and actionCard.
     */
    @NonNull
    public final RelativeInfoBinding summaryCard;

    @NonNull
    public final PurpleButtonInfoBinding statusCard;

    @NonNull
    public final PurpleButtonDetailBinding actionCard;

    @NonNull
    public final TextView titleText;

    public CardsBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView image,
            @NonNull RelativeInfoBinding summaryCard, @NonNull PurpleButtonInfoBinding statusCard,
            @NonNull PurpleButtonDetailBinding actionCard, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.image = image;
        this.summaryCard = summaryCard;
        this.statusCard = statusCard;
        this.actionCard = actionCard;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CardsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A given parent only supplies layout params here, and the returned root is the cards
        // layout itself. Attachment happens through addView, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.cards, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // Card children are looked up as plain View because only their id is checked at this
            // level; the typed inner lookups are left to the nested bind call on the next step.
            id = R.id.summaryCard;
            View summaryCard = ViewBindings.findChildViewById(rootView, id);
            if (summaryCard == null) {
                break missingId;
            }
            // Each nested binding is built before the remaining ids are checked. If titleText then
            // turns out to be missing, the card bindings already made are dropped and the throw
            // still names titleText.
            RelativeInfoBinding binding_summaryCard = RelativeInfoBinding.bind(summaryCard);

            id = R.id.statusCard;
            View statusCard = ViewBindings.findChildViewById(rootView, id);
            if (statusCard == null) {
                break missingId;
            }
            PurpleButtonInfoBinding binding_statusCard = PurpleButtonInfoBinding.bind(statusCard);

            id = R.id.actionCard;
            View actionCard = ViewBindings.findChildViewById(rootView, id);
            if (actionCard == null) {
                break missingId;
            }
            PurpleButtonDetailBinding binding_actionCard = PurpleButtonDetailBinding.bind(actionCard);

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The RelativeLayout cast runs last, so a root of any other class raises
            // ClassCastException after all lookups have passed.
            return new CardsBinding((RelativeLayout) rootView, image, binding_summaryCard, binding_statusCard, binding_actionCard, titleText);
        }
        // id still holds the last id tried, so the message names the first absent view in check
        // order. For example, it names actionCard when image, summaryCard and statusCard were all
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
