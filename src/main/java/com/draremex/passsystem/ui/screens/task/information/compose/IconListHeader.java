/*
 * Replays an IconListRow call with the stored icon, item list, title and two long values. It takes
 * the Composer from invoke and discards the int after unboxing it.
 */
package com.draremex.passsystem.ui.screens.task.information.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconListHeader implements Function2 {
    public final ImageVector icon;
    /**
     * The raw List is passed to IconListRow as the same object reference, so later changes to that
     * list are seen on the next replay.
     */
    public final List items;
    public final String title;
    public final long tint;
    public final long background;
    public final int changed;
    public final int changed2;

    public IconListHeader(ImageVector icon, List items, String title, long tint, long background, int changed, int changed2) {
        this.icon = icon;
        this.items = items;
        this.title = title;
        this.tint = tint;
        this.background = background;
        this.changed = changed;
        this.changed2 = changed2;
    }

    @Override // Function2
    public final Object invoke(Object composer, Object intValue ) {
        Composer composer1 = (Composer) composer;
        ((Number) intValue ).intValue();
        // Only the first mask is normalised, with its low bit set: changed = 8 gives
        // updateChangedFlags(9). changed2 goes through unchanged.
        TaskInformationComponentsKt.IconListRow(
                this.icon,
                this.items,
                this.title,
                this.tint,
                this.background,
                composer1,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                changed2);
        return Unit.INSTANCE;
    }
}
