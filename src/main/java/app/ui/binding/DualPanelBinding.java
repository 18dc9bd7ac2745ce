/*
 * Bundles the views of a two-sided layout, each side a ConstraintLayout with its own button and
 * label, plus a centre label, under a LinearLayout root. The binding only carries references built
 * elsewhere.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DualPanelBinding implements ViewBinding {
    
    @NonNull
    public final LinearLayout rootLayout;
    
    // Layout Containers
    @NonNull
    public final ConstraintLayout leftPanel;
    
    @NonNull
    public final ConstraintLayout rightPanel;
    
    // Main UI Components
    @NonNull
    public final ImageButton leftButton;
    
    @NonNull
    public final ImageButton rightButton;
    
    // Text Elements
    @NonNull
    public final TextView leftText;
    
    @NonNull
    public final TextView rightText;
    
    @NonNull
    public final TextView centerText;

    /**
     * Argument order differs from field order, with each button followed by its text, so callers
     * matching by position must follow this signature, not the declarations.
     */
    public DualPanelBinding(@NonNull LinearLayout rootLayout, @NonNull ConstraintLayout leftPanel, @NonNull ConstraintLayout rightPanel, @NonNull ImageButton leftButton, @NonNull TextView leftText, @NonNull ImageButton rightButton, @NonNull TextView rightText, @NonNull TextView centerText) {
        this.rootLayout = rootLayout;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.leftButton = leftButton;
        this.leftText = leftText;
        this.rightButton = rightButton;
        this.rightText = rightText;
        this.centerText = centerText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the LinearLayout root, not either panel.
        return rootLayout;
    }

}
