/*
 * Serves three targets with one set of fields, picked by variant. 0 re-runs
 * CustomerDetailListItemKt.GroupItem, 1 re-runs ProfileAvatar.avatar, and every other value
 * re-runs DocumentListItemKt.statusIndicator. The four-argument constructor always sets variant 2
 * for the status indicator, while the five-argument constructor takes the variant from its last
 * argument. primaryValue and secondaryValue are typed Object and cast back in invoke to what the
 * chosen branch needs.
 */
package com.draremex.passsystem.ui.screens.customer.details.screens.view_details;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.clean.domain.model.enums.DocumentCompletionStatus;
import com.draremex.passsystem.clean.domain.model.enums.DownloadStatus;
import com.draremex.passsystem.ui.screens.visit.VisitInformationModel;
import com.draremex.passsystem.ui.screens.visit.list.compose.ProfileAvatar;

import customerdetail.CustomerDetailGroup;

import documentlistitem.DocumentListItemKt;

import kotlin.Unit;

public final class DocumentStatusLambda implements Function2 {
    public final int variant;
    public final Object primaryValue;
    public final Object secondaryValue;
    public final boolean flag;
    public final int changed;

    /**
     * Variant 2 matches no case, so it reaches the default branch, which casts primaryValue to
     * DownloadStatus and secondaryValue to DocumentCompletionStatus.
     */
    public DocumentStatusLambda(DownloadStatus downloadStatus, DocumentCompletionStatus documentCompletionStatus, boolean z, int i) {
        this.variant = 2;
        this.primaryValue = downloadStatus;
        this.secondaryValue = documentCompletionStatus;
        this.flag = z;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A value stored under the wrong variant is not detected until invoke, where the cast
        // throws ClassCastException.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // For this variant secondaryValue must be an Function0; for variant 1 it must be a
                // Function1.
                CustomerDetailListItemKt.GroupItem((CustomerDetailGroup) this.primaryValue, this.flag, (Function0) this.secondaryValue, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ProfileAvatar.avatar((VisitInformationModel) this.primaryValue, this.flag, (Function1) this.secondaryValue, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                DocumentListItemKt.statusIndicator((DownloadStatus) this.primaryValue, (DocumentCompletionStatus) this.secondaryValue, this.flag, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
        }
    }

    /**
     * changed comes fourth and the variant fifth. Passing 2 or more here routes invoke to the
     * status-indicator casts, which need primaryValue to be a DownloadStatus.
     */
    public DocumentStatusLambda(Object obj, boolean z, kotlin.f_2 function, int i, int i2) {
        this.variant = i2;
        this.primaryValue = obj;
        this.flag = z;
        this.secondaryValue = function;
        this.changed = i;
    }
}
