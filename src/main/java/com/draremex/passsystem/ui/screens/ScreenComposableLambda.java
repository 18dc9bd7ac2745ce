/*
 * Replays one of six composable calls, chosen by kind, from a receiver, an argument and a lambda
 * whose types depend on kind, when invoked with a Composer. Kinds 0, 1 and 3 and the default case
 * pass receiver, argument and a Function0 lambda in that order. Kind 2 passes the lambda before
 * the argument. Kind 4 keeps the order but expects the lambda to be a ComposableLambda. Every
 * branch sets the low bit of $$changed before updateChangedFlags, and the second invoke argument
 * must be a non-null Integer whose value is unused.
 */
package com.draremex.passsystem.ui.screens;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.information.InformationState;
import app.domain.mfa.MfaIdentity;

import com.draremex.passsystem.ui.screens.account.compose.AccountListItemKt;
import com.draremex.passsystem.ui.screens.customer.details.screens.view_details.CustomerDetailListItemKt;
import com.draremex.passsystem.ui.screens.mfa.compose.MfaIdentitiesKt;
import com.draremex.passsystem.ui.screens.task.completion.compose.ListSelectionComposables;
import com.draremex.passsystem.ui.screens.task.information.compose.CompletionButtonKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.collections.builders.ListBuilder;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ScreenComposableLambda implements Function2 {
    public final int $$changed;
    public final int kind;

    /**
     * Its type depends on kind: a String for 4, an ImageVector for 3, Modifier.Companion for 2, a
     * ListBuilder for 1, a RowScope for 0 and an InformationState for any other kind.
     */
    public final Object receiver;
    /**
     * This is a Function0 for every kind except 4, where it is cast to ComposableLambda.
     */
    public final Function lambda;

    /**
     * This is a Modifier for 4, an MfaIdentity for 3, a ComposableLambda for 2, a MutableStateFlow
     * for 1, and a MutableState for 0 and any other kind.
     */
    public final Object argument;

    /**
     * Here argument comes before lambda, and kind is taken as given from the last parameter.
     */
    public ScreenComposableLambda(final Object receiver, final Object argument, final Function lambda, final int $$changed, final int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
        this.lambda = lambda;
        this.$$changed = $$changed;
    }

    /**
     * Parameter order differs from the general constructor. Here the Function0 comes before the
     * ComposableLambda, and it is the ComposableLambda that is stored in argument.
     */
    public ScreenComposableLambda(final Modifier.Companion receiver, final Function0 lambda, final ComposableLambda argument, final int $$changed) {
        this.kind = 2;
        this.receiver = receiver;
        this.lambda = lambda;
        this.argument = argument;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            case 4: {
                ((Integer)o2).getClass();
                // Kind 4 reads its ComposableLambda from lambda, while kind 2 reads it from
                // argument.
                ListSelectionComposables.ListSelectionItem((String)this.receiver, (Modifier)this.argument, (ComposableLambda)this.lambda, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1));
                return Unit.INSTANCE;
            }
            case 3: {
                ((Integer)o2).intValue();
                MfaIdentitiesKt.MfaOptionVerified((ImageVector)this.receiver, (MfaIdentity)this.argument, (Function0)this.lambda, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1));
                return Unit.INSTANCE;
            }
            case 2: {
                ((Integer)o2).getClass();
                // The lambda goes before the argument here, the reverse of every other branch.
                CustomerDetailListItemKt.ExpandableHeader((Modifier.Companion)this.receiver, (Function0)this.lambda, (ComposableLambda)this.argument, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1));
                return Unit.INSTANCE;
            }
            case 1: {
                ((Integer)o2).getClass();
                AccountListItemKt.AccountList((ListBuilder)this.receiver, (MutableStateFlow)this.argument, (Function0)this.lambda, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1));
                return Unit.INSTANCE;
            }
            case 0: {
                ((Integer)o2).intValue();
                TagInAndStartVisitButtonKt.cancelVisitButton((RowScope)this.receiver, (MutableState)this.argument, (Function0)this.lambda, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1));
                return Unit.INSTANCE;
            }
            // Any kind outside 0 to 4, such as 5 or -1, draws the completion button.
            default: {
                ((Integer)o2).getClass();
                CompletionButtonKt.CompletionButton((InformationState)this.receiver, (MutableState)this.argument, (Function0)this.lambda, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1));
                return Unit.INSTANCE;
            }
        }
    }
}
