/*
 * Replays a call to UploadQueueWrapped with the captured box scope, upload flag and content, so
 * the wrapper can be redrawn from a Composer and a changed value.
 */
package com.draremex.passsystem.ui.screens.booking;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BoxBookingLambda implements Function2 {
   /**
    * The scope the wrapper was called on, passed back as its first argument.
    */
   public final BoxScopeInstance $this_UploadQueueWrapped;
   public final boolean $isUploading;
   public final ComposableLambda $content;
   public final int $$changed;

   public BoxBookingLambda(BoxScopeInstance boxScope, boolean isUploading, ComposableLambda content, int changed) {
      this.$this_UploadQueueWrapped = boxScope;
      this.$isUploading = isUploading;
      this.$content = content;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).getClass();
      int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
      boolean isUploading = this.$isUploading;
      ComposableLambda content = this.$content;
      // The content is stored as a ComposableLambda and cast to Function2 only for this call. The
      // mask is $$changed with bit 0 set.
      BookingScreenKt.UploadQueueWrapped(this.$this_UploadQueueWrapped, isUploading, (Function2) content, composer, updateChangedFlags);
      return Unit.INSTANCE;
   }
}
