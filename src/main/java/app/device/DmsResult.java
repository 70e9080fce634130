/*
 * Holds the outcome of one device-management server call: a success flag, device status and uuid,
 * licence details, an update offer, a message, whether the call was skipped, and the HTTP status.
 * The constructor takes every field plus a bit mask that replaces chosen arguments with defaults.
 * equals, hashCode and toString compare, hash and print all sixteen fields. All fields are final
 * strings, booleans or ints, so an instance cannot change once built.
 */
package app.device;

import kotlin.jvm.internal.Intrinsics;

public final class DmsResult {
    public final boolean success;
    /**
     * Never null after construction: it holds either the caller's value or "active" from mask bit
     * 2.
     */
    public final String deviceStatus;
    public final String deviceUuid;
    /**
     * licenceKey, deviceUuid, licenceType, licenceExpiry and licenceStatus may be null; their mask
     * default is null.
     */
    public final String licenceKey;
    public final String licenceType;
    public final String licenceExpiry;
    public final String licenceStatus;
    public final boolean hasUpdate;
    /**
     * updateVersion, updateFileKey, releaseNotes, messageTitle and messageBody are never null, and
     * their mask default is the empty string.
     */
    public final String updateVersion;
    public final String updateFileKey;
    public final boolean isMandatory;
    public final String releaseNotes;
    public final String messageTitle;
    public final String messageBody;
    public final boolean skipped;
    /**
     * Set to 0 when the mask default is used. Callers in this package also pass 0 when no response
     * was received.
     */
    public final int httpStatus;

    // Each set bit of defaultsMask replaces the matching argument with its default value
    public DmsResult(boolean success, String deviceStatus, String deviceUuid, String licenceKey, String licenceType,
            String licenceExpiry, String licenceStatus, boolean hasUpdate, String updateVersion, String updateFileKey,
            boolean isMandatory, String releaseNotes, String messageTitle, String messageBody, boolean skipped,
            int httpStatus, int defaultsMask) {
        String status;
        // Mask bits follow the order of the arguments. Bit value 1 is success, 2 is deviceStatus
        // and 4 is deviceUuid, doubling up to 0x8000 for httpStatus. Example: 16383 (0x3FFF) sets
        // bits 1 through 0x2000. success becomes false, deviceStatus becomes "active", the licence
        // fields become null, hasUpdate and isMandatory become false and the text fields become
        // empty. skipped and httpStatus keep the caller's values.
        if ((defaultsMask & 2) != 0) {
            status = "active";
        } else {
            status = deviceStatus;
        }
        // licenceStatus defaults to null and, unlike deviceStatus, is never null-checked.
        String licStatus = null;
        if ((defaultsMask & 0x40) == 0) {
            licStatus = licenceStatus;
        }
        String version;
        if ((defaultsMask & 0x100) != 0) {
            version = "";
        } else {
            version = updateVersion;
        }
        String fileKey;
        if ((defaultsMask & 0x200) != 0) {
            fileKey = "";
        } else {
            fileKey = updateFileKey;
        }
        String notes;
        if ((defaultsMask & 0x800) != 0) {
            notes = "";
        } else {
            notes = releaseNotes;
        }
        String title;
        if ((defaultsMask & 0x1000) != 0) {
            title = "";
        } else {
            title = messageTitle;
        }
        String body;
        if ((defaultsMask & 0x2000) != 0) {
            body = "";
        } else {
            body = messageBody;
        }
        // These checks run after the defaults are applied. A null is accepted for these six
        // arguments only when their mask bit is set; otherwise construction throws.
        Intrinsics.checkNotNullParameter(status, "deviceStatus");
        Intrinsics.checkNotNullParameter(version, "updateVersion");
        Intrinsics.checkNotNullParameter(fileKey, "updateFileKey");
        Intrinsics.checkNotNullParameter(notes, "releaseNotes");
        Intrinsics.checkNotNullParameter(title, "messageTitle");
        Intrinsics.checkNotNullParameter(body, "messageBody");
        String uuid = (defaultsMask & 4) != 0 ? null : deviceUuid;
        String key = (defaultsMask & 8) != 0 ? null : licenceKey;
        String type = (defaultsMask & 0x10) != 0 ? null : licenceType;
        String expiry = (defaultsMask & 0x20) != 0 ? null : licenceExpiry;
        boolean update = (defaultsMask & 0x80) != 0 ? false : hasUpdate;
        boolean mandatory = (defaultsMask & 0x400) != 0 ? false : isMandatory;
        boolean wasSkipped = (defaultsMask & 0x4000) != 0 ? false : skipped;
        // With 49151 (0xBFFF) the 0x8000 bit is set and the 0x4000 bit is clear. httpStatus
        // therefore becomes 0, while skipped keeps the caller's true.
        int statusCode = (defaultsMask & 0x8000) != 0 ? 0 : httpStatus;
        this.success = (defaultsMask & 1) != 0 ? false : success;
        this.deviceStatus = status;
        this.deviceUuid = uuid;
        this.licenceKey = key;
        this.licenceType = type;
        this.licenceExpiry = expiry;
        this.licenceStatus = licStatus;
        this.hasUpdate = update;
        this.updateVersion = version;
        this.updateFileKey = fileKey;
        this.isMandatory = mandatory;
        this.releaseNotes = notes;
        this.messageTitle = title;
        this.messageBody = body;
        this.skipped = wasSkipped;
        this.httpStatus = statusCode;
    }

