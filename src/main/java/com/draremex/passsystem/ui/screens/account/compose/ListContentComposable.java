/*
 * invoke reads $variant, casts the Composer and Integer arguments, and the matching branch casts
 * $animations and $content before calling its target with updateChangedFlags($changed | 1), then
 * returns Unit. The targets are changeOffice for 0, Communication for 1, DetailsSection for 2,
 * MultiVisitProfilePics for 3, copyKey for 4, imagesGeneric for 5 and ListSectionTitle otherwise.
 * Case 0 has no body, so control leaves the switch and runs the office-change call at the end; 6,
 * any larger number and any negative number go to default.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.painter.Painter;

import com.draremex.passforcare.domain.entities.RequestMfaAuthenticatorQrCode;
import com.draremex.passsystem.ui.screens.UserJourneyLogger;
import com.draremex.passsystem.ui.screens.communication.compose.CommunicationKt;
import com.draremex.passsystem.ui.screens.customer.details.screens.view_details.CustomerDetailsUiKt;
import com.draremex.passsystem.ui.screens.mediaplayer.MultiVisitScreens;
import com.draremex.passsystem.ui.screens.mfa.compose.MfaAuthenticatorKeyKt;
import com.draremex.passsystem.ui.screens.task.completion.compose.ListSelectionComposables;
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskImageDialogs;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Seven variants share two captured Objects. Each branch casts them to its own types, for example
 * a String title and Painter by default, or a MutableStateFlow and action for 0.
 */
public final class ListContentComposable implements Function2 {
    /**
     * Saved change bitmask; each branch passes updateChangedFlags($changed | 1) rather than
     * deriving flags from the Integer argument.
     */
    public final int $changed;
    /**
     * First captured slot; despite its name it holds whatever the variant needs first, such as a
     * list, a state holder or a QR code entity.
     */
    public final Object $animations;
    /**
     * Second captured slot, usually a callback (Function0 or Function1) but a Painter, logger or
     * row scope in some variants.
     */
    public final Object $content;
    public final int $variant;

    /**
     * Arguments are change flags, variant, then the two slots; a caller that swaps the two ints
     * picks a different branch.
     */
    public ListContentComposable(int n, int n2, Object object, Object object2) {
        this.$variant = n2;
        this.$animations = object;
        this.$content = object2;
        this.$changed = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.$variant;
        Composer composer = (Composer)object;
        Integer n2 = (Integer)object2;
        switch (n) {
            default: {
                n2.intValue();
                int n3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                String title = (String)this.$animations;
                Painter painter = (Painter)this.$content;
                ListSelectionComposables.ListSectionTitle(title, painter, composer, n3);
                return Unit.INSTANCE;
            }
            case 5: {
                // getClass and intValue both only dereference the Integer; either throws on null
                // and neither result is used.
                n2.getClass();
                int n3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                ArrayList images = (ArrayList)this.$animations;
                Function1 onSelect = (Function1)this.$content;
                TaskImageDialogs.imagesGeneric(images, onSelect, composer, n3);
                return Unit.INSTANCE;
            }
            case 4: {
                n2.intValue();
                int n3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                RequestMfaAuthenticatorQrCode qrCode = (RequestMfaAuthenticatorQrCode)this.$animations;
                UserJourneyLogger userJourneyLogger = (UserJourneyLogger)this.$content;
                MfaAuthenticatorKeyKt.copyKey(qrCode, userJourneyLogger, composer, n3);
                return Unit.INSTANCE;
            }
            case 3: {
                n2.getClass();
                int n3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                ArrayList pictures = (ArrayList)this.$animations;
                RowScopeInstance rowScope = (RowScopeInstance)this.$content;
                MultiVisitScreens.MultiVisitProfilePics(pictures, rowScope, composer, n3);
                return Unit.INSTANCE;
            }
            case 2: {
                n2.intValue();
                int n3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                Function0 action = (Function0)this.$content;
                // The MutableState is cast inside the argument list, so a wrong type fails here
                // just as the named casts do.
                CustomerDetailsUiKt.DetailsSection((MutableState)this.$animations, action, composer, n3);
                return Unit.INSTANCE;
            }
            case 1: {
                n2.getClass();
                int n3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                Function0 action = (Function0)this.$content;
                // The f0_2 value is cast inline and handed straight to Communication along with
                // the callback.
                CommunicationKt.Communication((kotlinx.coroutines.flow.f0_2)this.$animations, action, composer, n3);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        // Reached only for variant 0, because every other listed case returns from within the
        // switch.
        n2.getClass();
        int n3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        MutableStateFlow stateFlowImpl = (MutableStateFlow)this.$animations;
        Function0 action = (Function0)this.$content;
        AccountOfficeDetailsKt.changeOffice(stateFlowImpl, action, composer, n3);
        return Unit.INSTANCE;
    }
}
