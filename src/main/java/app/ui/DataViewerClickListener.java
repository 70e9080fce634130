/*
 * Click handler for the data viewer's buttons. Action 0 closes the viewer. Any other action shares
 * the activity's current CSV file through the system chooser, using a content URI from the app's
 * FileProvider.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.nornenor.endpointliteplus.activities.DataViewerActivity;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class DataViewerClickListener implements View.OnClickListener {
    public final int action;
    public final DataViewerActivity activity;

    public DataViewerClickListener(DataViewerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DataViewerActivity dataViewerActivity = this.activity;
        switch (this.action) {
            case 0:
                // Closing needs no state, so it ignores the clicked view.
                dataViewerActivity.finish();
                return;
            default:
                File file = dataViewerActivity.currentFile;
                // With no file loaded, the click does nothing.
                if (file != null) {
                    try {
                        // The authority is the package name plus ".file_provider". getUriForFile
                        // throws if the file lies outside the provider's configured paths; that
                        // reaches the catch below and becomes a toast.
                        Uri uri = FileProvider.getUriForFile(dataViewerActivity, dataViewerActivity.getPackageName() + ".file_provider", file);
                        Intrinsics.checkNotNullExpressionValue(uri, "getUriForFile(...)");
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/csv");
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        // The subject line carries the file name so the receiving app can label
                        // the report.
                        intent.putExtra("android.intent.extra.SUBJECT", "Stock Scanner — " + file.getName());
                        // The flag lets the receiving app read the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The chooser lets the user pick the target app each time, instead of
                        // using a default.
                        dataViewerActivity.startActivity(Intent.createChooser(intent, "Share report"));
                    } catch (Exception e) {
                        // Any failure while building or launching the share is reported briefly
                        // instead of crashing the viewer.
                        Toast.makeText(dataViewerActivity, "Share error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
        }
    }
}
