/*
 * Wraps the AppCompat SearchView so that open, close and submit events go to one optional
 * Listener, with submitted text wrapped in a SearchFilter.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList

import android.content.Context
import android.util.AttributeSet
import com.draremex.passsystem.ui.utils.SearchFilter

class SearchView(context: Context, attrs: AttributeSet?) : androidx.appcompat.widget.SearchView(context, attrs) {


    var listener : Listener? = null

    init {
        setOnCloseListener {
            listener?.onClosed()
            // Returning false lets the widget still run its own close handling.
            false
        }
        setOnSearchClickListener { listener?.onOpened() }
        setOnQueryTextListener(object : OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                listener?.onSubmit(query?.let { SearchFilter(searchString = it) })
                // True marks the submission as handled, so the widget takes no default action; a
                // null query yields a null filter.
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return true
            }
        })
    }

    interface Listener {

        fun onClosed()
        fun onOpened()

        fun onSubmit(searchQuery  : SearchFilter?)
    }
}
