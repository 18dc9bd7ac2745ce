/*
 * Toggles the visibility of the SearchView's C0 view as the text changes, based only on whether
 * the text is empty.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.search.SearchView;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchView searchView;

    public SearchTextWatcher(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // 0 is View.VISIBLE and 8 is View.GONE: typing "a" gives length 1 and shows the view, and
        // deleting back to empty removes it from the layout.
        this.searchView.C0.setVisibility(charSequence.length() > 0 ? 0 : 8);
    }
}
