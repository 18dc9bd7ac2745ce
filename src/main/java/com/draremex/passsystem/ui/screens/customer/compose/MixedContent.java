/*
 * Runs one of two composable calls again with the captured arguments when given a Composer. kind 0
 * casts the four slots and callback to list item details, a one-argument listener and three
 * two-argument content lambdas, then calls customerListItem. Any other kind reads them as two
 * strings, a profile image, a third string and a click action, then calls
 * AppTextStyles.ProfileHeader. Both branches set the lowest changed bit, pass it through
 * updateChangedFlags and return Unit.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passforcare.domain.entities.EntityProfileImage;
import com.draremex.passsystem.ui.screens.customer.CustomerListItem;
import com.draremex.passsystem.ui.screens.mediaplayer.AppTextStyles;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes either a customer list item or a profile header, depending on {@code kind}.
 */
public final class MixedContent implements Function2 {

    /**
     * Only 0 is tested; every other value picks the profile header branch.
     */
    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    /**
     * For kind 0 this is the third Function2 content lambda, otherwise a Function0 click action.
     */
    public final Function callback;

    public final int changedFlags;

    /**
     * kind is the last parameter; the slots must hold the types the chosen branch casts to, or
     * invoke throws ClassCastException.
     */
    public MixedContent(Object first, Object second, Object third, Object fourth, Function callback, int changedFlags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (this.kind) {
            case 0:{
                Composer composer = (Composer) composerObject;
                CustomerListItem.CustomerListItemDetails details = (CustomerListItem.CustomerListItemDetails)this.first;
                Function1 listener = (Function1)this.second;
                Function2 firstContent = (Function2)this.third;
                Function2 secondContent = (Function2)this.fourth;
                Function2 thirdContent = (Function2)this.callback;
                // All three content lambdas are forwarded as is, so the list item decides when,
                // and whether, to compose them.
                CustomerListViewItemKt.customerListItem(details, listener, firstContent, secondContent, thirdContent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            default:{
                Composer composer = (Composer) composerObject;
                String firstText = (String)this.first;
                String secondText = (String)this.second;
                EntityProfileImage image = (EntityProfileImage)this.third;
                String thirdText = (String)this.fourth;
                Function0 clickAction = (Function0)this.callback;
                // The image sits between the second and third strings in the argument list,
                // matching slot order third then fourth.
                AppTextStyles.ProfileHeader(firstText, secondText, image, thirdText, clickAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
