/*
 * Binds a NutritionScreeningPreviousRatingsView to three TextViews for a date, a rating and a
 * comment, so one entry can be filled through typed fields; no views are looked up here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening.NutritionScreeningPreviousRatingsView;

public final class PreviousRatingsBinding implements ViewBinding {
    
    @NonNull
    public final NutritionScreeningPreviousRatingsView ratingsView;
    
    // Text Elements
    @NonNull
    public final TextView dateText;
    
    @NonNull
    public final TextView ratingText;
    
    @NonNull
    public final TextView commentText;

    public PreviousRatingsBinding(@NonNull NutritionScreeningPreviousRatingsView ratingsView, @NonNull TextView dateText, @NonNull TextView ratingText, @NonNull TextView commentText) {
        this.ratingsView = ratingsView;
        this.dateText = dateText;
        this.ratingText = ratingText;
        this.commentText = commentText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the ratings view passed in, which callers add to the hierarchy; the three text
        // views are reached through fields.
        return ratingsView;
    }

}
