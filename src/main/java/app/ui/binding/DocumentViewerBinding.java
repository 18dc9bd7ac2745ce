/*
 * Groups the views of a document viewer screen, with a DocumentV2RendererView for the content plus
 * header, toolbar, text and footer views, under a CoordinatorLayout root. The binding does no
 * lookup of its own: whoever builds it must already have found each view and pass it to the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2RendererView;

public final class DocumentViewerBinding implements ViewBinding {
    
    @NonNull
    public final CoordinatorLayout coordinatorRoot;
    
    // Main UI Components
    @NonNull
    public final ImageView imageHeader;
    
    @NonNull
    public final ImageButton dismissButton;
    
    @NonNull
    public final DocumentV2RendererView documentRenderer;
    
    // Text Elements
    @NonNull
    public final TextView taskCustomerName;
    
    @NonNull
    public final TextView taskDateText;
    
    // Layout Containers
    @NonNull
    public final ConstraintLayout toolbarLayout;
    
    @NonNull
    public final LinearLayout taskObservationHistory;
    
    @NonNull
    public final TextView footerText;

    public DocumentViewerBinding(@NonNull CoordinatorLayout coordinatorRoot, @NonNull ImageView imageHeader, @NonNull ImageButton dismissButton, @NonNull DocumentV2RendererView documentRenderer, @NonNull TextView taskCustomerName, @NonNull TextView taskDateText, @NonNull ConstraintLayout toolbarLayout, @NonNull LinearLayout taskObservationHistory, @NonNull TextView footerText) {
        this.coordinatorRoot = coordinatorRoot;
        this.imageHeader = imageHeader;
        this.dismissButton = dismissButton;
        this.documentRenderer = documentRenderer;
        this.taskCustomerName = taskCustomerName;
        this.taskDateText = taskDateText;
        this.toolbarLayout = toolbarLayout;
        this.taskObservationHistory = taskObservationHistory;
        this.footerText = footerText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The CoordinatorLayout is what callers attach or pass to setContentView; getRoot never
        // returns any of the other fields.
        return coordinatorRoot;
    }

}
