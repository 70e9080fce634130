/*
 * Runs once, when the class is initialised. It scans the public methods of Throwable for one named
 * addSuppressed that takes exactly one Throwable parameter, and stores the first match in
 * addSuppressedMethod. If nothing matches, the field stays null, so any code that invokes it must
 * check for null first.
 */
package app.compat;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

/* Resolves Throwable.addSuppressed(Throwable) reflectively; null when the runtime lacks it. */
public abstract class ThrowableSuppression {
  public static final Method addSuppressedMethod;
  
  static {
    Method[] methods = Throwable.class.getMethods();
    Method found = null;
    Intrinsics.checkNotNull(methods);
    int count = methods.length;
    int index = 0;
    while (true) {
      if (index < count) {
        Method candidate = methods[index];
        if (Intrinsics.areEqual(candidate.getName(), "addSuppressed")) {
          Class<?>[] parameterTypes = candidate.getParameterTypes();
          Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
          Class<?> firstParameterType;
          // A method with any other parameter count gets null here, which never equals
          // Throwable.class, so overloads are skipped.
          if (parameterTypes.length == 1) {
            firstParameterType = parameterTypes[0];
          } else {
            firstParameterType = null;
          } 
          if (Intrinsics.areEqual(firstParameterType, Throwable.class)) {
            found = candidate;
            break;
          } 
        } 
        index++;
        continue;
      } 
      break;
    } 
    addSuppressedMethod = found;
    // Scans for getSuppressed as well; the position found is not used.
    count = methods.length;
    index = 0;
    while (index < count && 
      !Intrinsics.areEqual(methods[index].getName(), "getSuppressed")) {
      index++;
    }
  }
}
