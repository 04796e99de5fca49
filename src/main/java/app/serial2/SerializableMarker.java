/*
 * Marker annotation with no members, kept at runtime so it can be read reflectively.
 */
package app.serial2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SerializableMarker {
}
