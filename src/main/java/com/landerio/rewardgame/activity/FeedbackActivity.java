/*
 * Contact form that sends the user's name, email, phone, subject and message to the server.
 * onCreate prefills name, email and phone from stored preferences, and the send button's listener
 * reaches sendMail through the static handleSendClick. sendMail trims the fields, checks them in a
 * fixed order and shows only the first failure in a snackbar; otherwise it posts the feedback
 * while a progress dialog shows. A status 200 reply clears subject and message, and any reply
 * body's message appears as a toast.
 */
package com.landerio.rewardgame.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.snackbar.Snackbar;
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.helper.Preferences;
import com.landerio.rewardgame.model.FeedbackModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends AppCompatActivity {

    private static final String TAG = FeedbackActivity.class.getName();

    private EditText edtName, edtEmailId, edtPhoneNo, edtSubject, edtMessage;
    private Button btnSend;
    private NestedScrollView scrollView;

    /**
     * Hold the last values read: initSession fills three of them, and sendMail overwrites all five
     * from the inputs.
     */
    public String strName, strEmailId, strPhoneNo, strSubject, strMessage;

    private ApiCalling api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        api = MyApplication.getRetrofit().create(ApiCalling.class);

        initToolbar();
        initViews();
        // initSession writes into the edit texts, so initViews must have found them first.
        initSession();

        // The send listener gets code 1 and the back icon's listener code 0, both built with this
        // activity.
        btnSend.setOnClickListener(new FeedbackClickListener(this, 1));

    }

    // below initSession method for initialisation
    private void initSession() {
        strName = Preferences.getInstance(this).getString("KEY_FULL_NAME");
        strEmailId = Preferences.getInstance(this).getString("KEY_EMAIL");
        // Prefill format is plus sign, country code, space, number; e.g. code 44 and mobile
        // 7000000000 give "+44 7000000000", which Patterns.PHONE accepts.
        strPhoneNo = "+" + Preferences.getInstance(this).getString("KEY_COUNTRY_CODE") + " " + Preferences.getInstance(this).getString("KEY_MOBILE");

        edtName.setText(strName);
        edtEmailId.setText(strEmailId);
        edtPhoneNo.setText(strPhoneNo);

    }

    // below initToolbar method for initialisation
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titleTv = toolbar.findViewById(R.id.titleTv);
        titleTv.setText(getString(R.string.contact_us));

        ImageView backIv = toolbar.findViewById(R.id.backIv);
        backIv.setOnClickListener(new FeedbackClickListener(this, 0));

    }

    public static void handleBackClick(FeedbackActivity activity, View v) {
        activity.handleBackClick(v);
    }

    public static void handleSendClick(FeedbackActivity activity, View v) {
        activity.sendMail();
    }

    private void handleBackClick(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    // below initViews method for initialisation
    private void initViews() {

        edtName = findViewById(R.id.edtName);
        edtEmailId = findViewById(R.id.edtEmailId);
        edtPhoneNo = findViewById(R.id.edtPhoneNo);
        edtSubject = findViewById(R.id.edtSubject);
        edtMessage = findViewById(R.id.edtMessage);
        btnSend = findViewById(R.id.btnSend);
        scrollView = findViewById(R.id.scrollView);

    }

    // below sendMail method validates the form and sends the user's feedback
    private void sendMail() {

        // Trimmed values are both validated and sent, so surrounding spaces never count toward the
        // checks.
        strName = edtName.getText().toString().trim();
        strEmailId = edtEmailId.getText().toString().trim();
        strPhoneNo = edtPhoneNo.getText().toString().trim();
        strSubject = edtSubject.getText().toString().trim();
        strMessage = edtMessage.getText().toString().trim();

        int error = 0;
        // Starts as the name message, because the name check is first and sets only the error
        // flag.
        String message = getString(R.string.validation_name);

        // One or more letters in any script, spaces, dots, apostrophes or hyphens: "Ana-Maria
        // O'Neil" passes, while "Ana2" and an empty name fail.
        if (!strName.matches("^[\\p{L} .'-]+$")) {
            error = 1;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(strEmailId).matches()) {
            error = 1;
            message = getString(R.string.validation_email);
        } else if (!Patterns.PHONE.matcher(strPhoneNo).matches()) {
            error = 1;
            message = getString(R.string.validation_phone_required);
        } else if (strSubject.isEmpty()) {
            error = 1;
            message = getString(R.string.enter_subject);
        } else if (strMessage.isEmpty() || strMessage.length() < 20) {
            error = 1;
            message = getString(R.string.validation_message);
        }

        if (error != 0) {
            Snackbar.make(scrollView, message, Snackbar.LENGTH_LONG).show();
        } else {

            // The dialog is dismissed on every response and failure path.
            final ProgressDialog mDialog = new ProgressDialog(this);
            mDialog.setMessage(getString(R.string.sending));
            mDialog.show();
            // The five trimmed values go to the server exactly as they passed validation.
            Call<FeedbackModel> call = api.userFeedback(strName, strEmailId, strPhoneNo, strSubject, strMessage);
            call.enqueue(new Callback<FeedbackModel>() {
                @Override
                public void onResponse(@NonNull Call<FeedbackModel> call, @NonNull Response<FeedbackModel> response) {
                    if (response.isSuccessful()) {
                        FeedbackModel model = response.body();
                        mDialog.dismiss();
                        if (model != null) {
                            if (model.getStatus() == 200) {
                                // Only subject and message are cleared, so name, email and phone
                                // stay filled for another message.
                                emptyInputEditText();
                            } else if (model.getStatus() == 401 || model.getStatus() == 402) {
                            } else {

                            }
                            // Shown for any non-null body whatever its status; a null body only
                            // dismisses the dialog.
                            Function.showToast(FeedbackActivity.this, model.getMessage());
                        }
                    } else {
                        // A non-2xx HTTP response closes the dialog without any message.
                        mDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<FeedbackModel> call, @NonNull Throwable t) {
                    Log.e(TAG, "error: " + t.getMessage());
                    Function.showToast(FeedbackActivity.this, t.getMessage());
                    mDialog.dismiss();
                }
            });
        }
    }

    // below emptyInputEditText method clears the subject and message fields
    private void emptyInputEditText() {
        // Setting null empties the field's text.
        edtSubject.setText(null);
        edtMessage.setText(null);

    }


}
