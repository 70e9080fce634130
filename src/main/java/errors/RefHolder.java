/*
 * Mutable holder for three dialog-listener references and one event item, in public fields.
 */
package errors;

import app.events.EventItem;

import dialogs.HeaderDialogListener;

public final class RefHolder {
    public HeaderDialogListener head;
    public EventItem mid;
    public HeaderDialogListener tail;
    public HeaderDialogListener extra;
}
