/*
 * Holds direct references to the views of the add-document screen, so callers reach them without
 * lookups. The constructor does no searching or checking. It only stores the thirteen references
 * it is handed, and getRoot hands back the outer LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Add-document screen (layout activity_add_document); bound by AddDocumentActivity.
 */
public final class ActivityAddDocumentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final View navBarBumper;

  @NonNull
  public final TextView newDocumentName;

  @NonNull
  public final TextView emptyState;

  /**
   * Unlike the other fields, this is a nested binding, not a view. The search field's own views
   * are reached through it.
   */
  @NonNull
  public final SearchInputBinding searchInput;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final RecyclerView documentList;

  @NonNull
  public final FrameLayout tintOverlay;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarWrapper;

  /**
   * Every argument is marked non-null and is stored as given, so whoever builds the binding must
   * already have found each view.
   */
  public ActivityAddDocumentBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView cancelButton, @NonNull TextView saveButton, @NonNull View navBarBumper, @NonNull TextView newDocumentName, @NonNull TextView emptyState, @NonNull SearchInputBinding searchInput, @NonNull ProgressBar loadingIndicator, @NonNull RecyclerView documentList, @NonNull FrameLayout tintOverlay, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarWrapper) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.navBarBumper = navBarBumper;
    this.newDocumentName = newDocumentName;
    this.emptyState = emptyState;
    this.searchInput = searchInput;
    this.loadingIndicator = loadingIndicator;
    this.documentList = documentList;
    this.tintOverlay = tintOverlay;
    this.toolbar = toolbar;
    this.toolbarWrapper = toolbarWrapper;
  }

  /**
   * The declared return type is LinearLayout, which narrows the ViewBinding contract, so callers
   * get rootView without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
