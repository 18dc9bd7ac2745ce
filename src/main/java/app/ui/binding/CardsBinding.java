package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * mine, outgoing and pneaV2 are typed with classes from this package rather than widget types;
 * only arrow and toolbarTitle are held as plain widgets.
 */
public final class CardsBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final RelativeInfoBinding mine;

    @NonNull
    public final PurpleButtonInfoBinding outgoing;

    @NonNull
    public final PurpleButtonDetailBinding pneaV2;

    @NonNull
    public final TextView toolbarTitle;

    public CardsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
            @NonNull RelativeInfoBinding mine, @NonNull PurpleButtonInfoBinding outgoing,
            @NonNull PurpleButtonDetailBinding pneaV2, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.mine = mine;
        this.outgoing = outgoing;
        this.pneaV2 = pneaV2;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
