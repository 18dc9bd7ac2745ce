/*
 * Binds the nutrition_screening layout, whose LinearLayout root holds four
 * NutritionScreeningFactorViews, BMI and current-weight views, previous measurement and rating
 * views, title and subtitle texts, a toolbar with a back button and wrapper, a completion FAB, a
 * progress bar, a locking banner and a navigation bar spacer. inflate builds the view tree and
 * passes it to bind. bind looks up all seventeen children by id in the same order as the fields
 * and constructor parameters, then casts the root. The first missing child aborts binding with a
 * NullPointerException that names it.
 */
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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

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
    /**
     * Declared as a plain View, so any view class with this id passes the lookup.
     */
    @NonNull
    public final View navBarBumper;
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
    public final LinearLayout taskCompletionToolBarWrapper;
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
            @NonNull View navBarBumper,
            @NonNull TextView titleText,
            @NonNull NutritionScreeningPreviousMeasurementView previousMeasurementView,
            @NonNull NutritionScreeningPreviousRatingsView previousRatingsView,
            @NonNull TextView subtitleText,
            @NonNull NutritionScreeningFactorView thirdFactorView,
            @NonNull ImageButton backButton,
            @NonNull TaskCompletionFabButton completionFab,
            @NonNull Toolbar toolbar,
            @NonNull LinearLayout taskCompletionToolBarWrapper,
            @NonNull ProgressBar progressBar,
            @NonNull VisitLockingBanner lockingBanner,
            @NonNull NutritionScreeningFactorView fourthFactorView
    ) {
        this.rootLayout = rootLayout;
        this.firstFactorView = firstFactorView;
        this.bmiView = bmiView;
        this.currentWeightView = currentWeightView;
        this.secondFactorView = secondFactorView;
        this.navBarBumper = navBarBumper;
        this.titleText = titleText;
        this.previousMeasurementView = previousMeasurementView;
        this.previousRatingsView = previousRatingsView;
        this.subtitleText = subtitleText;
        this.thirdFactorView = thirdFactorView;
        this.backButton = backButton;
        this.completionFab = completionFab;
        this.toolbar = toolbar;
        this.taskCompletionToolBarWrapper = taskCompletionToolBarWrapper;
        this.progressBar = progressBar;
        this.lockingBanner = lockingBanner;
        this.fourthFactorView = fourthFactorView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * Uses no parent, so the root element's layout_ attributes do not become layout parameters and
     * the view is left unattached.
     */
    @NonNull
    public static NutritionScreeningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent with attachToRoot false so the root receives matching layout
     * parameters. addView then attaches it only when attachToParent is true, and in that case
     * parent must not be null.
     */
    @NonNull
    public static NutritionScreeningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.nutrition_screening, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sets id first, then breaks out of the labeled block on null, so id always names
     * the lookup that failed. Because lookups run in a fixed order, the reported view is the first
     * missing one, even when several are absent.
     */
    @NonNull
    public static NutritionScreeningBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the first of four lookups for NutritionScreeningFactorView. The four share a
            // type and differ only in their ids, so mixing up two ids compiles but swaps the
            // fields.
            id = R.id.firstFactorView;
            NutritionScreeningFactorView firstFactorView = ViewBindings.findChildViewById(rootView, id);
            if (firstFactorView == null) {
                break missingId;
            }

            id = R.id.bmiView;
            NutritionScreeningBmiView bmiView = ViewBindings.findChildViewById(rootView, id);
            if (bmiView == null) {
                break missingId;
            }

            // The assignment casts to NutritionScreeningCurrentWeightView, so a view of another
            // class under this id throws ClassCastException rather than the missing-view error.
            id = R.id.currentWeightView;
            NutritionScreeningCurrentWeightView currentWeightView = ViewBindings.findChildViewById(rootView, id);
            if (currentWeightView == null) {
                break missingId;
            }

            id = R.id.secondFactorView;
            NutritionScreeningFactorView secondFactorView = ViewBindings.findChildViewById(rootView, id);
            if (secondFactorView == null) {
                break missingId;
            }

            id = R.id.navBarBumper;
            View navBarBumper = ViewBindings.findChildViewById(rootView, id);
            if (navBarBumper == null) {
                break missingId;
            }

            // titleText and subtitleText are both TextViews and are found by separate ids;
            // swapping the ids compiles and exchanges the two fields.
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.previousMeasurementView;
            NutritionScreeningPreviousMeasurementView previousMeasurementView = ViewBindings.findChildViewById(rootView, id);
            if (previousMeasurementView == null) {
                break missingId;
            }

            id = R.id.previousRatingsView;
            NutritionScreeningPreviousRatingsView previousRatingsView = ViewBindings.findChildViewById(rootView, id);
            if (previousRatingsView == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.thirdFactorView;
            NutritionScreeningFactorView thirdFactorView = ViewBindings.findChildViewById(rootView, id);
            if (thirdFactorView == null) {
                break missingId;
            }

            id = R.id.backButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.completionFab;
            TaskCompletionFabButton completionFab = ViewBindings.findChildViewById(rootView, id);
            if (completionFab == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The wrapper must be a LinearLayout under this id; any other class fails the cast
            // before the null check.
            id = R.id.taskCompletionToolBarWrapper;
            LinearLayout taskCompletionToolBarWrapper = ViewBindings.findChildViewById(rootView, id);
            if (taskCompletionToolBarWrapper == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.lockingBanner;
            VisitLockingBanner lockingBanner = ViewBindings.findChildViewById(rootView, id);
            if (lockingBanner == null) {
                break missingId;
            }

            // This is the last lookup. The binding is built only after all seventeen children have
            // been found.
            id = R.id.fourthFactorView;
            NutritionScreeningFactorView fourthFactorView = ViewBindings.findChildViewById(rootView, id);
            if (fourthFactorView == null) {
                break missingId;
            }

            // The root cast to LinearLayout throws ClassCastException if the layout's root is
            // another class. The arguments match the constructor's order, which here is also the
            // lookup order.
            return new NutritionScreeningBinding((LinearLayout) rootView, firstFactorView, bmiView, currentWeightView, secondFactorView, navBarBumper, titleText, previousMeasurementView, previousRatingsView, subtitleText, thirdFactorView, backButton, completionFab, toolbar, taskCompletionToolBarWrapper, progressBar, lockingBanner, fourthFactorView);
        }
        // Reached only by break. For example, if toolbar is missing, the twelve earlier lookups
        // succeeded, id holds the toolbar id, and the message ends with its id/toolbar name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
