/*
 * Shows the recorded data files and lets the user pick one from a spinner, optionally limited to
 * files that belong to one workflow. onCreate binds the views and hands the shared records and
 * headers lists to a DataViewerRecordAdapter. It wires the back and share buttons, then lists the
 * data files through FileUtils. When the intent carries a workflowId, each file is scanned line by
 * line for that workflow's marker and only matches are kept. The surviving files fill the spinner
 * by name and position 0 is selected; with no files, an empty message replaces the spinner.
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

import app.ui.DataViewerClickListener;
import app.ui.EditRecordHandler;
import app.ui.ItemSelectionListener;
import app.ui.DataViewerRecordAdapter;

import com.nornenor.endpointliteplus.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.storage.FileUtils;

import app.export.ScanRecord;


import kotlin.io.CloseableKt;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

public final class DataViewerActivity extends AppCompatActivity {
   /**
    * Data files offered in the spinner, in the order FileUtils.listDataFiles returned them after
    * filtering, so spinner position i names files.get(i).
    */
   public final ArrayList<File> files = new ArrayList<>();
   public String workflowId;
   /**
    * Row list handed to the adapter in onCreate; the field is final, so the adapter always holds
    * this same list object, and headers likewise.
    */
   public final ArrayList<ScanRecord> records = new ArrayList<>();
   public final ArrayList<String> headers = new ArrayList<>();
   public File currentFile;
   public Spinner spinnerFiles;
   public TextView tvSummary;
   public TextView tvTopBarcode;
   public TextView tvDateRange;
   public RecyclerView rvRecords;
   public Button btnShare;
   public Button btnBack;
   public TextView tvEmpty;
   public DataViewerRecordAdapter adapter;
   public boolean editable = true;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_report);
      // Null when the launching intent has no workflowId extra; then the filter below is skipped
      // and every data file is listed.
      this.workflowId = this.getIntent().getStringExtra("workflowId");
      View view = this.findViewById(R.id.spinnerFiles);
      this.spinnerFiles = (Spinner)view;
      view = this.findViewById(R.id.tvSummary);
      this.tvSummary = (TextView)view;
      view = this.findViewById(R.id.tvTopBarcode);
      this.tvTopBarcode = (TextView)view;
      view = this.findViewById(R.id.tvDateRange);
      this.tvDateRange = (TextView)view;
      view = this.findViewById(R.id.rvRecords);
      this.rvRecords = (RecyclerView)view;
      view = this.findViewById(R.id.btnShare);
      this.btnShare = (Button)view;
      view = this.findViewById(R.id.btnBack);
      this.btnBack = (Button)view;
      view = this.findViewById(R.id.tvEmpty);
      this.tvEmpty = (TextView)view;
      // The adapter is built while records and headers are still empty. They are filled later,
      // when a file is selected.
      this.adapter = new DataViewerRecordAdapter(this.records, headers, new EditRecordHandler(this));
      // Each Intrinsics check only fires if its field is still null, which here means findViewById
      // found no view with that id in the layout; it throws straight away instead of failing later
      // with a NullPointerException.
      RecyclerView rv = this.rvRecords;
      if (rv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rvRecords");
         throw null;
      } else {
         rv.setLayoutManager(new LinearLayoutManager(this));
         rv = this.rvRecords;
         if (rv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvRecords");
            throw null;
         } else {
            DataViewerRecordAdapter recordAdapter = this.adapter;
            if (recordAdapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("adapter");
               throw null;
            } else {
               rv.setAdapter(recordAdapter);
               Button back = this.btnBack;
               if (back != null) {
                  back.setOnClickListener(new DataViewerClickListener(this, 0));
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("btnBack");
                  throw null;
               }
            }
         }
      }

      Button share = this.btnShare;
      if (share == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnShare");
         throw null;
      }
      share.setOnClickListener(new DataViewerClickListener(this, 1));
      // Cleared first so the list holds only the results of this listing.
      this.files.clear();
      List list = FileUtils.listDataFiles(this);
      if (this.workflowId != null) {
         // Keep only the files whose lines mention the requested workflow
         ArrayList matching = new ArrayList();
         // Each file is read as UTF-8, and scanning stops at the first matching line, so a match
         // near the top of a large file ends reading early.
         Iterator iterator = list.iterator();
         while (iterator.hasNext()) {
            File file = (File)iterator.next();
            InputStreamReader streamReader;
            try {
               // A file that vanishes between listing and opening raises FileNotFoundException,
               // which is rethrown unchecked and ends onCreate.
               streamReader = new InputStreamReader(new FileInputStream(file), Charsets.UTF_8);
            } catch (FileNotFoundException e) {
               throw sneakyThrow(e);
            }
            BufferedReader reader = new BufferedReader(streamReader, 8192);
            boolean found;
            try {
               kotlin.sequences.Sequence<String> sequence = kotlin.io.TextStreamsKt.lineSequence(reader);
               found = false;
               Iterator lineIterator = sequence.iterator();
               while (lineIterator.hasNext()) {
                  // The marker includes both double quotes and the match is case-sensitive. For
                  // workflowId W1 a line must contain Workflow ID: W1 inside quotes, so a line
                  // quoting Workflow ID: W10 does not match, because 0 follows W1 where the
                  // closing quote is needed.
                  if (StringsKt.contains((String)lineIterator.next(), "\"Workflow ID: " + this.workflowId + "\"", false)) {
                     found = true;
                     break;
                  }
               }
            } catch (Throwable t) {
               // The reader is closed on this failure path and on the normal path below, so each
               // opened file is released whether reading failed, matched or ran to the end.
               CloseableKt.closeFinally(reader, t);
               throw t;
            }
            CloseableKt.closeFinally(reader, null);
            if (found) {
               matching.add(file);
            }
         }
         list = matching;
      }

      this.files.addAll(list);
      // With no files, the spinner is hidden, the empty message is shown and share is disabled,
      // so no record is ever loaded.
      if (this.files.isEmpty()) {
         Spinner spinner = this.spinnerFiles;
         if (spinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinnerFiles");
            throw null;
         }
         spinner.setVisibility(View.GONE);
         TextView empty = this.tvEmpty;
         if (empty == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEmpty");
            throw null;
         }
         empty.setVisibility(View.VISIBLE);
         Button shareButton = this.btnShare;
         if (shareButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnShare");
            throw null;
         }
         shareButton.setEnabled(false);
      } else {
         TextView empty = this.tvEmpty;
         if (empty == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEmpty");
            throw null;
         }
         empty.setVisibility(View.GONE);
         Spinner spinner = this.spinnerFiles;
         if (spinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinnerFiles");
            throw null;
         }
         // The size argument is only an initial capacity; names gets one file name per entry of
         // files, in the same order, keeping spinner positions aligned with files.
         ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(this.files, 10));
         for (File file : this.files) {
            names.add(file.getName());
         }
         ArrayAdapter spinnerAdapter = new ArrayAdapter(this, R.layout.spinner_item, names);
         spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
         spinner.setAdapter(spinnerAdapter);
         spinner = this.spinnerFiles;
         if (spinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinnerFiles");
            throw null;
         }
         // The selection listener is attached before setSelection(0), so a listener is in place
         // when the first item is selected.
         spinner.setOnItemSelectedListener(new ItemSelectionListener(this, 0));
         spinner = this.spinnerFiles;
         if (spinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinnerFiles");
            throw null;
         }
         spinner.setSelection(0);
      }
   }

   // Rethrows a checked exception unchanged without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so no cast happens at run time and the original
      // exception propagates. The RuntimeException return type lets callers write throw
      // sneakyThrow(e), so the compiler sees that branch end.
      throw (T) thrown;
   }

}
