/*
 * Holds final references to the thirty-five views of a form rooted in a LinearLayout. Among them
 * are five RadioButtons, four RadioGroups, six AppCompatButtons, two text inputs, section and
 * footer layouts, header, label and note TextViews, a toolbar with a back button, a completion
 * FAB, a locking banner and a content frame. Instances come only from the constructor, which
 * stores each argument unchanged, and getRoot exposes the root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.widget.TaskCompletionFabButton;
import com.draremex.passsystem.clean.presentation.widget.VisitLockingBanner;
import com.google.android.material.textfield.TextInputEditText;

public final class FormScreenBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * The five RadioButton fields are declared in two runs: first to third before
     * firstActionButton, and fourth and fifth after it. Their names, not their position, identify
     * them.
     */
    @NonNull
    public final RadioButton firstOptionButton;
    @NonNull
    public final RadioButton secondOptionButton;
    @NonNull
    public final RadioButton thirdOptionButton;
    /**
     * The six AppCompatButton fields are numbered first to sixth but are interleaved with the
     * option buttons in declaration order.
     */
    @NonNull
    public final AppCompatButton firstActionButton;
    @NonNull
    public final RadioButton fourthOptionButton;
    @NonNull
    public final RadioButton fifthOptionButton;
    @NonNull
    public final AppCompatButton secondActionButton;
    @NonNull
    public final AppCompatButton thirdActionButton;
    @NonNull
    public final AppCompatButton fourthActionButton;
    @NonNull
    public final AppCompatButton fifthActionButton;
    @NonNull
    public final AppCompatButton sixthActionButton;
    /**
     * There are two TextInputEditText fields, this one and secondaryInputField. Callers must pick
     * them by name, since their type cannot tell them apart.
     */
    @NonNull
    public final TextInputEditText primaryInputField;
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout firstSectionLayout;
    @NonNull
    public final LinearLayout secondSectionLayout;
    @NonNull
    public final TextView headerText;
    /**
     * Four RadioGroup fields follow one another. This class does not link any RadioButton field to
     * a group; it only stores the references.
     */
    @NonNull
    public final RadioGroup firstOptionGroup;
    @NonNull
    public final RadioGroup secondOptionGroup;
    @NonNull
    public final RadioGroup thirdOptionGroup;
    @NonNull
    public final RadioGroup fourthOptionGroup;
    @NonNull
    public final ImageButton backButton;
    /**
     * The completion FAB and the locking banner are custom widget types. This binding only holds
     * them, and their behaviour lives in their own classes.
     */
    @NonNull
    public final TaskCompletionFabButton completionFab;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView label1Text;
    @NonNull
    public final TextView label2Text;
    @NonNull
    public final TextView label3Text;
    @NonNull
    public final TextView label4Text;
    @NonNull
    public final TextView label5Text;
    @NonNull
    public final TextInputEditText secondaryInputField;
    @NonNull
    public final VisitLockingBanner lockingBanner;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final TextView noteText;

    public FormScreenBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull RadioButton firstOptionButton,
            @NonNull RadioButton secondOptionButton,
            @NonNull RadioButton thirdOptionButton,
            @NonNull AppCompatButton firstActionButton,
            @NonNull RadioButton fourthOptionButton,
            @NonNull RadioButton fifthOptionButton,
            @NonNull AppCompatButton secondActionButton,
            @NonNull AppCompatButton thirdActionButton,
            @NonNull AppCompatButton fourthActionButton,
            @NonNull AppCompatButton fifthActionButton,
            @NonNull AppCompatButton sixthActionButton,
            @NonNull TextInputEditText primaryInputField,
            @NonNull View divider,
            @NonNull LinearLayout firstSectionLayout,
            @NonNull LinearLayout secondSectionLayout,
            @NonNull TextView headerText,
            @NonNull RadioGroup firstOptionGroup,
            @NonNull RadioGroup secondOptionGroup,
            @NonNull RadioGroup thirdOptionGroup,
            @NonNull RadioGroup fourthOptionGroup,
            @NonNull ImageButton backButton,
            @NonNull TaskCompletionFabButton completionFab,
            @NonNull Toolbar toolbar,
            @NonNull LinearLayout footerLayout,
            @NonNull TextView footerText,
            @NonNull TextView label1Text,
            @NonNull TextView label2Text,
            @NonNull TextView label3Text,
            @NonNull TextView label4Text,
            @NonNull TextView label5Text,
            @NonNull TextInputEditText secondaryInputField,
            @NonNull VisitLockingBanner lockingBanner,
            @NonNull FrameLayout contentFrame,
            @NonNull TextView noteText
    ) {
        // Each field is final and assigned exactly once here, so after construction the binding
        // never points at a different view.
        this.rootLayout = rootLayout;
        this.firstOptionButton = firstOptionButton;
        this.secondOptionButton = secondOptionButton;
        this.thirdOptionButton = thirdOptionButton;
        this.firstActionButton = firstActionButton;
        this.fourthOptionButton = fourthOptionButton;
        this.fifthOptionButton = fifthOptionButton;
        this.secondActionButton = secondActionButton;
        this.thirdActionButton = thirdActionButton;
        this.fourthActionButton = fourthActionButton;
        this.fifthActionButton = fifthActionButton;
        this.sixthActionButton = sixthActionButton;
        this.primaryInputField = primaryInputField;
        this.divider = divider;
        this.firstSectionLayout = firstSectionLayout;
        this.secondSectionLayout = secondSectionLayout;
        this.headerText = headerText;
        this.firstOptionGroup = firstOptionGroup;
        this.secondOptionGroup = secondOptionGroup;
        this.thirdOptionGroup = thirdOptionGroup;
        this.fourthOptionGroup = fourthOptionGroup;
        this.backButton = backButton;
        this.completionFab = completionFab;
        this.toolbar = toolbar;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.label1Text = label1Text;
        this.label2Text = label2Text;
        this.label3Text = label3Text;
        this.label4Text = label4Text;
        this.label5Text = label5Text;
        this.secondaryInputField = secondaryInputField;
        this.lockingBanner = lockingBanner;
        this.contentFrame = contentFrame;
        this.noteText = noteText;
    }

    /**
     * Returns rootLayout, the LinearLayout that holds the whole form, and the same instance on
     * every call.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
