/*
 * Runs one of two four-argument composable calls again, chosen by kind. Kind 0 calls
 * CustomerInfoHeaderDetails with subject as CustomerInfo and detail as a Uri, while any other
 * value calls UpDownButton with subject as an ImageVector and detail as a Modifier. enabled and
 * onClick are typed fields used by both branches. Only subject and detail are cast, so they must
 * match the kind given to the constructor or invoke throws ClassCastException.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.draremex.passsystem.ui.screens.task.completion.compose.NutritionTaskComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes either the customer header details or an up/down button, depending on {@code kind}.
 */
public final class UriOrIconContent implements Function2 {

    /**
     * Only 0 is tested; 1 or any other value picks UpDownButton.
     */
    public final int kind;

    public final Object subject;

    public final boolean enabled;

    public final Object detail;

    public final Function0 onClick;

    public final int changedFlags;

    /**
     * kind is the last parameter, after changedFlags.
     */
    public UriOrIconContent(Object subject, boolean enabled, Object detail, Function0 onClick, int changedFlags, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.enabled = enabled;
        this.detail = detail;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (this.kind) {
            case 0:{
                Composer composer = (Composer) composerObject;
                CustomerInfo info = (CustomerInfo)this.subject;
                boolean isEnabled = this.enabled;
                Uri uri = (Uri)this.detail;
                Function0 clickAction = this.onClick;
                // e.g. a stored changedFlags of 8 is sent through updateChangedFlags as 9.
                InfoHeaderKtKt.CustomerInfoHeaderDetails(info, isEnabled, uri, clickAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            default:{
                Composer composer = (Composer) composerObject;
                ImageVector icon = (ImageVector)this.subject;
                boolean isEnabled = this.enabled;
                Modifier modifier = (Modifier)this.detail;
                Function0 clickAction = this.onClick;
                NutritionTaskComposablesKt.UpDownButton(icon, isEnabled, modifier, clickAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
