/*
 * Checks that the Config button and the F4 key both open PasswordActivity with target "settings",
 * and that the screen opens SettingsActivity only for an exact match with the saved user or admin
 * password. Device.start runs before each test. mainScreen stops at start so that the licence gate
 * never takes the screen away. enter types a password, presses OK and returns the next started
 * Intent. The tests treat a null result as a refusal.
 */
package com.nornenor.endpointliteplus;

import static com.nornenor.endpointliteplus.Screens.text;
import static com.nornenor.endpointliteplus.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import app.export.AppSettings;
import app.storage.FileUtils;

import com.nornenor.endpointliteplus.activities.MainActivity;
import com.nornenor.endpointliteplus.activities.PasswordActivity;
import com.nornenor.endpointliteplus.activities.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The password screen in front of the settings. */
@RunWith(RobolectricTestRunner.class)
public final class PasswordTest {
    @Before
    public void start() throws Exception {
        Device.start();
    }

    /** The main screen is behind the licence gate: it is created, not resumed (resuming sends it to the licence screen). */
    private static MainActivity mainScreen() {
        return Robolectric.buildActivity(MainActivity.class).create().start().get();
    }

    private static Intent enter(PasswordActivity screen, String password) {
        type(screen, R.id.etPassword, password);
        screen.findViewById(R.id.btnOk).performClick();
        // This is null when nothing was started, which is how the tests detect a refused entry.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void configOrF4OpensPasswordWhichRefusesWrongEntriesAndOpensSettings() {
        MainActivity main = mainScreen();
        main.findViewById(R.id.btnF4Config).performClick();
        Intent byButton = shadowOf(main).getNextStartedActivity();
        // The F4 key is sent as an event to the activity, and it must produce the same target and
        // extra as the button does.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F4));
        Intent byKey = shadowOf(main).getNextStartedActivity();
        for (Intent intent : new Intent[]{byButton, byKey}) {
            assertEquals(PasswordActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("settings", intent.getStringExtra("target"));
        }

        PasswordActivity screen = Robolectric.buildActivity(PasswordActivity.class, byButton).setup().get();
        assertNull(enter(screen, "0000"));
        assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
        // A wrong entry empties the field and leaves the screen open for another try.
        assertEquals("", text(screen, R.id.etPassword));
        assertFalse(screen.isFinishing());
        // the user password (default 1234) opens the settings
        assertEquals(SettingsActivity.class.getName(), enter(screen, "1234").getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // the admin password (default 9999) too
        PasswordActivity byF4 = Robolectric.buildActivity(PasswordActivity.class, byKey).setup().get();
        assertEquals(SettingsActivity.class.getName(), enter(byF4, "9999").getComponent().getClassName());
        assertTrue(byF4.isFinishing());
    }

    @Test
    public void savedPasswordsAreInForceMatchedExactlyAndCancelOpensNothing() {
        Context context = RuntimeEnvironment.getApplication();
        AppSettings settings = FileUtils.loadSettings(context);
        // Saving new passwords replaces the defaults; the loop below confirms that the old
        // defaults no longer open anything.
        settings.password = "abc";
        settings.adminPassword = "Adm1n";
        FileUtils.save(context, settings);
        MainActivity main = mainScreen();
        main.findViewById(R.id.btnF4Config).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();

        PasswordActivity screen = Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
        // Matching is exact: the old defaults, a leading space, a case change of either saved
        // password and an empty entry are all refused.
        for (String wrong : new String[]{"1234", "9999", " abc", "ABC", "adm1n", ""}) {
            assertNull(wrong, enter(screen, wrong));
            assertFalse(wrong, screen.isFinishing());
        }
        // The saved admin password opens the settings in the same way as the user password.
        assertEquals(SettingsActivity.class.getName(), enter(screen, "Adm1n").getComponent().getClassName());

        // A fresh screen from the same Intent tests Cancel without state left over from the wrong
        // entries.
        PasswordActivity cancelled = Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
        cancelled.findViewById(R.id.btnCancel).performClick();
        // Cancel finishes the screen and starts no other activity.
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());
    }
}
