/*
 * Runtime-retained annotation holding one class; Subscribe.filters holds an array of these.
 */
package app.events;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventType {
  Class<?> value();
}
