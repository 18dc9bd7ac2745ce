/*
 * Holds one argument and the flags of a single-parameter composable call so Compose can restart
 * it. invoke receives the Composer, selects the target by kind, casts value to the type that
 * target needs and calls it with the stored flags. The targets are a section header, the
 * biometrics-enabled dialog, the scanner activity's test-complete view, a booking time, care
 * worker info and an avatar for a name, and any kind above 5 shows the task time banner. A value
 * of the wrong type for its kind fails with ClassCastException at the cast.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import com.draremex.passsystem.ui.screens.account.compose.SectionHeaderItem;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.barcodeScanner.BarcodeScannerDiagnosticActivity;
import com.draremex.passsystem.ui.screens.booking.BookingScreen;
import com.draremex.passsystem.ui.screens.booking.BookingUiModel;
import com.draremex.passsystem.ui.screens.careworker.CareWorkerUiModel;
import com.draremex.passsystem.ui.screens.careworker.compose.CareworkerDetailsKt;
import com.draremex.passsystem.ui.screens.visit.list.compose.ProfileAvatar;
import com.draremex.passsystem.ui.widgets.BannersKt;
import com.draremex.passsystem.ui.utils.TaskTimeState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableDispatchLambda implements Function2 {
    public final Object value;
    /**
     * Flags of the first call, reused on every restart with bit 0 set through updateChangedFlags;
     * the int passed into invoke is read and discarded.
     */
    public final int changed;

    // Selects which composable is called again on recomposition.
    public final int kind;

    /**
     * The argument order is value, flags, kind; for example (model, 0, 3) later calls
     * BookingTime(model).
     */
    public ComposableDispatchLambda(Object obj, int i, int i2) {
        this.kind = i2;
        this.value = obj;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                SectionHeaderItem it = (SectionHeaderItem) this.value;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // SectionHeader gets the same item on every restart, so a different item needs a
                // new instance of this class.
                AccountListItemKt.SectionHeader(it, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                Function0 onAction = (Function0) this.value;
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                BiometricsEnabledDialogs.BiometricsEnabledDialog(onAction, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                int stability = BarcodeScannerDiagnosticActivity.stability;
                // Here the target is an instance method, so value must be the activity whose
                // showTestComplete is called.
                BarcodeScannerDiagnosticActivity activity = (BarcodeScannerDiagnosticActivity) this.value;
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                activity.showTestComplete(composer3, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                BookingUiModel bookingUiModel = (BookingUiModel) this.value;
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                BookingScreen.BookingTime(bookingUiModel, composer4, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                CareWorkerUiModel careWorker = (CareWorkerUiModel) this.value;
                Composer composer5 = (Composer) obj;
                ((Number) obj2).intValue();
                CareworkerDetailsKt.CareworkerInfo(careWorker, composer5, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                String name = (String) this.value;
                Composer composer6 = (Composer) obj;
                ((Number) obj2).intValue();
                ProfileAvatar.ProfileAvatarForName(name, composer6, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Reached for kind 6 and for any other kind not matched above, including negative
            // ones.
            default:
                TaskTimeState taskTimeState = (TaskTimeState) this.value;
                Composer composer7 = (Composer) obj;
                ((Number) obj2).intValue();
                BannersKt.TaskTimeBanner(taskTimeState, composer7, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
