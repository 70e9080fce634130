/*
 * Exercises the licence screen, the gate that sends an unlicensed device to it, and what
 * LicenceManager reports with nothing stored. setUp takes the DmsStandIn from the rule and calls
 * Device.start before any screen is built. The DmsStandIn's requests list records the calls the
 * app makes. Tests press buttons and keys on LicenseActivity and read dialogs, toasts and the
 * clipboard through Screens helpers and Robolectric shadows. They use until to wait for work done
 * on other threads. The requests checks show which paths reach the network. Form checks and key
 * checks refuse on the device with no request, while a complete form and the post-activation
 * validation do send one.
 */
package com.nornenor.endpointliteplus;

import static com.nornenor.endpointliteplus.Screens.dialog;
import static com.nornenor.endpointliteplus.Screens.fields;
import static com.nornenor.endpointliteplus.Screens.message;
import static com.nornenor.endpointliteplus.Screens.nextScreen;
import static com.nornenor.endpointliteplus.Screens.press;
import static com.nornenor.endpointliteplus.Screens.text;
import static com.nornenor.endpointliteplus.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.device.LicenceManager;
import app.device.LicenceStatus;
import app.device.NetworkCheckTask;
import app.ui.AuthClickListener;
import app.ui.LicenseActivatedHandler;

import com.nornenor.endpointliteplus.activities.LicenseActivity;
import com.nornenor.endpointliteplus.activities.MainActivity;
import com.nornenor.endpointliteplus.activities.SplashActivity;

import dms.DmsStandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The licence screen and the licence gate. No licence is active; no key is made. */
@RunWith(RobolectricTestRunner.class)
public final class LicenceTest {
    /**
     * The exact toast text expected when Back is pressed on the licence screen.
     */
    private static final String REFUSED = "A valid licence key is required to use Acme Logistics Scanner.";
    @Rule
    public final Screens.Dms dmsRule = new Screens.Dms();
    private DmsStandIn dms;

    @Before
    public void setUp() throws Exception {
        // Kept in a field so the tests can check which request paths reached it, or that none did.
        dms = dmsRule.standIn();
        Device.start();
    }

    /** Splash and Main send an unlicensed device to the licence screen, whose Back refuses. */
    @Test
    public void gateSendsToLicenceScreenAndBackRefuses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash moves on asynchronously, so the test polls for its next started activity
        // rather than reading it once.
        Intent next = until("the splash to move on", () -> shadowOf(splash).getNextStartedActivity());
        assertEquals(LicenseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LicenseActivity.class.getName(), nextScreen(main));
        assertTrue(main.isFinishing());

