package app.events;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention is required for reflection. Defaults: enabled true, priority zero, no filters.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Subscribe {
  String condition() default "";
  
  DeliveryMode delivery() default DeliveryMode.Synchronously;
  
  boolean enabled() default true;
  
  EventType[] filters() default {};
  
  Class<?> invocation() default c1.i_2.class;
  
  int priority() default 0;
  
  boolean rejectSubtypes() default false;
}
