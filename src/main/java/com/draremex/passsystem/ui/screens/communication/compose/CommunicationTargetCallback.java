/*
 * Turns a one-argument target callback into a no-argument action: selector 0 passes
 * CommunicationUserTarget.MANAGERS and any other selector passes an empty string.
 */
package com.draremex.passsystem.ui.screens.communication.compose;

import com.draremex.passforcare.domain.entities.CommunicationUserTarget;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CommunicationTargetCallback implements Function0 {
    public final int $r8$classId;
    public final Function1 $onTargetSelected;

    /**
     * The callback comes first and the selector second; because Function1 takes an Object, the
     * same callback receives either the enum value or the String.
     */
    public CommunicationTargetCallback(Function1 onTargetSelected, int classId) {
        this.$r8$classId = classId;
        this.$onTargetSelected = onTargetSelected;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.$onTargetSelected.invoke(CommunicationUserTarget.MANAGERS);
                return Unit.INSTANCE;
            default:
                this.$onTargetSelected.invoke("");
                return Unit.INSTANCE;
        }
    }
}
