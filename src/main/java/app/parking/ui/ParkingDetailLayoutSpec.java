package app.parking.ui;

import androidx.compose.ui.unit.Dp;
import app.util.ComposerUtils;

/**
 * An immutable value holding nine dimensions and one flag. Equality, hashing and the text form all
 * cover every field in declaration order.
 */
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
   public final boolean isCompact;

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
         if (!Dp.b(this.horizontalPadding, spec.horizontalPadding)) {
            return false;
         } else if (!Dp.b(this.verticalPadding, spec.verticalPadding)) {
            return false;
         } else if (!Dp.b(this.headerBlockHeight, spec.headerBlockHeight)) {
            return false;
         } else if (!Dp.b(this.statsBlockHeight, spec.statsBlockHeight)) {
            return false;
         } else if (!Dp.b(this.galleryHeight, spec.galleryHeight)) {
            return false;
         } else if (!Dp.b(this.actionHeight, spec.actionHeight)) {
            return false;
         } else if (!Dp.b(this.sectionGap, spec.sectionGap)) {
            return false;
         } else if (!Dp.b(this.buttonGap, spec.buttonGap)) {
            return false;
         } else if (!Dp.b(this.actionTopGap, spec.actionTopGap)) {
            return false;
         } else {
            return this.isCompact == spec.isCompact;
         }
      }
   }

   @Override
   public int hashCode() {
      // The fold starts from the first field's float hash times 31. Each later dimension goes
      // through combineHash with multiplier 31, and the boolean hash is added last without a
      // multiply.
      int result = Float.hashCode(this.horizontalPadding) * 31;
      result = ComposerUtils.combineHash(this.verticalPadding, result, 31);
      result = ComposerUtils.combineHash(this.headerBlockHeight, result, 31);
      result = ComposerUtils.combineHash(this.statsBlockHeight, result, 31);
      result = ComposerUtils.combineHash(this.galleryHeight, result, 31);
      result = ComposerUtils.combineHash(this.actionHeight, result, 31);
      result = ComposerUtils.combineHash(this.sectionGap, result, 31);
      result = ComposerUtils.combineHash(this.buttonGap, result, 31);
      result = ComposerUtils.combineHash(this.actionTopGap, result, 31);
      return Boolean.hashCode(this.isCompact) + result;
   }

   @Override
   public String toString() {
      // Dimensions are rendered with Dp.c, not as raw floats.
      String horizontal = Dp.c(this.horizontalPadding);
      String vertical = Dp.c(this.verticalPadding);
      String headerBlock = Dp.c(this.headerBlockHeight);
      String statsBlock = Dp.c(this.statsBlockHeight);
      String gallery = Dp.c(this.galleryHeight);
      String action = Dp.c(this.actionHeight);
      String section = Dp.c(this.sectionGap);
      String button = Dp.c(this.buttonGap);
      String actionTop = Dp.c(this.actionTopGap);
      StringBuilder builder = (new StringBuilder())
            .append("ParkingDetailLayoutSpec(horizontalPadding=")
            .append(horizontal)
            .append(", verticalPadding=")
            .append(vertical)
            .append(", headerBlockHeight=");
      // Each appendAll call adds one value plus the labels around it, keeping the declaration
      // order of the fields.
      ComposerUtils.appendAll(builder, headerBlock, ", statsBlockHeight=", statsBlock, ", galleryHeight=");
      ComposerUtils.appendAll(builder, gallery, ", actionHeight=", action, ", sectionGap=");
      ComposerUtils.appendAll(builder, section, ", buttonGap=", button, ", actionTopGap=");
      builder.append(actionTop).append(", isCompact=").append(this.isCompact).append(")");
      return builder.toString();
   }
}
