package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Nineteen child views plus the root, all final and assigned once by the constructor, which runs
 * no checks.
 */
public final class DetailsScreenBinding implements ViewBinding {
    /**
     * rootView and container are both RelativeLayout, and getRoot returns rootView.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final ComposeView composeView;

    /**
     * row1 to row4 are interchangeable by type, so only the argument order ties each field to its
     * row.
     */
    @NonNull
    public final LinearLayout row1;

    @NonNull
    public final LinearLayout row2;

    @NonNull
    public final LinearLayout row3;

    @NonNull
    public final LinearLayout row4;

    /**
     * Eight TextView fields are spread across this class, so a swapped argument still compiles and
     * binds the wrong view.
     */
    @NonNull
    public final TextView valueText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final TextView rightText;

    /**
     * Twenty parameters. When adding or removing a view, keep their order identical to the field
     * order.
     */
    public DetailsScreenBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton submitButton,
                                 @NonNull RelativeLayout container, @NonNull TextView infoText,
                                 @NonNull ComposeView composeView, @NonNull LinearLayout row1,
                                 @NonNull LinearLayout row2, @NonNull LinearLayout row3,
                                 @NonNull LinearLayout row4, @NonNull TextView valueText,
                                 @NonNull ConstraintLayout contentLayout,
                                 @NonNull ProgressBar progress, @NonNull ImageView avatar,
                                 @NonNull TextView nameText, @NonNull TextView subtitleText,
                                 @NonNull TextView dateText, @NonNull TextView statusText,
                                 @NonNull LinearLayout footer, @NonNull TextView leftText,
                                 @NonNull TextView rightText) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.container = container;
        this.infoText = infoText;
        this.composeView = composeView;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.valueText = valueText;
        this.contentLayout = contentLayout;
        this.progress = progress;
        this.avatar = avatar;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.footer = footer;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
