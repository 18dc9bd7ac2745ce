package com.draremex.passsystem.ui.screens.customer.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Restart lambda for ProfilePicture. It holds every argument of the previous call so the recompose
 * scope can repeat that call unchanged.
 */
public final class ProfilePictureLambda implements Function2 {
    public final ProfilePictureMeasurements measurements;
    public final ProfilePictureUser user;
    public final String label;
    public final ProfilePictureMenu menu;
    public final ProfilePictureBorder border;
    public final ProfilePictureListeners listeners;
    public final int changed;
    public final int defaults;

    public ProfilePictureLambda(ProfilePictureMeasurements measurements, ProfilePictureUser user, String label, ProfilePictureMenu menu, ProfilePictureBorder border, ProfilePictureListeners listeners, int changed, int defaults) {
        this.measurements = measurements;
        this.user = user;
        this.label = label;
        this.menu = menu;
        this.border = border;
        this.listeners = listeners;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object force) {
        ((Number) force).intValue();
        // Setting bit 0 forces the callee to run again on recompose. The int passed to invoke is
        // read but not used.
        // The defaults mask is passed back as it is, so parameters that took their default value
        // before take it again.
        ProfilePictureKt.ProfilePicture(this.measurements, this.user, this.label, this.menu, this.border, this.listeners, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
