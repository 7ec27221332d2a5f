/*
 * Robolectric tests drive MainActivity's screening form by clicking its views and checking the
 * toasts, dialogs and stored values that result. The flow they cover runs in order: the
 * admin-password dialog sets the employee number, Generate checks that number and every answer
 * before building sQRValue, the Agreement dialog has to be accepted, and then the Scan Form dialog
 * shows sQRValue as a QR image that zxing decodes back. Each test starts from a freshly built
 * activity.
 */
package com.callatia.genosiscreening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Yes/No radio ids in form order, two per question: index 2*q is Yes and 2*q+1 is No. The 24
     * ids cover the twelve questions 1-A to 1-G and 2 to 6.
     */
    private static final int[] YES_NO = {
            R.id.rbp1q1yes, R.id.rbp1q1no, R.id.rbp1q2yes, R.id.rbp1q2no, R.id.rbp1q3yes, R.id.rbp1q3no,
            R.id.rbp1q4yes, R.id.rbp1q4no, R.id.rbp1q5yes, R.id.rbp1q5no, R.id.rbp1q6yes, R.id.rbp1q6no,
            R.id.rbp1q7yes, R.id.rbp1q7no, R.id.rbq2yes, R.id.rbq2no, R.id.rbq3yes, R.id.rbq3no,
            R.id.rbq4yes, R.id.rbq4no, R.id.rbq5yes, R.id.rbq5no, R.id.rbq6yes, R.id.rbq6no};

    private MainActivity activity;

    @Before
    public void openForm() {
        // setup() takes the activity through create, start and resume, so the layout sizing and
        // the options menu exist before any test runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Answers the first {@code count} questions, Yes for 1-A and then alternating. */
    private void answer(int count) {
        for (int q = 0; q < count; q++) {
            // 2*q + q%2 picks Yes for even q and No for odd q. For example, q=0 gives index 0 (1-A
            // Yes), q=1 gives 3 (1-B No) and q=2 gives 4. This is where the 1,0,1,0 answers in
            // sQRValue come from. A count above 12 runs past the array.
            activity.findViewById(YES_NO[2 * q + q % 2]).performClick();
        }
    }

    private void generate() {
        activity.findViewById(R.id.btnGenQr).performClick();
    }

    private static AlertDialog latestDialog() {
        // Returns the most recent dialog Robolectric has recorded, or null when none was shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Clicks a dialog button and lets the main looper run what the click posts. */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Without idling, work that the click posts to the main looper would not run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickDone(AlertDialog dialog) {
        click(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void onCreateSizesTheFormToTheScreen() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The cast truncates: a screen height of 1001 gives 750, not 750.75.
        assertEquals((int) (metrics.heightPixels * 0.75), activity.findViewById(R.id.svMain).getLayoutParams().height);
        assertEquals((int) (metrics.widthPixels * 0.95), activity.findViewById(R.id.svMain).getLayoutParams().width);
        assertEquals((int) (metrics.widthPixels * 0.4), activity.findViewById(R.id.etLocation).getLayoutParams().width);
        assertEquals((int) (metrics.widthPixels * 0.59), activity.findViewById(R.id.tvq1p7).getLayoutParams().width);
        assertEquals((int) (metrics.widthPixels * 0.65), activity.findViewById(R.id.textView8).getLayoutParams().width);
        assertEquals((int) (metrics.widthPixels * 0.3), activity.findViewById(R.id.textView9).getLayoutParams().width);
    }

    @Test
    public void employeeNumberIsSavedOnlyWithANumberAndTheAdminPassword() {
        activity.findViewById(R.id.btnEmpSetup).performClick();
        AlertDialog dialog = latestDialog();
        assertEquals("Set Employee Number", shadowOf(dialog).getTitle().toString());
        EditText empNo = dialog.findViewById(R.id.etEmpNo);
        EditText password = dialog.findViewById(R.id.etAdminPass);

        // The surrounding spaces check that the employee number is trimmed, so " E42 " is saved as
        // "E42".
        empNo.setText(" E42 ");
        password.setText("wrong");
        clickDone(dialog);
        assertEquals("Incorrect Admin password", ShadowToast.getTextOfLatestToast());
        // A rejected entry leaves the dialog open, so the positive button handler must not dismiss
        // on failure.
        assertTrue(dialog.isShowing());

        empNo.setText("   ");
        password.setText(MainActivity.sAdminPassword);
        clickDone(dialog);
        assertEquals("Please enter a valid employee Number.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("", activity.getEmpNo());

        empNo.setText(" E42 ");
        // The password is trimmed as well before it is compared.
        password.setText(" " + MainActivity.sAdminPassword + " ");
        clickDone(dialog);
        assertEquals("E42", activity.getEmpNo());
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.btnEmpSetup).performClick();
        // Cancel needs no input and just closes the dialog.
        click(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void generateNeedsTheEmployeeNumberAndEveryAnswer() {
        // No employee number has been saved yet, so this check fails before any answer is looked
        // at.
        generate();
        assertEquals("Employee set up is required. Please go to HR Department for initial setup",
                ShadowToast.getTextOfLatestToast());

        activity.saveEmpNo("E42");
        RadioButton yes = activity.findViewById(R.id.rbp1q1yes);
        yes.performClick();
        // Clicking No unchecks Yes, which shows that each pair shares one radio group.
        activity.findViewById(R.id.rbp1q1no).performClick();
        assertFalse(yes.isChecked());
        // This answers 1-A to 1-C, so 1-D is the first unanswered question.
        answer(3);
        generate();
        assertEquals("Please fill Question No. 1-D", ShadowToast.getTextOfLatestToast());
        // Eleven answers cover 1-A to 1-G and 2 to 5, which leaves question 6.
        answer(11);
        generate();
        assertEquals("Please fill Question No. 6", ShadowToast.getTextOfLatestToast());
        // Failed validation opens no Agreement dialog.
        assertNull(latestDialog());

        answer(12);
        generate();
        // Expected layout: the twelve answers, a 0, four "-" for empty fields, the employee
        // number, a dd/MM/yyyy HH:mm-style timestamp and the version. The first argument shows the
        // actual value if the match fails.
        assertTrue(activity.sQRValue, activity.sQRValue.matches(
                "1,0,1,0,1,0,1,0,1,0,1,0,0,-,-,-,-,E42,\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d,v3\\.1"));
        assertEquals("Agreement", shadowOf(latestDialog()).getTitle().toString());

        activity.saveEmpNo("E,42");
        ((EditText) activity.findViewById(R.id.etLocation)).setText("Plant 2, Gate 1");
        generate();
        // Commas in the typed fields become semicolons, and the location fills the first "-" slot.
        assertTrue(activity.sQRValue, activity.sQRValue.startsWith("1,0,1,0,1,0,1,0,1,0,1,0,0,Plant 2; Gate 1,-,-,-,E;42,"));
        // 13 values, location, three dashes, employee number, timestamp and version make 20
        // fields, so no stray comma split a field.
        assertEquals(20, activity.sQRValue.split(",").length);
    }

    @Test
    public void agreementShowsTheQrCodeOnlyWhenAccepted() {
        // Calls the agreement step directly, without going through validation.
        activity.agreementAuth("payload");
        AlertDialog agreement = latestDialog();
        clickDone(agreement);
        assertEquals("Please check 'Accept' to continue.", ShadowToast.getTextOfLatestToast());
        assertTrue(agreement.isShowing());

        ((CheckBox) agreement.findViewById(R.id.cbAgree)).setChecked(true);
        clickDone(agreement);
        assertFalse(agreement.isShowing());
        assertEquals("Scan Form", shadowOf(latestDialog()).getTitle().toString());

        activity.agreementAuth("payload");
        AlertDialog cancelled = latestDialog();
        click(cancelled, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(cancelled.isShowing());
        // Cancel opens nothing new, so the latest dialog is still the cancelled one.
        assertEquals(cancelled, latestDialog());
    }

    @Test
    public void scanFormHoldsThePayloadAsAQrCode() throws Exception {
        activity.saveEmpNo("E42");
        answer(12);
        generate();
        AlertDialog agreement = latestDialog();
        ((CheckBox) agreement.findViewById(R.id.cbAgree)).setChecked(true);
        clickDone(agreement);

        AlertDialog scanForm = latestDialog();
        assertEquals("Scan Form", shadowOf(scanForm).getTitle().toString());
        ImageView image = scanForm.findViewById(R.id.selectedImage);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // The side is three quarters of the shorter screen edge. Multiplying before dividing keeps
        // precision: a 480x800 screen gives 360.
        int side = Math.min(size.x, size.y) * 3 / 4;
        assertEquals(side, bitmap.getWidth());
        assertEquals(side, bitmap.getHeight());

        int[] pixels = new int[side * side];
        bitmap.getPixels(pixels, 0, side, 0, 0, side, side);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(side, side, pixels)));
        // Decoding the drawn pixels proves that the image carries exactly sQRValue.
        assertEquals(activity.sQRValue, new QRCodeReader().decode(binary).getText());

        clickDone(scanForm);
        assertFalse(scanForm.isShowing());
    }

    @Test
    public void optionsMenuHoldsSettingsAndConsumesIt() {
        // The menu is read from the app-compat action bar Toolbar, where the activity's options
        // menu is inflated.
        Menu menu = ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        assertNotNull(menu.findItem(R.id.action_settings));
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
        // Any id other than action_settings is not handled; svMain is used only because it is not
        // a menu item.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(R.id.svMain)));
    }
}
