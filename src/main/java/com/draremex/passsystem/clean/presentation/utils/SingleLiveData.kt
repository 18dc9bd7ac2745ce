package com.draremex.passsystem.clean.presentation.utils

import android.util.Log

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData that delivers each set value to an observer only once.
 */
class SingleLiveData<T> : MutableLiveData<T>() {
    private val mPending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // The first wrapper to run clears mPending, so any other observer skips the value.
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner) { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    @MainThread
    override fun setValue(t: T?) {
        // Set before super.setValue, which notifies active observers at once. Set afterwards, the
        // flag would be false during delivery and the value would be dropped.
        mPending.set(true)
        super.setValue(t)
    }

    /**
     * Emits a null value to the observer.
     */
    @MainThread
    fun call() {
        setValue(null)
    }
}
