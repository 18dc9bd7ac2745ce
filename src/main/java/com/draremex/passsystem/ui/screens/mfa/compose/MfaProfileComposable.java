/*
 * Renders either the identity list (MfaIdentitiesKtKt.MfaIdentities, kind 0) or a task heading
 * (TaskHeadingKtKt.TaskHeading, kind 1), using arguments captured at construction. The items,
 * image, modifier and label fields are typed Object because each kind stores different types in
 * them, and invoke casts them back before the call. action and enabled keep the same type in both
 * kinds.
 */
package com.draremex.passsystem.ui.screens.mfa.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.information.InformationState;

import com.draremex.passforcare.domain.entities.EntityProfileImage;
import com.draremex.passsystem.ui.screens.customer.compose.CustomerInfo;
import com.draremex.passsystem.ui.screens.task.compose.TaskHeadingKtKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MfaProfileComposable implements Function2 {
    // Selects which of the merged composables this instance calls.
    public final int kind;
    public final Object items;
    public final boolean enabled;
    public final Function0 action;
    public final Object image;
    public final Object modifier;
    public final Object label;
    public final int flags;

    /**
     * Sets kind 1. items holds the CustomerInfo, image the profile image, modifier the
     * InformationState and label the text.
     */
    public MfaProfileComposable(CustomerInfo customerInfo, EntityProfileImage entityProfileImage, boolean enabled, InformationState informationState, String text, Function0 action, int flags) {
        this.kind = 1;
        this.items = customerInfo;
        this.image = entityProfileImage;
        this.enabled = enabled;
        this.modifier = informationState;
        this.label = text;
        this.action = action;
        this.flags = flags;
    }

    /**
     * Sets kind 0. Despite their names, image, modifier and label hold three more Function0
     * callbacks for the identity list.
     */
    public MfaProfileComposable(List list, boolean enabled, Function0 action, Function0 image, Function0 modifier, Function0 label, int flags) {
        this.kind = 0;
        this.items = list;
        this.enabled = enabled;
        this.action = action;
        this.image = image;
        this.modifier = modifier;
        this.label = label;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only 0 selects MfaIdentities; any other kind, including 1, calls TaskHeading. Each
        // branch builds its changed mask from the stored flags with bit 0 set.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                MfaIdentitiesKtKt.MfaIdentities((List) this.items, this.enabled, this.action, (Function0) this.image, (Function0) this.modifier, (Function0) this.label, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                TaskHeadingKtKt.TaskHeading((CustomerInfo) this.items, (EntityProfileImage) this.image, this.enabled, (InformationState) this.modifier, (String) this.label, this.action, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
