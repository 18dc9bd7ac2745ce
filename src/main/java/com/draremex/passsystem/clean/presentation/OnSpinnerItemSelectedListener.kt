package com.draremex.passsystem.clean.presentation

import android.view.View
import android.widget.AdapterView

/**
 * Passes the position unchanged; the item is null when the spinner reports no parent.
 */
class OnSpinnerItemSelectedListener(//Lambda function used to handle onItemSelected with two values
// ItemPosition and SelectedItem in Obj
    val onItemSelected: (Int, Any?) -> Unit // lambda function that takes two parameters position and selectedItem
) : AdapterView.OnItemSelectedListener {

    //Once the spinner fires the event - item has been selected -  this piece of code will execute
    // as given by onItemSelected when using as set OnItemSelectedListener()
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Call the lambda function with the selected position and item data
        onItemSelected.invoke(position, parent?.getItemAtPosition(position))
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Do nothing when no item is selected (Not needed in this case)
        // take note! We have to declare this, but it does nothing, as we're using our run on lambda
    }
}
