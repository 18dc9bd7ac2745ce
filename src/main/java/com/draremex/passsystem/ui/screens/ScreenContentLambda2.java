/*
 * Re-invokes one of eight composables when Compose recomposes its scope, using arguments captured
 * at construction. kind picks the target, and first and second carry its two arguments, with a
 * different meaning for each kind. changed holds the caller's original change flags. Each
 * invocation casts the stored objects to the types its target expects, so a kind paired with
 * mismatched arguments fails with ClassCastException.
 */
package com.draremex.passsystem.ui.screens;

import android.graphics.Bitmap;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import com.draremex.passforcare.domain.usecases.mediaplayer.SwitchVisitItem;
import com.draremex.passsystem.ui.screens.barcodeScanner.BarcodeScannerDiagnosticActivity;
import com.draremex.passsystem.ui.screens.barcodeScanner.ScannerKt;
import com.draremex.passsystem.ui.screens.customer.summary.CustomerSummaryScreen;
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerContentKt;
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState;
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerSwitchVisitKt;
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskCompletionWidgets;
import com.draremex.passsystem.ui.screens.task.information.compose.TaskInformationKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recompose lambda that calls one of several composables again, chosen by {@link #kind}. */
public final class ScreenContentLambda2 implements Function2 {
    public final Object first;
    public final int changed;
    public final int kind;
    public final Object second;

    public ScreenContentLambda2(int changed, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    /**
     * Takes the same data in another order and types first as Function0, which fits kinds 0, 1, 3
     * and 5, where first is cast to Function0.
     */
    public ScreenContentLambda2(Object second, Function0 first, int changed, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        int i;
        switch (this.kind) {
            case 0:
                ((Integer) changedFlags).intValue();
                // The incoming flags are only unboxed; the flags passed on come from changed with
                // bit 0 set. For example, changed 6 becomes 7 before updateChangedFlags, and that
                // low bit tells Compose to run the call rather than skip it.
                i = this.changed;
                ImageLauncherKt.ImageLauncherContent((Function0) this.first, (Function0) this.second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 1:
                ((Integer) changedFlags).intValue();
                // Here second is the activity instance and first its callback; the method is
                // called on that instance rather than statically.
                i = this.changed;
                ((BarcodeScannerDiagnosticActivity) this.second).checkCameraPermission((Function0) this.first, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 2:
                ((Integer) changedFlags).intValue();
                i = this.changed;
                ScannerKt.ScannerContent((State) this.first, (Modifier) this.second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 3:
                ((Integer) changedFlags).intValue();
                i = this.changed;
                CustomerSummaryScreen.DoneButton((BoxScopeInstance) this.second, (Function0) this.first, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 4:
                ((Integer) changedFlags).intValue();
                i = this.changed;
                // second is cast to a four-parameter function and passed on as that raw type.
                MediaPlayerContentKt.BookingMediaPlayer((MediaPlayerState.Booking) this.first, (kotlin.jvm.functions.Function4) this.second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 5:
                ((Integer) changedFlags).intValue();
                i = this.changed;
                MediaPlayerSwitchVisitKt.Visit((SwitchVisitItem) this.second, (Function0) this.first, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 6:
                ((Integer) changedFlags).intValue();
                i = this.changed;
                TaskCompletionWidgets.StaticSignatureBox((Bitmap) this.first, (Modifier) this.second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            // Covers kind 7 and any other value, passing first and second as the two strings.
            default:
                ((Integer) changedFlags).intValue();
                i = this.changed;
                TaskInformationKt.TitleAndText((String) this.first, (String) this.second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
        }
    }
}
