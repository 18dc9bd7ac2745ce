package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * rootView and navDrawer are both DrawerLayout references. getRoot returns rootView, and nothing
 * here requires the two to differ.
 */
public final class DrawerScreenBinding implements ViewBinding {
    @NonNull
    public final DrawerLayout rootView;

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

    public DrawerScreenBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout navDrawer,
                                @NonNull CheckBox checkBox, @NonNull LinearLayout header,
                                @NonNull ComposeView composeView,
                                @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.navDrawer = navDrawer;
        this.checkBox = checkBox;
        this.header = header;
        this.composeView = composeView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
