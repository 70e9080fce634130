/*
 * Report screen that lists the data files from storage in a spinner, with records shown in a
 * RecyclerView below. When there are no files it hides the spinner, shows the empty message and
 * disables sharing. Otherwise it fills the spinner with file names and selects the first one, and
 * the selection listener handles what follows. The back and share buttons use ReportActionListener
 * with modes 0 and 1.
 */
package com.nornenor.endpointliteplus.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ItemSelectionListener;
import app.ui.ReportActionListener;
import app.ui.ReportListAdapter;

import com.nornenor.endpointliteplus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.storage.FileUtils;
import app.export.ScanRecord;

public final class ReportActivity extends AppCompatActivity {
    public Spinner      fileSpinner;
    public TextView     summaryView, barcodeView, dateRangeView, emptyView;
    public Button shareButton, backButton;
    public RecyclerView recordList;
    public ReportListAdapter recordAdapter;
    /**
     * Holds the files in the same order as the spinner names, so spinner position i matches
     * fileList.get(i).
     */
    public final ArrayList<File> fileList         = new ArrayList<>();
    public final ArrayList<String> headers = new ArrayList<>();
    public final ArrayList<ScanRecord> records  = new ArrayList<>();
    public File reportFile;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        fileSpinner   = findViewById(R.id.spinnerFiles);
        summaryView   = findViewById(R.id.tvSummary);
        barcodeView   = findViewById(R.id.tvTopBarcode);
        dateRangeView = findViewById(R.id.tvDateRange);
        recordList    = findViewById(R.id.rvRecords);
        shareButton   = findViewById(R.id.btnShare);
        backButton    = findViewById(R.id.btnBack);
        emptyView     = findViewById(R.id.tvEmpty);

        // The adapter is constructed with the records field of this activity.
        recordAdapter = new ReportListAdapter(records);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.setAdapter(recordAdapter);

        backButton.setOnClickListener(new ReportActionListener(this, 0));
        shareButton.setOnClickListener(new ReportActionListener(this, 1));

        // Load output files
        fileList.clear();
        // The list is cleared before filling, so calling this again does not duplicate entries.
        fileList.addAll(FileUtils.listDataFiles(this));

        // With no files there is nothing to select or share, so the spinner is hidden and sharing
        // is disabled.
        if (fileList.isEmpty()) {
            fileSpinner.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            shareButton.setEnabled(false);
        } else {
            emptyView.setVisibility(View.GONE);

            // Populate spinner with file names
            List<String> names = new ArrayList<>(fileList.size());
            // Only file names are shown; positions stay aligned with fileList.
            for (File file : fileList) names.add(file.getName());
            ArrayAdapter<String> spinnerAdapter =
                    new ArrayAdapter<>(this, R.layout.spinner_item, names);
            spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            fileSpinner.setAdapter(spinnerAdapter);

            // Spinner selection listener
            fileSpinner.setOnItemSelectedListener(new ItemSelectionListener(this, 1));

            // Selects the first file so that the view starts on a file without a user tap.
            fileSpinner.setSelection(0); // select the first file
        }
    }
}
