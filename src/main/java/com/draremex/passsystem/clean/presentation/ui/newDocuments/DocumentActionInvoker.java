/*
 * Packs three captured objects and an int kind into one no-argument Kotlin function, so several
 * different callbacks share this class. Nothing is checked at construction. When the action runs,
 * invoke casts first, second and third to the types the selected branch needs, so a mismatch
 * throws ClassCastException only at that point.
 */
package com.draremex.passsystem.clean.presentation.ui.newDocuments;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import app.domain.mfa.CurrentUser;

import com.draremex.passsystem.ui.screens.UserJourneyLogger;
import com.draremex.passsystem.ui.utils.EventThrottler;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import org.koin.core.parameter.ParametersHolderKt;

// Shared action; kind selects which captured call is run.
public final class DocumentActionInvoker implements Function0 {
    /**
     * Cases 0 to 3 are listed; any other value, such as 4 or -1, runs the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DocumentActionInvoker(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BaseDocumentV2Fragment.onFileChooserResult((BaseDocumentV2Fragment) this.first, (ValueCallback) this.second, (WebChromeClient.FileChooserParams) this.third);
            // Sets the state to false, then hands the third function to the throttler instead of
            // calling it directly.
            case 1:
                ((MutableState) this.first).setValue(Boolean.FALSE);
                ((EventThrottler) this.second).run((Function0) this.third);
                return Unit.INSTANCE;
            case 2:
                return ParametersHolderKt.parametersOf((CurrentUser) this.first, (NavHostController) this.second, (Function0) this.third);
            case 3:
                return ParametersHolderKt.parametersOf((String) this.first, (String) this.second, (String) this.third);
            // Logs the acknowledgement, sets the state to false, then calls the third function
            // last.
            default:
                ((UserJourneyLogger) this.first).logSelectionAndDismiss("MedicationIntervalWarning", "Medication interval warning acknowledged");
                ((MutableState) this.second).setValue(Boolean.FALSE);
                ((Function0) this.third).invoke();
                return Unit.INSTANCE;
        }
    }
}
