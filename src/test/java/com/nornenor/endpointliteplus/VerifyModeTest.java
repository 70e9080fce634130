/*
 * Checks the two built-in verify workflows. In both, a reference barcode is scanned and then
 * compared with later barcodes. Each check becomes a row in rvVerifyResults showing MATCH or NO
 * MATCH, its check number and the scanned barcode. Screens.startWithUser sets up the user before
 * each test, and the Screens.Dms rule wraps it.
 */
package com.nornenor.endpointliteplus;

import static com.nornenor.endpointliteplus.Screens.dialog;
import static com.nornenor.endpointliteplus.Screens.open;
import static com.nornenor.endpointliteplus.Screens.press;
import static com.nornenor.endpointliteplus.Screens.rowTexts;
import static com.nornenor.endpointliteplus.Screens.submit;
import static com.nornenor.endpointliteplus.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;

import com.nornenor.endpointliteplus.activities.StockTakeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The verify workflows mark each check MATCH or NO MATCH against the reference. */
@RunWith(RobolectricTestRunner.class)
public final class VerifyModeTest {
    @Rule
    public final Screens.Dms dms = new Screens.Dms();
    @Before
    public void setUp() throws Exception {
        Screens.startWithUser();
    }

    @Test
    public void verifyOneToOneMarksEachCheckAndAsksForANewReference() {
        StockTakeActivity a = open("builtin_verify_1_1", null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rvVerifyResults).getVisibility());
        // R1 becomes the reference and the next R1 matches it. The prompt then returns to the
        // reference, so R2 is a new reference and X9 checked against it is NO MATCH.
        submit(a, "R1");
        assertEquals("Verify Barcode", text(a, R.id.tvStepPrompt));
        submit(a, "R1");
        assertEquals("Reference Barcode", text(a, R.id.tvStepPrompt));
        submit(a, "R2");
        submit(a, "X9");
        assertEquals("Reference Barcode", text(a, R.id.tvStepPrompt));

        assertEquals(List.of("MATCH", "NO MATCH"), rowTexts(a.findViewById(R.id.rvVerifyResults), R.id.tvVerifyResult));
        assertEquals(List.of("#1  R1", "#2  X9"), rowTexts(a.findViewById(R.id.rvVerifyResults), R.id.tvVerifyBarcode));
        // Totals count one per check: two checks give Records: 2 and Total: 2.
        assertEquals("Records: 2   Total: 2", text(a, R.id.tvTotals));
    }

    @Test
    public void verifyOneToNKeepsTheReferenceUntilNewReference() {
        StockTakeActivity a = open("builtin_verify_1_n", null);
        submit(a, "R1");
        submit(a, "R1");
        // In 1_n the reference is kept after a check, so X9 is compared with R1 and the prompt
        // asks to repeat the verify scan.
        submit(a, "X9");
        assertEquals("Verify Barcode (repeat)", text(a, R.id.tvStepPrompt));

        a.findViewById(R.id.btnNewReference).performClick();
        // New Reference asks for confirmation first. After it, the next scan sets the reference
        // and check numbering starts again at #1, as the last row shows.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Scan REFERENCE barcode", text(a, R.id.tvStepPrompt));
        submit(a, "X9");
        submit(a, "X9");
        assertEquals(List.of("MATCH", "NO MATCH", "MATCH"), rowTexts(a.findViewById(R.id.rvVerifyResults), R.id.tvVerifyResult));
        assertEquals(List.of("#1  R1", "#2  X9", "#1  X9"), rowTexts(a.findViewById(R.id.rvVerifyResults), R.id.tvVerifyBarcode));
    }
}
