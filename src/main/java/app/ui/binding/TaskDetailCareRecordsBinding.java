/*
 * Collects the views of a care records task detail screen into one object: three detail compounds
 * for hydration, medication and nutrition, a body maps area, icons, a note input, a records list
 * and footer views, all under a ConstraintLayout root. It only holds references: the constructor
 * assigns each of its thirty-six parameters to the field of the same name, and getRoot returns the
 * root for attaching.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.taskDetailCompound.HydrationDetailCompound;
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.taskDetailCompound.MedicationDetailCompound;
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.taskDetailCompound.NutritionDetailCompound;
import com.draremex.passsystem.clean.presentation.widget.PurpleRoundedButtonWithShadow;
import com.draremex.passsystem.clean.presentation.widget.TaskCompletionStarWidget;

public final class TaskDetailCareRecordsBinding implements ViewBinding {
    
    @NonNull
    public final ConstraintLayout rootLayout;
    
    // Main UI Components
    @NonNull
    public final ImageView imageBackground;
    
    @NonNull
    public final ImageView bodyMapsIcon;
    
    /**
     * Typed as FrameLayout, so anything shown here is placed as a child of this container.
     */
    @NonNull
    public final FrameLayout bodyMapsWidgetContainer;
    
    /**
     * Typed as the custom PurpleRoundedButtonWithShadow, so its own API is available without a
     * cast.
     */
    @NonNull
    public final PurpleRoundedButtonWithShadow purpleButton;
    
    @NonNull
    public final ImageButton dismissButton;
    
    // Custom Composite Views
    @NonNull
    public final HydrationDetailCompound hydrationDetails;
    
    /**
     * Hydration, medication and nutrition compounds are all required references, so each must
     * exist in the hierarchy the binding is built from, whichever one the screen shows.
     */
    @NonNull
    public final MedicationDetailCompound medicationDetails;
    
    @NonNull
    public final NutritionDetailCompound nutritionDetails;
    
    // Text Elements
    @NonNull
    public final TextView titleText;
    
    /**
     * Sits with the text fields but is a ProgressBar, so it has no text to set.
     */
    @NonNull
    public final ProgressBar taskCareNotesProgress;
    
    // Action Icons
    @NonNull
    public final ImageView imageStatus;
    
    @NonNull
    public final ImageView imageEdit;
    
    @NonNull
    public final ImageView imageDelete;
    
    // Layout Containers
    @NonNull
    public final LinearLayout containerLayout;
    
    @NonNull
    public final TaskCompletionStarWidget completionStar;
    
    // Text Content
    @NonNull
    public final TextView subtitleText;
    
    /**
     * An AppCompatImageView, as is actionImage, unlike the plain ImageView icons elsewhere in this
     * binding.
     */
    @NonNull
    public final AppCompatImageView taskCustomerAvatar;
    
    @NonNull
    public final TextView labelText;
    
    @NonNull
    public final TextView valueText;
    
    /**
     * Held as a plain View, so only View methods apply without a cast.
     */
    @NonNull
    public final View divider;
    
    @NonNull
    public final ImageView imageArrow;
    
    /**
     * The only EditText among these fields, so text the user types on this screen is read through
     * this reference.
     */
    @NonNull
    public final EditText noteInput;
    
    /**
     * A TextView here; DocumentViewerBinding declares a field of the same name as a LinearLayout,
     * so code shared between the two cannot treat them alike.
     */
    @NonNull
    public final TextView taskObservationHistory;
    
    @NonNull
    public final ImageView imageInfo;
    
    @NonNull
    public final ImageView imageCheck;
    
    @NonNull
    public final TextView fieldText;
    
    @NonNull
    public final ImageView taskReasonIcon;
    
    @NonNull
    public final TextView taskReasonText;
    
    /**
     * A RecyclerView, so its rows come from an adapter the caller sets; this binding supplies
     * none.
     */
    @NonNull
    public final RecyclerView taskRecordsTable;
    
    @NonNull
    public final ImageView imageMore;
    
    @NonNull
    public final TextView dateText;
    
    @NonNull
    public final TextView timeText;
    
    @NonNull
    public final LinearLayout footerLayout;
    
    @NonNull
    public final TextView footerText;
    
    @NonNull
    public final AppCompatImageView actionImage;

    /**
     * Thirty-six arguments, assigned in declared order; since many share a type, such as the
     * TextView and ImageView ones, swapping two still compiles and only shows up as the wrong view
     * changing on screen.
     */
    public TaskDetailCareRecordsBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView imageBackground, @NonNull ImageView bodyMapsIcon, @NonNull FrameLayout bodyMapsWidgetContainer, @NonNull PurpleRoundedButtonWithShadow purpleButton, @NonNull ImageButton dismissButton, @NonNull HydrationDetailCompound hydrationDetails, @NonNull MedicationDetailCompound medicationDetails, @NonNull NutritionDetailCompound nutritionDetails, @NonNull TextView titleText, @NonNull ProgressBar taskCareNotesProgress, @NonNull ImageView imageStatus, @NonNull ImageView imageEdit, @NonNull ImageView imageDelete, @NonNull LinearLayout containerLayout, @NonNull TaskCompletionStarWidget completionStar, @NonNull TextView subtitleText, @NonNull AppCompatImageView taskCustomerAvatar, @NonNull TextView labelText, @NonNull TextView valueText, @NonNull View divider, @NonNull ImageView imageArrow, @NonNull EditText noteInput, @NonNull TextView taskObservationHistory, @NonNull ImageView imageInfo, @NonNull ImageView imageCheck, @NonNull TextView fieldText, @NonNull ImageView taskReasonIcon, @NonNull TextView taskReasonText, @NonNull RecyclerView taskRecordsTable, @NonNull ImageView imageMore, @NonNull TextView dateText, @NonNull TextView timeText, @NonNull LinearLayout footerLayout, @NonNull TextView footerText, @NonNull AppCompatImageView actionImage) {
        this.rootLayout = rootLayout;
        this.imageBackground = imageBackground;
        this.bodyMapsIcon = bodyMapsIcon;
        this.bodyMapsWidgetContainer = bodyMapsWidgetContainer;
        this.purpleButton = purpleButton;
        this.dismissButton = dismissButton;
        this.hydrationDetails = hydrationDetails;
        this.medicationDetails = medicationDetails;
        this.nutritionDetails = nutritionDetails;
        this.titleText = titleText;
        this.taskCareNotesProgress = taskCareNotesProgress;
        this.imageStatus = imageStatus;
        this.imageEdit = imageEdit;
        this.imageDelete = imageDelete;
        this.containerLayout = containerLayout;
        this.completionStar = completionStar;
        this.subtitleText = subtitleText;
        this.taskCustomerAvatar = taskCustomerAvatar;
        this.labelText = labelText;
        this.valueText = valueText;
        this.divider = divider;
        this.imageArrow = imageArrow;
        this.noteInput = noteInput;
        this.taskObservationHistory = taskObservationHistory;
        this.imageInfo = imageInfo;
        this.imageCheck = imageCheck;
        this.fieldText = fieldText;
        this.taskReasonIcon = taskReasonIcon;
        this.taskReasonText = taskReasonText;
        this.taskRecordsTable = taskRecordsTable;
        this.imageMore = imageMore;
        this.dateText = dateText;
        this.timeText = timeText;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.actionImage = actionImage;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the ConstraintLayout root passed first; none of the other thirty-five fields is
        // returned.
        return rootLayout;
    }

}
