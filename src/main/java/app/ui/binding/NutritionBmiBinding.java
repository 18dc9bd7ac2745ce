/*
 * Ties a NutritionScreeningBmiView root to three TextViews for height, weight and BMI, giving
 * callers typed field access; construction only stores references and does no lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening.NutritionScreeningBmiView;

public final class NutritionBmiBinding implements ViewBinding {
    
    @NonNull
    public final NutritionScreeningBmiView bmiView;
    
    // Text Elements
    @NonNull
    public final TextView heightText;
    
    @NonNull
    public final TextView weightText;
    
    @NonNull
    public final TextView bmiText;

    public NutritionBmiBinding(@NonNull NutritionScreeningBmiView bmiView, @NonNull TextView heightText, @NonNull TextView weightText, @NonNull TextView bmiText) {
        this.bmiView = bmiView;
        this.heightText = heightText;
        this.weightText = weightText;
        this.bmiText = bmiText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The custom BMI view is both the first constructor argument and the root callers attach.
        return bmiView;
    }

}
