/*
 * Runs one of three composable calls again, chosen by which constructor built the instance,
 * because each constructor sets kind itself. The Modifier constructor gives 2 for ppeTextField,
 * the Uri constructor gives 0 for CustomerImageButton, and the Function1 with Function0
 * constructor gives 1 for MfaCodeField. invoke casts target and callback back to the types that
 * constructor stored and passes them with label, enabled and the recomputed changed mask. Because
 * each kind is tied to its constructor, the casts match what was stored for any instance made
 * through these constructors.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.draremex.passsystem.ui.screens.mfa.compose.MfaUpdateScreens;
import com.draremex.passsystem.ui.screens.ppe.composables.PpeComposablesKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes one of three composables; each constructor sets its own {@code kind}.
 */
public final class MultiTypeContent implements Function2 {

    public final int kind;

    public final int changedFlags;

    /**
     * Holds a Modifier for kind 2, a Uri for kind 0 and a Function1 for kind 1.
     */
    public final Object target;

    public final String label;

    public final boolean enabled;

    /**
     * Function1 for kind 2, Function0 for kinds 0 and 1.
     */
    public final Function callback;

    public MultiTypeContent(Modifier modifier, String label, boolean enabled, Function1 singleSelectionListener, int changedFlags) {
        this.kind = 2;
        this.changedFlags = changedFlags;
        this.target = modifier;
        this.label = label;
        this.enabled = enabled;
        this.callback = singleSelectionListener;
    }

    /**
     * The boolean comes first here but third in the other two constructors; overload choice
     * depends on this parameter order.
     */
    public MultiTypeContent(boolean enabled, String label, Uri uri, Function0 onClick, int changedFlags) {
        this.kind = 0;
        this.changedFlags = changedFlags;
        this.enabled = enabled;
        this.label = label;
        this.target = uri;
        this.callback = onClick;
    }

    /**
     * The Function1 named textState is stored in target and reaches MfaCodeField as its third
     * argument; onValueChange becomes the fourth.
     */
    public MultiTypeContent(String label, boolean enabled, Function1 textState, Function0 onValueChange, int changedFlags) {
        this.kind = 1;
        this.changedFlags = changedFlags;
        this.label = label;
        this.enabled = enabled;
        this.target = textState;
        this.callback = onValueChange;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (this.kind) {
            case 0:{
                Composer composer = (Composer) composerObject;
                InfoHeaderKt.CustomerImageButton(this.enabled, this.label, (Uri)this.target, (Function0)this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 1:{
                Composer composer = (Composer) composerObject;
                MfaUpdateScreens.MfaCodeField(this.label, this.enabled, (Function1)this.target, (Function0)this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Reached only for kind 2, set by the Modifier constructor.
            default:{
                Composer composer = (Composer) composerObject;
                Modifier modifier = (Modifier)this.target;
                String text = this.label;
                boolean isEnabled = this.enabled;
                Function1 listener = (Function1)this.callback;
                PpeComposablesKt.ppeTextField(modifier, text, isEnabled, listener, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
