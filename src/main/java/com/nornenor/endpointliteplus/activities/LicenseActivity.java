/*
 * Licence screen that shows the device ID and the current licence status, and takes a licence key.
 * onCreate binds the views and fills in the optional app name and version labels, which get
 * long-press listeners. It passes the device ID to the copy and request buttons.
 * LicenceManager.getStatus picks the texts and whether a back button is shown, and the activate
 * button is handed the key field and error view. onBackPressed asks LicenceManager again each time
 * and blocks leaving while the status is UNLICENSED or EXPIRED.
 */
package com.nornenor.endpointliteplus.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.AuthClickListener;
import app.ui.ClipboardCopyListener;
import app.ui.FinishClickListener;
import app.ui.HexKeyFormatWatcher;
import app.ui.LicenseClickListener;

import com.nornenor.endpointliteplus.R;

import app.device.LicenceManager;
import app.device.LicenceStatus;

import kotlin.NoWhenBranchMatchedException;

public final class LicenseActivity extends AppCompatActivity {
   public static final int DEFAULT_MODE;

   static {
      DEFAULT_MODE = 0;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_license);
      View view = this.findViewById(R.id.tvDeviceId);
      TextView tvDeviceId = (TextView)view;
      view = this.findViewById(R.id.tvStatusTitle);
      TextView tvStatusTitle = (TextView)view;
      view = this.findViewById(R.id.tvStatusDetail);
      TextView tvStatusDetail = (TextView)view;
      view = this.findViewById(R.id.tvStatusSub);
      TextView tvStatusSub = (TextView)view;
      TextView keyErrorView = (TextView)this.findViewById(R.id.tvKeyError);
      final TextView tvKeyError = keyErrorView;
      view = this.findViewById(R.id.etLicenseKey);
      final EditText etLicenseKey = (EditText)view;
      final Button btnActivate = (Button)this.findViewById(R.id.btnActivate);
      view = this.findViewById(R.id.btnContinueTrial);
      Button btnContinueTrial = (Button)view;
      final Button btnCopy = (Button)this.findViewById(R.id.btnCopy);
      final Button btnEmailRequest = (Button)this.findViewById(R.id.btnEmailRequest);
      final Button btnRequestOnline = (Button)this.findViewById(R.id.btnRequestOnline);
      // Read once and shown, then passed to the copy, email-request and online-request listeners,
      // so all three act on this same string.
      String deviceId = LicenceManager.getDeviceId(this);
      tvDeviceId.setText(deviceId);
      TextView tvAppName = null;

      // If the layout has no view with this id, findViewById returns null and the label is
      // skipped. If the view is not a TextView, the cast throws, the catch swallows it and the
      // field stays null.
      try {
         tvAppName = (TextView)this.findViewById(R.id.tvAppName);
      } catch (Exception e) {
      }

      if (tvAppName != null) {
         tvAppName.setText(this.getString(R.string.app_display_name));
      }

      if (tvAppName != null) {
         tvAppName.setOnLongClickListener(new ClipboardCopyListener(this, 0));
      }

      TextView tvAppVersion = null;

      try {
         tvAppVersion = (TextView)this.findViewById(R.id.tvAppVersion);
      } catch (Exception e) {
      }

      if (tvAppVersion != null) {
         tvAppVersion.setText("v01");
      }

      if (tvAppVersion != null) {
         tvAppVersion.setOnLongClickListener(new ClipboardCopyListener(this, 1));
      }

