/*
 * Replays a single IconTextRow call with the stored icon, title, subtitle and the two long values
 * when invoked with a Composer. The int argument is unboxed and otherwise ignored.
 */
package com.draremex.passsystem.ui.screens.task.information.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconLabel implements Function2 {
    public final ImageVector icon;
    public final String title;
    public final String subtitle;
    public final long tint;
    public final long background;
    public final int changed;
    /**
     * Second mask, handed over exactly as stored. Only changed is adjusted before the call.
     */
    public final int changed2;

    public IconLabel(ImageVector icon, String title, String subtitle, long tint, long background, int changed, int changed2) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.tint = tint;
        this.background = background;
        this.changed = changed;
        this.changed2 = changed2;
    }

    @Override // Function2
    public final Object invoke(Object composer, Object intValue) {
        Composer composer1 = (Composer) composer;
        ((Number) intValue).intValue();
        // Arguments keep constructor order, with the Composer between the data and the masks. For
        // example, changed = 2 becomes updateChangedFlags(3).
        TaskInformationComponentsKt.IconTextRow(
                this.icon,
                this.title,
                this.subtitle,
                this.tint,
                this.background,
                composer1,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                this.changed2
        );

        return Unit.INSTANCE;
    }
}
