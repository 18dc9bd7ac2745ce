package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening.NutritionScreeningBmiView;
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening.NutritionScreeningCurrentWeightView;
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening.NutritionScreeningFactorView;
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening.NutritionScreeningPreviousMeasurementView;
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening.NutritionScreeningPreviousRatingsView;
import com.draremex.passsystem.clean.presentation.widget.TaskCompletionFabButton;
import com.draremex.passsystem.clean.presentation.widget.VisitLockingBanner;

/**
 * Holds every view of the nutrition screening screen as final fields, each assigned once, so the
 * binding never replaces a view after construction.
 */
public final class NutritionScreeningBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final NutritionScreeningFactorView firstFactorView;
    @NonNull
    public final NutritionScreeningBmiView bmiView;
    @NonNull
    public final NutritionScreeningCurrentWeightView currentWeightView;
    @NonNull
    public final NutritionScreeningFactorView secondFactorView;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final NutritionScreeningPreviousMeasurementView previousMeasurementView;
    @NonNull
    public final NutritionScreeningPreviousRatingsView previousRatingsView;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final NutritionScreeningFactorView thirdFactorView;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final TaskCompletionFabButton completionFab;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final VisitLockingBanner lockingBanner;
    @NonNull
    public final NutritionScreeningFactorView fourthFactorView;

    public NutritionScreeningBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull NutritionScreeningFactorView firstFactorView,
            @NonNull NutritionScreeningBmiView bmiView,
            @NonNull NutritionScreeningCurrentWeightView currentWeightView,
            @NonNull NutritionScreeningFactorView secondFactorView,
            @NonNull View divider,
            @NonNull TextView titleText,
            @NonNull NutritionScreeningPreviousMeasurementView previousMeasurementView,
            @NonNull NutritionScreeningPreviousRatingsView previousRatingsView,
            @NonNull TextView subtitleText,
            @NonNull NutritionScreeningFactorView thirdFactorView,
            @NonNull ImageButton backButton,
            @NonNull TaskCompletionFabButton completionFab,
            @NonNull Toolbar toolbar,
            @NonNull LinearLayout contentLayout,
            @NonNull ProgressBar progressBar,
            @NonNull VisitLockingBanner lockingBanner,
            @NonNull NutritionScreeningFactorView fourthFactorView
    ) {
        this.rootLayout = rootLayout;
        this.firstFactorView = firstFactorView;
        this.bmiView = bmiView;
        this.currentWeightView = currentWeightView;
        this.secondFactorView = secondFactorView;
        this.divider = divider;
        this.titleText = titleText;
        this.previousMeasurementView = previousMeasurementView;
        this.previousRatingsView = previousRatingsView;
        this.subtitleText = subtitleText;
        this.thirdFactorView = thirdFactorView;
        this.backButton = backButton;
        this.completionFab = completionFab;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.lockingBanner = lockingBanner;
        this.fourthFactorView = fourthFactorView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
