/*
 * Holds the arguments of one stateIconAndUploadIndicator call inside a row scope and runs it again
 * when given a Composer. The scope, completion flag and two nullable icon values go over in stored
 * order, followed by the recomputed changed mask and the unchanged defaults mask, and Unit is
 * returned.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes the state icon and upload indicator with the captured arguments.
 */
public final class RowItemContent implements Function2 {

    public final RowScopeInstance scope;

    public final boolean isComplete;

    /**
     * A boxed Integer, so null can be stored, and it is passed on without unboxing; the upload
     * indicator works the same way.
     */
    public final Integer stateIcon;

    public final Integer uploadIndicator;

    public final int changedFlags;

    /**
     * Forwarded as the last argument without change, unlike changedFlags.
     */
    public final int defaults;

    public RowItemContent(RowScopeInstance scope, boolean isComplete, Integer stateIcon, Integer uploadIndicator, int changedFlags, int defaults) {
        this.scope = scope;
        this.isComplete = isComplete;
        this.stateIcon = stateIcon;
        this.uploadIndicator = uploadIndicator;
        this.changedFlags = changedFlags;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        RowScopeInstance rowScope = this.scope;
        boolean complete = this.isComplete;
        Integer icon = this.stateIcon;
        Integer indicator = this.uploadIndicator;
        int flags = this.changedFlags;
        int defaultMask = this.defaults;
        // e.g. a stored changedFlags of 16 is sent as 17 through updateChangedFlags, while
        // defaults goes out as stored.
        CustomerListViewItemKt.stateIconAndUploadIndicator(rowScope, complete, icon, indicator, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1), defaultMask);
        return Unit.INSTANCE;
    }
}
