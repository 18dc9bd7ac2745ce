/*
 * Stores an icon, content description, enabled flag, text and click handler, and when invoked with
 * a Composer renders them through MfaIdentitiesKtKt.MfaOption.
 */
package com.draremex.passsystem.ui.screens.mfa.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MfaIconComposable implements Function2 {
    public final ImageVector icon;
    public final String contentDescription;
    public final boolean enabled;
    public final String text;
    public final Function0 onClick;
    public final int flags;

    /**
     * Arguments are stored as given; no null check is made here.
     */
    public MfaIconComposable(ImageVector icon, String contentDescription, boolean enabled, String text, Function0 onClick, int flags) {
        this.icon = icon;
        this.contentDescription = contentDescription;
        this.enabled = enabled;
        this.text = text;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // updateChangedFlags receives the captured flags with bit 0 set. The caller's Integer is
        // only cast and unboxed, so a null or non-Integer value throws before MfaOption is called.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        MfaIdentitiesKtKt.MfaOption(this.icon, this.contentDescription, this.enabled, this.text, this.onClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
