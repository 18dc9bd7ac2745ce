/*
 * Holds one IconListRow call's arguments and replays them with the Composer given to invoke. It
 * makes the same call as IconListHeader, field for field.
 */
package com.draremex.passsystem.ui.screens.task.information.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconListSection implements Function2 {
    public final ImageVector icon;
    public final List items;
    public final String title;
    public final long tint;
    public final long background;
    public final int changed;
    /**
     * Companion mask for the later parameters, forwarded without updateChangedFlags.
     */
    public final int changed2;

    public IconListSection(ImageVector icon, List items, String title, long tint, long background, int changed, int changed2) {
        this.icon = icon;
        this.items = items;
        this.title = title;
        this.tint = tint;
        this.background = background;
        this.changed = changed;
        this.changed2 = changed2;
    }

    @Override // Function2
    public final Object invoke(Object composer, Object intValue) {
        // The Composer is cast here. The int that follows is unboxed as a Number and discarded, so
        // a null there throws.
        Composer composer1 = (Composer) composer;
        ((Number) intValue).intValue();
        // changed = 4 reaches IconListRow as updateChangedFlags(5). The argument order matches the
        // constructor.
        TaskInformationComponentsKt.IconListRow(
                this.icon,
                this.items,
                this.title,
                this.tint,
                this.background,
                composer1,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                this.changed2
        );
        return Unit.INSTANCE;
    }
}
