/*
 * Holds two static c_2 values, each built once in the static initializer from a shared lambda
 * instance, false and an integer constant.
 */
package app.parking.ui;

import c3.c_2;

public abstract class ListSpecs {
   public static final c_2 listFadeSpec;
   public static final c_2 listSlideSpec;

   static {
      listFadeSpec = new c_2(SetupAgainButtonText.instance, false, -1507898530);
      listSlideSpec = new c_2(ConnectionButtonTextLambda.INSTANCE, false, 1949129244);
   }
}
