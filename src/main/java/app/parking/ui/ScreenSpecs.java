/*
 * Holds three static c_2 values, each built once from a shared lambda instance, false and an
 * integer constant.
 */
package app.parking.ui;

import c3.c_2;

public abstract class ScreenSpecs {
   public static final c_2 fadeSpec;
   public static final c_2 scaleSpec;
   public static final c_2 slideSpec;

   static {
      fadeSpec = new c_2(SkeletonItemContent.INSTANCE, false, 1090720019);
      slideSpec = new c_2(SlideContent.INSTANCE, false, 497808348);
      scaleSpec = new c_2(ScaleContent.INSTANCE, false, 785959013);
   }
}
