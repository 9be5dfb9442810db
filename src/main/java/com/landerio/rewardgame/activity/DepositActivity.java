/*
 * Shows one deposit package from the intent extras, takes payment through Razorpay Checkout, and
 * after a successful payment posts the deposit to the server with Volley. onCreate looks up the
 * toolbar and views before reading the extras, since initIntent fills those views, and attaches
 * the click listeners last. The deposit click opens Checkout, Checkout calls onPaymentSuccess or
 * onPaymentError on this activity, success sends depositRequest, and its answer reaches
 * onDepositResponse, which on status 200 restarts MainActivity in a fresh task. A failed or
 * cancelled payment only shows a toast.
 */
package com.landerio.rewardgame.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.bottomsheet.BottomSheetRedeem;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.helper.Preferences;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays for one deposit package, described by intent extras, through Razorpay Checkout. Only a
 * paid deposit is reported to the server, which credits the package's coins or tickets.
 */
public class DepositActivity extends AppCompatActivity implements PaymentResultListener {

    private static final String TAG = DepositActivity.class.getName();

    /**
     * Filled only by initIntent when the intent has extras; otherwise they stay null, and remark
     * with them.
     */
    public String name, icon, note, remark;
    /**
     * id is the package id sent to the server, type picks tickets (2) or coins, value is the
     * amount credited and prize is the price charged.
     */
    public int id, type, value, prize;
    private TextView nameTv, amountTv, valueTv;
    private ImageView logoIv;
    private AppCompatButton depositBt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);

        initToolbar();
        initView();
        // Must run after initView, since it writes into the views initView looks up.
        initIntent();
        initListener();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titleTv = toolbar.findViewById(R.id.titleTv);
        titleTv.setText(getString(R.string.add_deposit));
        ImageView backIv = toolbar.findViewById(R.id.backIv);
        // Numbers 2 and 3 go to the back and info icons, and initListener passes 0 and 1 for the
        // deposit button and the amount, so each view has its own number.
        backIv.setOnClickListener(new DepositClickListener(this, 2));
        ImageView infoIv = toolbar.findViewById(R.id.infoIv);
        infoIv.setOnClickListener(new DepositClickListener(this, 3));
    }

    private void initView() {
        logoIv = findViewById(R.id.logoIv);
        nameTv = findViewById(R.id.nameTv);
        amountTv = findViewById(R.id.amountTv);
        valueTv = findViewById(R.id.valueTv);
        depositBt = findViewById(R.id.depositBt);
    }

    private void initListener() {
        depositBt.setOnClickListener(new DepositClickListener(this, 0));
        amountTv.setOnClickListener(new DepositClickListener(this, 1));
    }

    @SuppressLint("SetTextI18n")
    private void initIntent() {
        if (getIntent().getExtras() != null) {
            name = getIntent().getStringExtra("NAME");
            icon = getIntent().getStringExtra("ICON");
            note = getIntent().getStringExtra("NOTE");
            id = getIntent().getIntExtra("ID", 0);
            // TYPE defaults to 1 when absent, so a missing type is treated as coins.
            type = getIntent().getIntExtra("TYPE", 1);
            value = getIntent().getIntExtra("VALUE", 0);
            prize = getIntent().getIntExtra("PRIZE", 0);

            // The icon's first seven characters are dropped before it is appended to the storage
            // address, so ICON must be present and at least seven characters long.
            Glide.with(getApplicationContext())
                    .load("https://assets.example/storage//" + icon.substring(7))
                    .apply(new RequestOptions().override(100, 100))
                    .apply(new RequestOptions().placeholder(R.drawable.bg_profile_circle)
                            .error(R.drawable.bg_profile_circle))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .into(logoIv);

            nameTv.setText(name);
            // The price paid is PRIZE; VALUE is what the package credits.
            amountTv.setText(AppConstant.currencySign + prize);
            valueTv.setText(String.valueOf(value));
            // Type 2 credits tickets; every other type credits coins.
            if (type == 2) {
                valueTv.setTextColor(ContextCompat.getColor(this, R.color.colorTicket));
                valueTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ticket_24, 0, 0, 0);
            } else {
                valueTv.setTextColor(ContextCompat.getColor(this, R.color.colorCoin));
                valueTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_money_24, 0, 0, 0);
            }
            // The currency sign, the price and the package name; e.g. prize 99 and name Gold give
            // the sign followed by 99 Gold. It is both the Checkout description and the remark
            // sent to the server.
            remark = AppConstant.currencySign + prize + " " + name;
        }
    }

    // The static forms let DepositClickListener reach the private handlers.
    public static void onDepositClick(DepositActivity activity, View v) {
        activity.onDepositClick(v);
    }

    public static void onAmountClick(DepositActivity activity, View v) {
        activity.onAmountClick(v);
    }

    public static void onBackClick(DepositActivity activity, View v) {
        activity.onBackClick(v);
    }

    public static void onInfoClick(DepositActivity activity, View v) {
        activity.onInfoClick(v);
    }

    // Lets MultiCallbackRouter hand over the deposit report's answer.
    public static void onDepositResponse(DepositActivity activity, String response) {
        activity.onDepositResponse(response);
    }

    /**
     * Opens Razorpay Checkout for PRIZE rupees; the result comes back through
     * onPaymentSuccess or onPaymentError.
     */
    private void onDepositClick(View view) {
        // A new Checkout is made on each click and is given the key from AppConstant.
        Checkout checkout = new Checkout();
        checkout.setKeyID(AppConstant.razorPayApiKey);
        try {
            // With prize 99 the amount sent is 9900.
            JSONObject options = new JSONObject();
            options.put("name", getString(R.string.app_name));
            options.put("description", remark);
            options.put("currency", "INR");
            // Razorpay takes the amount in paise.
            options.put("amount", prize * 100);
            checkout.open(this, options);
        } catch (JSONException e) {
            // If building the options fails the error is only logged and no payment screen opens.
            Log.e(TAG, "error: " + e.getMessage());
        }
    }

    private void onAmountClick(View view) {
        // For value 500 of type 1 the toast reads the amount text, then " = 500 " and the coins
        // string.
        Function.showToast(this, amountTv.getText() + " = " + value + " " + getString(type == 2 ? R.string.tickets : R.string.coins));
    }

    private void onBackClick(View view) {
        // Going through the dispatcher lets any registered back callbacks run before the activity
        // finishes.
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void onInfoClick(View view) {
        // The sheet shows the package name and its note from the extras.
        new BottomSheetRedeem(name, note).show(getSupportFragmentManager(), "BottomSheet");
    }

    @Override
    public void onPaymentSuccess(String paymentId) {
        // Called by Checkout with the payment id, which is sent to the server as payment_id.
        depositRequest(paymentId);
    }

    @Override
    public void onPaymentError(int code, String description) {
        // Shows Checkout's description and sends nothing to the server, so the deposit is not
        // recorded.
        Function.showToast(this, description);
    }

    /**
     * Reports a paid deposit. The answer goes to onDepositResponse through MultiCallbackRouter.
     */
    @SuppressWarnings("unchecked")
    private void depositRequest(String paymentId) {
        // The URL is the base_url resource, also used by Retrofit, plus the deposit path; Volley
        // sends getParams as a form-encoded body.
        StringRequest request = new StringRequest(Request.Method.POST, getString(R.string.base_url) + ApiCalling.DEPOSIT_REQUEST,
                new MultiCallbackRouter(this, 0),
                error -> Function.showToast(DepositActivity.this, error.toString())) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("package_id", String.valueOf(id));
                params.put("payment_id", paymentId);
                params.put("amount", String.valueOf(prize));
                // value goes into exactly one of coin and ticket: type 2 with value 500 sends coin
                // 0 and ticket 500, while type 1 sends coin 500 and ticket 0.
                params.put("coin", String.valueOf(type == 2 ? 0 : value));
                params.put("ticket", String.valueOf(type == 2 ? value : 0));
                params.put("type", String.valueOf(type));
                params.put("remark", remark);
                // Always 1, since this request is made only after Checkout reports success.
                params.put("status", "1");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The token is read when Volley asks for the headers, so it is the one stored at
                // send time.
                headers.put("Authorization", "Bearer " + Preferences.getInstance(DepositActivity.this).getString("KEY_TOKEN"));
                return headers;
            }
        };
        // A new request queue is created for each deposit.
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Shows the server's message. Status 200 restarts MainActivity in a cleared task, so the
     * screens reload the credited balance.
     */
    private void onDepositResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // optString gives an empty message when the key is missing and optInt gives 0, so a
            // response without a status never restarts MainActivity.
            Function.showToast(this, object.optString("message"));
            if (object.optInt("status") == 200) {
                Intent intent = new Intent(DepositActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, this one included,
                // before MainActivity starts.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        } catch (JSONException e) {
            // A body that is not JSON is only logged; the user sees no message.
            Log.e(TAG, "error: " + e.getMessage());
        }
    }
}
