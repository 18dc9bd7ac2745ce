/*
 * Stores the arguments of one of two composable calls and replays that call when invoked with a
 * Composer. Each of the two constructors fixes kind, and the fields are final, so the casts in
 * invoke match what was stored.
 */
package com.draremex.passsystem.ui.screens;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem;

import documentlistitem.DocumentListItemKt;

import kotlin.Function;
import kotlin.Unit;

/**
 * Kind 1 renders a document list item with a one-argument callback. Kind 0 renders the add-notes
 * button with an Function0. Selected goes to both.
 */
public final class DocumentItemComposable implements Function2 {
    public final int $$changed;
    public final int kind;

    /**
     * This is a DocumentListItem for kind 1 and a RowScope for kind 0.
     */
    public final Object receiver;

    /**
     * This is a Function1 for kind 1 and a Function0 for kind 0, typed as the common Function
     * supertype so one field serves both.
     */
    public final Function action;

    public final boolean selected;

    public DocumentItemComposable(final DocumentListItem receiver, final Function1 action, final boolean selected, final int $$changed) {
        this.kind = 1;
        this.receiver = receiver;
        this.action = action;
        this.selected = selected;
        this.$$changed = $$changed;
    }

    /**
     * Here selected comes before action in the parameters, while in the kind 1 constructor it
     * comes after.
     */
    public DocumentItemComposable(final RowScope receiver, final boolean selected, final Function0 action, final int $$changed) {
        this.kind = 0;
        this.receiver = receiver;
        this.selected = selected;
        this.action = action;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        ((Integer)o2).intValue();
        // Any non-zero kind takes the list-item path, and only the kind 1 constructor sets a
        // non-zero kind.
        if (this.kind != 0) {
            // The low bit of $$changed is set before updateChangedFlags in both branches, so a
            // stored 6 becomes 7.
            DocumentListItemKt.documentListItem((DocumentListItem)this.receiver, (Function1)this.action, this.selected, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1));
            return Unit.INSTANCE;
        }
        TagInAndStartVisitButtonKt.addNotesButton((RowScope)this.receiver, this.selected, (Function0)this.action, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1));
        return Unit.INSTANCE;
    }
}
