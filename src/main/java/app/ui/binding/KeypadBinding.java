/*
 * Holds the views of a numeric entry screen under one LinearLayout root: two text input fields,
 * digit buttons numbered 1 to 9, a backspace button, several captions, a toolbar, a progress bar,
 * a completion button and a locking banner. Only a constructor is present, so the caller must
 * already have found every child. getRoot returns the outer LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.widget.TaskCompletionFabButton;
import com.draremex.passsystem.clean.presentation.widget.VisitLockingBanner;
import com.google.android.material.textfield.TextInputEditText;

public final class KeypadBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;

    @NonNull public final TextView captionText;
    @NonNull public final ImageButton backspaceButton;
    /**
     * The digit buttons are separate fields rather than an array, so code handling them together
     * must name each one.
     */
    @NonNull public final AppCompatButton digitButton1;
    @NonNull public final AppCompatButton digitButton2;
    @NonNull public final AppCompatButton digitButton3;
    @NonNull public final AppCompatButton digitButton4;
    @NonNull public final AppCompatButton digitButton5;
    @NonNull public final AppCompatButton digitButton6;
    @NonNull public final AppCompatButton digitButton7;
    @NonNull public final AppCompatButton digitButton8;
    @NonNull public final AppCompatButton digitButton9;
    @NonNull public final TaskCompletionFabButton fabButton;
    @NonNull public final TextView hintText;
    /**
     * innerLayout shares the LinearLayout type with rootLayout; only the argument position decides
     * which is returned by getRoot.
     */
    @NonNull public final LinearLayout innerLayout;
    @NonNull public final TextView labelText;
    @NonNull public final ProgressBar progressBar;
    /**
     * inputField and confirmInputField share a type, so which one is which depends only on the
     * constructor argument order.
     */
    @NonNull public final TextInputEditText inputField;
    @NonNull public final TextInputEditText confirmInputField;
    @NonNull public final VisitLockingBanner lockingBanner;
    /**
     * separatorView is typed as plain View, so any view at all is accepted in its position.
     */
    @NonNull public final View separatorView;
    @NonNull public final Toolbar toolbar;
    @NonNull public final TextView titleText;

    /**
     * The parameter order interleaves types across 23 arguments, among them nine AppCompatButton,
     * four TextView and two TextInputEditText. A misordered call therefore usually compiles and
     * binds fields to the wrong views. The order also differs from the field declarations, so this
     * signature alone is the reference.
     */
    public KeypadBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull TextInputEditText inputField,
        @NonNull AppCompatButton digitButton1,
        @NonNull AppCompatButton digitButton2,
        @NonNull TextView titleText,
        @NonNull AppCompatButton digitButton3,
        @NonNull AppCompatButton digitButton4,
        @NonNull AppCompatButton digitButton5,
        @NonNull AppCompatButton digitButton6,
        @NonNull AppCompatButton digitButton7,
        @NonNull View separatorView,
        @NonNull AppCompatButton digitButton8,
        @NonNull TextView labelText,
        @NonNull TextView hintText,
        @NonNull TextView captionText,
        @NonNull AppCompatButton digitButton9,
        @NonNull TextInputEditText confirmInputField,
        @NonNull ImageButton backspaceButton,
        @NonNull TaskCompletionFabButton fabButton,
        @NonNull Toolbar toolbar,
        @NonNull LinearLayout innerLayout,
        @NonNull ProgressBar progressBar,
        @NonNull VisitLockingBanner lockingBanner
    ) {
        this.rootLayout = rootLayout;
        this.inputField = inputField;
        this.digitButton1 = digitButton1;
        this.digitButton2 = digitButton2;
        this.titleText = titleText;
        this.digitButton3 = digitButton3;
        this.digitButton4 = digitButton4;
        this.digitButton5 = digitButton5;
        this.digitButton6 = digitButton6;
        this.digitButton7 = digitButton7;
        this.separatorView = separatorView;
        this.digitButton8 = digitButton8;
        this.labelText = labelText;
        this.hintText = hintText;
        this.captionText = captionText;
        this.digitButton9 = digitButton9;
        this.confirmInputField = confirmInputField;
        this.backspaceButton = backspaceButton;
        this.fabButton = fabButton;
        this.toolbar = toolbar;
        this.innerLayout = innerLayout;
        this.progressBar = progressBar;
        this.lockingBanner = lockingBanner;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns rootLayout rather than innerLayout, so attaching the result brings the whole
        // screen along.
        return rootLayout;
    }

}
