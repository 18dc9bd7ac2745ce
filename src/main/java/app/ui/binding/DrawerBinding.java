/*
 * Binds the drawer layout, whose root is a DrawerLayout containing another DrawerLayout, a menu
 * section and a footer. bind finds those three children in order, wraps the menu and footer views
 * in their own binding types, and throws naming the first missing id. The inflate overloads
 * inflate the layout and route it through bind, and getRoot returns the outer DrawerLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class DrawerBinding implements ViewBinding {
    @NonNull
    public final DrawerLayout rootView;

    @NonNull
    public final DrawerLayout innerDrawer;

    /**
     * Held as a MenuComponent built by that type's bind from the menuContent view, not as a raw
     * view.
     */
    @NonNull
    public final MenuComponent menuContent;

    @NonNull
    public final ComposeRelativeBinding footer;

    public DrawerBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout innerDrawer,
            @NonNull MenuComponent menuContent, @NonNull ComposeRelativeBinding footer) {
        this.rootView = rootView;
        this.innerDrawer = innerDrawer;
        this.menuContent = menuContent;
        this.footer = footer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.drawer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrawerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The inner DrawerLayout is found by id beneath the root, separately from rootView,
            // which bind takes as given.
            id = R.id.innerDrawer;
            DrawerLayout innerDrawer = ViewBindings.findChildViewById(rootView, id);
            if (innerDrawer == null) {
                break missingId;
            }

            id = R.id.menuContent;
            View menuContent = ViewBindings.findChildViewById(rootView, id);
            if (menuContent == null) {
                break missingId;
            }
            // The menu binding is built before footer is checked. If footer is missing, the menu
            // binding is discarded and the error names footer.
            MenuComponent binding_menuContent = MenuComponent.bind(menuContent);

            id = R.id.footer;
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            ComposeRelativeBinding binding_footer = ComposeRelativeBinding.bind(footer);

            // rootView is cast to DrawerLayout last, after both nested bindings exist.
            return new DrawerBinding((DrawerLayout) rootView, innerDrawer, binding_menuContent, binding_footer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
