/*
 * Shows a contact screen with a back button and two tappable phone numbers. Tapping either number
 * opens a confirmation dialog whose message wraps one of the two fixed numbers in localized prefix
 * and suffix strings. Choosing yes passes that number and this activity to MBusinessManager's
 * CallPerson; choosing no only closes the dialog.
 */
package com.valbelio.zhogmanager.activitys.function;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.MBusinessManager;

public class ContactUsActivity extends BaseActivity {

    private ImageButton mFinish = null;
    private TextView textView_tel,textView_tel_02;
    /**
     * Each number is kept as a field because it is used twice, once in the dialog text and once in
     * the call, so the number shown is the number dialed.
     */
    private String tel1 = "10000000001";
    private String tel2 = "10000000002";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        // Views are looked up by hand after setContentView; if an ID were missing from the layout,
        // the listener setup below would fail with a null reference.
        mFinish = (ImageButton) findViewById(R.id.imageButton_left);
        textView_tel = (TextView) findViewById(R.id.textView_tel);
        textView_tel_02 = (TextView) findViewById(R.id.textView_tel_02);
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        textView_tel_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new builder is made on every tap, so each tap shows a fresh dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(ContactUsActivity.this);
                builder.setTitle(getString(R.string.static_remind))
                        .setMessage(ContactUsActivity.this.getString(R.string.static_call)+tel1+ContactUsActivity.this.getString(R.string.static_call_))
                        .setPositiveButton(ContactUsActivity.this.getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only on the positive button; the activity is passed as the
                                // context the call is made from.
                                MBusinessManager.getInstance().CallPerson(ContactUsActivity.this,tel1);
                            }
                        }).setNegativeButton(ContactUsActivity.this.getString(R.string.static_no), new DialogInterface.OnClickListener() {
                    // The empty listener still gives the dialog a No button; AlertDialog dismisses
                    // itself after any button press, so nothing else is needed.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        });

        textView_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dialog flow as the other number, differing only in which number it shows
                // and dials.
                AlertDialog.Builder builder = new AlertDialog.Builder(ContactUsActivity.this);
                builder.setTitle(getString(R.string.static_remind))
                        .setMessage(ContactUsActivity.this.getString(R.string.static_call)+tel2+ContactUsActivity.this.getString(R.string.static_call_))
                        .setPositiveButton(ContactUsActivity.this.getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MBusinessManager.getInstance().CallPerson(ContactUsActivity.this,tel2);
                            }
                        }).setNegativeButton(ContactUsActivity.this.getString(R.string.static_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        });
    }
}
