/*
 * Holds one scan as an insertion-ordered map of named values plus four strings: userName, userId,
 * dateStamp and timeStamp. getBarcode and getTotal read values from the map by fixed keys, with
 * fallbacks. toCsvRow turns the record into a single comma-separated line and runs every value
 * through quote. equals and hashCode compare the map by content together with the four strings.
 */
package app.export;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ScanRecord {
  public final String dateStamp;
  
  /**
   * The constructor stores the given map reference directly, so later changes to that map show up
   * in every method of this record. Its insertion order drives both the getBarcode fallback and
   * the toString output.
   */
  public final LinkedHashMap<String, String> fields;
  
  public final String timeStamp;
  
  public final String userId;
  
  public final String userName;
  
  /**
   * Only the four strings are null-checked; fields is not, and a null map makes getBarcode,
   * getTotal, toCsvRow and hashCode throw NullPointerException.
   */
  public ScanRecord(LinkedHashMap<String, String> fields, String userName, String userId, String dateStamp, String timeStamp) {
    Intrinsics.checkNotNullParameter(userName, "userName");
    Intrinsics.checkNotNullParameter(userId, "userId");
    Intrinsics.checkNotNullParameter(dateStamp, "dateStamp");
    Intrinsics.checkNotNullParameter(timeStamp, "timeStamp");
    this.fields = fields;
    this.userName = userName;
    this.userId = userId;
    this.dateStamp = dateStamp;
    this.timeStamp = timeStamp;
  }
  
  /* Wraps the value in double quotes and doubles any embedded quotes. */
  public static final String quote(String value) {
    // For example, a"b becomes "a""b". Because every value is wrapped in quotes, commas and line
    // breaks inside a value stay within one CSV field.
    return "\"" + StringsKt.replace(value, "\"", "\"\"", false) + "\"";
  }
  
  /* The "Barcode" field, else the first field value, else an empty string. */
  public final String getBarcode() {
    // The lookup is by exact, case-sensitive key. A Barcode key mapped to null is handled the same
    // as an absent key.
    String barcode = this.fields.get("Barcode");
    if (barcode == null) {
      Collection<String> values = this.fields.values();
      Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
      // Takes the value inserted first. For example, {Item=X1, Qty=2} with no Barcode key returns
      // X1, and an empty map falls through to the empty string.
      String firstValue = CollectionsKt.firstOrNull(values);
      barcode = firstValue;
      if (firstValue == null)
        barcode = ""; 
    } 
    return barcode;
  }
  
  /* The parsed "Total" field, else the parsed "Quantity" field, else 1. */
  public final int getTotal() {
    String total = this.fields.get("Total");
    if (total != null) {
      // toIntOrNull returns null for text that is not an int or is outside int range, rather than
      // throwing. For example, Total "abc" with Quantity "4" returns 4. Any int that parses is
      // returned as is, so Total "0" gives 0, not the fallback.
      Integer parsed = StringsKt.toIntOrNull(total);
      if (parsed != null) {
        return parsed;
      } 
    } 
    String quantity = this.fields.get("Quantity");
    if (quantity != null) {
      Integer parsed = StringsKt.toIntOrNull(quantity);
      if (parsed != null) {
        return parsed;
      } 
    } 
    return 1;
  }
  
  /**
   * One value per entry in columnOrder comes first, then four fixed values: userName, userId,
   * dateStamp, timeStamp. A column missing from fields becomes an empty quoted
   * value. Every row therefore has 4 + columnOrder.size() values, for example 7 for three columns.
   * A name repeated in columnOrder repeats its value.
   */
  public final String toCsvRow(ArrayList<String> columnOrder) {
    Intrinsics.checkNotNullParameter(columnOrder, "columnOrder");
    // collectionSizeOrDefault returns columnOrder's size because it is a Collection; the 10 only
    // applies to iterables that are not collections.
    ArrayList<String> quotedValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(columnOrder, 10));
    for (String column : columnOrder) {
      String value = this.fields.get(column);
      if (value == null) {
        value = "";
      } 
      quotedValues.add(quote(value));
    } 
    // limit -1 means no truncation, so the "..." marker never appears, and no line terminator is
    // added. For example, columns [Barcode, Qty] with fields {Barcode=123}, userName u, userId 7,
    // dateStamp d and timeStamp t gives "123","","u","7","d","t".
    return CollectionsKt.joinToString(CollectionsKt.plus(quotedValues, CollectionsKt.listOf(new String[] { quote(this.userName), quote(this.userId), quote(this.dateStamp), quote(this.timeStamp) })), ",", "", "", -1, "...", null);
  }
  
  @Override
  public final boolean equals(Object other) {
    if (this == other)
      return true; 
    if (!(other instanceof ScanRecord))
      return false; 
    // Map equality compares entries by content and ignores order, so two records whose maps were
    // filled in different orders can still be equal.
    if (!Intrinsics.areEqual(this.fields, ((ScanRecord)other).fields))
      return false; 
    if (!Intrinsics.areEqual(this.userName, ((ScanRecord)other).userName))
      return false; 
    if (!Intrinsics.areEqual(this.userId, ((ScanRecord)other).userId))
      return false; 
    if (!Intrinsics.areEqual(this.dateStamp, ((ScanRecord)other).dateStamp))
      return false; 
    if (!Intrinsics.areEqual(this.timeStamp, ((ScanRecord)other).timeStamp))
      return false; 
    return true;
  }
  
  @Override
  public final int hashCode() {
    // Map.hashCode sums its entry hashes, so it does not depend on order, which matches equals.
    // The int arithmetic wraps on overflow.
    return (((this.fields.hashCode() * 31 + this.userName.hashCode()) * 31 + this.userId.hashCode()) * 31 + this.dateStamp.hashCode()) * 31 + this.timeStamp.hashCode();
  }
  
  @Override
  public final String toString() {
    LinkedHashMap<String, String> fields = this.fields;
    String userName = this.userName;
    String userId = this.userId;
    String dateStamp = this.dateStamp;
    String timeStamp = this.timeStamp;
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("ScanRecord(fields=");
    // The map prints through its own toString as {key=value, ...} in insertion order.
    stringBuilder.append(fields);
    stringBuilder.append(", userName=");
    stringBuilder.append(userName);
    stringBuilder.append(", userId=");
    stringBuilder.append(userId);
    stringBuilder.append(", dateStamp=");
    stringBuilder.append(dateStamp);
    stringBuilder.append(", timeStamp=");
    stringBuilder.append(timeStamp);
    stringBuilder.append(")");
    return stringBuilder.toString();
  }
}
