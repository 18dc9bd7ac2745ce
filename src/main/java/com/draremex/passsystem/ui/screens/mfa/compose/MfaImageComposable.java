/*
 * Renders one of two composables chosen by kind: the verify call-to-action (showVerifyCta) for
 * kind 0, and otherwise the profile image with upload icon (ProfileImageAndUploadIcon). Each
 * constructor fixes kind and stores its arguments in the shared image and onClick fields. invoke
 * then casts those fields back to the types the selected call takes.
 */
package com.draremex.passsystem.ui.screens.mfa.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passforcare.domain.entities.EntityProfileImage;
import com.draremex.passsystem.ui.screens.customer.compose.CustomerInfo;
import com.draremex.passsystem.ui.screens.mfa.viewmodel.VerifyingState;
import com.draremex.passsystem.ui.screens.task.compose.TaskHeadingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MfaImageComposable implements Function2 {
    // Selects which of the merged composables this instance calls.
    public final int kind;
    /**
     * Holds a VerifyingState for kind 0 and an EntityProfileImage for kind 1. onClick likewise
     * holds a Function0 or a CustomerInfo.
     */
    public final Object image;
    public final boolean enabled;
    public final Object onClick;
    public final int flags;

    public MfaImageComposable(boolean enabled, VerifyingState verifyingState, Function0 action, int flags) {
        this.kind = 0;
        this.enabled = enabled;
        this.image = verifyingState;
        this.onClick = action;
        this.flags = flags;
    }

    public MfaImageComposable(EntityProfileImage entityProfileImage, boolean enabled, CustomerInfo customerInfo, int flags) {
        this.kind = 1;
        this.image = entityProfileImage;
        this.enabled = enabled;
        this.onClick = customerInfo;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only 0 selects showVerifyCta. Kind 1, and any other value, takes the default branch,
        // which casts image to EntityProfileImage and onClick to CustomerInfo.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Both branches build the changed mask the same way, from the stored flags with
                // bit 0 set.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                MfaVerifyCodeUi.showVerifyCta(this.enabled, (VerifyingState) this.image, (Function0) this.onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                TaskHeadingKt.ProfileImageAndUploadIcon((EntityProfileImage) this.image, this.enabled, (CustomerInfo) this.onClick, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
