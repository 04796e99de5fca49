package app.services;

import c3.c_2;

/**
 * Holds two static c_2 values, each built once from a shared lambda instance, false and an integer
 * constant.
 */
public abstract class MotionSpecs {
   public static final c_2 primarySpec;
   public static final c_2 secondarySpec;

   static {
      primarySpec = new c_2(DiscountButtonLambda.INSTANCE, false, 667972407);
      secondarySpec = new c_2(DiscountPreviewLambda.INSTANCE, false, 350421449);
   }
}
