/*
 * Runtime-retained annotation that picks a ReferenceStrength, defaulting to Weak when the element
 * is omitted.
 */
package app.events;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface KeepReferences {
  ReferenceStrength references() default ReferenceStrength.Weak;
}
