/*
 * Holds one static c_2 value built from EmptyContent.EMPTY, false and an integer constant.
 */
package app.parking.ui;

import c3.c_2;

public abstract class PanelSpecs {
   public static final c_2 panelSpec;

   static {
      panelSpec = new c_2(EmptyContent.EMPTY, false, 94001456);
   }
}
