/*
 * Reformats an edited key, as it changes, into at most 16 uppercase hex digits grouped in fours
 * with dashes. afterTextChanged rewrites the whole Editable, which fires the watcher again; the
 * formatting flag makes that nested call return at once.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class HexKeyFormatWatcher implements TextWatcher {

    public boolean formatting;

    public HexKeyFormatWatcher() {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void afterTextChanged(Editable s) {
        if (!this.formatting && s != null) {
            this.formatting = true;
            // Old dashes are removed and the text is upper-cased so the grouping is rebuilt from
            // bare digits; the letter O is then read as zero, so "ab-o1" becomes "AB01".
            String stripped = StringsKt.replace(s.toString(), "-", "", false).toUpperCase(Locale.ROOT);
            String verified = stripped.replace('O', '0');

            // Keep hex digits only
            StringBuilder sb = new StringBuilder();
            int index = 0;
            int length = verified.length();
            while (index < length) {
                char it = verified.charAt(index);
                if (StringsKt.indexOf("0123456789ABCDEF", it, 0, false) >= 0) {
                    sb.append(it);
                }
                index++;
            }

            // Group the digits in fours separated by dashes
            String padText = StringsKt.take(sb.toString(), 16);
            StringBuilder fmt = new StringBuilder();
            int fIndex = 0;
            int position = 0;
            int fLength = padText.length();
            while (fIndex < fLength) {
                char c = padText.charAt(fIndex);
                int next = position + 1;
                // A dash goes before the digits at positions 4, 8 and 12, never before the first
                // digit or after the last.
                if (position > 0 && position % 4 == 0) {
                    fmt.append('-');
                }
                fmt.append(c);
                fIndex++;
                position = next;
            }

            String fmtText = fmt.toString();
            s.replace(0, s.length(), fmtText);
            this.formatting = false;
        }
    }
}
