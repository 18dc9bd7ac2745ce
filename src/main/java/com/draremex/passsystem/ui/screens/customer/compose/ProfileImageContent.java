/*
 * Holds the arguments of one InfoHeaderKt.CustomerInfoHeader call and runs it again when given a
 * Composer, returning Unit. The seven values go over in the order they were stored, followed by
 * the changed mask with its lowest bit set and passed through updateChangedFlags. Unlike
 * ColoredContent, no defaults mask is stored or passed.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.draremex.passforcare.domain.entities.EntityProfileImage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes the customer info header with the captured arguments.
 */
public final class ProfileImageContent implements Function2 {

    public final CustomerInfo state;

    public final EntityProfileImage image;

    /**
     * Typed as Modifier.Companion, so only the empty companion modifier, or null, fits here, not a
     * chained modifier.
     */
    public final Modifier.Companion modifier;

    /**
     * Despite its name this holds the header state and goes to CustomerInfoHeader as its fourth
     * argument.
     */
    public final CustomerInfoHeaderState profileAction;

    /**
     * Holds the header listeners, forwarded as the fifth argument.
     */
    public final CustomerHeaderListeners profileMode;

    public final boolean enabled;

    public final Function0 onClick;

    public final int changedFlags;

    public ProfileImageContent(CustomerInfo state, EntityProfileImage image, Modifier.Companion modifier, CustomerInfoHeaderState profileAction, CustomerHeaderListeners profileMode, boolean enabled, Function0 onClick, int changedFlags) {
        this.state = state;
        this.image = image;
        this.modifier = modifier;
        this.profileAction = profileAction;
        this.profileMode = profileMode;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        CustomerInfo info = this.state;
        EntityProfileImage profileImage = this.image;
        Modifier.Companion headerModifier = this.modifier;
        CustomerInfoHeaderState headerState = this.profileAction;
        CustomerHeaderListeners listeners = this.profileMode;
        boolean isEnabled = this.enabled;
        Function0 clickAction = this.onClick;
        // A stored changed mask of 0 becomes 1 before updateChangedFlags, so the call is forced
        // rather than skipped.
        InfoHeaderKt.CustomerInfoHeader(info, profileImage, headerModifier, headerState, listeners, isEnabled, clickAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
