/*
 * Finds and holds the views of the customer card header. bind walks twenty required ids in a fixed
 * order, each through ViewBindings.findChildViewById under the given root. The first one that is
 * absent stops the search and raises a NullPointerException naming that id's resource.
 * composeView2 and overlay are looked up without a check, so they may be null in the built
 * binding. The root must be a FrameLayout, since bind casts it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

/**
 * Binding of the customer card header, included in MainDrawerBinding as drawerHeader.
 */
public final class CustomerCardHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final View accessKey;

  @NonNull
  public final RecyclerView actionsList;

  @NonNull
  public final TextView admissionDate;

  @NonNull
  public final TextView admissionDateHeader;

  @NonNull
  public final View cardFrame;

  @NonNull
  public final ImageView careWorkerPhoto;

  @NonNull
  public final ComposeView composeView;

  /**
   * Nullable because bind passes whatever the lookup returns for composeView2 without testing it,
   * so callers must check it before use.
   */
  @Nullable
  public final ComposeView composeView2;

  @NonNull
  public final ConstraintLayout customerDetailCardExpandable;

  @NonNull
  public final ImageView customerPhoto;

  @NonNull
  public final TextView dobRow;

  @NonNull
  public final TextView dobValue;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final ImageView largePhoto;

  @NonNull
  public final View loadingView;

  @NonNull
  public final View nameRow;

  @NonNull
  public final View photoOverlay;

  @NonNull
  public final View shadowFrame;

  @NonNull
  public final TextView tagsHeader;

  @NonNull
  public final View tintOverlay;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Like composeView2, this is looked up last and passed on unchecked, so a layout without this id
   * still binds, with overlay null.
   */
  @Nullable
  public final View overlay;

  /**
   * Stores each reference as given. The two nullable parameters are the only ones that may be
   * null, and nothing here validates the others.
   */
  public CustomerCardHeaderBinding(@NonNull FrameLayout rootLayout, @NonNull View accessKey,
      @NonNull RecyclerView actionsList, @NonNull TextView admissionDate,
      @NonNull TextView admissionDateHeader, @NonNull View cardFrame,
      @NonNull ImageView careWorkerPhoto, @NonNull ComposeView composeView,
      @Nullable ComposeView composeView2, @NonNull ConstraintLayout customerDetailCardExpandable,
      @NonNull ImageView customerPhoto, @NonNull TextView dobRow, @NonNull TextView dobValue,
      @NonNull ImageView expandIcon, @NonNull ImageView largePhoto, @NonNull View loadingView,
      @NonNull View nameRow, @NonNull View photoOverlay, @NonNull View shadowFrame,
      @NonNull TextView tagsHeader, @NonNull View tintOverlay, @NonNull ViewPager2 viewPager,
      @Nullable View overlay) {
    this.rootLayout = rootLayout;
    this.accessKey = accessKey;
    this.actionsList = actionsList;
    this.admissionDate = admissionDate;
    this.admissionDateHeader = admissionDateHeader;
    this.cardFrame = cardFrame;
    this.careWorkerPhoto = careWorkerPhoto;
    this.composeView = composeView;
    this.composeView2 = composeView2;
    this.customerDetailCardExpandable = customerDetailCardExpandable;
    this.customerPhoto = customerPhoto;
    this.dobRow = dobRow;
    this.dobValue = dobValue;
    this.expandIcon = expandIcon;
    this.largePhoto = largePhoto;
    this.loadingView = loadingView;
    this.nameRow = nameRow;
    this.photoOverlay = photoOverlay;
    this.shadowFrame = shadowFrame;
    this.tagsHeader = tagsHeader;
    this.tintOverlay = tintOverlay;
    this.viewPager = viewPager;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * Builds the binding from an already inflated header. It throws NullPointerException if any of
   * the twenty required views is absent. It throws ClassCastException if rootView is not a
   * FrameLayout, or if a found view is not of the expected type, because the generic lookup result
   * is cast on assignment.
   */
  @NonNull
  public static CustomerCardHeaderBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after a break, it still holds the id
    // whose lookup failed and the message can name it.
    int id;
    // The labelled block is a single exit for every missing view: each failed check breaks to the
    // code after the block instead of repeating the error handling.
    missingId: {
      // Setting id before each lookup keeps the error accurate. For example, if accessKey is found
      // but actionsList is not, id still equals R.id.actionsList when the break happens.
      id = R.id.accessKey;
      View accessKey = ViewBindings.findChildViewById(rootView, id);
      if (accessKey == null) {
        break missingId;
      }

      id = R.id.actionsList;
      RecyclerView actionsList = ViewBindings.findChildViewById(rootView, id);
      if (actionsList == null) {
        break missingId;
      }

      id = R.id.admissionDate;
      TextView admissionDate = ViewBindings.findChildViewById(rootView, id);
      if (admissionDate == null) {
        break missingId;
      }

      id = R.id.admissionDateHeader;
      TextView admissionDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (admissionDateHeader == null) {
        break missingId;
      }

      id = R.id.cardFrame;
      View cardFrame = ViewBindings.findChildViewById(rootView, id);
      if (cardFrame == null) {
        break missingId;
      }

      id = R.id.careWorkerPhoto;
      ImageView careWorkerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (careWorkerPhoto == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.composeView2;
      // There is no null check here, so a missing composeView2 does not stop binding. id is
      // overwritten on the next step, so this view is never the one reported as missing.
      ComposeView composeView2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.customerDetailCardExpandable;
      ConstraintLayout customerDetailCardExpandable = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailCardExpandable == null) {
        break missingId;
      }

      id = R.id.customerPhoto;
      ImageView customerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (customerPhoto == null) {
        break missingId;
      }

      id = R.id.dobRow;
      TextView dobRow = ViewBindings.findChildViewById(rootView, id);
      if (dobRow == null) {
        break missingId;
      }

      id = R.id.dobValue;
      TextView dobValue = ViewBindings.findChildViewById(rootView, id);
      if (dobValue == null) {
        break missingId;
      }

      id = R.id.expandIcon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.largePhoto;
      ImageView largePhoto = ViewBindings.findChildViewById(rootView, id);
      if (largePhoto == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.nameRow;
      View nameRow = ViewBindings.findChildViewById(rootView, id);
      if (nameRow == null) {
        break missingId;
      }

      id = R.id.photoOverlay;
      View photoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (photoOverlay == null) {
        break missingId;
      }

      id = R.id.shadowFrame;
      View shadowFrame = ViewBindings.findChildViewById(rootView, id);
      if (shadowFrame == null) {
        break missingId;
      }

      id = R.id.tagsHeader;
      TextView tagsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tagsHeader == null) {
        break missingId;
      }

      id = R.id.tintOverlay;
      View tintOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tintOverlay == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.overlay;
      // Like composeView2, overlay is optional, and a null result goes straight into the
      // constructor.
      View overlay = ViewBindings.findChildViewById(rootView, id);

      // Reached only when all twenty required lookups succeeded; the cast assumes the header root
      // is a FrameLayout.
      return new CustomerCardHeaderBinding((FrameLayout) rootView, accessKey, actionsList, admissionDate, admissionDateHeader, cardFrame, careWorkerPhoto, composeView, composeView2, customerDetailCardExpandable, customerPhoto, dobRow, dobValue, expandIcon, largePhoto, loadingView, nameRow, photoOverlay, shadowFrame, tagsHeader, tintOverlay, viewPager, overlay);
    }
    // Converts the numeric id left by the break into its resource name, of the form
    // package:id/dobRow, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
