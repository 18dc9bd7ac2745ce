/*
 * Holds final references to the twenty-three views of a form rooted in a LinearLayout. They
 * include five SwitchCompat toggles, four text inputs, five TextViews, a RecyclerView, a divider,
 * a progress bar, a toolbar with a back button, a completion FAB, a locking banner and a content
 * layout. The constructor stores each argument unchanged, and getRoot returns the root for
 * attaching.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.widget.TaskCompletionFabButton;
import com.draremex.passsystem.clean.presentation.widget.VisitLockingBanner;
import com.google.android.material.textfield.TextInputEditText;

public final class SwitchFormBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextInputEditText firstInputField;
    /**
     * The SwitchCompat fields are numbered first to fifth in declaration order and are interleaved
     * with the label fields.
     */
    @NonNull
    public final SwitchCompat firstSwitch;
    @NonNull
    public final TextView firstLabelText;
    @NonNull
    public final SwitchCompat secondSwitch;
    @NonNull
    public final SwitchCompat thirdSwitch;
    @NonNull
    public final SwitchCompat fourthSwitch;
    @NonNull
    public final TextView secondLabelText;
    @NonNull
    public final SwitchCompat fifthSwitch;
    @NonNull
    public final TextInputEditText secondInputField;
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final TextView sectionTitleText;
    /**
     * Stored without an adapter or layout manager; both must be set elsewhere before the list
     * shows any items.
     */
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final TextView thirdLabelText;
    @NonNull
    public final TextView fourthLabelText;
    @NonNull
    public final TextInputEditText thirdInputField;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final TaskCompletionFabButton completionFab;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final VisitLockingBanner lockingBanner;
    @NonNull
    public final TextInputEditText fourthInputField;

    /**
     * Takes twenty-three positional arguments in declaration order. The five SwitchCompats, four
     * TextInputEditTexts and five TextViews repeat types, so a swap compiles and silently binds
     * the wrong view.
     */
    public SwitchFormBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull TextInputEditText firstInputField,
            @NonNull SwitchCompat firstSwitch,
            @NonNull TextView firstLabelText,
            @NonNull SwitchCompat secondSwitch,
            @NonNull SwitchCompat thirdSwitch,
            @NonNull SwitchCompat fourthSwitch,
            @NonNull TextView secondLabelText,
            @NonNull SwitchCompat fifthSwitch,
            @NonNull TextInputEditText secondInputField,
            @NonNull View divider,
            @NonNull TextView sectionTitleText,
            @NonNull RecyclerView itemList,
            @NonNull TextView thirdLabelText,
            @NonNull TextView fourthLabelText,
            @NonNull TextInputEditText thirdInputField,
            @NonNull ProgressBar progressBar,
            @NonNull ImageButton backButton,
            @NonNull TaskCompletionFabButton completionFab,
            @NonNull Toolbar toolbar,
            @NonNull LinearLayout contentLayout,
            @NonNull VisitLockingBanner lockingBanner,
            @NonNull TextInputEditText fourthInputField
    ) {
        // Fields are final and assigned once, so the binding keeps the same views for its whole
        // lifetime, and nulls are not rejected here.
        this.rootLayout = rootLayout;
        this.firstInputField = firstInputField;
        this.firstSwitch = firstSwitch;
        this.firstLabelText = firstLabelText;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.fourthSwitch = fourthSwitch;
        this.secondLabelText = secondLabelText;
        this.fifthSwitch = fifthSwitch;
        this.secondInputField = secondInputField;
        this.divider = divider;
        this.sectionTitleText = sectionTitleText;
        this.itemList = itemList;
        this.thirdLabelText = thirdLabelText;
        this.fourthLabelText = fourthLabelText;
        this.thirdInputField = thirdInputField;
        this.progressBar = progressBar;
        this.backButton = backButton;
        this.completionFab = completionFab;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.lockingBanner = lockingBanner;
        this.fourthInputField = fourthInputField;
    }

    /**
     * Returns rootLayout rather than contentLayout, which is a separate LinearLayout field.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
