/*
 * Calls ProfilePic again with a captured image, a float size and two Strings. invoke supplies the
 * Composer and checks only that the Integer argument is not null.
 */
package com.draremex.passsystem.ui.screens.mediaplayer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passforcare.domain.entities.EntityProfileImage;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileImageSizeContent implements Function2 {

    public final EntityProfileImage $profileImage;
    /**
     * Passed as the second argument to ProfilePic, between the image and the label.
     */
    public final float $size;
    public final String $label;
    public final String $time;
    public final int $$changed;

    public ProfileImageSizeContent(final EntityProfileImage entityProfileImage, final float size, final String label, final String time, final int changed) {
        this.$profileImage = entityProfileImage;
        this.$size = size;
        this.$label = label;
        this.$time = time;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // The stored mask with its lowest bit set; a stored 6 passes 7.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
        String label = $label;
        String time = $time;
        // ProfilePic takes the label before the time, and both follow the size.
        MultiVisitScreensKt.ProfilePic($profileImage, this.$size, label, time, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
