/*
 * Holds the views of the medication details compound, with that compound as root. The views are a
 * dosage text plus a separate PRN dosage text, a form icon and text, a location text, a route
 * text, and a support icon and text. The constructor stores the eight child references as given,
 * without lookup or checks, and getRoot returns the compound typed as itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.taskDetailCompound.MedicationDetailCompound;

/**
 * Views of the medication details compound; bound by MedicationDetailCompound itself.
 */
public final class MedicationDetailBinding implements ViewBinding {
  @NonNull
  public final MedicationDetailCompound rootView;

  @NonNull
  public final TextView taskDialogMedicationDosagePRNText;

  @NonNull
  public final TextView taskDialogMedicationDosageText;

  @NonNull
  public final ImageView taskDialogMedicationFormIcon;

  @NonNull
  public final TextView taskDialogMedicationFormText;

  @NonNull
  public final TextView taskDialogMedicationLocationText;

  @NonNull
  public final TextView taskDialogMedicationRouteText;

  @NonNull
  public final ImageView taskDialogMedicationSupportIcon;

  @NonNull
  public final TextView taskDialogMedicationSupportText;

  /**
   * Several parameters share the TextView type, so passing two of them in swapped slots still
   * compiles. Callers must pass each view in its matching position.
   */
  public MedicationDetailBinding(@NonNull MedicationDetailCompound rootView, @NonNull TextView taskDialogMedicationDosagePRNText, @NonNull TextView taskDialogMedicationDosageText, @NonNull ImageView taskDialogMedicationFormIcon, @NonNull TextView taskDialogMedicationFormText, @NonNull TextView taskDialogMedicationLocationText, @NonNull TextView taskDialogMedicationRouteText, @NonNull ImageView taskDialogMedicationSupportIcon, @NonNull TextView taskDialogMedicationSupportText) {
    this.rootView = rootView;
    this.taskDialogMedicationDosagePRNText = taskDialogMedicationDosagePRNText;
    this.taskDialogMedicationDosageText = taskDialogMedicationDosageText;
    this.taskDialogMedicationFormIcon = taskDialogMedicationFormIcon;
    this.taskDialogMedicationFormText = taskDialogMedicationFormText;
    this.taskDialogMedicationLocationText = taskDialogMedicationLocationText;
    this.taskDialogMedicationRouteText = taskDialogMedicationRouteText;
    this.taskDialogMedicationSupportIcon = taskDialogMedicationSupportIcon;
    this.taskDialogMedicationSupportText = taskDialogMedicationSupportText;
  }

  /**
   * The covariant return type lets the compound's own members be used straight from getRoot.
   */
  @Override
  @NonNull
  public MedicationDetailCompound getRoot() {
    return rootView;
  }
}
