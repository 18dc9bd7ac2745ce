package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Field order is not option order: optionGroup sits between firstOption and secondOption in both
 * the fields and the constructor.
 */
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
     * The three RadioButton parameters share one type, so swapping them compiles. Match each
     * argument to its name.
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
}
