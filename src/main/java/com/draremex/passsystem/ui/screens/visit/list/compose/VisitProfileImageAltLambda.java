/*
 * Keeps a name, role, profile image, size and two masks for one ProfileAvatar.profileAvatar call,
 * and repeats that call each time invoke runs with a Composer.
 */
package com.draremex.passsystem.ui.screens.visit.list.compose;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passforcare.domain.entities.EntityProfileImage;

import kotlin.Unit;

public final class VisitProfileImageAltLambda implements Function2 {
   public final int $changed;
   public final EntityProfileImage profileImage;
   public final float size;
   public final String name;
   public final String role;
   public final int $default;

   /**
    * The last two parameters are the changed and defaults masks, stored as $changed and $default.
    */
   public VisitProfileImageAltLambda(String name, String role, EntityProfileImage profileImage, float size, int changed, int defaults) {
      this.name = name;
      this.role = role;
      this.profileImage = profileImage;
      this.size = size;
      this.$changed = changed;
      this.$default = defaults;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // A non-Composer or non-Number argument makes the casts throw. Otherwise the call returns
      // Unit.
      this.invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      // Only $changed is altered, by setting bit 0 and applying updateChangedFlags. $default is
      // forwarded unchanged, and the changed parameter is ignored.
      ProfileAvatar.profileAvatar(this.name, this.role, this.profileImage, this.size, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$default);
   }
}
