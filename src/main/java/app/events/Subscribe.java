/*
 * Runtime-retained annotation in which every element has a default, so a bare use gets synchronous
 * delivery, enabled, no filters, priority 0 and subtypes accepted. The invocation element defaults
 * to mbassy's ReflectiveHandlerInvocation and accepts any class.
 */
package app.events;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.engio.mbassy.dispatch.ReflectiveHandlerInvocation;

@Retention(RetentionPolicy.RUNTIME)
public @interface Subscribe {
  String condition() default "";
  
  DeliveryMode delivery() default DeliveryMode.Synchronously;
  
  boolean enabled() default true;
  
  EventType[] filters() default {};
  
  Class<?> invocation() default ReflectiveHandlerInvocation.class;
  
  int priority() default 0;
  
  boolean rejectSubtypes() default false;
}
