/*
 * Lets one click-listener class serve three unrelated views: the kind chosen at construction
 * selects a static handler, and the two stored objects are cast to that handler's argument types
 * and passed along with the clicked view.
 */
package com.draremex.passsystem.clean.presentation.ui.adhoc;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem;
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.FilterItemViewHolder;
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.FilterItemRole;
import com.draremex.passsystem.shared.utils.view.DialogFactory;

public final class AdHocClickForwarder implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public AdHocClickForwarder(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 expects an item-click listener and an AdHocTaskItem, kind 1 a Function1 and a
        // FilterItemRole, and any other kind an AlertDialog and a Function0; a mismatch throws
        // ClassCastException.
        switch (kind) {
            case 0:
                AdHocTaskListViewHolder.dispatchItemClick((AdHocTaskListAdapter
            .OnItemClickListener) first, (AdHocTaskItem) second, view);
                return;
            case 1:
                FilterItemViewHolder.onRoleClick((Function1)
            first, (FilterItemRole) second, view);
                return;
            default:
                DialogFactory.dismissAndRunOk((AlertDialog)
            first, (Function0) second, view);
                return;
        }
    }
}
