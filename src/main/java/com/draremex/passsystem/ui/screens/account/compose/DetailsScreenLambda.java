/*
 * Replays a single-argument composable for the details screens when its restart scope runs again.
 * invoke takes the Composer, switches on kind, casts the one stored value and calls the matching
 * target with the saved flags. The targets are an account navigation item, a non-contact booking,
 * a care worker header, the tag-in info, the no-available-apps dialog and a customer detail list
 * item, with the rounded next button for every other kind. The fields are final, so a new argument
 * needs a new instance.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import com.draremex.passsystem.ui.screens.account.compose.NavItem;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.booking.NonContactBookingUiModel;
import com.draremex.passsystem.ui.screens.booking.NonContactBookingsKt;
import com.draremex.passsystem.ui.screens.careworker.CareWorkerUiModel;
import com.draremex.passsystem.ui.screens.careworker.compose.CareworkerDetailsKt;
import com.draremex.passsystem.ui.screens.customer.compose.InfoHeaderKt;
import com.draremex.passsystem.ui.screens.customer.compose.NoAvailableAppsDialogKt;
import com.draremex.passsystem.ui.screens.customer.details.screens.view_details.CustomerDetailListItemKt;
import com.draremex.passsystem.ui.screens.mfa.compose.RoundedCtaKt;
import com.draremex.passsystem.ui.screens.visit.VisitTimings;
import customerdetails.CustomerDetailGroup;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DetailsScreenLambda implements Function2 {
    public final Object value;
    /**
     * Flags recorded at the first call; each restart passes them through updateChangedFlags with
     * bit 0 set instead of using the int given to invoke.
     */
    public final int changed;

    // Selects which composable is called again on recomposition.
    public final int kind;

    /**
     * Takes value, then flags, then kind; for example (group, 0, 5) later calls
     * CustomerDetailListItem(group).
     */
    public DetailsScreenLambda(Object obj, int i, int i2) {
        this.kind = i2;
        this.value = obj;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Expected types of value by kind: 0 NavItem, 1 NonContactBookingUiModel, 2
        // CareWorkerUiModel, 3 VisitTimings, 4 kotlin.jvm.functions.Function1, 5 CustomerDetailGroup. Any other kind expects
        // a Function0.
        switch (this.kind) {
            case 0:
                NavItem it = (NavItem) this.value;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                AccountListItemKt.NavigationItem(it, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                NonContactBookingUiModel nonContactBookingUiModel = (NonContactBookingUiModel) this.value;
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                NonContactBookingsKt.NonContactBooking(nonContactBookingUiModel, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                CareWorkerUiModel careWorker = (CareWorkerUiModel) this.value;
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                CareworkerDetailsKt.CareworkerHeader(careWorker, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                ((Number) obj2).intValue();
                // The timings are passed by a direct cast, so a null value goes through unchanged
                // and only a wrong type fails.
                InfoHeaderKt.TagInInfo((VisitTimings) this.value, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                ((Number) obj2).intValue();
                // The value here is a one-argument function, handed to the dialog as it is.
                NoAvailableAppsDialogKt.NoAvailableAppsDialog((kotlin.jvm.functions.Function1) this.value, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                ((Number) obj2).intValue();
                CustomerDetailListItemKt.CustomerDetailListItem((CustomerDetailGroup) this.value, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ((Number) obj2).intValue();
                // Kind 6, kind -1 and any other unmatched kind all end here, so value must then be
                // a Function0.
                RoundedCtaKt.RoundedCtaNext((Function0) this.value, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
