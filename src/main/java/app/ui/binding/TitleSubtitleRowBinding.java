/*
 * Inflates the title_subtitle_row layout and wraps its LinearLayout root and two TextViews in a
 * binding. inflate looks up the title, then the subtitle, and builds the binding only when both
 * are present, otherwise throwing with the missing view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class TitleSubtitleRowBinding implements ViewBinding {
    
    @NonNull
    public final LinearLayout rootLayout;
    
    // Text Elements
    @NonNull
    public final TextView titleText;
    
    @NonNull
    public final TextView subtitleText;

    public TitleSubtitleRowBinding(@NonNull LinearLayout rootLayout, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static TitleSubtitleRowBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent) {
        // attachToParent is false, so parent only informs layout params and the caller adds
        // getRoot to a container itself.
        View root = inflater.inflate(R.layout.title_subtitle_row, parent, false);
        
        // Look up each required child in turn; the id of the first missing one is reported
        int missingId = 2131363734;
        TextView titleText = ViewBindings.findChildViewById(root, missingId);
        // missingId is updated before each lookup, so on failure it names the view not found: the
        // title if the first lookup fails, the subtitle if only the second does.
        if (titleText != null) {
            missingId = 2131363735;
            TextView subtitleText = ViewBindings.findChildViewById(root, missingId);
            if (subtitleText != null) {
                // Casting the root requires the layout's top view to be a LinearLayout.
                return new TitleSubtitleRowBinding((LinearLayout) root, titleText, subtitleText);
            }
        }
        String missingName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
