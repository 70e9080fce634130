/*
 * Click handler for the report screen: mode 0 closes it and any other mode shares the activity's
 * report file as CSV through a chooser. The file is exposed as a content URI from FileProvider,
 * whose authority is the package name plus ".file_provider", so that authority must match the
 * provider declared for the app.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.nornenor.endpointliteplus.activities.ReportActivity;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class ReportActionListener implements View.OnClickListener {

    public final int mode;
    public final ReportActivity activity;

    public ReportActionListener(ReportActivity activity, int mode) {

        this.mode = mode;
        this.activity = activity;

    }

    @Override
    public void onClick(View view) {

        switch (mode) {

            case 0: {

                activity.finish();
                return;
            }

            default: {

                ReportActivity context = activity;
                File file = context.reportFile;
                // With no report file, the click does nothing and shows no message.
                if (file != null) {
                    if (!file.exists()) {
                        Toast.makeText(context, "File not found", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // getUriForFile throws IllegalArgumentException when the file is
                            // outside the provider's configured paths; the catch below reports
                            // that in a toast.
                            Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".file_provider", file);
                            Intrinsics.checkNotNullExpressionValue(uriForFile, "getUriForFile(...)");
                            Intent intent = new Intent("android.intent.action.SEND").setType("text/csv");
                            intent.putExtra("android.intent.extra.STREAM", uriForFile);
                            intent.putExtra("android.intent.extra.SUBJECT", "Contoso Stock Scanner — " + file.getName());
                            // Lets the chosen app read
                            // the content URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The chooser makes the user pick a target app each time.
                            context.startActivity(Intent.createChooser(intent, "Share report"));
                        } catch (Exception e) {
                            // Any exception, including one from startActivity, is shown with its
                            // message; a null message prints as "null".
                            Toast.makeText(context, "Share error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                return;
            }

        }

    }
}
