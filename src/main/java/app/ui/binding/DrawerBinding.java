package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

/**
 * rootView and body are both DrawerLayout fields; the constructor does not check whether they are
 * the same object, so code should not assume either way.
 */
public final class DrawerBinding implements ViewBinding {
    @NonNull
    public final DrawerLayout rootView;

    @NonNull
    public final DrawerLayout body;

    @NonNull
    public final MenuComponent drawerContent;

    @NonNull
    public final ComposeRelativeBinding footer;

    public DrawerBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout body,
            @NonNull MenuComponent drawerContent, @NonNull ComposeRelativeBinding footer) {
        this.rootView = rootView;
        this.body = body;
        this.drawerContent = drawerContent;
        this.footer = footer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
