/*
 * Holds direct references to fourteen views of the nutrition detail compound, so code can reach
 * them without repeated view lookups. Every reference is passed into the constructor and stored
 * once in a final field. The class itself looks nothing up, so whoever builds it must find each
 * view first. getRoot returns the compound the binding was built for, which lets it stand wherever
 * a ViewBinding is expected.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.taskDetailCompound.NutritionDetailCompound;

/**
 * Views of the nutrition details compound; bound by NutritionDetailCompound itself.
 */
public final class NutritionDetailBinding implements ViewBinding {
  /**
   * The compound view this binding belongs to. It is typed as the compound rather than a plain
   * View, so getRoot hands callers the compound's own methods without a cast.
   */
  @NonNull
  public final NutritionDetailCompound rootView;

  /**
   * The TextView fields pair up as a Consumed and a Left label for each of five groups: carbs,
   * dairy, fat/sugar, fruit/veg and protein.
   */
  @NonNull
  public final TextView taskDialogNutritionCarbsConsumedLabel;

  @NonNull
  public final TextView taskDialogNutritionCarbsLeftLabel;

  /**
   * The consumed icon and label here, and the prepared icon and label further down, form two
   * icon-and-text pairs.
   */
  @NonNull
  public final ImageView taskDialogNutritionConsumedIcon;

  @NonNull
  public final TextView taskDialogNutritionConsumedLabel;

  @NonNull
  public final TextView taskDialogNutritionDairyConsumedLabel;

  @NonNull
  public final TextView taskDialogNutritionDairyLeftLabel;

  @NonNull
  public final TextView taskDialogNutritionFatSugarConsumedLabel;

  @NonNull
  public final TextView taskDialogNutritionFatSugarLeftLabel;

  @NonNull
  public final TextView taskDialogNutritionFruitVegConsumedLabel;

  @NonNull
  public final TextView taskDialogNutritionFruitVegLeftLabel;

  @NonNull
  public final ImageView taskDialogNutritionPreparedIcon;

  @NonNull
  public final TextView taskDialogNutritionPreparedLabel;

  @NonNull
  public final TextView taskDialogNutritionProteinConsumedLabel;

  @NonNull
  public final TextView taskDialogNutritionProteinLeftLabel;

  public NutritionDetailBinding(@NonNull NutritionDetailCompound rootView, @NonNull TextView taskDialogNutritionCarbsConsumedLabel, @NonNull TextView taskDialogNutritionCarbsLeftLabel, @NonNull ImageView taskDialogNutritionConsumedIcon, @NonNull TextView taskDialogNutritionConsumedLabel, @NonNull TextView taskDialogNutritionDairyConsumedLabel, @NonNull TextView taskDialogNutritionDairyLeftLabel, @NonNull TextView taskDialogNutritionFatSugarConsumedLabel, @NonNull TextView taskDialogNutritionFatSugarLeftLabel, @NonNull TextView taskDialogNutritionFruitVegConsumedLabel, @NonNull TextView taskDialogNutritionFruitVegLeftLabel, @NonNull ImageView taskDialogNutritionPreparedIcon, @NonNull TextView taskDialogNutritionPreparedLabel, @NonNull TextView taskDialogNutritionProteinConsumedLabel, @NonNull TextView taskDialogNutritionProteinLeftLabel) {
    this.rootView = rootView;
    this.taskDialogNutritionCarbsConsumedLabel = taskDialogNutritionCarbsConsumedLabel;
    this.taskDialogNutritionCarbsLeftLabel = taskDialogNutritionCarbsLeftLabel;
    this.taskDialogNutritionConsumedIcon = taskDialogNutritionConsumedIcon;
    this.taskDialogNutritionConsumedLabel = taskDialogNutritionConsumedLabel;
    this.taskDialogNutritionDairyConsumedLabel = taskDialogNutritionDairyConsumedLabel;
    this.taskDialogNutritionDairyLeftLabel = taskDialogNutritionDairyLeftLabel;
    this.taskDialogNutritionFatSugarConsumedLabel = taskDialogNutritionFatSugarConsumedLabel;
    this.taskDialogNutritionFatSugarLeftLabel = taskDialogNutritionFatSugarLeftLabel;
    this.taskDialogNutritionFruitVegConsumedLabel = taskDialogNutritionFruitVegConsumedLabel;
    this.taskDialogNutritionFruitVegLeftLabel = taskDialogNutritionFruitVegLeftLabel;
    this.taskDialogNutritionPreparedIcon = taskDialogNutritionPreparedIcon;
    this.taskDialogNutritionPreparedLabel = taskDialogNutritionPreparedLabel;
    this.taskDialogNutritionProteinConsumedLabel = taskDialogNutritionProteinConsumedLabel;
    this.taskDialogNutritionProteinLeftLabel = taskDialogNutritionProteinLeftLabel;
  }

  /**
   * Returns the same compound that was passed to the constructor, not a wrapper.
   */
  @Override
  @NonNull
  public NutritionDetailCompound getRoot() {
    return rootView;
  }
}
