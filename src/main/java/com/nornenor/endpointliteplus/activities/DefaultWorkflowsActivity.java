/*
 * Shows the built-in workflows as a list of buttons and gives the back button its styling.
 * onCreate and onResume both reload the settings into the static AppState.settings, rebuild the
 * list through populatePresets and restyle the back button. Android calls onResume right after
 * onCreate on first start, so a fresh launch does this work twice. populatePresets needs
 * rvPresets, which onCreate binds before its first call.
 */
package com.nornenor.endpointliteplus.activities;

import app.workflow.WorkflowFactory;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.SwitchClickListener;
import app.ui.WorkflowButtonAdapter;
import app.ui.WorkflowLauncher;

import com.nornenor.endpointliteplus.R;

import app.device.AppState;
import app.device.UiHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.storage.FileUtils;

public final class DefaultWorkflowsActivity extends AppCompatActivity {
   public RecyclerView rvPresets;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_default_workflows);
      AppState.settings = FileUtils.loadSettings(this);
      View view = this.findViewById(R.id.rvPresets);
      this.rvPresets = (RecyclerView)view;
      view = this.findViewById(R.id.tvSectionLabel);
      TextView tvSectionLabel = (TextView)view;
      view = this.findViewById(R.id.btnBack);
      // The click listener is set on the view found here; the later lookups of the same id only
      // apply styling.
      view.setOnClickListener(new SwitchClickListener(0, this));
      this.populatePresets();
      Button btnBack = this.findViewById(R.id.btnBack);
      Intrinsics.checkNotNullExpressionValue(btnBack, "findViewById(...)");
      UiHelper.styleButton(btnBack, "#45A045", 20.0F);
   }

   @Override
   public final void onResume() {
      super.onResume();
      AppState.settings = FileUtils.loadSettings(this);
      this.populatePresets();
      Button btnBack = this.findViewById(R.id.btnBack);
      Intrinsics.checkNotNullExpressionValue(btnBack, "findViewById(...)");
      UiHelper.styleButton(btnBack, "#45A045", 20.0F);
   }

   public final void populatePresets() {
      // Each call builds a new adapter over the current built-in workflow list and a new layout
      // manager, replacing whatever the RecyclerView held before.
      List presets = WorkflowFactory.builtInWorkflows();
      WorkflowButtonAdapter adapter = new WorkflowButtonAdapter(presets, new WorkflowLauncher(0, this));
      RecyclerView recyclerView = this.rvPresets;
      // Only throws if rvPresets was never bound, that is, if the layout has no view with that id.
      if (recyclerView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rvPresets");
         throw null;
      } else {
         recyclerView.setLayoutManager(new LinearLayoutManager(this));
         recyclerView = this.rvPresets;
         if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvPresets");
            throw null;
         } else {
            // Turned off so the RecyclerView does not take part as a nested scroll child of a
            // scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView = this.rvPresets;
            if (recyclerView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("rvPresets");
               throw null;
            } else {
               recyclerView.setAdapter(adapter);
            }
         }
      }
   }

}
