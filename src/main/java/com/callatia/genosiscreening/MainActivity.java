/*
 * Screening form screen that turns a set of yes/no answers into a QR code shown in a dialog.
 * Pressing Generate first reads the employee number from shared preferences, then checks each
 * question in order, builds a comma-separated payload, and passes it to an agreement dialog. The
 * agreement checkbox must be ticked before showQRCode renders the payload. The employee number is
 * stored only through the setup dialog, which calls saveEmpNo once the entered admin password
 * matches sAdminPassword; until then Generate stops with a toast. Both input dialogs keep their
 * Done button from closing the dialog until the input passes its check.
 */
package com.callatia.genosiscreening;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGContents;
import androidmads.library.qrgenearator.QRGEncoder;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.WriterException;

import java.util.Date;

/**
 * Holds view references looked up once in onCreate, plus the last payload and QR bitmap built. The
 * view fields are null until setContentView and the lookups in onCreate have run, so no other
 * method may run before onCreate.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Name of the preferences file read by getEmpNo and written by saveEmpNo. Both read this same
     * field, so changing it makes any number stored under the old name invisible.
     */
    public static String sPreferenceName = "LocalEmpInfo";
    public static String appVersionKey = "screeningversion1";
    /**
     * The setup dialog compares the trimmed admin password field against this value with an exact,
     * case-sensitive equals.
     */
    public static String sAdminPassword = "ADMIN_PASSWORD_PLACEHOLDER";
    ScrollView svMain;
    /**
     * Each question has a Yes and a No button. A question counts as answered when either one is
     * checked, and only the Yes button decides whether 1 or 0 goes into the payload.
     */
    RadioButton rbQ1p1Yes, rbQ1p1No, rbQ1p2Yes, rbQ1p2No,
            rbQ1p3Yes, rbQ1p3No, rbQ1p4Yes, rbQ1p4No,
            rbQ1p5Yes, rbQ1p5No, rbQ1p6Yes, rbQ1p6No,
            rbQ1p7Yes, rbQ1p7No, rbQ2Yes, rbQ2No,
            rbQ3Yes, rbQ3No, rbQ4Yes, rbQ4No,
            rbQ5Yes, rbQ5No, rbQ6Yes, rbQ6No,
            rbQ7Yes, rbQ7No;
    Button btnGenQR, btnEmpSetup;
    TextView tvQ1P1, tvQ1P2, tvQ1P3, tvQ1P4, tvQ1P5, tvQ1P6, tvQ1P7,
            tvQ2, tvQ3, tvQ4, tvQ5, tvQ6, tvQ7, tvQ7P1, tvQ7P2, tvQ7P3,
            tvQ6P2;
    /**
     * etQ6 holds the free-text location that is appended to the payload.
     */
    EditText etQ7p1, etQ7p2, etQ7p3, etQ6;
    DisplayMetrics dmScreenMain;
    /**
     * sQRValue is rebuilt from empty on each valid Generate press. sEmpNo is refreshed from
     * preferences on every press.
     */
    String sQRValue, sEmpNo, sQ7P3, sQ7P2, sQ7P1, sLocation;
    QRGEncoder qrgEncoder;
    Bitmap bQRCode;
    BitmapDrawable bdQRCode;
    Boolean isAccepted = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, otherwise every lookup would
        // return null.
        setContentView(R.layout.activity_main);

        // Get screen size
        dmScreenMain = new DisplayMetrics();
        // Pixel size of the default display, used to size the views below as fractions of the
        // screen.
        getWindowManager().getDefaultDisplay().getMetrics(dmScreenMain);
        int screenHeight = dmScreenMain.heightPixels;
        int screenWidth = dmScreenMain.widthPixels;

        // Initialization
        rbQ1p1Yes = (RadioButton) findViewById(R.id.rbp1q1yes);
        rbQ1p1No = (RadioButton) findViewById(R.id.rbp1q1no);
        rbQ1p2Yes = (RadioButton) findViewById(R.id.rbp1q2yes);
        rbQ1p2No = (RadioButton) findViewById(R.id.rbp1q2no);
        rbQ1p3Yes = (RadioButton) findViewById(R.id.rbp1q3yes);
        rbQ1p3No = (RadioButton) findViewById(R.id.rbp1q3no);
        rbQ1p4Yes = (RadioButton) findViewById(R.id.rbp1q4yes);
        rbQ1p4No = (RadioButton) findViewById(R.id.rbp1q4no);
        rbQ1p5Yes = (RadioButton) findViewById(R.id.rbp1q5yes);
        rbQ1p5No = (RadioButton) findViewById(R.id.rbp1q5no);
        rbQ1p6Yes = (RadioButton) findViewById(R.id.rbp1q6yes);
        rbQ1p6No = (RadioButton) findViewById(R.id.rbp1q6no);
        rbQ1p7Yes = (RadioButton) findViewById(R.id.rbp1q7yes);
        rbQ1p7No = (RadioButton) findViewById(R.id.rbp1q7no);
        rbQ2Yes = (RadioButton) findViewById(R.id.rbq2yes);
        rbQ2No = (RadioButton) findViewById(R.id.rbq2no);
        rbQ3Yes = (RadioButton) findViewById(R.id.rbq3yes);
        rbQ3No = (RadioButton) findViewById(R.id.rbq3no);
        rbQ4Yes = (RadioButton) findViewById(R.id.rbq4yes);
        rbQ4No = (RadioButton) findViewById(R.id.rbq4no);
        rbQ5Yes = (RadioButton) findViewById(R.id.rbq5yes);
        rbQ5No = (RadioButton) findViewById(R.id.rbq5no);
        rbQ6Yes = (RadioButton) findViewById(R.id.rbq6yes);
        rbQ6No = (RadioButton) findViewById(R.id.rbq6no);
        etQ6 = (EditText) findViewById(R.id.etLocation);
        // The location field gets 40% of the screen width, for example 432 pixels on a
        // 1080-pixel-wide screen.
        etQ6.getLayoutParams().width = (int) (screenWidth * 0.4);
        svMain = (ScrollView) findViewById(R.id.svMain);
        btnGenQR = (Button) findViewById(R.id.btnGenQr);
        btnEmpSetup = (Button) findViewById(R.id.btnEmpSetup);
        rbQ1p1Yes = (RadioButton) findViewById(R.id.rbp1q1yes);
        tvQ1P1 = (TextView) findViewById(R.id.tvq1p1);
        // Question 1 labels get 59% of the width, 637 pixels on a 1080-pixel screen, leaving room
        // for the Yes/No buttons beside them.
        tvQ1P1.getLayoutParams().width = (int) (screenWidth * 0.59);
        tvQ1P2 = (TextView) findViewById(R.id.tvq1p2);
        tvQ1P2.getLayoutParams().width = (int) (screenWidth * 0.59);
        tvQ1P3 = (TextView) findViewById(R.id.tvq1p3);
        tvQ1P3.getLayoutParams().width = (int) (screenWidth * 0.59);
        tvQ1P4 = (TextView) findViewById(R.id.tvq1p4);
        tvQ1P4.getLayoutParams().width = (int) (screenWidth * 0.59);
        tvQ1P5 = (TextView) findViewById(R.id.tvq1p5);
        tvQ1P5.getLayoutParams().width = (int) (screenWidth * 0.59);
        tvQ1P6 = (TextView) findViewById(R.id.tvq1p6);
        tvQ1P6.getLayoutParams().width = (int) (screenWidth * 0.59);
        tvQ1P7 = (TextView) findViewById(R.id.tvq1p7);
        tvQ1P7.getLayoutParams().width = (int) (screenWidth * 0.59);
        tvQ2 = (TextView) findViewById(R.id.textView4);
        // Labels for questions 2 to 6 get 65% of the width, 702 pixels on the same screen.
        tvQ2.getLayoutParams().width = (int) (screenWidth * 0.65);
        tvQ3 = (TextView) findViewById(R.id.textView5);
        tvQ3.getLayoutParams().width = (int) (screenWidth * 0.65);
        tvQ4 = (TextView) findViewById(R.id.textView6);
        tvQ4.getLayoutParams().width = (int) (screenWidth * 0.65);
        tvQ5 = (TextView) findViewById(R.id.textView7);
        tvQ5.getLayoutParams().width = (int) (screenWidth * 0.65);
        tvQ6 = (TextView) findViewById(R.id.textView8);
        tvQ6.getLayoutParams().width = (int) (screenWidth * 0.65);
        tvQ6P2 = (TextView) findViewById(R.id.textView9);
        // The second label of question 6 gets 30%, 324 pixels on a 1080-pixel screen.
        tvQ6P2.getLayoutParams().width = (int) (screenWidth * 0.3);
        sQRValue = "";
        // Start with empty strings so these fields are never null before the first Generate press.
        sQ7P1 = sQ7P2 = sQ7P3 = sLocation = "";
        // The scroll view takes 75% of the height and 95% of the width, for example 1755 by 1026
        // pixels on a 1080 by 2340 screen. The params are changed here, before the first layout
        // pass, so they apply when the screen is first drawn.
        svMain.getLayoutParams().height = (int) (screenHeight * 0.75);
        svMain.getLayoutParams().width = (int) (screenWidth * 0.95);

        // Button Generate QR Code

        btnGenQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read fresh on each press so a number saved through the setup dialog takes effect
                // without reopening the screen.
                sEmpNo = getEmpNo();
                // getEmpNo returns an empty string when nothing is stored, so this branch covers a
                // device that has never been set up.
                if (sEmpNo.isEmpty()) {
                    Toast.makeText(MainActivity.this, "Employee set up is required. Please go to HR Department for initial setup", Toast.LENGTH_SHORT).show();
                } else {
                    // The nested checks run in question order, so only the first unanswered
                    // question is reported. For example, with 1-A and 1-C both blank, the toast
                    // names only 1-A.
                    if (rbQ1p1Yes.isChecked() || rbQ1p1No.isChecked()) {
                        if (rbQ1p2Yes.isChecked() || rbQ1p2No.isChecked()) {
                            if (rbQ1p3Yes.isChecked() || rbQ1p3No.isChecked()) {
                                if (rbQ1p4Yes.isChecked() || rbQ1p4No.isChecked()) {
                                    if (rbQ1p5Yes.isChecked() || rbQ1p5No.isChecked()) {
                                        if (rbQ1p6Yes.isChecked() || rbQ1p6No.isChecked()) {
                                            if (rbQ1p7Yes.isChecked() || rbQ1p7No.isChecked()) {
                                                if (rbQ2Yes.isChecked() || rbQ2No.isChecked()) {
                                                    if (rbQ3Yes.isChecked() || rbQ3No.isChecked()) {
                                                        if (rbQ4Yes.isChecked() || rbQ4No.isChecked()) {
                                                            if (rbQ5Yes.isChecked() || rbQ5No.isChecked()) {
                                                                if (rbQ6Yes.isChecked() || rbQ6No.isChecked()) {
                                                                        // QR String value
                                                                        sQRValue = "";
                                                                        // Twelve fields follow, one per question from 1-A
                                                                        // through 6. Each is "1," when Yes is checked and
                                                                        // "0," otherwise.
                                                                        if (rbQ1p1Yes.isChecked()) {
                                                                            sQRValue = sQRValue + "1,";
                                                                        } else {
                                                                            sQRValue = sQRValue + "0,";
                                                                        }
                                                                        if (rbQ1p2Yes.isChecked()) {
                                                                            sQRValue = sQRValue + "1,";
                                                                        } else {
                                                                            sQRValue = sQRValue + "0,";
                                                                        }
                                                                        if (rbQ1p3Yes.isChecked()) {
                                                                            sQRValue = sQRValue + "1,";
                                                                        } else {
                                                                            sQRValue = sQRValue + "0,";
                                                                        }
                                                                        if (rbQ1p4Yes.isChecked()) {
                                                                            sQRValue = sQRValue + "1,";
                                                                        } else {
                                                                            sQRValue = sQRValue + "0,";
                                                                        }
                                                                        if (rbQ1p5Yes.isChecked()) {
                                                                            sQRValue = sQRValue + "1,";
                                                                        } else {
                                                                            sQRValue = sQRValue + "0,";
                                                                        }
                                                                        if (rbQ1p6Yes.isChecked()) {
                                                                            sQRValue = sQRValue + "1,";
                                                                        } else {
                                                                            sQRValue = sQRValue + "0,";
                                                                        }
                                                                        if (rbQ1p7Yes.isChecked()) {
                                                                            sQRValue = sQRValue + "1,";
                                                                        } else {
                                                                            sQRValue = sQRValue + "0,";
                                                                        }
                                                                        if (rbQ2Yes.isChecked()) {
                                                                            sQRValue = sQRValue + "1,";
                                                                        } else {
                                                                            sQRValue = sQRValue + "0,";
                                                                        }
                                                                        if (rbQ3Yes.isChecked()) {
                                                                            sQRValue = sQRValue + "1,";
                                                                        } else {
                                                                            sQRValue = sQRValue + "0,";
                                                                        }
                                                                        if (rbQ4Yes.isChecked()) {
                                                                            sQRValue = sQRValue + "1,";
                                                                        } else {
                                                                            sQRValue = sQRValue + "0,";
                                                                        }
                                                                        if (rbQ5Yes.isChecked()) {
                                                                            sQRValue = sQRValue + "1,";
                                                                        } else {
                                                                            sQRValue = sQRValue + "0,";
                                                                        }
                                                                        if (rbQ6Yes.isChecked()) {
                                                                            sQRValue = sQRValue + "1,";
                                                                        } else {
                                                                            sQRValue = sQRValue + "0,";
                                                                        }
                                                                        // A blank location becomes "-" so that its field is
                                                                        // never empty.
                                                                        sLocation = etQ6.getText().toString();
                                                                        if (sLocation.isEmpty()) {
                                                                            sLocation = "-";
                                                                        }
                                                                        // A fixed "0," field sits between the twelve answer
                                                                        // fields and the location.
                                                                        sQRValue = sQRValue + "0,";
                                                                        // The three fields after the location are always "-"
                                                                        // in this payload.
                                                                        sQ7P1 = "-";
                                                                        sQ7P2 = "-";
                                                                        sQ7P3 = "-";
                                                                        // Commas in the location and the employee number go in
                                                                        // as ";" so the field count stays fixed for readers
                                                                        // that split the payload on commas.
                                                                        sQRValue = sQRValue + sLocation.replace(",", ";");
                                                                        sQRValue = sQRValue + "," + sQ7P1;
                                                                        sQRValue = sQRValue + "," + sQ7P2;
                                                                        sQRValue = sQRValue + "," + sQ7P3;
                                                                        sQRValue = sQRValue + "," + sEmpNo.replace(",", ";");
                                                                        // The timestamp is taken at press time as MM/dd/yyyy
                                                                        // HH:mm on a 24-hour clock. It contains no comma, so
                                                                        // it stays a single field.
                                                                        Date currentTime = new Date();
                                                                        sQRValue = sQRValue + "," + DateFormat.format("MM/dd/yyyy HH:mm", currentTime.getTime()).toString();
                                                                        // The finished payload has twenty comma-separated
                                                                        // fields. For example, all No except question 2, a
                                                                        // blank location and employee number A12 give twelve
                                                                        // answer fields with only the eighth set to 1. These
                                                                        // are followed by "0,-,-,-,-,A12,", then the time
                                                                        // and "v3.1".
                                                                        sQRValue = sQRValue + ",v3.1";
                                                                        // The payload is not shown directly; the agreement
                                                                        // dialog must be accepted first.
                                                                        agreementAuth(sQRValue);
                                                                } else {
                                                                    Toast.makeText(MainActivity.this, "Please fill Question No. 6", Toast.LENGTH_SHORT).show();
                                                                }
                                                            } else {
                                                                Toast.makeText(MainActivity.this, "Please fill Question No. 5", Toast.LENGTH_SHORT).show();
                                                            }
                                                        } else {
                                                            Toast.makeText(MainActivity.this, "Please fill Question No. 4", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(MainActivity.this, "Please fill Question No. 3", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(MainActivity.this, "Please fill Question No. 2", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(MainActivity.this, "Please fill Question No. 1-G", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(MainActivity.this, "Please fill Question No. 1-F", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(MainActivity.this, "Please fill Question No. 1-E", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(MainActivity.this, "Please fill Question No. 1-D", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(MainActivity.this, "Please fill Question No. 1-C", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MainActivity.this, "Please fill Question No. 1-B", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "Please fill Question No. 1-A", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });

        // Set Employee Number
        btnEmpSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the password-checked dialog that stores the employee number Generate
                // depends on.
                setEmployee();
            }
        });

    }


    /**
     * Renders the payload as a square QR bitmap inside a dialog with a Done button. An empty
     * payload skips encoding, so the dialog then opens with no image.
     */
    public void showQRCode(String QRValue) {
        // QR Code Alert Pop-up
        LayoutInflater li = LayoutInflater.from(this);
        li.inflate(R.layout.alert_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Scan Form");
        // This inflated view is the one placed in the dialog, so the image lookup below must use
        // it and not the activity layout.
        View dialogView = li.inflate(R.layout.alert_dialog, null);
        Dialog d = new Dialog(getApplicationContext());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogBuilder.setView(dialogView);
        final ImageView selectedImage = (ImageView) dialogView.findViewById(R.id.selectedImage);
        if (QRValue.length() > 0) {
            WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int width = point.x;
            int height = point.y;
            // The code side is three quarters of the shorter screen side, for example 810 pixels
            // on a 1080 by 2340 screen. Using the shorter side keeps the square inside the screen
            // in both orientations.
            int smallerDimension = width < height ? width : height;
            smallerDimension = smallerDimension * 3 / 4;

            // The payload is encoded as plain text with no extra data bundle.
            qrgEncoder = new QRGEncoder(
                    QRValue, null,
                    QRGContents.Type.TEXT,
                    smallerDimension);

            try {
                bQRCode = qrgEncoder.encodeAsBitmap();
                bdQRCode = new BitmapDrawable(getResources(), bQRCode);
                selectedImage.setImageBitmap(bQRCode);

            } catch (WriterException e) {
                // On an encoding failure the toast shows the payload, and the dialog below still
                // opens with no image.
                Toast.makeText(MainActivity.this, "ERROR" + QRValue, Toast.LENGTH_LONG).show();
            }
        }


        alertDialogBuilder
                .setPositiveButton("Done",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        // The builder creates and shows the dialog in one step. Done only dismisses it, and
        // nothing is kept after it closes beyond the bitmap fields.
        alertDialogBuilder.show();
    }

    /**
     * Asks for an employee number and the admin password. The number is saved only when it is
     * non-empty and the password matches; on any other input a toast is shown and the dialog stays
     * open for another try.
     */
    public void setEmployee() {
        // Employee ID Alert Pop-up
        LayoutInflater li = LayoutInflater.from(this);
        // Get the Layout views
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Set Employee Number");
        View promptsView = li.inflate(R.layout.set_employee, null);
        EditText etEmpNo = (EditText) promptsView.findViewById(R.id.etEmpNo);
        EditText etAdminPassword = (EditText) promptsView.findViewById(R.id.etAdminPass);
        // This listener is empty because the real handler is attached after show(). A builder
        // listener would close the dialog on every press, including failed ones.
        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog alertDialogAdd = builder.create();
        alertDialogAdd.setView(promptsView);
        // The dialog must be shown before getButton is called, because getButton returns null
        // until the dialog has built its buttons.
        alertDialogAdd.show();

        // Override 'Done' button so that it wont close when clicked
        alertDialogAdd.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so surrounding spaces neither count as a number nor
                // break the password match.
                String temEmpID = etEmpNo.getText().toString().trim();
                String adminPassword = etAdminPassword.getText().toString().trim();
                // The number is checked before the password, so an empty number is reported even
                // when the password is also wrong.
                if (!temEmpID.isEmpty()) {
                    if (adminPassword.equals(sAdminPassword)) {
                        // Only this branch closes the dialog; the toast confirms the number was
                        // written.
                        saveEmpNo(temEmpID);
                        Toast.makeText(getApplicationContext(), "Employee Info Saved!", Toast.LENGTH_SHORT).show();
                        alertDialogAdd.dismiss();
                    } else {
                        Toast.makeText(getApplicationContext(), "Incorrect Admin password", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter a valid employee Number.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Shows the agreement dialog for a built payload and moves on to showQRCode only once the
     * checkbox is ticked. The payload is passed through unchanged.
     */
    public void agreementAuth(final String sQRValueIn) {
        final LayoutInflater li = LayoutInflater.from(this);
        // Get the Layout views
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Agreement");
        // The agreement checkbox is looked up in this inflated view, since it lives in the dialog
        // and not in the activity layout.
        View promptsView = li.inflate(R.layout.terms_agreement, null);
        // Get screen size
        dmScreenMain = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dmScreenMain);
        int screenHeight = dmScreenMain.heightPixels;
        int screenWidth = dmScreenMain.widthPixels;

        CheckBox cbAgree = (CheckBox) promptsView.findViewById(R.id.cbAgree);
        TextView tvAgree1 = (TextView) findViewById(R.id.tvAgree1);
        TextView tvAgree2 = (TextView) findViewById(R.id.tvAgree2);
        // As in setEmployee, the placeholder listener is replaced after show() so that Done can
        // keep the dialog open.
        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog alertDialogAdd = builder.create();
        alertDialogAdd.setView(promptsView);
        // The dialog is shown before getButton for the same reason as in setEmployee.
        alertDialogAdd.show();

        // Override 'Done' button so that it wont close when clicked
        alertDialogAdd.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the box ticked, the QR dialog opens first and then the agreement dialog
                // closes. With it unticked, the agreement dialog stays up and shows a toast.
                if (cbAgree.isChecked()) {
                    showQRCode(sQRValueIn);
                    alertDialogAdd.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), "Please check 'Accept' to continue.", Toast.LENGTH_LONG).show();
                    isAccepted = false;
                }
            }
        });
    }

    /**
     * Stores the number under the key "EmpNo" in the shared preferences file, replacing any
     * earlier value.
     */
    public void saveEmpNo(String sEmpNoIn) {
        SharedPreferences prefs = getSharedPreferences(sPreferenceName, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("EmpNo", sEmpNoIn);
        // commit writes synchronously, so the number is stored before the setup dialog reports it
        // saved.
        editor.commit();
    }

    /**
     * Returns the stored number, or an empty string when the key is absent. Callers test isEmpty
     * to detect a device with no number set.
     */
    public String getEmpNo() {
        SharedPreferences prefs = getSharedPreferences(sPreferenceName, MODE_PRIVATE);
        if (prefs.contains("EmpNo")) {
            return prefs.getString("EmpNo", "");
        } else {
            return "";
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // The settings item is consumed without further action; any other item falls through to
        // the default handling.
        return id == R.id.action_settings || super.onOptionsItemSelected(item);
    }
    /**
     * Inner activity whose only behavior is to set the employee setup layout as its content.
     */
    public class AlertDialogCustomActivity extends Activity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.set_employee);
        }
    }
}