      btnCopy.setOnClickListener(new LicenseClickListener(this, deviceId, 0));
      btnEmailRequest.setOnClickListener(new LicenseClickListener(this, deviceId));
      btnRequestOnline.setOnClickListener(new LicenseClickListener(this, deviceId, 2));
      // The branch is picked by the status enum's ordinal; each case sets the title, its colour,
      // the detail and sub text, and whether the back button shows (0 is View.VISIBLE, 8 is
      // View.GONE). Any ordinal outside 0 to 3 throws NoWhenBranchMatchedException.
      switch(LicenceManager.getStatus(this).ordinal()) {
      case 1:
         tvStatusTitle.setText("LICENCE ACTIVE");
         tvStatusTitle.setTextColor(Color.parseColor("#22C55E"));
         tvStatusDetail.setText(LicenceManager.getExpiryDescription(this));
         tvStatusSub.setText("Your device is fully licensed. All features are available.");
         btnContinueTrial.setText("\u2190 Back");
         btnContinueTrial.setVisibility(0);
         btnContinueTrial.setOnClickListener(new FinishClickListener(this, 1));
         break;
      case 2:
         // Folded into the sub text: with 5 days left it reads Your licence expires in 5 days,
         // followed by the renewal advice.
         int daysLeft = LicenceManager.getDaysRemaining(this);
         tvStatusTitle.setText("LICENCE EXPIRING SOON");
         tvStatusTitle.setTextColor(Color.parseColor("#F5A623"));
         tvStatusDetail.setText(LicenceManager.getExpiryDescription(this));
         tvStatusSub.setText("Your licence expires in " + daysLeft + " days. Contact Acme Logistics to obtain a renewal key before it expires.");
         btnContinueTrial.setText("\u2190 Back");
         btnContinueTrial.setVisibility(0);
         btnContinueTrial.setOnClickListener(new FinishClickListener(this, 0));
         break;
      case 3:
         tvStatusTitle.setText("LICENCE EXPIRED");
         tvStatusTitle.setTextColor(Color.parseColor("#EF4444"));
         tvStatusDetail.setText("Your licence has ended");
         tvStatusSub.setText("Enter a new licence key below to restore access, or contact Acme Logistics for a renewal key.");
         // Here and in the key-required case the back button is hidden, so the screen shows no
         // button for leaving it.
         btnContinueTrial.setVisibility(8);
         break;
      case 0:
         tvStatusTitle.setText("LICENCE KEY REQUIRED");
         tvStatusTitle.setTextColor(Color.parseColor("#F59E0B"));
         tvStatusDetail.setText("This device is not yet activated");
         tvStatusSub.setText("Acme Logistics Scanner requires a valid licence key to operate. Contact Acme Logistics to obtain a trial or paid key for this Device ID.");
         btnContinueTrial.setVisibility(8);
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      // The listener receives the key field and the error view, so checking the key and showing
      // errors happen in AuthClickListener, not in this activity.
      btnActivate.setOnClickListener(new AuthClickListener(etLicenseKey, tvKeyError, this, 0));
      etLicenseKey.addTextChangedListener(new HexKeyFormatWatcher());
   }

   /**
    * Builds a styled EditText with the given hint and input type. Width -1 and height -2 are
    * LayoutParams MATCH_PARENT and WRAP_CONTENT, so in a LinearLayout it spans the parent's width
    * and is as tall as its text. Padding and margins are raw pixels.
    */
   public static final EditText createInputField(LicenseActivity activity, String hint, int inputType) {
      EditText input = new EditText(activity);
      input.setHint(hint);
      input.setHintTextColor(Color.parseColor("#3D5A80"));
      input.setTextColor(Color.parseColor("#F1F5F9"));
      input.setBackgroundColor(Color.parseColor("#1E293B"));
      input.setPadding(24, 20, 24, 20);
      input.setTextSize(15.0F);
      input.setInputType(inputType);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
      params.setMargins(0, 4, 0, 12);
      input.setLayoutParams(params);
      return input;
   }

   /**
    * Builds a small bold label with fixed colour and padding; it sets no layout params, so its
    * container's defaults apply.
    */
   public static final TextView createLabel(LicenseActivity activity, String text) {
      TextView label = new TextView(activity);
      label.setText(text);
      label.setTextColor(Color.parseColor("#94A3B8"));
      label.setTextSize(11.0F);
      label.setTypeface(Typeface.DEFAULT_BOLD);
      label.setPadding(0, 8, 0, 2);
      return label;
   }

   @Override
   public final void onBackPressed() {
      LicenceStatus status = LicenceManager.getStatus(this);
      // While the status is UNLICENSED or EXPIRED, back is refused with a long toast (duration 1
      // is Toast.LENGTH_LONG) and the activity stays open. Any other status gets the normal back
      // handling.
      if (status != LicenceStatus.UNLICENSED && status != LicenceStatus.EXPIRED) {
         super.onBackPressed();
      } else {
         Toast.makeText(this, "A valid licence key is required to use Acme Logistics Scanner.", 1).show();
      }
   }

}
