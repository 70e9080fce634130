/*
 * Pairs a label and a HeaderFieldSource, which are both final, with a fixedValue that can be
 * reassigned. equals, hashCode and toString all use these three values.
 */
package app.export;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderField {
  public final String label;
  
  public final HeaderFieldSource source;
  
  public String fixedValue;
  
  /**
   * source and fixedValue are null-checked but label is not. A null label still works with equals
   * and toString, but hashCode throws NullPointerException on it.
   */
  public HeaderField(String label, HeaderFieldSource source, String fixedValue) {
    Intrinsics.checkNotNullParameter(source, "source");
    Intrinsics.checkNotNullParameter(fixedValue, "fixedValue");
    this.label = label;
    this.source = source;
    this.fixedValue = fixedValue;
  }
  
  @Override
  public final boolean equals(Object other) {
    if (this == other)
      return true; 
    if (!(other instanceof HeaderField))
      return false; 
    if (!Intrinsics.areEqual(this.label, ((HeaderField)other).label))
      return false; 
    if (this.source != ((HeaderField)other).source)
      return false; 
    if (!Intrinsics.areEqual(this.fixedValue, ((HeaderField)other).fixedValue))
      return false; 
    return true;
  }
  
  @Override
  public final int hashCode() {
    // Enum hashCode is identity-based, so two equal HeaderFields hash the same within one run, but
    // the number can differ between runs and is not a stable key to store.
    return ((this.label.hashCode() * 31 + this.source.hashCode()) * 31 + this.fixedValue.hashCode());
  }
  
  @Override
  public final String toString() {
    String label = this.label;
    HeaderFieldSource source = this.source;
    String fixedValue = this.fixedValue;
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("HeaderField(label=");
    stringBuilder.append(label);
    stringBuilder.append(", source=");
    stringBuilder.append(source);
    stringBuilder.append(", fixedValue=");
    stringBuilder.append(fixedValue);
    stringBuilder.append(")");
    return stringBuilder.toString();
  }
}
