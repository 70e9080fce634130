package dialogs;

/**
 * Type of the head, tail and extra slots of errors.RefHolder; it declares no methods.
 */
public interface HeaderDialogListener {
}
