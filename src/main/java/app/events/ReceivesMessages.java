/*
 * Runtime-retained annotation listing message classes; messages has no default, so every use must
 * supply it.
 */
package app.events;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ReceivesMessages {
  Class<?>[] messages();
}
