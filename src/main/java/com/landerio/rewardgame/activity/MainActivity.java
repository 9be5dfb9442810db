/*
 * Hosts the main screen: a bottom navigation bar and a center floating button swap fragments in
 * one container. The slide direction depends on the numeric positions of the current and the next
 * tab. onCreate builds the API service and starts the Mobile Ads SDK. It installs a back handler
 * that opens an exit bottom sheet, sets up navigation with Home first, applies a stored
 * messaging-topic preference, and starts loading a rewarded ad. It then asks for runtime
 * permissions. On Android 13 and later it asks for notification and then image-read permission,
 * chained through two result launchers; on older versions it asks for storage and camera in one
 * request. getUserRewards copies coin and ticket counts into static AppConstant fields and totals
 * each group.
 */
package com.landerio.rewardgame.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.messaging.FirebaseMessaging;
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.bottomsheet.BottomSheetExit;
import com.landerio.rewardgame.fragment.EarnFragment;
import com.landerio.rewardgame.fragment.HomeFragment;
import com.landerio.rewardgame.fragment.ProfileFragment;
import com.landerio.rewardgame.fragment.QuizFragment;
import com.landerio.rewardgame.fragment.RewardFragment;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.UserRewardModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = MainActivity.class.getName();
    private ApiCalling api;
    private RewardedAd rewardedAd;
    private boolean isLoading;
    /**
     * Request code passed with the single permission request made below Android 13.
     */
    private static final int PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE = 218;
    /**
     * Indexes 0 to 2 are all requested together before Android 13; in permissions_33, index 0 is
     * the notification permission and index 1 the image-read permission.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };
    @SuppressLint("InlinedApi")
    public static String[] permissions_33 = new String[]{
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.READ_MEDIA_IMAGES,
    };
    private FloatingActionButton fab;
    /**
     * Static, so it holds the view bound by the most recent onCreate of any instance.
     */
    public static BottomNavigationView navigationView;
    public SharedPreferences sharedPreferences;
    public String isSubscribe;
    /**
     * Position of the shown tab: game 1, earn 2, home 3, rewards 4, profile 5. It starts at 0, so
     * the first load of Home (3) counts as moving right.
     */
    private int startingPosition = 0;

    /**
     * Both flags start false on every new instance and are set from permission checks or launcher
     * results.
     */
    boolean isNotificationPermitted = false;
    boolean isStorageImagePermitted = false;


    /**
     * Registered in a field initializer, during construction, which meets the rule that result
     * launchers be registered before the activity is started.
     */
    private final ActivityResultLauncher<String> request_permission_launcher_notification = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new MainNavigationRouter(this, 0));

    private final ActivityResultLauncher<String> request_permission_launcher_storage_image = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new MainNavigationRouter(this, 1));

    // Static bridges for MainNavigationRouter, ActivityClickRouter and AdInitializationRouter.
    public static void onNotificationPermissionResult(MainActivity activity, Boolean result) {
        activity.onNotificationPermissionResult(result);
    }

    public static void onStorageImagePermissionResult(MainActivity activity, Boolean result) {
        activity.onStorageImagePermissionResult(result);
    }

    public static boolean selectNavigationItem(MainActivity activity, MenuItem menuItem) {
        return activity.selectNavigationItem(menuItem);
    }

    public static void showHomeFragment(MainActivity activity, View view) {
        activity.showHomeFragment(view);
    }

    public static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    private void onNotificationPermissionResult(Boolean result) {
        // Whether the answer is granted or denied, the image request follows unless it is already
        // permitted, so the two prompts appear one after the other.
        if (result) {
            Log.d(TAG, permissions_33[0] + " Granted");
            isNotificationPermitted = true;
        } else {
            Log.d(TAG, permissions_33[0] + " Not Granted");
            isNotificationPermitted = false;
        }

        if (!isStorageImagePermitted) {
            requestPermissionImage33();
        }
    }

    private void onStorageImagePermissionResult(Boolean result) {
        // Only records the answer; nothing else waits on this result.
        if (result) {
            Log.d(TAG, permissions_33[1] + " Granted");
            isStorageImagePermitted = true;
        } else {
            Log.d(TAG, permissions_33[1] + " Not Granted");
            isStorageImagePermitted = false;
        }
    }


    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        api = MyApplication.getRetrofit().create(ApiCalling.class);

        initAds();
        initListener();
        initNavigation();
        initNotification();
        loadRewardedVideoAd();

        // Both flags are still false here on a fresh start, so the notification request goes first
        // and the image request follows from its callback. When notifications are already allowed
        // no request runs, so the image request follows here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //Dynamic Permission
            if (!isNotificationPermitted) {
                requestPermissionNotification33();
            }
            if (isNotificationPermitted && !isStorageImagePermitted) {
                requestPermissionImage33();
            }
        } else {
            // If any one of the three is missing, all three are requested together; for example,
            // with camera granted but storage denied, all three are still asked for.
            if ((ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(this, permissions[1]) != PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(this, permissions[2]) != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this, new String[]{permissions[0], permissions[1], permissions[2]}, PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                Log.d(TAG, permissions[0] + " Granted");
                // Reached only when all three are granted, so image access counts as permitted
                // without a prompt.
                isStorageImagePermitted = true;
            }

        }
    }

    private void initAds() {
        // Starts the ads SDK each time the activity is created; the completion listener is built
        // with code 4.
        MobileAds.initialize(this, new AdInitializationRouter(4));
    }

    private void loadRewardedVideoAd() {
        // Prevents a second load while one is pending or while an ad is already held.
        if (rewardedAd == null && !isLoading) {
            loadRewardedAd();
        }
    }

    private void initListener() {
        // Tied to this activity's lifecycle and enabled from the start, so back opens the exit
        // sheet instead of finishing the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                BottomSheetExit bottomSheetExit = new BottomSheetExit();
                bottomSheetExit.show(getSupportFragmentManager(), "BottomSheet");
            }
        });
    }

    private void loadRewardedAd() {
        if (rewardedAd == null) {
            // Set before the async load and cleared in both callbacks, so loadRewardedVideoAd can
            // tell that a load is in flight.
            isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(MainActivity.this, getString(R.string.rewarded_ad_unit_id), adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull RewardedAd ad) {
                    rewardedAd = ad;
                    Log.d(TAG, "onAdLoaded");
                    isLoading = false;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    Log.d(TAG, loadAdError.getMessage());
                    // Left null so a later loadRewardedVideoAd call can try again.
                    rewardedAd = null;
                    isLoading = false;
                }
            });
        }
    }

    public void requestPermissionNotification33() {
        // When the permission is already granted, no dialog opens and the launcher callback never
        // runs, so the flag is set here instead.
        if (ContextCompat.checkSelfPermission(this, permissions_33[0]) == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, permissions_33[0] + " Granted");
            isNotificationPermitted = true;
        } else {
            request_permission_launcher_notification.launch(permissions_33[0]);
        }
    }

    public void requestPermissionImage33() {
        if (ContextCompat.checkSelfPermission(this, permissions_33[1]) == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, permissions_33[1] + " Granted");
            isStorageImagePermitted = true;
        } else {
            request_permission_launcher_storage_image.launch(permissions_33[1]);
        }
    }

    private void initNavigation() {
        // Runs before navigationView is bound; with startingPosition 0 and num 3, Home slides in
        // from the right.
        loadFragment(new HomeFragment(), 3);

        fab = findViewById(R.id.fab);
        navigationView = findViewById(R.id.navigationView);
        navigationView.setBackground(null);
        // No item listener is attached yet, so this only marks the Home item without loading a
        // second fragment.
        navigationView.setSelectedItemId(R.id.nav_home);

        navigationView.setOnItemSelectedListener(new MainNavigationRouter(this, 0));

        fab.setOnClickListener(new ActivityClickRouter(this, 6));
    }

    @SuppressLint("NonConstantResourceId")
    private boolean selectNavigationItem(MenuItem menuItem) {
        Fragment fragment = null;
        int num = 0;
        switch (menuItem.getItemId()) {
            case R.id.nav_game:
                fragment = new QuizFragment();
                fab.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.grey_40));
                num = 1;
                break;
            case R.id.nav_earn:
                fragment = new EarnFragment();
                fab.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.grey_40));
                num = 2;
                break;
            case R.id.nav_home:
                fragment = new HomeFragment();
                fab.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                num = 3;
                break;
            case R.id.nav_rewards:
                fragment = new RewardFragment();
                fab.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.grey_40));
                num = 4;
                break;
            case R.id.nav_profile:
                fragment = new ProfileFragment();
                fab.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.grey_40));
                num = 5;
                break;
        }

        return loadFragment(fragment, num);
    }

    private void showHomeFragment(View view) {
        // loadFragment runs a transaction only when the position changes. From Profile (5) it
        // slides Home in from the left; if Home is already current (3), nothing is replaced.
        Fragment fragment = new HomeFragment();
        navigationView.setSelectedItemId(R.id.nav_home);
        fab.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
        loadFragment(fragment, 3);
    }

    private void initNotification() {
        sharedPreferences = getSharedPreferences("Notification", MODE_PRIVATE);
        // A missing preference defaults to "true", so the device subscribes to the topic unless
        // the stored value says otherwise.
        isSubscribe = sharedPreferences.getString("KEY_SUBSCRIPTION", "true");
        if (isSubscribe.equals("true")) {
            FirebaseMessaging.getInstance().subscribeToTopic("Global")
                    .addOnCompleteListener(task -> {
                        String msg = "Subscribed";
                        if (!task.isSuccessful()) {
                            msg = "Subscribe failed";
                        }
                        Log.d(TAG, msg);
                    });
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("Global")
                    .addOnCompleteListener(task -> {
                        String msg = "Unsubscribed";
                        if (!task.isSuccessful()) {
                            msg = "Unsubscribed failed";
                        }
                        Log.d(TAG, msg);
                    });
        }
    }

    private boolean loadFragment(Fragment fragment, int num) {

        if (fragment != null) {
            // Direction comes from comparing positions. From Home (3) to Rewards (4), 3 < 4, so
            // the fragment enters from the right; to Earn (2) it enters from the left. With equal
            // positions nothing is committed, but true is still returned.
            if (startingPosition > num) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                fragmentTransaction.replace(R.id.mainContainer, fragment);
                fragmentTransaction.commit();
            }

            if (startingPosition < num) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
                fragmentTransaction.replace(R.id.mainContainer, fragment);
                fragmentTransaction.commit();
            }

            // Recorded even when no transaction ran, so the next comparison starts from the tab
            // now marked.
            startingPosition = num;
            return true;
        }
        return false;
    }

    private void getUserRewards() {
        Call<UserRewardModel> call = api.getUserReward();
        call.enqueue(new Callback<UserRewardModel>() {

            @SuppressLint("DefaultLocale")
            @Override
            public void onResponse(@NonNull Call<UserRewardModel> call, @NonNull Response<UserRewardModel> response) {
                if (response.isSuccessful()) {
                    UserRewardModel model = response.body();
                    if (model != null) {
                        if (model.getStatus() == 200) {
                            UserRewardModel.Data data = model.getData();
                            // If data is null, the first getter throws and the catch leaves every
                            // AppConstant field unchanged.
                            try {
                                AppConstant.depositCoin = data.getDeposit_coin();
                                AppConstant.wonCoin = data.getWon_coin();
                                AppConstant.bonusCoin = data.getBonus_coin();
                                // Recomputed from the three parts just stored; for example,
                                // deposit 100, won 40 and bonus 10 give a total of 150.
                                AppConstant.totCoin = AppConstant.depositCoin + AppConstant.wonCoin + AppConstant.bonusCoin;
                                AppConstant.depositTicket = data.getDeposit_ticket();
                                AppConstant.wonTicket = data.getWon_ticket();
                                AppConstant.bonusTicket = data.getBonus_ticket();
                                AppConstant.totTicket = AppConstant.depositTicket + AppConstant.wonTicket + AppConstant.bonusTicket;

                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserRewardModel> call, @NonNull Throwable t) {
                // On failure the error is only logged and shown as a toast; the AppConstant fields
                // keep their earlier values.
                Log.d(TAG, "error: " + t.getMessage());
                Function.showToast(MainActivity.this, t.getMessage());
            }

        });
    }

}
