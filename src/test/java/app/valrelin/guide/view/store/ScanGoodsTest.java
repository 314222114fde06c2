/*
 * Checks what the scan screen does with a code typed in as the camera would hand it: a known bar
 * code or a goods QR payload opens the item's web page and finishes the scanner, and an unknown
 * code starts nothing. scan fills the code field, presses confirm and returns the started intent.
 * page asserts that intent targets U1CityWebViewNewActivity before returning the URL from its
 * WEB_PAGE_BEAN extra.
 */
package app.valrelin.guide.view.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import app.valrelin.a15852.model.javabean.H5.WebPageBean;
import app.valrelin.a15852.view.H5.U1CityWebViewNewActivity;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanGoodsTest {
    @Rule
    public ServerRule server = new ServerRule(18601);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    /** Hands the code to the scan screen as its camera would, and returns the screen started then (or null). */
    private Intent scan(ScannerCameraActivity scanner, String code) throws InterruptedException {
        ((EditText) scanner.findViewById(R.id.scanner_code_et)).setText(code);
        scanner.findViewById(R.id.scanner_confirm_btn).performClick();
        return Waits.nextScreen();
    }

    private static String page(Intent intent) {
        // Fails on the target activity first, so a different screen is not reported as a wrong
        // URL.
        assertEquals(U1CityWebViewNewActivity.class.getName(), intent.getComponent().getClassName());
        return ((WebPageBean) intent.getSerializableExtra("WEB_PAGE_BEAN")).getWebPageUrl();
    }

    @Test
    public void scannedBarCodeOpensTheItem() throws Exception {
        ScannerCameraActivity scanner = Robolectric.buildActivity(ScannerCameraActivity.class).setup().get();
        // The bar code resolves to item 2, and the scanner finishes itself after opening it.
        assertTrue(page(scan(scanner, "6901234500002")).contains("businessItemId=2"));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void productCodeOfAGoodsQrCodeOpensTheItem() throws Exception {
        ScannerCameraActivity scanner = Robolectric.buildActivity(ScannerCameraActivity.class).setup().get();
        // A payload in type=1&productCode= form is resolved by its product code, here to item 3.
        assertTrue(page(scan(scanner, "type=1&productCode=6901234500003")).contains("businessItemId=3"));
    }

    @Test
    public void unknownCodeOpensNothing() throws Exception {
        ScannerCameraActivity scanner = Robolectric.buildActivity(ScannerCameraActivity.class).setup().get();
        // No screen is started, and the scanner stays open.
        assertNull(scan(scanner, "4000000000000"));
        assertFalse(scanner.isFinishing());
    }
}
