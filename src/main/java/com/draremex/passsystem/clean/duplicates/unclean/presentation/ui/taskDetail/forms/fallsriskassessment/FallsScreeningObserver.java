/*
 * LiveData observer that routes each emitted value, by kind, to one of nine static handlers on
 * fragments and activities for falls screening, fluid charts, nutrition, customers, documents,
 * task filters, sync and PIN login. The value is cast per kind: ButtonStyle for kinds 0, 1 and 5,
 * Boolean for kinds 2 and 3, and domain or state objects for the rest. Both the target and the
 * observed LiveData must match the kind, or the first emission throws ClassCastException.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fallsriskassessment;

import androidx.lifecycle.Observer;

import com.draremex.passforcare.domain.entities.EntitySettings;
import com.draremex.passsystem.clean.domain.usecase.documents.GetCurrentDocumentOrCreateNew;
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fluidchart.FluidChartFragment;
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening.NutritionalScreeningFragment;
import com.draremex.passsystem.clean.presentation.ui.customerList.CustomersListFragment;
import com.draremex.passsystem.clean.presentation.ui.documents.AddDocumentActivity;
import com.draremex.passsystem.clean.presentation.ui.documents.DocumentsListActivity;
import com.draremex.passsystem.clean.presentation.ui.tasksList.TasksBaseFragment;
import com.draremex.passsystem.clean.presentation.ui.tasksList.TasksFiltersViewModel;
import com.draremex.passsystem.shared.login.CleanLoginState;
import com.draremex.passsystem.shared.login.CleanSyncFragment;
import com.draremex.passsystem.shared.login.PinLoginFragment;
import com.draremex.passsystem.ui.screens.ButtonStyle;

public final class FallsScreeningObserver implements Observer {
    public final int kind;
    public final Object target;

    public FallsScreeningObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                FallsScreeningFragment.refreshHeaderObserver((FallsScreeningFragment) this.target, (ButtonStyle) value);
                return;
            case 1:
                FluidChartFragment.onNetworkStatusChanged((FluidChartFragment) this.target, (ButtonStyle) value);
                return;
            case 2:
                // Boolean emissions are unboxed before the call, so a null value throws
                // NullPointerException instead of reaching the handler.
                NutritionalScreeningFragment.observeUpdateScreen((NutritionalScreeningFragment) this.target, ((Boolean) value).booleanValue());
                return;
            case 3:
                CustomersListFragment.applyAddCustomerIconVisibility((CustomersListFragment) this.target, ((Boolean) value).booleanValue());
                return;
            case 4:
                // Kind 4 expects the nested DocumentWithTemplate type from
                // GetCurrentDocumentOrCreateNew rather than a UI state.
                AddDocumentActivity.onDocumentTemplateReady((AddDocumentActivity) this.target, (GetCurrentDocumentOrCreateNew.DocumentWithTemplate) value);
                return;
            case 5:
                DocumentsListActivity.onConnectivityChanged((DocumentsListActivity) this.target, (ButtonStyle) value);
                return;
            case 6:
                // The handler is declared on TasksBaseFragment, so the cast also accepts any
                // subclass of it as the target.
                TasksBaseFragment.applyFiltersState((TasksBaseFragment) this.target, (TasksFiltersViewModel.FiltersState) value);
                return;
            case 7:
                CleanSyncFragment.applyAppUpdate((CleanSyncFragment) this.target, (EntitySettings.EntityAppUpdate) value);
                return;
            // Any kind above 7 or below 0 needs a PinLoginFragment target and a CleanLoginState
            // value.
            default:
                PinLoginFragment.onLoginStateChanged((PinLoginFragment) this.target, (CleanLoginState) value);
                return;
        }
    }
}
