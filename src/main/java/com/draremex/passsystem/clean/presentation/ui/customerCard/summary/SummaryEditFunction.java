/*
 * Holds one of two single-argument callbacks, selected by which constructor built it. The
 * fragment-manager constructor sets kind 0: invoking with the inflated FrameLayout sends the
 * manager, index and sync target to onUploadStatusViewInflated. The view-model constructor sets
 * kind 1: invoking with Unit sends the stored Result, the DocumentsListViewModel and the index to
 * handleDownloadedItemResult. Both branches return the handler's result.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.summary;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.draremex.passsystem.clean.core.Result;
import com.draremex.passsystem.clean.presentation.ui.documents.DocumentsListViewModel;
import com.draremex.passsystem.ui.utils.SyncTargetType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Shared function; kind selects which handler is invoked.
public final class SummaryEditFunction implements Function1 {
    public final int kind;
    public final Object first;
    /**
     * Passed straight to either handler; nothing here checks its range.
     */
    public final int index;
    /**
     * Sync target for kind 0, documents view model for kind 1.
     */
    public final Object second;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                FrameLayout frameLayout = (FrameLayout) obj;
                FragmentManager mFragmentManager = (FragmentManager) this.first;
                int i = this.index;
                SyncTargetType syncTarget = (SyncTargetType) this.second;
                return CustomerSummaryEditActivityKt.onUploadStatusViewInflated(mFragmentManager, i, syncTarget, frameLayout);
            default:
                Result this_handleDownloadedItemResult = (Result) this.first;
                return DocumentsListViewModel.handleDownloadedItemResult(this_handleDownloadedItemResult, (DocumentsListViewModel) this.second, this.index, (Unit) obj);
        }
    }

    /**
     * Stores the Result in first and the view model in second, the reverse of parameter order.
     */
    public SummaryEditFunction(DocumentsListViewModel documentsListViewModel, int i, Result result) {
        this.kind = 1;
        this.first = result;
        this.second = documentsListViewModel;
        this.index = i;
    }

    public SummaryEditFunction(FragmentManager fragmentManager, int i, SyncTargetType uploadable) {
        this.kind = 0;
        this.first = fragmentManager;
        this.index = i;
        this.second = uploadable;
    }
}
