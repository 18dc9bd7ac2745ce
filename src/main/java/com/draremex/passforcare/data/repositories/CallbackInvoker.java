/*
 * Packs one target object and a case number into a Kotlin no-argument function, so a single class
 * can stand in for many small lambdas. invoke() casts the target to the type its case expects,
 * then either builds and returns an object from it or runs a UI action and returns Unit. The case
 * and the target are fixed at construction, so a mismatched pair fails with ClassCastException
 * only when invoked.
 */
package com.draremex.passforcare.data.repositories;

import androidx.compose.runtime.MutableState;

import com.draremex.passsystem.clean.presentation.base.BaseActivity;
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivity;
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivityV2;
import com.draremex.passsystem.ui.screens.account.compose.AccountMenuActions;
import com.draremex.passsystem.ui.screens.customer.summary.CustomerSummaryEditViewModel;
import com.draremex.passsystem.ui.screens.task.information.TaskInformationViewModel;
import com.draremex.passsystem.ui.screens.visit.VisitViewModel;

import kotlin.Unit;

public final class CallbackInvoker implements kotlin.jvm.functions.Function0 {
   // Selects which action invoke() performs on the target.
   public final int caseId;
   public final Object target;

   public CallbackInvoker(Object obj, int id) {
      this.caseId = id;
      this.target = obj;
   }

   @Override
   public final Object invoke() {
      switch (caseId) {
         case 0:
            // Inner-class creation, so the new loader is bound to this repository instance.
            return ((ImageRepositoryImpl)this.target).new ImageLoader();
         case 1:
            RepositoryTask repositoryTask = (RepositoryTask)this.target;
            // Each call builds a fresh bundle from the repository's three current data sources
            // instead of reusing one.
            return new RepositoryTask.TaskBundle(repositoryTask.localDataSource, repositoryTask.remoteDataSource, repositoryTask.syncDataSource);
         case 2:
            return BaseActivity.permissionServiceParameters((BaseActivity)this.target);
         case 3:
            return TagActivity.vmParameters((TagActivity)this.target);
         case 4:
            return TagActivityV2.onLocationPermissionRationalePositive((TagActivityV2)this.target);
         case 5:
            AccountMenuActions menuActions = (AccountMenuActions)this.target;
            menuActions.logger.d("Remove all data");
            menuActions.removeAllDataDialogState.setValue(Boolean.TRUE);
            return Unit.INSTANCE;
         case 6:
            MutableState state = (MutableState)this.target;
            // Flips the Boolean held in the state; unboxing throws NullPointerException if the
            // state holds null.
            state.setValue(!(Boolean)state.getValue());
            return Unit.INSTANCE;
         case 7:
            ((CustomerSummaryEditViewModel)this.target).onDismissClick();
            return Unit.INSTANCE;
         case 8:
            ((TaskInformationViewModel)this.target).onDismissClick();
            return Unit.INSTANCE;
         case 9:
            ((VisitViewModel)this.target).resetState("onTagInCancelled");
            return Unit.INSTANCE;
         default:
            // Any case number not listed above returns the target itself unchanged.
            return this.target;
      }
   }
}
