/*
 * Has no fields: equals compares fixed constants, so any two instances are equal. hashCode and
 * toString likewise return fixed values.
 */
package app.parking.ui;

public final class ParkingMapViewport {
   @Override
   public boolean equals(Object other) {
      return this == other || other instanceof ParkingMapViewport && Double.compare(35.715, 35.715) == 0 && Double.compare(51.4043, 51.4043) == 0 && Double.compare(12.5, 12.5) == 0;
   }

   @Override
   public int hashCode() {
      return (Double.hashCode(35.715) * 31 + Double.hashCode(51.4043)) * 31 + Double.hashCode(12.5);
   }

   @Override
   public String toString() {
      return "ParkingMapViewport(latitude=35.715, longitude=51.4043, zoom=12.5)";
   }
}
