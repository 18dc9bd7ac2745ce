/*
 * Holds an ImageView icon and a TextView label inside a LinearLayout root, giving callers typed
 * access to both while getRoot supplies the container to attach.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IconLabelBinding implements ViewBinding {
    
    @NonNull
    public final LinearLayout rootLayout;
    
    // Main UI Components
    @NonNull
    public final ImageView imageIcon;
    
    // Text Elements
    @NonNull
    public final TextView labelText;

    /**
     * Stores the three references as given; no lookup or null check happens here.
     */
    public IconLabelBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView imageIcon, @NonNull TextView labelText) {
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
