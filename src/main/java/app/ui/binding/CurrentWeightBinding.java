/*
 * Holds direct references to the views of a weight-entry widget so callers reach them as fields
 * instead of repeated lookups. The root is the NutritionScreeningCurrentWeightView itself, with an
 * editable input and a unit label kept beside it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening.NutritionScreeningCurrentWeightView;
import com.google.android.material.textfield.TextInputEditText;

public final class CurrentWeightBinding implements ViewBinding {
    
    @NonNull
    public final NutritionScreeningCurrentWeightView weightView;
    
    // Input Fields
    @NonNull
    public final TextInputEditText weightInput;
    
    // Text Elements
    @NonNull
    public final TextView unitText;

    public CurrentWeightBinding(@NonNull NutritionScreeningCurrentWeightView weightView, @NonNull TextInputEditText weightInput, @NonNull TextView unitText) {
        this.weightView = weightView;
        this.weightInput = weightInput;
        this.unitText = unitText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The custom view passed first is also the root handed back to whoever attaches this
        // binding.
        return weightView;
    }

}