        // The licence screen is built from the splash's own Intent, so it sees whatever extras the
        // gate sent.
        LicenseActivity licence = Robolectric.buildActivity(LicenseActivity.class, next).setup().get();
        assertEquals(View.GONE, licence.findViewById(R.id.btnContinueTrial).getVisibility());
        // Both the down and the up event are sent, as for a real key press; the screen answers
        // with the refusal toast and does not finish.
        licence.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        licence.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertFalse(licence.isFinishing());
    }

    /** Device id (stable across starts), not-activated status, app name and version. */
    @Test
    public void screenShowsDeviceIdStatusNameAndVersion() {
        LicenseActivity first = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        String id = text(first, R.id.tvDeviceId);
        // The device id is expected as four dash-separated groups of four upper-case hex digits.
        assertTrue(id, id.matches("[0-9A-F]{4}-[0-9A-F]{4}-[0-9A-F]{4}-[0-9A-F]{4}"));
        assertEquals("LICENCE KEY REQUIRED", text(first, R.id.tvStatusTitle));
        assertEquals("This device is not yet activated", text(first, R.id.tvStatusDetail));
        assertTrue(text(first, R.id.tvStatusSub).startsWith("Acme Logistics Scanner requires a valid licence key"));
        assertEquals("EndPoint Lite Plus", text(first, R.id.tvAppName));
        assertEquals("v01", text(first, R.id.tvAppVersion));

        // A second instance showing the same id shows that the id is kept between starts rather
        // than made afresh.
        LicenseActivity again = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        assertEquals(id, text(again, R.id.tvDeviceId));
        // A long press on the name or the version copies it.
        again.findViewById(R.id.tvAppVersion).performLongClick();
        assertEquals("v01", clipboard(again));
        again.findViewById(R.id.tvAppName).performLongClick();
        assertEquals("EndPoint Lite Plus", clipboard(again));
    }

    /** Copy ID puts the id on the clipboard; Email opens a mail to the licence address. */
    @Test
    public void copyIdAndEmailRequest() {
        LicenseActivity activity = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        String id = text(activity, R.id.tvDeviceId);
        activity.findViewById(R.id.btnCopy).performClick();
        assertEquals(id, clipboard(activity));
        assertEquals("Device ID copied to clipboard", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btnEmailRequest).performClick();
        // Email goes through a chooser, so the mail Intent itself is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@acmescan.example", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(id));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Device ID: " + id));
    }

    /** The online form refuses an incomplete entry; a complete one reaches the DMS, whose refusal shows. */
    @Test
    public void onlineRequestIsRefusedAndShown() {
        LicenseActivity activity = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        String id = text(activity, R.id.tvDeviceId);
        // An empty contact name is refused first with the required-fields toast.
        submitRequestForm(activity, "Acme Depot", "", "ann@depot.example");
        assertEquals("Please fill in all required fields", ShadowToast.getTextOfLatestToast());
        // The email format check applies once all fields are filled; text without an @ form is
        // refused.
        submitRequestForm(activity, "Acme Depot", "Ann", "ann at depot");
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
        // Neither refusal sent anything to the DMS.
        assertTrue(dms.requests.isEmpty());

        submitRequestForm(activity, "Acme Depot", "Ann", "Ann@Depot.example");
        // The request runs off the main thread, so the test waits until the shown dialog's message
        // turns into the refusal.
        until("the refusal", () -> message(dialog()).startsWith("Server error"));
        String shown = message(dialog());
        assertTrue(shown, shown.startsWith("Server error (HTTP 403). Please try again."));
        // The refusal message repeats the email as typed, with its case kept, followed by the plan
        // and the device id.
        assertTrue(shown, shown.contains("Email: Ann@Depot.example\nPlan: 30days\nDevice ID: " + id));
        assertTrue(dms.requests.contains("POST /api/licence/request"));
    }

    /** A short key is refused on the screen; a whole one goes through the warning to activate, which refuses. */
    @Test
    public void activationRefusesShortAndUnknownKeys() {
        LicenseActivity activity = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        EditText key = activity.findViewById(R.id.etLicenseKey);
        // The screen's formatter upper-cases, reads O as 0 and puts a dash after each four
        // characters. Eleven characters give only three groups, short of the sixteen needed, so
        // Activate shows the error and opens no dialog.
        key.setText("abcd1234efo");
        assertEquals("ABCD-1234-EF0", key.getText().toString());
        activity.findViewById(R.id.btnActivate).performClick();
        assertEquals("Please enter a complete licence key", text(activity, R.id.tvKeyError));
        assertNull(ShadowDialog.getLatestDialog());

        // Eighteen hex digits go in, and the formatter keeps sixteen, which gives four full
        // groups.
        key.setText("0123456789abcdef99");
        assertEquals("0123-4567-89AB-CDEF", key.getText().toString());
        activity.findViewById(R.id.btnActivate).performClick();
        AlertDialog warning = dialog();
        assertTrue(message(warning).startsWith("Activating your Licence Key is permanent"));
        // Confirming the warning tries the key on the device itself: it is refused for this
        // device, the status stays unlicensed and no request reaches the DMS.
        press(warning, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Invalid key for this device. Check the key and try again.", text(activity, R.id.tvKeyError));
        assertEquals(LicenceStatus.UNLICENSED, LicenceManager.getStatus(activity));
        assertEquals("LICENCE KEY REQUIRED", text(activity, R.id.tvStatusTitle));
        assertTrue(dms.requests.isEmpty());
    }

    /**
     * The join after a successful activate (ConfirmDialogClickListener's else branch): the
     * online validation against the DMS (which answers not valid), the "Licence Activated" dialog
     * and its Continue. No key is activated here, so the main screen still sends back to the gate.
     */
    @Test
    public void activatedJoinRunsValidationThenLeavesAndGateHolds() {
        LicenseActivity activity = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        // The validation task is started on its own thread with a handler bound to the activity,
        // as the successful-activate path would do.
        new Thread(new NetworkCheckTask(activity, "0123-4567-89AB-CDEF", new LicenseActivatedHandler(activity), 6)).start();
        // until polls Screens::dialog until it returns a dialog.
        AlertDialog done = until("the activated dialog", Screens::dialog);
        assertTrue(dms.requests.contains("POST /api/devices/validate-licence"));
        assertTrue(message(done).startsWith("Acme Logistics Lite Plus is now fully licensed."));
        press(done, DialogInterface.BUTTON_POSITIVE);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Starting Main with the Intent from Continue shows that the gate still applies, because
        // no licence was stored.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(LicenseActivity.class.getName(), nextScreen(main));
        assertEquals(LicenceStatus.UNLICENSED, LicenceManager.getStatus(main));
    }

    /** What LicenceManager reports with no licence stored. */
    @Test
    public void noLicenceStatusDaysAndDescription() {
        android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        assertEquals(LicenceStatus.UNLICENSED, LicenceManager.getStatus(ctx));
        // With no licence, the days remaining come back as Integer.MAX_VALUE and the description
        // reads as permanent, so callers comparing days see no expiry.
        assertEquals(Integer.MAX_VALUE, LicenceManager.getDaysRemaining(ctx));
        assertEquals("Permanent licence \u2014 no expiry", LicenceManager.getExpiryDescription(ctx));
    }

    /** AuthClickListener's clean-up: upper-cases, reads O as 0, drops other characters, does not count dashes. */
    @Test
    public void keyCleanUpCountsHexDigitsOnly() {
        LicenseActivity activity = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        TextView error = activity.findViewById(R.id.tvKeyError);
        // A bare EditText has none of the screen's formatting, so the listener's own clean-up is
        // what gets tested.
        EditText raw = new EditText(activity); // as typed, without the screen's formatter
        AuthClickListener check = new AuthClickListener(raw, error, activity, 0);

        // G and H are dropped, O is read as 0 and dashes are not counted: 4 + 2 + 4 + 4 = 14 hex
        // digits, short of 16, so the key is refused and no dialog opens.
        raw.setText("ABCD-EFGH-1234-567O");
        check.onClick(null);
        assertEquals("Please enter a complete licence key", error.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());

        // Spaces and dashes are dropped and o becomes 0: abcd, ef01, 2345 and 6780 make 16 hex
        // digits, so the error is cleared and the warning dialog shows.
        raw.setText(" abcd ef01-2345-678o ");
        check.onClick(null);
        assertEquals("", error.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Opens the online request form, fills its three EditTexts in dialog order as company, contact
     * and email, then presses the positive button.
     */
    private static void submitRequestForm(LicenseActivity activity, String company, String contact, String email) {
        activity.findViewById(R.id.btnRequestOnline).performClick();
        AlertDialog form = dialog();
        List<EditText> fields = fields(form);
        fields.get(0).setText(company);
        fields.get(1).setText(contact);
        fields.get(2).setText(email);
        press(form, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Asserts that a clip exists before reading the text of its first item, so an empty clipboard
     * fails with an assertion rather than a null pointer.
     */
    private static String clipboard(Activity activity) {
        ClipboardManager cm = activity.getSystemService(ClipboardManager.class);
        assertNotNull(cm.getPrimaryClip());
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
