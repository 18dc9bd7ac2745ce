/*
 * Holds a NutritionScreeningFactorView root with a select button and three text views for
 * description, subtitle and score, so the view's code can reach them as fields. References come in
 * through the constructor already resolved.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening.NutritionScreeningFactorView;

public final class NutritionFactorBinding implements ViewBinding {
    
    @NonNull
    public final NutritionScreeningFactorView factorView;
    
    // UI Elements
    @NonNull
    public final AppCompatButton selectButton;
    
    // Text Elements
    @NonNull
    public final TextView riskFactorPickerDescription;
    
    @NonNull
    public final TextView riskFactorSubtitle;
    
    @NonNull
    public final TextView scoreText;

    /**
     * A caller passing by position must follow this order: the factor view, then the button, then
     * the two risk factor texts, then scoreText.
     */
    public NutritionFactorBinding(@NonNull NutritionScreeningFactorView factorView, @NonNull AppCompatButton selectButton, @NonNull TextView riskFactorPickerDescription, @NonNull TextView riskFactorSubtitle, @NonNull TextView scoreText) {
        this.factorView = factorView;
        this.selectButton = selectButton;
        this.riskFactorPickerDescription = riskFactorPickerDescription;
        this.riskFactorSubtitle = riskFactorSubtitle;
        this.scoreText = scoreText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return factorView;
    }

}
