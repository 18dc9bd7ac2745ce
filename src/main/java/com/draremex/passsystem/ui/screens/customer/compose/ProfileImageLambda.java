/*
 * Re-runs ProfilePictureKt.ProfileImage with a captured ProfilePictureUser, description text,
 * ContentScale, Modifier and long color value. It adds the Composer from invoke and the changed
 * mask with bit 0 set.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ProfileImageLambda implements Function2 {
    public final ProfilePictureUser user;
    public final String description;
    public final ContentScale contentScale;
    public final Modifier modifier;
    /**
     * Stored as a raw long and passed through without conversion.
     */
    public final long color;
    public final int changed;

    public ProfileImageLambda(ProfilePictureUser profilePictureUser, String str, ContentScale contentScale, Modifier modifier, long j, int i) {
        this.user = profilePictureUser;
        this.description = str;
        this.contentScale = contentScale;
        this.modifier = modifier;
        this.color = j;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Computed before the fields are copied to locals, and the order has no effect because
        // every field is final.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ProfilePictureUser profilePictureUser = this.user;
        String str = this.description;
        ContentScale contentScale = this.contentScale;
        Modifier modifier = this.modifier;
        long j = this.color;
        // No defaults mask is kept here, so the call ends with the processed changed flags.
        ProfilePictureKt.ProfileImage(profilePictureUser, str, contentScale, modifier, j, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
