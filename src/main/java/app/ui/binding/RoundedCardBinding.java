/*
 * Inflates the rounded_card layout and resolves its required children into a binding, failing fast
 * with a named id if any is absent. inflate is the entry point: it inflates without attaching,
 * looks up six children one after another, and only when every one is found calls the constructor,
 * which stores them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draremex.passsystem.clean.presentation.widget.RoundedFrameWithShadow;
import com.google.android.material.textview.MaterialTextView;
import com.draremex.passsystem.R;

public final class RoundedCardBinding implements ViewBinding {
    
    @NonNull
    public final FrameLayout rootLayout;
    
    // Text Elements
    @NonNull
    public final MaterialTextView acceptButton;
    
    // Layout Containers
    @NonNull
    public final FrameLayout contentFrame;
    
    // Custom Composite Views
    @NonNull
    public final RoundedFrameWithShadow shadowFrame;
    
    @NonNull
    public final MaterialTextView valueText;
    
    @NonNull
    public final MaterialTextView unitText;
    
    @NonNull
    public final MaterialTextView rejectButton;

    public RoundedCardBinding(@NonNull FrameLayout rootLayout, @NonNull MaterialTextView acceptButton, @NonNull FrameLayout contentFrame, @NonNull RoundedFrameWithShadow shadowFrame, @NonNull MaterialTextView valueText, @NonNull MaterialTextView unitText, @NonNull MaterialTextView rejectButton) {
        this.rootLayout = rootLayout;
        this.acceptButton = acceptButton;
        this.contentFrame = contentFrame;
        this.shadowFrame = shadowFrame;
        this.valueText = valueText;
        this.unitText = unitText;
        this.rejectButton = rejectButton;
    }

    /**
     * parent may be null; it is passed with attachToParent false, so the new root is not added to
     * it and the caller must attach getRoot itself.
     */
    @NonNull
    public static RoundedCardBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.rounded_card, parent, false);
        
        // Look up each required child in turn; the id of the first missing one is reported
        int missingId = R.id.header_text;
        // acceptButton is read from header_text here, and rejectButton further down from
        // footer_text_view.
        MaterialTextView acceptButton = ViewBindings.findChildViewById(root, missingId);
        // Each nested check runs only if the previous view was found, so when control falls out
        // missingId holds the id of the first lookup that returned null.
        if (acceptButton != null) {
            missingId = R.id.content_frame_view;
            FrameLayout contentFrame = ViewBindings.findChildViewById(root, missingId);
            if (contentFrame != null) {
                missingId = R.id.shadow_frame_view;
                RoundedFrameWithShadow shadowFrame = ViewBindings.findChildViewById(root, missingId);
                if (shadowFrame != null) {
                    missingId = R.id.value_text;
                    MaterialTextView valueText = ViewBindings.findChildViewById(root, missingId);
                    if (valueText != null) {
                        missingId = R.id.unit_text;
                        MaterialTextView unitText = ViewBindings.findChildViewById(root, missingId);
                        if (unitText != null) {
                            missingId = R.id.footer_text_view;
                            MaterialTextView rejectButton = ViewBindings.findChildViewById(root, missingId);
                            if (rejectButton != null) {
                                // Reached only when all six lookups succeed; the root cast throws
                                // ClassCastException if the layout's top view is not a
                                // FrameLayout.
                                return new RoundedCardBinding((FrameLayout) root, acceptButton, contentFrame, shadowFrame, valueText, unitText, rejectButton);
                            }
                        }
                    }
                }
            }
        }
        // Example: if value_text is absent, missingId was last set to R.id.value_text, and that
        // resource name goes into the message.
        String missingName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
