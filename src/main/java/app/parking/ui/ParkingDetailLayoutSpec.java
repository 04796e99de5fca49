/*
 * Holds a fixed set of dimensions for the parking detail layout, plus a compact flag, as an
 * immutable value. Equality, hashing and text form all walk the same ten fields in declaration
 * order. A field added to the constructor must also be added to equals, hashCode and toString, or
 * equal specs could hash or print differently.
 */
package app.parking.ui;


public final class ParkingDetailLayoutSpec {
   public final float horizontalPadding;
   public final float verticalPadding;
   public final float headerBlockHeight;
   public final float statsBlockHeight;
   public final float galleryHeight;
   public final float actionHeight;
   public final float sectionGap;
   public final float buttonGap;
   public final float actionTopGap;
   /**
    * Only this field takes part in equality as a plain boolean. Every other field is a float
    * dimension.
    */
   public final boolean isCompact;

   /**
    * No range check is made, so negative or NaN dimensions are stored as given.
    */
   public ParkingDetailLayoutSpec(float horizontalPadding, float verticalPadding, float headerBlockHeight, float statsBlockHeight, float galleryHeight, float actionHeight, float sectionGap, float buttonGap, float actionTopGap, boolean isCompact) {
      this.horizontalPadding = horizontalPadding;
      this.verticalPadding = verticalPadding;
      this.headerBlockHeight = headerBlockHeight;
      this.statsBlockHeight = statsBlockHeight;
      this.galleryHeight = galleryHeight;
      this.actionHeight = actionHeight;
      this.sectionGap = sectionGap;
      this.buttonGap = buttonGap;
      this.actionTopGap = actionTopGap;
      this.isCompact = isCompact;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ParkingDetailLayoutSpec)) {
         return false;
      } else {
         ParkingDetailLayoutSpec spec = (ParkingDetailLayoutSpec)other;
         // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
         // Float.hashCode, so equal specs always hash alike.
         if (Float.compare(this.horizontalPadding, spec.horizontalPadding) != 0) {
            return false;
         } else if (Float.compare(this.verticalPadding, spec.verticalPadding) != 0) {
            return false;
         } else if (Float.compare(this.headerBlockHeight, spec.headerBlockHeight) != 0) {
            return false;
         } else if (Float.compare(this.statsBlockHeight, spec.statsBlockHeight) != 0) {
            return false;
         } else if (Float.compare(this.galleryHeight, spec.galleryHeight) != 0) {
            return false;
         } else if (Float.compare(this.actionHeight, spec.actionHeight) != 0) {
            return false;
         } else if (Float.compare(this.sectionGap, spec.sectionGap) != 0) {
            return false;
         } else if (Float.compare(this.buttonGap, spec.buttonGap) != 0) {
            return false;
         } else if (Float.compare(this.actionTopGap, spec.actionTopGap) != 0) {
            return false;
         } else {
            // Reaching this point means all nine dimensions matched, so only the compact flag
            // decides the result.
            return this.isCompact == spec.isCompact;
         }
      }
   }

   @Override
   public int hashCode() {
      // The fold starts from the first field's float hash times 31. Each later dimension is
      // added and the sum multiplied by 31, and the boolean hash is added last without a
      // multiply.
      int result = Float.hashCode(this.horizontalPadding) * 31;
      result = (result + Float.hashCode(this.verticalPadding)) * 31;
      result = (result + Float.hashCode(this.headerBlockHeight)) * 31;
      result = (result + Float.hashCode(this.statsBlockHeight)) * 31;
      result = (result + Float.hashCode(this.galleryHeight)) * 31;
      result = (result + Float.hashCode(this.actionHeight)) * 31;
      result = (result + Float.hashCode(this.sectionGap)) * 31;
      result = (result + Float.hashCode(this.buttonGap)) * 31;
      result = (result + Float.hashCode(this.actionTopGap)) * 31;
      // For example, with every float at 0 the fold stays 0, so the result is Boolean.hashCode of
      // the flag: 1231 for true and 1237 for false.
      return Boolean.hashCode(this.isCompact) + result;
   }

   @Override
   public String toString() {
      // Dimensions are rendered as Dp renders them ("16.0.dp"), not as raw floats.
      String horizontal = this.horizontalPadding + ".dp";
      String vertical = this.verticalPadding + ".dp";
      String headerBlock = this.headerBlockHeight + ".dp";
      String statsBlock = this.statsBlockHeight + ".dp";
      String gallery = this.galleryHeight + ".dp";
      String action = this.actionHeight + ".dp";
      String section = this.sectionGap + ".dp";
      String button = this.buttonGap + ".dp";
      String actionTop = this.actionTopGap + ".dp";
      // The builder is split into chained groups, but the output is one continuous string in field
      // order, for example "ParkingDetailLayoutSpec(horizontalPadding=16.0.dp, ...".
      StringBuilder builder = (new StringBuilder())
            .append("ParkingDetailLayoutSpec(horizontalPadding=")
            .append(horizontal)
            .append(", verticalPadding=")
            .append(vertical)
            .append(", headerBlockHeight=");
      // Each line adds two values with the labels after them, keeping the declaration order of
      // the fields.
      builder.append(headerBlock).append(", statsBlockHeight=").append(statsBlock).append(", galleryHeight=");
      builder.append(gallery).append(", actionHeight=").append(action).append(", sectionGap=");
      builder.append(section).append(", buttonGap=").append(button).append(", actionTopGap=");
      builder.append(actionTop).append(", isCompact=").append(this.isCompact).append(")");
      return builder.toString();
   }
}
