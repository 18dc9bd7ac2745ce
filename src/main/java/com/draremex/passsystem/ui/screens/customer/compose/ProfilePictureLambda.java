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

    public ProfilePictureLambda(ProfilePictureMeasurements profilePictureMeasurements, ProfilePictureUser profilePictureUser, String str, ProfilePictureMenu profilePictureMenu, ProfilePictureBorder profilePictureBorder, ProfilePictureListeners profilePictureListeners, int i, int i2) {
        this.measurements = profilePictureMeasurements;
        this.user = profilePictureUser;
        this.label = str;
        this.menu = profilePictureMenu;
        this.border = profilePictureBorder;
        this.listeners = profilePictureListeners;
        this.changed = i;
        this.defaults = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Setting bit 0 forces the callee to run again on recompose. The int passed to invoke is
        // read but not used.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ProfilePictureMeasurements profilePictureMeasurements = this.measurements;
        ProfilePictureUser profilePictureUser = this.user;
        ProfilePictureListeners profilePictureListeners = this.listeners;
        // The defaults mask is passed back as it is, so parameters that took their default value
        // before take it again.
        int i = this.defaults;
        ProfilePictureKt.ProfilePicture(profilePictureMeasurements, profilePictureUser, this.label, this.menu, this.border, profilePictureListeners, composer, updateChangedFlags, i);
        return Unit.INSTANCE;
    }
}
