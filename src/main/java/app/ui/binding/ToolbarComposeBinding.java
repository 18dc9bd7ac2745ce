/*
 * Binds the toolbar_compose layout, a LinearLayout root with an icon, a ComposeView, a divider, a
 * Toolbar, a title text and a wrapping LinearLayout. inflate builds the tree and passes it to
 * bind, which finds the six children by id in order and builds the binding or throws naming the
 * first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class ToolbarComposeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
  public final ImageView icon;

    @NonNull
  public final ComposeView composeView;

    /**
     * divider is typed as plain View, so any widget with this id passes bind.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView title;

    /**
     * toolbarWrapper shares rootView's type, but bind finds it beneath the root, so it is always a
     * different LinearLayout.
     */
    @NonNull
    public final LinearLayout toolbarWrapper;

    public ToolbarComposeBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
                                  @NonNull ComposeView composeView, @NonNull View divider,
                                  @NonNull Toolbar toolbar, @NonNull TextView title,
                                  @NonNull LinearLayout toolbarWrapper) {
        this.rootView = rootView;
        this.icon = icon;
        this.composeView = composeView;
        this.divider = divider;
        this.toolbar = toolbar;
        this.title = title;
        this.toolbarWrapper = toolbarWrapper;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static ToolbarComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes yield no layout params and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is left to addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.toolbar_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarComposeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it on the first absent view; with icon and
    // composeView found but divider missing, the message names divider.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarWrapper;
      LinearLayout toolbarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWrapper == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast throws ClassCastException.
      return new ToolbarComposeBinding((LinearLayout) rootView, icon, composeView, divider, toolbar, title, toolbarWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
