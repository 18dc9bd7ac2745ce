/*
 * Holds three fixed int arrays, named for card, chip and theme styling, in a class that the
 * private constructor keeps from being instantiated.
 */
package com.draremex.passsystem;

public final class AttrIds {
   public static final int[] cardStyleIds = new int[]{2130968659, 2130968660};
   public static final int[] chipStyleIds = new int[]{2130968576, 2130968577};
   public static final int[] themeAttrIds = new int[]{
      16842752,
      16842970,
      2130969018,
      2130969604,
      2130969607,
      2130969995
   };

   private AttrIds() {
   }
}
