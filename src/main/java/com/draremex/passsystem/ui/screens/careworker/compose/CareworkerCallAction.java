/*
 * Wraps one of three no-argument actions chosen by classId, keeping the captured values in loosely
 * typed fields whose meaning changes with the case. Case 0 opens the dialer for $telNo using the
 * Context in $worker, then clears the MutableState in $phone. Case 1 returns a Koin parameter
 * holder built from the VisitDetails in $worker and the MediaPlayerState in $phone. Any other id
 * clears the MutableState and hands $telNo to the Function1 in $worker, so the stored objects must
 * match the id or the casts in invoke fail.
 */
package com.draremex.passsystem.ui.screens.careworker.compose;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState;
import com.draremex.passsystem.ui.screens.task.compose.VisitDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.koin.core.parameter.ParametersHolderKt;

// classId 0 dials a number, 1 builds injection parameters for a visit, 2 passes the string to a callback.
public final class CareworkerCallAction implements Function0 {
    public final int classId;
    public final Object $phone;
    public final String $telNo;
    public final Object $worker;

    /**
     * The first Object becomes $worker and the second becomes $phone, so (0, "123", context,
     * state) dials 123 through context and then sets state.
     */
    public CareworkerCallAction(int i, String str, Object obj, Object obj2) {
        this.classId = i;
        this.$worker = obj;
        this.$telNo = str;
        this.$phone = obj2;
    }

    /**
     * Always sets classId 2, which reaches the default branch. The callback goes in $worker and
     * the state goes in $phone.
     */
    public CareworkerCallAction(Function1 function1, String str, MutableState mutableState) {
        this.classId = 2;
        this.$phone = mutableState;
        this.$worker = function1;
        this.$telNo = str;
    }

    @Override
    public final Object invoke() {
        int i = this.classId;
        Object phone = this.$phone;
        String str2 = this.$telNo;
        Object obj = this.$worker;
        switch (i) {
            case 0:
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + str2));
                // ACTION_DIAL only pre-fills the dialer with the number. The fixed label and
                // resource id are handed to launchIntent, and only after that returns is the state
                // in $phone set to false.
                CareworkerDetailsKt.launchIntent((Context) obj, intent, "Telephone", 2131954045);
                ((MutableState) phone).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                VisitDetails visitDetails = (VisitDetails) obj;
                String visitId = visitDetails.getVisitId();
                // A null $telNo is replaced by an empty string, so the second of the five
                // parameters is never null. The order is visit id, number, booking source, booking
                // source id, player state.
                String str3 = str2;
                if (str3 == null) {
                    str3 = "";
                }
                return ParametersHolderKt.parametersOf(visitId, str3, visitDetails.getBookingSource(), visitDetails.getBookingSourceId(), (MediaPlayerState) phone);
            // The state is cleared before the callback runs, so the callback already sees it as
            // false.
            default:
                ((MutableState) phone).setValue(Boolean.FALSE);
                ((Function1) obj).invoke(str2);
                return Unit.INSTANCE;
        }
    }
}