    /**
     * Compares every field in declaration order. Nullable strings go through areEqual, which
     * treats two nulls as equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DmsResult)) {
            return false;
        }
        DmsResult other = (DmsResult) o;
        if (this.success != other.success) {
            return false;
        }
        if (!Intrinsics.areEqual(deviceStatus, other.deviceStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(deviceUuid, other.deviceUuid)) {
            return false;
        }
        if (!Intrinsics.areEqual(licenceKey, other.licenceKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(licenceType, other.licenceType)) {
            return false;
        }
        if (!Intrinsics.areEqual(licenceExpiry, other.licenceExpiry)) {
            return false;
        }
        if (!Intrinsics.areEqual(licenceStatus, other.licenceStatus)) {
            return false;
        }
        if (hasUpdate != other.hasUpdate) {
            return false;
        }
        if (!Intrinsics.areEqual(updateVersion, other.updateVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(updateFileKey, other.updateFileKey)) {
            return false;
        }
        if (isMandatory != other.isMandatory) {
            return false;
        }
        if (!Intrinsics.areEqual(releaseNotes, other.releaseNotes)) {
            return false;
        }
        if (!Intrinsics.areEqual(messageTitle, other.messageTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(messageBody, other.messageBody)) {
            return false;
        }
        if (this.skipped != other.skipped) {
            return false;
        }
        return httpStatus == other.httpStatus;
    }

    /**
     * Builds a polynomial hash over the fields in declaration order. Each step adds a field's hash
     * to the running total and multiplies by 31. Null strings add 0, and the last field,
     * httpStatus, is added without a final multiply.
     */
    @Override
    public final int hashCode() {
        int upToSuccess = Boolean.hashCode(success) * 31;
        // deviceStatus and the five text fields whose default is an empty string are dereferenced
        // without null checks. This relies on the constructor guaranteeing they are non-null.
        int upToDeviceStatus = (upToSuccess + deviceStatus.hashCode()) * 31;
        String uuid = this.deviceUuid;
        int upToDeviceUuid = (upToDeviceStatus + (uuid == null ? 0 : uuid.hashCode())) * 31;
        String key = this.licenceKey;
        int upToLicenceKey = (upToDeviceUuid + (key == null ? 0 : key.hashCode())) * 31;
        String type = licenceType;
        int upToLicenceType = (upToLicenceKey + (type == null ? 0 : type.hashCode())) * 31;
        String expiry = this.licenceExpiry;
        int upToLicenceExpiry = (upToLicenceType + (expiry == null ? 0 : expiry.hashCode())) * 31;
        String status = this.licenceStatus;
        int upToLicenceStatus = (upToLicenceExpiry + (status != null ? status.hashCode() : 0)) * 31;
        int upToHasUpdate = (Boolean.hashCode(hasUpdate) + upToLicenceStatus) * 31;
        int upToUpdateVersion = (upToHasUpdate + this.updateVersion.hashCode()) * 31;
        int upToUpdateFileKey = (upToUpdateVersion + updateFileKey.hashCode()) * 31;
        int upToIsMandatory = (Boolean.hashCode(isMandatory) + upToUpdateFileKey) * 31;
        int upToReleaseNotes = (upToIsMandatory + releaseNotes.hashCode()) * 31;
        int upToMessageTitle = (upToReleaseNotes + messageTitle.hashCode()) * 31;
        int upToMessageBody = (upToMessageTitle + messageBody.hashCode()) * 31;
        int upToSkipped = (Boolean.hashCode(skipped) + upToMessageBody) * 31;
        return Integer.hashCode(httpStatus) + upToSkipped;
    }

    @Override
    public final String toString() {
        // Prints every field, licenceKey included, as plain text.
        return "DmsResult(success=" + success + ", deviceStatus=" + deviceStatus + ", deviceUuid=" + deviceUuid
                + ", licenceKey=" + licenceKey + ", licenceType=" + licenceType + ", licenceExpiry=" + licenceExpiry
                + ", licenceStatus=" + licenceStatus + ", hasUpdate=" + hasUpdate + ", updateVersion=" + updateVersion
                + ", updateFileKey=" + updateFileKey + ", isMandatory=" + isMandatory + ", releaseNotes=" + releaseNotes
                + ", messageTitle=" + messageTitle + ", messageBody=" + messageBody + ", skipped=" + skipped
                + ", httpStatus=" + httpStatus + ")";
    }
}
