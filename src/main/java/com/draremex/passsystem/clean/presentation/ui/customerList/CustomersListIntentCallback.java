/*
 * Holds three captured values and applies one of two actions when invoked. Kind 0 reads them as
 * two strings and a CustomerDetailsMenuItem, writes them into the given Intent through
 * putCustomerNavigationExtras, and returns that result. Any other kind reads them as an
 * AccountViewModel, a CoroutineScope and a no-argument action, starts the view model's logout use
 * case in that scope, and returns Unit.
 */
package com.draremex.passsystem.clean.presentation.ui.customerList;

import android.content.Intent;

import com.draremex.passforcare.data.sync.ListCallbackDispatcher;
import com.draremex.passforcare.domain.usecases.UseCaseSingleton;
import com.draremex.passsystem.ui.screens.account.AccountViewModel;
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

// Shared callback; kind selects which handler is invoked.
public final class CustomersListIntentCallback implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Intent intent = (Intent) obj;
                return CustomersListFragment.putCustomerNavigationExtras((String) this.first, (String) this.second, (CustomerDetailsMenuItem) this.third, intent);
            default:
                AccountViewModel this_logout = (AccountViewModel) this.first;
                CoroutineScope coroutineScope = (CoroutineScope) this.second;
                Function0 action = (Function0) this.third;
                // This branch ignores the invoke argument and hands the stored action to the use
                // case wrapped in a ListCallbackDispatcher.
                this_logout.intercomLogoutUseCase.invoke(UseCaseSingleton.INSTANCE, coroutineScope, new ListCallbackDispatcher(action, 10));
                return Unit.INSTANCE;
        }
    }

    /**
     * The kind comes last, after the three captured values, which are stored in the order given.
     */
    public CustomersListIntentCallback(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }
}
