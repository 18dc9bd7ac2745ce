/*
 * Binds the radio_choice layout, a LinearLayout root with a RadioGroup and three RadioButtons.
 * inflate builds the tree and passes it to bind, which finds the four children by id and builds
 * the binding, or throws for the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class RadioChoiceBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RadioButton firstOption;

    @NonNull
    public final RadioGroup optionGroup;

    @NonNull
  public final RadioButton secondOption;

    @NonNull
  public final RadioButton thirdOption;

    /**
     * firstOption, secondOption and thirdOption share a type, so only argument order keeps them
     * apart; bind finds each from the root, not from optionGroup, so membership in the group is
     * not checked here.
     */
    public RadioChoiceBinding(@NonNull LinearLayout rootView, @NonNull RadioButton firstOption,
                               @NonNull RadioGroup optionGroup, @NonNull RadioButton secondOption,
                               @NonNull RadioButton thirdOption) {
        this.rootView = rootView;
        this.firstOption = firstOption;
        this.optionGroup = optionGroup;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static RadioChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true requires a non-null parent; the parent otherwise only informs the root's
    // layout params.
    View root = inflater.inflate(R.layout.radio_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioChoiceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run firstOption, optionGroup, secondOption, thirdOption; since id is set before
    // each, a missing secondOption with the first two present leaves R.id.secondOption for the
    // message.
    missingId: {
      id = R.id.firstOption;
      RadioButton firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.optionGroup;
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.secondOption;
      RadioButton secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      id = R.id.thirdOption;
      RadioButton thirdOption = ViewBindings.findChildViewById(rootView, id);
      if (thirdOption == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new RadioChoiceBinding((LinearLayout) rootView, firstOption, optionGroup, secondOption, thirdOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
