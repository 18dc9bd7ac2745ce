/*
 * Follows the same target-plus-case pattern behind Kotlin's Function0, but some of its cases can
 * throw checked exceptions. The whole switch runs inside a try block, and any Throwable is
 * rethrown unchecked through sneakyThrow. Callers of invoke() can therefore receive, for example,
 * FileNotFoundException from case 0 even though invoke() declares no checked exceptions.
 */
package com.draremex.passforcare.data.repositories;

import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocTaskListFragment;
import com.draremex.passsystem.clean.presentation.ui.newDocuments.ObservationV2Fragment;
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivity;
import com.draremex.passsystem.shared.login.BiometricsLoginFragment;
import com.draremex.passsystem.shared.login.CleanSyncFragment;
import com.draremex.passsystem.ui.screens.account.AccountViewModel;
import com.draremex.passsystem.ui.screens.customer.summary.CustomerSummaryEditViewModel;
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaVerifyCodeViewModel;

import java.io.File;
import java.io.FileInputStream;

import kotlin.Unit;

public final class DelegatingInvoker implements kotlin.jvm.functions.Function0 {
   // Selects which action invoke() performs on the target.
   public final int caseId;
   public final Object target;

   public DelegatingInvoker(Object obj, int id) {
      this.caseId = id;
      this.target = obj;
   }

   @Override
   public final Object invoke() {
      try {
         switch (caseId) {
            case 0:
               // Opens a new stream on every call; the caller owns it and must close it.
               return new FileInputStream((File)this.target);
            case 1:
               return new RepositoryTask.TaskDataHolder(((RepositoryTask)this.target).localDataSource);
            case 2:
               return AdHocTaskListFragment.createItemClickListener((AdHocTaskListFragment)this.target);
            case 3:
               return ObservationV2Fragment.viewModelParameters((ObservationV2Fragment)this.target);
            case 4:
               return TagActivity.barcodeVmParameters((TagActivity)this.target);
            case 5:
               return BiometricsLoginFragment.onBiometricsSuccess((BiometricsLoginFragment)this.target);
            case 6:
               return CleanSyncFragment.returnToLoginAfterFailure((CleanSyncFragment)this.target);
            case 7:
               ((AccountViewModel)this.target).onActionConfirmed();
               return Unit.INSTANCE;
            case 8:
               ((CustomerSummaryEditViewModel)this.target).onConfirmClick();
               return Unit.INSTANCE;
            default:
               ((MfaVerifyCodeViewModel)this.target).errorMessageFlow.setValue(null);
               return Unit.INSTANCE;
         }
      } catch (Throwable thrown) {
         // sneakyThrow never returns; writing throw only tells the compiler that this path ends.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // With T erased the cast does nothing at run time, so the original throwable leaves
      // unchanged, keeping its type and stack trace.
      throw (T)thrown;
   }
}
