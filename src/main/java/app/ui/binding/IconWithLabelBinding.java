/*
 * Exposes an ImageView icon and its TextView label as final fields alongside their LinearLayout
 * container, which getRoot hands back for attaching to a parent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IconWithLabelBinding implements ViewBinding {
    
    @NonNull
    public final LinearLayout rootLayout;
    
    // Main UI Components
    @NonNull
    public final ImageView imageIcon;
    
    // Text Elements
    @NonNull
    public final TextView labelText;

    /**
     * Fields are assigned once here and never change, so one instance stays tied to one set of
     * views.
     */
    public IconWithLabelBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView imageIcon, @NonNull TextView labelText) {
        this.rootLayout = rootLayout;
        this.imageIcon = imageIcon;
        this.labelText = labelText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
