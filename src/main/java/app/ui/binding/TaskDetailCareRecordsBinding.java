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

/**
 * Holds final references to the views of one screen, rooted at rootLayout. Callers read the fields
 * directly and never look views up again.
 */
public final class TaskDetailCareRecordsBinding implements ViewBinding {
    
    @NonNull
    public final ConstraintLayout rootLayout;
    
    // Main UI Components
    @NonNull
    public final ImageView imageBackground;
    
    @NonNull
    public final ImageView imageIcon;
    
    @NonNull
    public final FrameLayout frameContainer;
    
    @NonNull
    public final PurpleRoundedButtonWithShadow purpleButton;
    
    @NonNull
    public final ImageButton closeButton;
    
    // Custom Composite Views
    @NonNull
    public final HydrationDetailCompound hydrationDetail;
    
    @NonNull
    public final MedicationDetailCompound medicationDetail;
    
    @NonNull
    public final NutritionDetailCompound nutritionDetail;
    
    // Text Elements
    @NonNull
    public final TextView titleText;
    
    @NonNull
    public final ProgressBar progressBar;
    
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
    
    @NonNull
    public final AppCompatImageView avatarImage;
    
    @NonNull
    public final TextView labelText;
    
    @NonNull
    public final TextView valueText;
    
    /**
     * The divider is typed as a plain View, so only View methods work on it without a cast.
     */
    @NonNull
    public final View divider;
    
    @NonNull
    public final ImageView imageArrow;
    
    /**
     * noteInput is the only editable field in this binding. Its text lives in the view and is not
     * copied anywhere by this class.
     */
    @NonNull
    public final EditText noteInput;
    
    @NonNull
    public final TextView hintText;
    
    @NonNull
    public final ImageView imageInfo;
    
    @NonNull
    public final ImageView imageCheck;
    
    @NonNull
    public final TextView fieldText;
    
    @NonNull
    public final ImageView imageAdd;
    
    @NonNull
    public final TextView countText;
    
    @NonNull
    public final RecyclerView recyclerList;
    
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

    public TaskDetailCareRecordsBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView imageBackground, @NonNull ImageView imageIcon, @NonNull FrameLayout frameContainer, @NonNull PurpleRoundedButtonWithShadow purpleButton, @NonNull ImageButton closeButton, @NonNull HydrationDetailCompound hydrationDetail, @NonNull MedicationDetailCompound medicationDetail, @NonNull NutritionDetailCompound nutritionDetail, @NonNull TextView titleText, @NonNull ProgressBar progressBar, @NonNull ImageView imageStatus, @NonNull ImageView imageEdit, @NonNull ImageView imageDelete, @NonNull LinearLayout containerLayout, @NonNull TaskCompletionStarWidget completionStar, @NonNull TextView subtitleText, @NonNull AppCompatImageView avatarImage, @NonNull TextView labelText, @NonNull TextView valueText, @NonNull View divider, @NonNull ImageView imageArrow, @NonNull EditText noteInput, @NonNull TextView hintText, @NonNull ImageView imageInfo, @NonNull ImageView imageCheck, @NonNull TextView fieldText, @NonNull ImageView imageAdd, @NonNull TextView countText, @NonNull RecyclerView recyclerList, @NonNull ImageView imageMore, @NonNull TextView dateText, @NonNull TextView timeText, @NonNull LinearLayout footerLayout, @NonNull TextView footerText, @NonNull AppCompatImageView actionImage) {
        this.rootLayout = rootLayout;
        this.imageBackground = imageBackground;
        this.imageIcon = imageIcon;
        this.frameContainer = frameContainer;
        this.purpleButton = purpleButton;
        this.closeButton = closeButton;
        this.hydrationDetail = hydrationDetail;
        this.medicationDetail = medicationDetail;
        this.nutritionDetail = nutritionDetail;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.imageStatus = imageStatus;
        this.imageEdit = imageEdit;
        this.imageDelete = imageDelete;
        this.containerLayout = containerLayout;
        this.completionStar = completionStar;
        this.subtitleText = subtitleText;
        this.avatarImage = avatarImage;
        this.labelText = labelText;
        this.valueText = valueText;
        this.divider = divider;
        this.imageArrow = imageArrow;
        this.noteInput = noteInput;
        this.hintText = hintText;
        this.imageInfo = imageInfo;
        this.imageCheck = imageCheck;
        this.fieldText = fieldText;
        this.imageAdd = imageAdd;
        this.countText = countText;
        this.recyclerList = recyclerList;
        this.imageMore = imageMore;
        this.dateText = dateText;
        this.timeText = timeText;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.actionImage = actionImage;
    }

    /**
     * This returns the ConstraintLayout passed as the first argument. It is the view to attach to
     * a parent or set as content. The child fields are only valid while it stays in use.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
