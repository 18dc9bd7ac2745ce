/*
 * Re-runs one of three composables that take five captured values plus the Composer, with kind
 * choosing which one. Each branch gives the fields different types: onClick holds a
 * Modifier.Companion for kind 0 and a Function0 for the others, and callback becomes a Function2,
 * Function0 or Function1 depending on the kind. invoke forwards the stored flags with bit 0 set
 * through updateChangedFlags and returns Unit.INSTANCE. A mismatched value throws
 * ClassCastException only when invoked.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.draremex.passsystem.ui.screens.biometrics.BiometricsVerificationScreenKt;
import com.draremex.passsystem.ui.screens.biometrics.BiometricsVerificationViewModel;
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskImageDialogs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.Function;
import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ScreenComposeInvoker implements Function2 {
    public final int kind;
    public final Object target;
    public final Object extra;
    /**
     * Declared with the general Function type so that one field can carry callbacks of different
     * arities; each branch casts it to the arity its composable takes.
     */
    public final Function callback;
    public final Function0 handler;
    /**
     * In kind 0 this holds the modifier rather than a click action, as the Modifier.Companion cast
     * in that branch shows.
     */
    public final Object onClick;
    public final int changedFlags;

    public ScreenComposeInvoker(Object target, Object extra, Function callback, Function0 handler, Object onClick, int changedFlags, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.callback = callback;
        this.handler = handler;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                CareworkerCardKt.CareworkerCard((MutableStateFlow) target,
                        (MutableStateFlow) extra,
                        (Function2) callback,
                        (androidx.work.impl.f_2) handler,
                        (Modifier.Companion) onClick,
                        composer,
                        updateChangedFlags
                );
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                BiometricsVerificationScreenKt.BiometricsVerificationScreen(
                        (BiometricsVerificationViewModel.BiometricsVerificationState) target,
                        (Function0) extra,
                        (Function0) callback,
                        this.handler,
                        (Function0) onClick,
                        composer2,
                        updateChangedFlags2
                );
                return Unit.INSTANCE;
            default:
                // Kinds other than 0 and 1, including negative values, render the image dialog.
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                TaskImageDialogs.imageDialog(
                        (Uri) target,
                        (String) extra,
                        (Function1) callback,
                        handler,
                        (Function0) onClick,
                        composer3,
                        updateChangedFlags3
                );
                return Unit.INSTANCE;
        }
    }
}
