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

/**
 * The root is typed as a plain View, separate from drawerLayout. Code that needs drawer behaviour
 * must use drawerLayout, not getRoot.
 */
public final class MainDrawerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final SyncLogger drawerHeader;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RecyclerView secondListView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleText;

  /**
   * May be null when the inflated layout variant lacks this view. Callers must check before use.
   */
  @Nullable
  public final View nullableView;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Nullable like nullableView. Every other field is non-null only as far as the caller passes
   * non-null views.
   */
  @Nullable
  public final LinearLayout nullableLayout;

  @NonNull
  public final TextView footerText;

  public MainDrawerBinding(@NonNull View rootView, @NonNull ImageView iconImage,
      @NonNull SyncLogger drawerHeader, @NonNull DrawerLayout drawerLayout,
      @NonNull RecyclerView listView, @NonNull RecyclerView secondListView,
      @NonNull RelativeLayout contentLayout, @NonNull TextView titleText,
      @Nullable View nullableView, @NonNull NavigationView navigationView,
      @NonNull View bottomView, @NonNull Toolbar toolbar, @Nullable LinearLayout nullableLayout,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.drawerHeader = drawerHeader;
    this.drawerLayout = drawerLayout;
    this.listView = listView;
    this.secondListView = secondListView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.nullableView = nullableView;
    this.navigationView = navigationView;
    this.bottomView = bottomView;
    this.toolbar = toolbar;
    this.nullableLayout = nullableLayout;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
