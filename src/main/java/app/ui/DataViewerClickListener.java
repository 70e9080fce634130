package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.nornenor.endpointliteplus.activities.DataViewerActivity;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

/**
 * Action 0 closes the viewer. Any other action shares the current file as CSV.
 */
public final class DataViewerClickListener implements View.OnClickListener {
    public final int action;
    public final DataViewerActivity activity;

    public DataViewerClickListener(DataViewerActivity dataViewerActivity, int action) {
        this.action = action;
        this.activity = dataViewerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DataViewerActivity dataViewerActivity = this.activity;
        switch (this.action) {
            case 0:
                dataViewerActivity.finish();
                return;
            default:
                File file = dataViewerActivity.currentFile;
                // With no file loaded, the click does nothing.
                if (file != null) {
                    try {
                        // The authority must match a declared FileProvider authority. Otherwise
                        // getUriForFile throws, and the error toast is shown.
                        Uri uriForFile = FileProvider.getUriForFile(dataViewerActivity, dataViewerActivity.getPackageName() + ".file_provider", file);
                        Intrinsics.checkNotNullExpressionValue(uriForFile, "getUriForFile(...)");
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/csv");
                        intent.putExtra("android.intent.extra.STREAM", uriForFile);
                        intent.putExtra("android.intent.extra.SUBJECT", "Stock Scanner — " + file.getName());
                        // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the
                        // receiving app read the content URI.
                        intent.addFlags(1);
                        dataViewerActivity.startActivity(Intent.createChooser(intent, "Share report"));
                    } catch (Exception e) {
                        Toast.makeText(dataViewerActivity, "Share error: " + e.getMessage(), 0).show();
                    }
                }
                return;
        }
    }
}
