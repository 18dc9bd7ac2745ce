/*
 * Calls ProfileImageItem from AppTextStyles again with six captured values: three Strings, an
 * EntityProfileImage, an image URL String and a click callback. invoke supplies the Composer and
 * ignores the Integer apart from unboxing it.
 */
package com.draremex.passsystem.ui.screens.mediaplayer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passforcare.domain.entities.EntityProfileImage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProfileImageContent implements Function2 {

    /**
     * The label, time and description are passed in that order, so swapping two constructor
     * arguments would swap the displayed texts without any error.
     */
    public final String $label;
    public final String $time;
    public final String $description;
    public final EntityProfileImage $image;
    public final String $imageUrl;
    public final Function0 $onImageClick;
    public final int $$changed;

    public ProfileImageContent(final String label, final String time, final String description, final EntityProfileImage image, final String imageUrl, final Function0 onImageClick, final int changed) {
        this.$label = label;
        this.$time = time;
        this.$description = description;
        this.$image = image;
        this.$imageUrl = imageUrl;
        this.$onImageClick = onImageClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        // Setting the lowest bit before updateChangedFlags turns a stored 0 into 1.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
        // Argument order matches the constructor: label, time, description, image, URL, callback,
        // then the Composer and the mask.
        AppTextStyles.ProfileImageItem($label, $time, $description, $image, $imageUrl, $onImageClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
