package app.util;

import app.export.HeaderFieldSource;

public final class HeaderFieldSourceLabels {

    /** The name shown for a header field's source, in the editor's spinner and header list. */
    public static String sourceLabel(HeaderFieldSource source) {
        return switch (source) {
            case FIXED_TEXT -> "Fixed text";
            case PROMPT_EACH_TIME -> "Prompt each time";
            case AUTO_USER_NAME -> "Auto: user name";
            case AUTO_USER_ID -> "Auto: user ID";
            case AUTO_DATE -> "Auto: date";
            case AUTO_TIME -> "Auto: time";
            case AUTO_TERMINAL -> "Auto: terminal";
            case SCAN -> "Scan";
        };
    }
}
