/*
 * Forwards a fragment result to CustomerViewActivity.onMedicalHistoryResult, together with the
 * activity and key captured at construction.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

public final class CustomerViewResultListener implements FragmentResultListener {
    public final CustomerViewActivity activity;
    public final String key;

    public CustomerViewResultListener(String key, CustomerViewActivity activity) {
        this.activity = activity;
        this.key = key;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle bundle) {
        // str is the request key delivered with the result, passed alongside the stored key.
        CustomerViewActivity.onMedicalHistoryResult(this.activity, this.key, str, bundle);
    }
}
