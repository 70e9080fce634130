/*
 * Eight kinds of HeaderField source; HeaderField.equals compares them by identity.
 */
package app.export;

public enum HeaderFieldSource {
  FIXED_TEXT, PROMPT_EACH_TIME, AUTO_USER_NAME, AUTO_USER_ID, AUTO_DATE, AUTO_TIME, AUTO_TERMINAL, SCAN;
}
