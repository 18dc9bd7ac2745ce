/*
 * Carries references to a form built from three text inputs, two dividers, two buttons, a message
 * label and a ConstraintLayout, all under a LinearLayout root; nothing is looked up or validated
 * here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.widget.PassTextInputEditText;

public final class FormInputBinding implements ViewBinding {
    
    @NonNull
    public final LinearLayout rootLayout;
    
    // Input Fields
    @NonNull
    public final PassTextInputEditText firstInput;
    
    @NonNull
    public final PassTextInputEditText secondInput;
    
    @NonNull
    public final PassTextInputEditText thirdInput;
    
    // UI Elements
    @NonNull
    public final View divider;
    
    @NonNull
    public final ImageButton actionButton;
    
    @NonNull
    public final Button submitButton;
    
    @NonNull
    public final TextView messageText;
    
    /**
     * Typed as a plain View, as is divider, so neither exposes more than View methods without a
     * cast.
     */
    @NonNull
    public final View bottomDivider;
    
    // Layout Containers
    @NonNull
    public final ConstraintLayout formLayout;

    /**
     * Parameters do not follow the declared field order: divider comes between the second and
     * third input, and formLayout before bottomDivider, so a positional caller must follow this
     * list.
     */
    public FormInputBinding(@NonNull LinearLayout rootLayout, @NonNull PassTextInputEditText firstInput, @NonNull PassTextInputEditText secondInput, @NonNull View divider, @NonNull PassTextInputEditText thirdInput, @NonNull ImageButton actionButton, @NonNull Button submitButton, @NonNull TextView messageText, @NonNull ConstraintLayout formLayout, @NonNull View bottomDivider) {
        this.rootLayout = rootLayout;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.divider = divider;
        this.thirdInput = thirdInput;
        this.actionButton = actionButton;
        this.submitButton = submitButton;
        this.messageText = messageText;
        this.formLayout = formLayout;
        this.bottomDivider = bottomDivider;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the outer LinearLayout, not formLayout.
        return rootLayout;
    }

}
