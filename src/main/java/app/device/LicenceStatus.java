/*
 * States that LicenceManager.readStatus derives from the stored key and expiry.
 */
package app.device;

public enum LicenceStatus {
    UNLICENSED,
    ACTIVE,
    EXPIRING_SOON,
    EXPIRED
}
