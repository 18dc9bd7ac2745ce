/*
 * Finds and holds the views of the customer list's side menu. These are three groups of container,
 * count, icon and label (all customers, birthdays, communications), the group-by-location checkbox
 * and its container, and the status and tag lists. bind looks up all sixteen children in a fixed
 * order, and every one is required. The first one that is absent ends the search with a
 * NullPointerException naming its resource. The root must be a LinearLayout, because bind casts
 * it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

/**
 * Binding of the customer list's side menu, included in DrawerBinding as menuContent.
 */
public final class MenuComponent implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final View allCustomersContainer;

  @NonNull
  public final TextView allCustomersCount;

  @NonNull
  public final ImageView allCustomersIcon;

  @NonNull
  public final TextView allCustomersLabel;

  @NonNull
  public final View birthdayContainer;

  @NonNull
  public final TextView birthdayCount;

  @NonNull
  public final ImageView birthdayIcon;

  @NonNull
  public final TextView birthdayLabel;

  @NonNull
  public final View communicationsContainer;

  @NonNull
  public final TextView communicationsCount;

  @NonNull
  public final ImageView communicationsIcon;

  @NonNull
  public final TextView communicationsLabel;

  @NonNull
  public final CheckBox groupByLocationCheckBox;

  @NonNull
  public final View groupByLocationContainer;

  @NonNull
  public final RecyclerView statusRecycler;

  @NonNull
  public final RecyclerView tagRecycler;

  /**
   * Stores each reference as given. Unlike bind, the constructor checks nothing, so a binding
   * built directly holds whatever the caller passes.
   */
  public MenuComponent(@NonNull LinearLayout rootLayout, @NonNull View allCustomersContainer,
      @NonNull TextView allCustomersCount, @NonNull ImageView allCustomersIcon,
      @NonNull TextView allCustomersLabel, @NonNull View birthdayContainer,
      @NonNull TextView birthdayCount, @NonNull ImageView birthdayIcon,
      @NonNull TextView birthdayLabel, @NonNull View communicationsContainer,
      @NonNull TextView communicationsCount, @NonNull ImageView communicationsIcon,
      @NonNull TextView communicationsLabel, @NonNull CheckBox groupByLocationCheckBox,
      @NonNull View groupByLocationContainer, @NonNull RecyclerView statusRecycler,
      @NonNull RecyclerView tagRecycler) {
    this.rootLayout = rootLayout;
    this.allCustomersContainer = allCustomersContainer;
    this.allCustomersCount = allCustomersCount;
    this.allCustomersIcon = allCustomersIcon;
    this.allCustomersLabel = allCustomersLabel;
    this.birthdayContainer = birthdayContainer;
    this.birthdayCount = birthdayCount;
    this.birthdayIcon = birthdayIcon;
    this.birthdayLabel = birthdayLabel;
    this.communicationsContainer = communicationsContainer;
    this.communicationsCount = communicationsCount;
    this.communicationsIcon = communicationsIcon;
    this.communicationsLabel = communicationsLabel;
    this.groupByLocationCheckBox = groupByLocationCheckBox;
    this.groupByLocationContainer = groupByLocationContainer;
    this.statusRecycler = statusRecycler;
    this.tagRecycler = tagRecycler;
  }

  /**
   * Returns the LinearLayout root typed only as View; rootLayout gives the concrete type.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * Builds the binding from an already inflated menu. It throws NullPointerException when a
   * required child is absent. It throws ClassCastException when rootView is not a LinearLayout, or
   * when a found view has another type, because the generic lookup result is cast on assignment.
   */
  @NonNull
  public static MenuComponent bind(@NonNull View rootView) {
    // Declared outside the block so its last value, the id that was not found, survives the break
    // and feeds the error message.
    int id;
    // Every failed check breaks out of this block to the shared error path below. Normal
    // completion instead returns from inside it, so the code after the block runs only on failure.
    missingId: {
      // id must be updated before every lookup. If, say, birthdayCount were absent, id would hold
      // R.id.birthdayCount at the break, and the message would name it rather than the previous,
      // found view.
      id = R.id.allCustomersContainer;
      View allCustomersContainer = ViewBindings.findChildViewById(rootView, id);
      if (allCustomersContainer == null) {
        break missingId;
      }

      id = R.id.allCustomersCount;
      TextView allCustomersCount = ViewBindings.findChildViewById(rootView, id);
      if (allCustomersCount == null) {
        break missingId;
      }

      id = R.id.allCustomersIcon;
      ImageView allCustomersIcon = ViewBindings.findChildViewById(rootView, id);
      if (allCustomersIcon == null) {
        break missingId;
      }

      id = R.id.allCustomersLabel;
      TextView allCustomersLabel = ViewBindings.findChildViewById(rootView, id);
      if (allCustomersLabel == null) {
        break missingId;
      }

      id = R.id.birthdayContainer;
      View birthdayContainer = ViewBindings.findChildViewById(rootView, id);
      if (birthdayContainer == null) {
        break missingId;
      }

      id = R.id.birthdayCount;
      TextView birthdayCount = ViewBindings.findChildViewById(rootView, id);
      if (birthdayCount == null) {
        break missingId;
      }

      id = R.id.birthdayIcon;
      ImageView birthdayIcon = ViewBindings.findChildViewById(rootView, id);
      if (birthdayIcon == null) {
        break missingId;
      }

      id = R.id.birthdayLabel;
      TextView birthdayLabel = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLabel == null) {
        break missingId;
      }

      id = R.id.communicationsContainer;
      View communicationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (communicationsContainer == null) {
        break missingId;
      }

      id = R.id.communicationsCount;
      TextView communicationsCount = ViewBindings.findChildViewById(rootView, id);
      if (communicationsCount == null) {
        break missingId;
      }

      id = R.id.communicationsIcon;
      ImageView communicationsIcon = ViewBindings.findChildViewById(rootView, id);
      if (communicationsIcon == null) {
        break missingId;
      }

      id = R.id.communicationsLabel;
      TextView communicationsLabel = ViewBindings.findChildViewById(rootView, id);
      if (communicationsLabel == null) {
        break missingId;
      }

      // The checkbox and its container are looked up as separate ids, so both must exist in the
      // layout.
      id = R.id.groupByLocationCheckBox;
      CheckBox groupByLocationCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (groupByLocationCheckBox == null) {
        break missingId;
      }

      id = R.id.groupByLocationContainer;
      View groupByLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupByLocationContainer == null) {
        break missingId;
      }

      // The two lists come last, so a missing tagRecycler is reported only after every other view
      // has been found.
      id = R.id.statusRecycler;
      RecyclerView statusRecycler = ViewBindings.findChildViewById(rootView, id);
      if (statusRecycler == null) {
        break missingId;
      }

      id = R.id.tagRecycler;
      RecyclerView tagRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tagRecycler == null) {
        break missingId;
      }

      // Runs only when all sixteen lookups succeeded; the cast turns rootView into the menu's
      // LinearLayout root.
      return new MenuComponent((LinearLayout) rootView, allCustomersContainer, allCustomersCount, allCustomersIcon, allCustomersLabel, birthdayContainer, birthdayCount, birthdayIcon, birthdayLabel, communicationsContainer, communicationsCount, communicationsIcon, communicationsLabel, groupByLocationCheckBox, groupByLocationContainer, statusRecycler, tagRecycler);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry,
    // which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
