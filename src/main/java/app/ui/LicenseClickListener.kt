/*
 * Handles one click in one of three ways, fixed by action at construction. Action 0 copies the
 * device ID to the clipboard. Action 1, the default, opens an email chooser with a licence
 * request, and copies the details instead if launching fails. Any other value shows a dialog form
 * whose Submit button passes the live input views, the plan spinner, the activity and the device
 * ID to LicenseRequestListener. The clicked view is never read, so one instance can serve any
 * button.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.InputType
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.nornenor.endpointliteplus.R
import com.nornenor.endpointliteplus.activities.LicenseActivity

class LicenseClickListener @JvmOverloads constructor(
    private val activity: LicenseActivity,
    private val deviceId: String,
    private val action: Int = 1
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val cm = activity.getSystemService(
                    Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip holds only the bare device ID; "Device ID" is the clip label, not part
                // of the pasted text.
                cm.setPrimaryClip(ClipData.newPlainText("Device ID", deviceId))
                Toast.makeText(activity,
                    "Device ID copied to clipboard", Toast.LENGTH_SHORT).show()
            }
            1 -> {
                val subject = "Licence Key Request — Device ID: $deviceId"
                val body = "Hi Acme Scan,\n\nPlease generate a licence key for my device.\n\n" +
                    "Device ID: $deviceId\nApp: Acme Scan Lite Plus v01\n\n" +
                    "Please let me know the next steps.\n\nThank you."
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail, and
                // the device ID appears in both the subject and the body.
                val intent = Intent(Intent.ACTION_SENDTO,
                    Uri.parse("mailto:info@acmescan.example")).apply {
                    putExtra(Intent.EXTRA_SUBJECT, subject)
                    putExtra(Intent.EXTRA_TEXT, body)
                }
                // Any exception from starting the chooser, not only a missing mail app, leads to
                // the clipboard fallback below.
                try {
                    activity.startActivity(Intent.createChooser(intent, "Send email"))
                } catch (e: Exception) {
                    val cm = activity.getSystemService(
                        Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The fallback clip carries both the device ID and the address so the user can
                    // write the request by hand.
                    cm.setPrimaryClip(ClipData.newPlainText("Licence Request",
                        "Device ID: $deviceId\nEmail: info@acmescan.example"))
                    Toast.makeText(activity,
                        "No email app found. Device ID copied to clipboard.",
                        Toast.LENGTH_LONG).show()
                }
            }
            else -> {
                // Build the licence request form
                val form = LinearLayout(activity).apply {
                    // setPadding takes raw pixels, so the 48 and 24 insets are not scaled for
                    // screen density.
                    orientation = LinearLayout.VERTICAL
                    setPadding(48, 24, 48, 24)
                    setBackgroundColor(Color.parseColor("#1B2438"))
                }

                val nameInput = LicenseActivity.createInputField(activity, "Company name *", InputType.TYPE_CLASS_TEXT)
                val contactInput = LicenseActivity.createInputField(activity, "Contact name *", InputType.TYPE_CLASS_TEXT)
                val emailInput = LicenseActivity.createInputField(
                    activity, "Email address *",
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                // A Spinner selects its first entry by default, so an untouched form shows the
                // 30-Day Trial entry as selected.
                val planSpinner = Spinner(activity).apply {
                    adapter = ArrayAdapter(
                        activity,
                        android.R.layout.simple_spinner_item,
                        listOf("30-Day Trial", "6-Month Licence", "1-Year Licence",
                            "2-Year Licence", "Permanent Licence")
                    ).also { it.setDropDownViewResource(
                        android.R.layout.simple_spinner_dropdown_item) }
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { setMargins(0, 4, 0, 12) }
                }

                // The addView order sets the top-to-bottom order on screen, with each label
                // directly above its field.
                form.addView(LicenseActivity.createLabel(activity, "COMPANY NAME *"))
                form.addView(nameInput)
                form.addView(LicenseActivity.createLabel(activity, "CONTACT NAME *"))
                form.addView(contactInput)
                form.addView(LicenseActivity.createLabel(activity, "EMAIL ADDRESS *"))
                form.addView(emailInput)
                form.addView(LicenseActivity.createLabel(activity, "PLAN"))
                form.addView(planSpinner)

                // Show device ID in the form
                val deviceLabel = android.widget.TextView(activity).apply {
                    text = "Device ID: $deviceId\n\nOnce submitted, your request " +
                        "appears in the Acme Scan portal. Your licence key " +
                        "will be delivered automatically on next app launch."
                    textSize = 11f
                    setTextColor(Color.parseColor("#3D5A80"))
                    setPadding(0, 12, 0, 0)
                }
                form.addView(deviceLabel)

                // The positive button gets the views themselves, not their text, so values are
                // read when Submit is pressed; the null negative listener just dismisses the
                // dialog.
                AlertDialog.Builder(activity, R.style.Theme_EndPointLitePlus_Dialog)
                    .setTitle("Request New Licence")
                    .setView(form)
                    .setPositiveButton("Submit Request",
                        LicenseRequestListener(
                            nameInput,
                            contactInput,
                            emailInput,
                            planSpinner,
                            activity,
                            deviceId
                        )
                    )
                    .setNegativeButton("Cancel", null)
                    .show()
            }
        }
    }
}
