/*
 * Holds ten nutrition counts, five consumed and five prepared, all starting at zero, plus an enum
 * with one constant for each count.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.nutrition

/**
 * The properties are vals, so a changed count means a new instance, for example one made with
 * copy().
 */
data class NutritionFormState(
    val fruitAndVegetablesConsumed: Long = 0L,
    val breadAndRiceConsumed: Long = 0L,
    val meatAndFishConsumed: Long = 0L,
    val milkAndDairyConsumed: Long = 0L,
    val foodAndDrinksConsumed: Long = 0L,
    val fruitAndVegetablesPrepared: Long = 0L,
    val breadAndRicePrepared: Long = 0L,
    val meatAndFishPrepared: Long = 0L,
    val milkAndDairyPrepared: Long = 0L,
    val foodAndDrinksPrepared: Long = 0L,
) {
    /**
     * The constants follow the same order as the constructor's count fields, with the five
     * consumed ones before the five prepared ones.
     */
    enum class NutritionForm {
        FRUIT_AND_VEGETABLES_CONSUMED,
        BREAD_AND_RICE_CONSUMED,
        MEAT_AND_FISH_CONSUMED,
        MILK_AND_DAIRY_CONSUMED,
        FOOD_AND_DRINKS_CONSUMED,
        FRUIT_AND_VEGETABLES_PREPARED,
        BREAD_AND_RICE_PREPARED,
        MEAT_AND_FISH_PREPARED,
        MILK_AND_DAIRY_PREPARED,
        FOOD_AND_DRINKS_PREPARED,

    }
}
