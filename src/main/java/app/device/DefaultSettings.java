/*
 * Holds the built-in settings that AppState.settings starts from before any stored settings are
 * loaded.
 */
package app.device;

import app.export.AppSettings;

public abstract class DefaultSettings {
    public static AppSettings defaults = new AppSettings("T001", "", "", "1234", "9999", "",
            "https://licence-server.example/api/license", "LOCAL", "", "", "21", "", "", "", "", "", "", "", "", "", "WORKGROUP", "WMS_Sync", "WMS_Lookup", true, 20);
}
