/*
 * Stores three untyped argument slots, an untyped callback and an int kind so that one of four
 * composable calls can be run again with a Composer. invoke switches on kind, casts first, second,
 * third and callback to the types that call expects, and passes them with the recomputed changed
 * mask. Kind 0 draws a customer profile name and address, 1 a multiple-visit media player, 2 a
 * lead-or-support choice dialog, and any other value the image dialog buttons. Every branch
 * returns Unit and ignores the second invoke argument.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.draremex.passforcare.domain.entities.EntityProfileImage;
import com.draremex.passsystem.ui.screens.UserJourneyLogger;
import com.draremex.passsystem.ui.screens.customer.CustomerListItem;
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerContentKt;
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState;
import com.draremex.passsystem.ui.screens.visit.compose.StartVisitDialogsKt;
import com.draremex.passsystem.ui.widgets.ImageDialogKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * Recomposes one of four composables, depending on {@code kind}.
 */
public final class ComposableContentBlock implements Function2 {

    /**
     * Selects the branch in invoke; any value other than 0, 1 or 2, negatives included, falls to
     * the Buttons branch.
     */
    public final int kind;

    /**
     * first, second and third carry no type here, so their runtime types must match the branch
     * kind selects; a mismatch throws ClassCastException only when invoke runs, not at
     * construction.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * Typed as kotlin.Function so one field can hold a Function2, Function4, Function1 or
     * Function0, depending on kind.
     */
    public final Function callback;

    public final int changedFlags;

    /**
     * kind is the last parameter, after changedFlags, so call sites pass the four slots first.
     */
    public ComposableContentBlock(Object first, Object second, Object third, Function callback, int changedFlags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (this.kind) {
            case 0:{
                Composer composer = (Composer) composerObject;
                ColumnScopeInstance scope = (ColumnScopeInstance)this.first;
                CustomerListItem.CustomerListItemDetails details = (CustomerListItem.CustomerListItemDetails)this.second;
                EntityProfileImage image = (EntityProfileImage)this.third;
                Function2 content = (Function2)this.callback;
                // The changed mask gets its lowest bit set before updateChangedFlags; e.g. a
                // stored 0b0110 becomes 0b0111.
                CustomerListViewItemKt.customerProfileNameAndAddress(scope, details, image, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 1:{
                Composer composer = (Composer) composerObject;
                MediaPlayerState.MultipleVisit visit = (MediaPlayerState.MultipleVisit)this.first;
                kotlinx.coroutines.flow.MutableStateFlow firstFlow = (kotlinx.coroutines.flow.MutableStateFlow)this.second;
                kotlinx.coroutines.flow.MutableStateFlow secondFlow = (kotlinx.coroutines.flow.MutableStateFlow)this.third;
                Function4 content = (Function4)this.callback;
                // Both flows are passed as references, so the media player reads and writes the
                // same flow objects the creator of this block holds.
                MediaPlayerContentKt.MultipleVisitMediaPlayer(visit, firstFlow, secondFlow, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 2:{
                Composer composer = (Composer) composerObject;
                MutableState dialogState = (MutableState)this.first;
                String text = (String)this.second;
                UserJourneyLogger logger = (UserJourneyLogger)this.third;
                Function1 listener = (Function1)this.callback;
                // The MutableState is passed by reference, so a change the dialog makes is visible
                // to the code that created this block.
                StartVisitDialogsKt.ChooseLeadOrSupportDialog(dialogState, text, logger, listener, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            default:{
                Composer composer = (Composer) composerObject;
                Modifier modifier = (Modifier)this.first;
                String firstText = (String)this.second;
                String secondText = (String)this.third;
                Function0 clickAction = (Function0)this.callback;
                // Reached for any other kind; e.g. kind 7 also casts first to Modifier, the two
                // texts to String and callback to Function0.
                ImageDialogKt.Buttons(modifier, firstText, secondText, clickAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
