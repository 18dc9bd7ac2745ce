package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

/**
 * rootView and content are both LinearLayout, and getRoot returns rootView, never content.
 */
public final class ToolbarComposeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
  public final ImageView icon;

    @NonNull
  public final ComposeView composeView;

    @NonNull
    public final View divider;

    /**
     * This is the AppCompat Toolbar type, not the platform android.widget.Toolbar.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout content;

    /**
     * Arguments are stored in order with no checks, and divider accepts any View.
     */
    public ToolbarComposeBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
                                  @NonNull ComposeView composeView, @NonNull View divider,
                                  @NonNull Toolbar toolbar, @NonNull TextView title,
                                  @NonNull LinearLayout content) {
        this.rootView = rootView;
        this.icon = icon;
        this.composeView = composeView;
        this.divider = divider;
        this.toolbar = toolbar;
        this.title = title;
        this.content = content;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
