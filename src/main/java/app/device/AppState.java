package app.device;

import app.export.AppSettings;

/**
 * The settings in force for the running app. Screens and the heartbeat worker replace the object
 * after loading or saving; it starts as the built-in defaults and is never null.
 */
public final class AppState {
    public static AppSettings settings = DefaultSettings.defaults;
}
