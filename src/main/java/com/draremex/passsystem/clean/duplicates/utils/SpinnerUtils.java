/*
 * Binds a list of strings to a Spinner, using the app's row layout for the closed view and the
 * platform layout for drop-down rows, then selects the first entry.
 */
package com.draremex.passsystem.clean.duplicates.utils;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.draremex.passsystem.R;

import java.util.List;

public class SpinnerUtils {

    private SpinnerUtils() {
        throw new IllegalStateException("Utility class");
    }

    public static void setUpSpinner(Context context, Spinner spinner, List<String> items){

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.common_item_spinner, items) {
            // The count is read from the caller's list on each call, so it follows that list's
            // current size.
            @Override
            public int getCount() {
                return items.size();
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(0);
    }
}
