/*
 * Binds the main drawer screen: a root view with a DrawerLayout, toolbar, title and footer texts,
 * two RecyclerView filter lists, a NavigationView, a header bound through
 * CustomerCardHeaderBinding, and several plain views. inflate builds the layout and passes it to
 * bind. bind resolves each child by id in declaration order and returns a binding whose getRoot is
 * the view it was given. Twelve children must exist, or the first missing one is named in a
 * NullPointerException; nullableView and nullableLayout are looked up too but may come back null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class MainDrawerBinding implements ViewBinding {
  /**
   * Kept as a plain View with no cast, so bind accepts whatever type the layout's root is.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CustomerCardHeaderBinding drawerHeader;

  /**
   * Found by id below the root, so it is a descendant of rootView, not the root itself.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RecyclerView typeFilterList;

  @NonNull
  public final RecyclerView timeFilterList;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Null when the bound layout has no view with this id; check before use.
   */
  @Nullable
  public final View nullableView;

  @NonNull
  public final NavigationView navViewCustomerAction;

  @NonNull
  public final View bottomView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * May be null as well, since bind stores whatever its lookup returns.
   */
  @Nullable
  public final LinearLayout nullableLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final View dobStatusView;

  public MainDrawerBinding(@NonNull View rootView, @NonNull ImageView iconImage,
      @NonNull CustomerCardHeaderBinding drawerHeader, @NonNull DrawerLayout drawerLayout,
      @NonNull RecyclerView typeFilterList, @NonNull RecyclerView timeFilterList,
      @NonNull RelativeLayout contentLayout, @NonNull TextView titleText,
      @Nullable View nullableView, @NonNull NavigationView navViewCustomerAction,
      @NonNull View bottomView, @NonNull Toolbar toolbar, @Nullable LinearLayout nullableLayout,
      @NonNull TextView footerText, @NonNull View dobStatusView) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.drawerHeader = drawerHeader;
    this.drawerLayout = drawerLayout;
    this.typeFilterList = typeFilterList;
    this.timeFilterList = timeFilterList;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.nullableView = nullableView;
    this.navViewCustomerAction = navViewCustomerAction;
    this.bottomView = bottomView;
    this.toolbar = toolbar;
    this.nullableLayout = nullableLayout;
    this.footerText = footerText;
    this.dobStatusView = dobStatusView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching.
   */
  @NonNull
  public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; passing true with a null parent
    // makes the addView call throw NullPointerException.
    View root = inflater.inflate(R.layout.main_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDrawerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.drawerHeader;
      View drawerHeader = ViewBindings.findChildViewById(rootView, id);
      if (drawerHeader == null) {
        break missingId;
      }
      // The header subtree is bound as soon as it is found, so anything thrown from
      // CustomerCardHeaderBinding.bind surfaces before the DrawerLayout lookup.
      CustomerCardHeaderBinding binding_drawerHeader = CustomerCardHeaderBinding.bind(drawerHeader);

      id = R.id.drawerLayout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.typeFilterList;
      RecyclerView typeFilterList = ViewBindings.findChildViewById(rootView, id);
      if (typeFilterList == null) {
        break missingId;
      }

      id = R.id.timeFilterList;
      RecyclerView timeFilterList = ViewBindings.findChildViewById(rootView, id);
      if (timeFilterList == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.nullableView;
      // No null check: an absent view leaves the field null instead of throwing, and because id is
      // reassigned on the next step, this id is never the one reported.
      View nullableView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.navViewCustomerAction;
      NavigationView navViewCustomerAction = ViewBindings.findChildViewById(rootView, id);
      if (navViewCustomerAction == null) {
        break missingId;
      }

      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.nullableLayout;
      // Also unchecked, for the same reason as nullableView above.
      LinearLayout nullableLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.dobStatusView;
      View dobStatusView = ViewBindings.findChildViewById(rootView, id);
      if (dobStatusView == null) {
        break missingId;
      }

      // rootView passes through uncast, unlike the roots of the other bindings in this package.
      return new MainDrawerBinding(rootView, iconImage, binding_drawerHeader, drawerLayout, typeFilterList, timeFilterList, contentLayout, titleText, nullableView, navViewCustomerAction, bottomView, toolbar, nullableLayout, footerText, dobStatusView);
    }
    // id here is the last required lookup, the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
