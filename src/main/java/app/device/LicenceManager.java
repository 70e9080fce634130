/*
 * Validates licence keys bound to this device and tracks their expiry. activate gets the device ID
 * from getDeviceId and derives the expected key for each term in termDays with HMAC-SHA256 over
 * the ID and the term. On a match it stores the key, expiry, activation time and key hash in the
 * preferences returned by getSecurePreferences. readStatus and the other getters read back the
 * same expiry_ts entry, where 0 means a permanent licence. getDeviceId caches its result in a
 * separate plain preferences file, so the ID, and with it every issued key, stays stable.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import kotlin.collections.ArraysKt;
import app.ui.TextFormatFunction;

import kotlin.jvm.internal.Intrinsics;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public abstract class LicenceManager {
    /**
     * Licence terms in days, which activate tries in order. A term of 0 is stored as expiry 0,
     * which readStatus, getDaysRemaining and getExpiryDescription treat as permanent.
     */
    public static final List termDays = CollectionsKt.listOf(new Integer[]{0, 30, 182, 365, 730});

    /**
     * Returns true and saves the licence as soon as the entered key equals the key derived for
     * some term, or false when no term matches. Security-provider failures propagate unchecked
     * through rethrowUnchecked.
     */
    public static boolean activate(Context ctx, String enteredKey) {
        try {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(enteredKey, "enteredKey");
            String deviceId = getDeviceId(ctx);
            // Trimming and upper-casing let users type padded or lowercase keys; the derived key
            // is upper-cased as well, so the comparison below is exact.
            String normalisedKey = StringsKt.trim(enteredKey).toString().toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(normalisedKey, "toUpperCase(...)");
            String keyHash = sha256Hex(normalisedKey);
            Iterator iterator = ((Iterable) termDays).iterator();

            // the key is valid if it matches the signature for one of the licence terms
            label49:
            while (true) {
                while (true) {
                    if (!iterator.hasNext()) {
                        break label49;
                    }

                    int days = (Integer) iterator.next();
                    Intrinsics.checkNotNullParameter(deviceId, "deviceId");
                    // The payload joins the upper-cased device ID, a product tag, an upper-cased
                    // version tag, the term in days and a fixed suffix with '|'. Changing any part
                    // changes every key for this term.
                    String payload = deviceId.toUpperCase(Locale.ROOT) +
                            "|WMS_LITE_PLUS|" + ("v01".toUpperCase(Locale.ROOT) + '|' + days + '|' +
                            "LICENCE_HMAC_SECRET_PLACEHOLDER");
                    Mac mac = Mac.getInstance("HmacSHA256");
                    byte[] keyBytes = "LICENCE_HMAC_SECRET_PLACEHOLDER".getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(keyBytes, "getBytes(...)");
                    mac.init(new SecretKeySpec(keyBytes, "HmacSHA256"));
                    byte[] payloadBytes = payload.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(payloadBytes, "getBytes(...)");
                    byte[] signature = mac.doFinal(payloadBytes);
                    Intrinsics.checkNotNullExpressionValue(signature, "doFinal(...)");
                    // The signature bytes are joined as text by TextFormatFunction(5), only the
                    // first 16 characters are kept, and these are grouped below as
                    // XXXX-XXXX-XXXX-XXXX to match the entered format.
                    String hex8 = ArraysKt.joinToString(signature, "", "", "", -1, "...", new TextFormatFunction(5)).substring(0, 16);
                    Intrinsics.checkNotNullExpressionValue(hex8, "substring(...)");
                    hex8 = hex8.toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(hex8, "toUpperCase(...)");
                    String s0 = hex8.substring(0, 4);
                    Intrinsics.checkNotNullExpressionValue(s0, "substring(...)");
                    String s1 = hex8.substring(4, 8);
                    Intrinsics.checkNotNullExpressionValue(s1, "substring(...)");
                    String s2 = hex8.substring(8, 12);
                    Intrinsics.checkNotNullExpressionValue(s2, "substring(...)");
                    String s3 = hex8.substring(12, 16);
                    Intrinsics.checkNotNullExpressionValue(s3, "substring(...)");
                    String formatted = s0 + "-" + s1 + "-" + s2 + "-" + s3;
                    if (Intrinsics.areEqual(formatted, normalisedKey)) {
                        long now = System.currentTimeMillis();
                        // Multiplying by a long literal widens days to long, so 730 days gives
                        // 63,072,000,000 ms without int overflow, and a 30-day term adds
                        // 2,592,000,000 ms.
                        long expiryMs = days == 0 ? 0L : now + days * 86_400_000L;

                        // apply writes to disk asynchronously but updates the in-memory store at
                        // once, so an immediate readStatus sees these values.
                        getSecurePreferences(ctx)
                                .edit()
                                .putString("license_key", normalisedKey)
                                .putLong("expiry_ts", expiryMs)
                                .putLong("activated_at", now)
                                .putString("activated_key_h", keyHash)
                                .apply();

                        return true;
                    }
                }
            }

            return false;
        } catch (GeneralSecurityException e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Unlike readStatus, this never lets an Exception escape, including errors raised while
     * opening the encrypted store.
     */
    @NonNull
    public static LicenceStatus getStatus(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");

        // any failure while reading the licence counts as unlicensed
        LicenceStatus status;
        try {
            status = readStatus(ctx);
        } catch (Exception e) {
            status = LicenceStatus.UNLICENSED;
        }
        return status;
    }

    /**
     * Requires both a non-blank license_key and an expiry_ts other than the -1 default; if either
     * is missing, the result is UNLICENSED.
     */
    @NonNull
    public static LicenceStatus readStatus(Context ctx) {
        SharedPreferences prefs = getSecurePreferences(ctx);
        String key = prefs.getString("license_key", null);
        long expiryMs = prefs.getLong("expiry_ts", -1L);
        if (key != null && !StringsKt.isBlank((CharSequence) key) && expiryMs != -1L) {
            if (expiryMs == 0L) {
                return LicenceStatus.ACTIVE;
            } else if (System.currentTimeMillis() >= expiryMs) {
                // An elapsed licence is erased here, so later calls find no key and report
                // UNLICENSED instead of EXPIRED.
                prefs.edit()
                        .remove("license_key")
                        .remove("expiry_ts")
                        .remove("activated_at")
                        .remove("activated_key_h")
                        .apply();
                return LicenceStatus.EXPIRED;
            } else {
                // Integer division floors the remainder: 7.9 days left gives 7 and EXPIRING_SOON,
                // while exactly 8 days gives ACTIVE.
                long daysLeft = (expiryMs - System.currentTimeMillis()) / 86_400_000L;
                return daysLeft <= 7L ? LicenceStatus.EXPIRING_SOON : LicenceStatus.ACTIVE;
            }
        } else {
            return LicenceStatus.UNLICENSED;
        }
    }

    /**
     * Returns whole days left, floored. An expiry of 0 maps to Integer.MAX_VALUE, and because the
     * default read here is also 0, a device with no stored expiry gets Integer.MAX_VALUE too. An
     * expiry already passed gives 0.
     */
    public static int getDaysRemaining(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        long expiryMs = getSecurePreferences(ctx).getLong("expiry_ts", 0L);
        return expiryMs == 0L ? Integer.MAX_VALUE : (System.currentTimeMillis() >= expiryMs ? 0 : (int) ((expiryMs - System.currentTimeMillis()) / 86_400_000L));
    }

    /**
     * A missing expiry reads as 0 and is described as permanent.
     */
    @NonNull
    public static String getExpiryDescription(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        long expiryMs = getSecurePreferences(ctx).getLong("expiry_ts", 0L);
        if (expiryMs == 0L) {
            return "Permanent licence — no expiry";
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(expiryMs);
            // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR; style 1 is SHORT, so
            // the month appears as an abbreviated English name.
            return "Licensed until " + cal.get(5) + " " + cal.getDisplayName(2, 1, Locale.US) + " " + cal.get(1);
        }
    }

    /**
     * Returns the cached ID from the private ep_device file when one is present. Otherwise it
     * hashes ANDROID_ID (or the literal UNKNOWN when that is null), keeps the first 16 characters
     * upper-cased and groups them as XXXX-XXXX-XXXX-XXXX.
     */
    @NonNull
    public static String getDeviceId(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        SharedPreferences devicePrefs = ctx.getSharedPreferences("ep_device", 0);
        String stored = devicePrefs.getString("device_id", null);
        if (stored != null && !StringsKt.isBlank((CharSequence) stored)) {
            return stored;
        } else {
            String androidId = Settings.Secure.getString(ctx.getContentResolver(), "android_id");
            if (androidId == null) {
                androidId = "UNKNOWN";
            }

            String hash = StringsKt.take(sha256Hex(androidId), 16).toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(hash, "toUpperCase(...)");
            String s0 = hash.substring(0, 4);
            Intrinsics.checkNotNullExpressionValue(s0, "substring(...)");
            String s1 = hash.substring(4, 8);
            Intrinsics.checkNotNullExpressionValue(s1, "substring(...)");
            String s2 = hash.substring(8, 12);
            Intrinsics.checkNotNullExpressionValue(s2, "substring(...)");
            String s3 = hash.substring(12, 16);
            Intrinsics.checkNotNullExpressionValue(s3, "substring(...)");
            String formatted = s0 + "-" + s1 + "-" + s2 + "-" + s3;
            // Caching keeps the ID fixed even if ANDROID_ID later changes, so keys issued for this
            // ID keep validating.
            devicePrefs.edit().putString("device_id", formatted).apply();
            return formatted;
        }
    }

    /**
     * Builds a fresh AES256-GCM master key handle and opens the encrypted ep_license_sec file on
     * every call. The fallback file has a different name, so values written while one store is in
     * use are not visible through the other.
     */
    @NonNull
    public static SharedPreferences getSecurePreferences(Context ctx) {
        SharedPreferences result;
        try {
            MasterKey key = new MasterKey.Builder(ctx).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
            Intrinsics.checkNotNullExpressionValue(key, "build(...)");
            SharedPreferences prefs = EncryptedSharedPreferences.create(
                    ctx,
                    "ep_license_sec",
                    key,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
            Intrinsics.checkNotNull(prefs);
            result = prefs;
        } catch (Exception e) {
            // fall back to plain preferences when encrypted storage is unavailable
            result = ctx.getSharedPreferences("ep_license_sec_plain", 0);
            Intrinsics.checkNotNull(result);
        }
        return result;
    }

    /**
     * Hashes the UTF-8 bytes of the input with SHA-256 and joins the 32 digest bytes, with no
     * separator, as text made by TextFormatFunction(4).
     */
    @NonNull
    public static String sha256Hex(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = input.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] hash = digest.digest(bytes);
            Intrinsics.checkNotNullExpressionValue(hash, "digest(...)");
            return ArraysKt.joinToString(hash, "", "", "", -1, "...", new TextFormatFunction(4));
        } catch (NoSuchAlgorithmException e) {
            throw rethrowUnchecked(e);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception is thrown
        // unchanged. The RuntimeException return type only lets callers write throw; the method
        // never returns normally.
        throw (T) thrown;
    }
}
