/*
 * Runtime annotation naming a serializer class; it defaults to the Serializer interface.
 */
package app.serial2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SerializerWith {
    Class with() default Serializer.class;
}
