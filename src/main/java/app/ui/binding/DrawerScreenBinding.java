/*
 * Binds the drawer_screen layout, whose root is a DrawerLayout, and exposes a nested DrawerLayout,
 * a check box, a header, a ComposeView, a RecyclerView and a FrameLayout as final fields. Both
 * inflate overloads end in bind, which finds the six children by id in order and builds the
 * binding or throws for the first absent one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class DrawerScreenBinding implements ViewBinding {
    @NonNull
    public final DrawerLayout rootView;

    /**
     * navDrawer has the same type as rootView, but bind finds it beneath the root, so it is always
     * a separate DrawerLayout nested inside.
     */
    @NonNull
    public final DrawerLayout navDrawer;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout frameLayout;

    public DrawerScreenBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout navDrawer,
                                @NonNull CheckBox checkBox, @NonNull LinearLayout header,
                                @NonNull ComposeView composeView,
                                @NonNull RecyclerView recyclerView, @NonNull FrameLayout frameLayout) {
        this.rootView = rootView;
        this.navDrawer = navDrawer;
        this.checkBox = checkBox;
        this.header = header;
        this.composeView = composeView;
        this.recyclerView = recyclerView;
        this.frameLayout = frameLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout params for the root and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is left to the addView below; the parent only informs the root's layout
        // params.
        View root = inflater.inflate(R.layout.drawer_screen, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, or NullPointerException is
            // thrown.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrawerScreenBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup assigns id before searching, so a break leaves id naming the first absent
        // view; with navDrawer present and checkBox missing, the throw reports R.id.checkBox.
        missingId: {
            id = R.id.navDrawer;
            // Searches beneath rootView only; a match of the wrong class throws ClassCastException
            // at this assignment.
            DrawerLayout navDrawer = ViewBindings.findChildViewById(rootView, id);
            if (navDrawer == null) {
                break missingId;
            }

            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            // rootView must itself be a DrawerLayout, or this cast throws ClassCastException.
            return new DrawerScreenBinding((DrawerLayout) rootView, navDrawer, checkBox, header, composeView, recyclerView, frameLayout);
        }
        // The resource name, of the form package:type/entry, makes the message name the view
        // instead of showing a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
