/*
 * Unchecked exception whose toString returns only the public message field.
 */
package errors;

public final class MessageException extends RuntimeException {
    public String message;

    @Override
    public final String toString() {
        return message;
    }
}
