/*
 * Shows and edits the signed-in user's profile. Stored values from Preferences fill the form, the
 * avatar is loaded with Glide, and the user can pick a new photo and a birth date. The photo path
 * needs a storage or media permission depending on the API level: runtime requests below API 33,
 * and an ActivityResult launcher for READ_MEDIA_IMAGES on API 33 and above. The gallery result
 * sets fileUri and previews the image. Saving sends name, date of birth and gender through
 * Retrofit, as multipart with the picture when fileUri resolves to a file, and as plain fields
 * otherwise. On status 200 the returned values are written back to Preferences.
 */
package com.landerio.rewardgame.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hbb20.CountryCodePicker;
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.helper.Preferences;
import com.landerio.rewardgame.model.UserModel;
import com.landerio.rewardgame.progress.ProgressBar;

import java.io.File;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends AppCompatActivity {
    /**
     * Used below API 33, where any one of these three permissions being granted lets the gallery
     * open.
     */
    public static String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Request code for the pre-33 permission request. The grant is not handled in this class, so a
     * later tap finds the permission held and opens the picker.
     */
    private static final int PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE = 218;
    /**
     * Used on API 33 and above, where image access is requested through
     * storageImagePermissionLauncher.
     */
    @SuppressLint("InlinedApi")
    public static String[] permissions_33 = {
            Manifest.permission.READ_MEDIA_IMAGES,
    };
    /**
     * Starts false for each new activity instance and is set by onPermissionResult or
     * requestPermissionImage33.
     */
    private boolean isStorageImagePermitted = false;
    private static final String TAG = ProfileActivity.class.getName();
    /**
     * Matches the request code that onActivityResult checks for a gallery pick.
     */
    private final int PICK_IMAGE_REQUEST = 1;

    public Bitmap bitmap;
    /**
     * Set only by a successful gallery pick and read by editProfile. A cancelled pick keeps the
     * previous value.
     */
    private Uri fileUri;

    public String nameSt, usernameSt, emailSt, codeSt, phoneSt, dobSt, genderSt, profileSt;
    public RadioGroup genderRg;
    private ApiCalling api;

    public TextView updateTv, profileTv;

    private EditText nameEt, usernameEt, emailEt, phoneEt, dobEt;
    private CountryCodePicker codeEt;
    private RadioButton maleRb, femaleRb, otherRb;
    private ImageView profileIv;
    private ProgressBar progressBar;

    /**
     * Registered as a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. Each result goes to a MultiCallbackRouter built with
     * this activity and 0.
     */
    private final ActivityResultLauncher<String> storageImagePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            new MultiCallbackRouter(this, 0));

    private void editProfile() {
        nameSt = nameEt.getText().toString().trim();
        dobSt = dobEt.getText().toString().trim();
        // Gender is sent as "1" for male, "2" for female, and "3" otherwise, including when no
        // radio button is checked.
        genderSt = maleRb.isChecked() ? "1" : femaleRb.isChecked() ? "2" : "3";

        // Name is checked before date of birth, so only the first empty field gets an error and no
        // request is sent.
        if (nameSt.isEmpty()) {
            nameEt.setError(getString(R.string.validation_name));
        } else if (dobSt.isEmpty()) {
            dobEt.setError(getString(R.string.validation_date));
        } else {
            // The dialog is hidden once the call answers or fails.
            progressBar.showProgressDialog();

            // Any exception while resolving fileUri to a file, or building the upload parts, falls
            // through to the catch branch, which sends the update without a picture.
            try {
                // image with data update
                File file = new File(getRealPathFromURI(fileUri));

                RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);

                // The file goes in the "profile_picture" form part under its own name, with a
                // wildcard media type.
                MultipartBody.Part body = MultipartBody.Part.createFormData("profile_picture", file.getName(), requestFile);

                // A separate plain-text part carries the file name as well.
                RequestBody name = RequestBody.create(MediaType.parse("text/plain"), file.getName());

                api.editProfileWithImage(nameSt, body, name, dobSt, genderSt).enqueue(new Callback<UserModel>() {
                    @Override
                    public void onResponse(@NonNull Call<UserModel> call, @NonNull Response<UserModel> response) {
                        // An unsuccessful response or a null body only hides the dialog, and no
                        // toast is shown.
                        if (!response.isSuccessful() || response.body() == null) {
                            progressBar.hideProgressDialog();
                        }
                        if (response.isSuccessful()) {
                            UserModel model = response.body();

                            if (model != null) {
                                // On status 200 the server's values replace the cached name,
                                // photo, date of birth and gender, so initPreference shows them
                                // next time.
                                if (model.getStatus() == 200) {
                                    Preferences.getInstance(ProfileActivity.this).setString("KEY_FULL_NAME", model.getName());
                                    Preferences.getInstance(ProfileActivity.this).setString("KEY_PROFILE_PHOTO", model.getProfile_picture());
                                    Preferences.getInstance(ProfileActivity.this).setString("KEY_DOB", model.getDob());
                                    Preferences.getInstance(ProfileActivity.this).setString("KEY_GENDER", model.getGender());
                                } else if (model.getStatus() != 303) ;
                                // Any successful response with a body hides the dialog and shows
                                // the server's message, whatever its status.
                                progressBar.hideProgressDialog();
                                Function.showToast(ProfileActivity.this, model.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<UserModel> call, @NonNull Throwable t) {
                        progressBar.hideProgressDialog();
                        Log.e(TAG, "error: " + t.getMessage());
                        Function.showToast(ProfileActivity.this, t.getMessage());
                    }
                });

            } catch (Exception e) {
                // data update only
                api.editProfileWithoutImage(nameSt, dobSt, genderSt).enqueue(new Callback<UserModel>() {
                    @Override
                    public void onResponse(@NonNull Call<UserModel> call, @NonNull Response<UserModel> response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            progressBar.hideProgressDialog();
                        }
                        if (response.isSuccessful()) {
                            UserModel model = response.body();

                            if (model != null) {
                                // Same handling as the image branch, except that no photo key is
                                // written.
                                if (model.getStatus() == 200) {
                                    Preferences.getInstance(ProfileActivity.this).setString("KEY_FULL_NAME", model.getName());
                                    Preferences.getInstance(ProfileActivity.this).setString("KEY_DOB", model.getDob());
                                    Preferences.getInstance(ProfileActivity.this).setString("KEY_GENDER", model.getGender());
                                } else if (model.getStatus() != 303) ;
                                progressBar.hideProgressDialog();
                                Function.showToast(ProfileActivity.this, model.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<UserModel> call, @NonNull Throwable t) {
                        progressBar.hideProgressDialog();
                        Log.e(TAG, "error: " + t.getMessage());
                        Function.showToast(ProfileActivity.this, t.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Resolves a content URI to a file path by querying the DATA column. loadInBackground is
     * called directly, so the query runs synchronously on the calling thread.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String result;
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader cursorLoader = new CursorLoader(
                this,
                contentUri, proj, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();

        int column_index =
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Only the first row is read. A null cursor or missing column throws, and editProfile
        // relies on that to fall back to the no-image update.
        cursor.moveToFirst();
        result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * Each clickable view gets its own ProfileClickListener instance, distinguished by the integer
     * passed with it.
     */
    private void initListener() {

        updateTv.setEnabled(true);

        profileIv.setOnClickListener(new ProfileClickListener(this, 1));
        dobEt.setOnClickListener(new ProfileClickListener(this, 2));

        updateTv.setOnClickListener(new ProfileClickListener(this, 3));
    }

    /**
     * Each field is filled only when its stored value is non-empty, so an unset key leaves the
     * layout's default.
     */
    private void initPreference() {
        if (!Preferences.getInstance(this).getString("KEY_FULL_NAME").isEmpty())
            nameEt.setText(Preferences.getInstance(this).getString("KEY_FULL_NAME"));

        if (!Preferences.getInstance(this).getString("KEY_USERNAME").isEmpty())
            usernameEt.setText(Preferences.getInstance(this).getString("KEY_USERNAME"));

        if (!Preferences.getInstance(this).getString("KEY_EMAIL").isEmpty())
            emailEt.setText(Preferences.getInstance(this).getString("KEY_EMAIL"));

        // The stored code must be numeric, as PhoneActivity saves it, because parseInt throws on
        // anything else and this call is not guarded.
        if (!Preferences.getInstance(this).getString("KEY_COUNTRY_CODE").isEmpty())
            codeEt.setCountryForPhoneCode(Integer.parseInt(Preferences.getInstance(this).getString("KEY_COUNTRY_CODE")));

        if (!Preferences.getInstance(this).getString("KEY_MOBILE").isEmpty())
            phoneEt.setText(Preferences.getInstance(this).getString("KEY_MOBILE"));

        if (!Preferences.getInstance(this).getString("KEY_DOB").isEmpty())
            dobEt.setText(Preferences.getInstance(this).getString("KEY_DOB"));

        // Maps the stored gender "1", "2" or "3" back to a radio button; any other value leaves
        // them all unchecked.
        if (!Preferences.getInstance(this).getString("KEY_GENDER").isEmpty()) {
            if (Preferences.getInstance(this).getString("KEY_GENDER").equals("1"))
                maleRb.setChecked(true);
            else if (Preferences.getInstance(this).getString("KEY_GENDER").equals("2"))
                femaleRb.setChecked(true);
            else if (Preferences.getInstance(this).getString("KEY_GENDER").equals("3"))
                otherRb.setChecked(true);
        }

        //image view example https://graph.facebook.com/....
        if (Preferences.getInstance(this).getString("KEY_PROFILE_PHOTO").startsWith("https://graph.facebook.com/")) {
            // Addresses from the two external sign-in hosts are loaded as stored. Both caches are
            // skipped, so a changed photo at the same address is fetched again on each load.
            Glide.with(this).load(Preferences.getInstance(this).getString("KEY_PROFILE_PHOTO"))
                    .apply(new RequestOptions().override(120, 120))
                    .apply(new RequestOptions().placeholder(R.drawable.ic_user_gray).error(R.drawable.ic_user_gray))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .apply(RequestOptions.skipMemoryCacheOf(true))
                    .into(profileIv);
        } else if (Preferences.getInstance(this).getString("KEY_PROFILE_PHOTO").startsWith("https://lh3.googleusercontent.com/")) {
            Glide.with(this).load(Preferences.getInstance(this).getString("KEY_PROFILE_PHOTO"))
                    .apply(new RequestOptions().override(120, 120))
                    .apply(new RequestOptions().placeholder(R.drawable.ic_user_gray).error(R.drawable.ic_user_gray))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .apply(RequestOptions.skipMemoryCacheOf(true))
                    .into(profileIv);
        } else {
            try {
                // Other values drop their first seven characters and are appended to the app's
                // storage base. For example, "public/avatars/a.png" becomes "avatars/a.png".
                Glide.with(this).load("https://app.example/storage//" + Preferences.getInstance(this).getString("KEY_PROFILE_PHOTO").substring(7))
                        .apply(new RequestOptions().override(120, 120))
                        .apply(new RequestOptions().placeholder(R.drawable.ic_user_gray).error(R.drawable.ic_user_gray))
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .apply(RequestOptions.skipMemoryCacheOf(true))
                        .into(profileIv);
            } catch (StringIndexOutOfBoundsException e) {
                // A stored value shorter than seven characters, such as an empty one, throws here,
                // and no image request is made.
                e.printStackTrace();
            }
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titleTv = toolbar.findViewById(R.id.titleTv);

        titleTv.setText(getString(R.string.profile));
        ImageView backIv = toolbar.findViewById(R.id.backIv);
        // The back icon gets its own ProfileClickListener instance, constructed with the value 0.
        backIv.setOnClickListener(new ProfileClickListener(this, 0));
    }

    /**
     * progressBar is not looked up here; it is the app's own dialog class, created in onCreate.
     */
    private void initViews() {
        nameEt = findViewById(R.id.nameEt);
        usernameEt = findViewById(R.id.usernameEt);
        emailEt = findViewById(R.id.emailEt);
        codeEt = findViewById(R.id.codeEt);
        phoneEt = findViewById(R.id.phoneEt);
        dobEt = findViewById(R.id.dobEt);
        genderRg = findViewById(R.id.genderRg);
        maleRb = findViewById(R.id.maleRb);
        femaleRb = findViewById(R.id.femaleRb);
        otherRb = findViewById(R.id.otherRb);
        updateTv = findViewById(R.id.updateTv);
        profileIv = findViewById(R.id.profileIv);
        profileTv = findViewById(R.id.profileTv);
    }

    // Static bridges for ProfileClickListener, DatePickerRouter and MultiCallbackRouter.
    public static void onImageClick(ProfileActivity activity, View view) {
        activity.onImageClick(view);
    }

    public static void onDateSet(ProfileActivity activity, DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.onDateSet(view, year, monthOfYear, dayOfMonth);
    }

    public static void onDobClick(ProfileActivity activity, View view) {
        activity.onDobClick(view);
    }

    public static void onSaveClick(ProfileActivity activity, View view) {
        activity.onSaveClick(view);
    }

    public static void onBackClick(ProfileActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static void onPermissionResult(ProfileActivity activity, Boolean result) {
        activity.onPermissionResult(result);
    }

    /**
     * From API 33 the cached flag decides whether to ask for READ_MEDIA_IMAGES or open the gallery
     * straight away. Below that, a live permission check is made on each tap.
     */
    @SuppressLint("NewApi")
    private void onImageClick(View view) {
        // check permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!isStorageImagePermitted) {
                requestPermissionImage33();
            } else {
                onSelectImageClick();
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, permissions[2]) == PackageManager.PERMISSION_GRANTED) {
                onSelectImageClick();
            } else {
                // You can directly ask for the permission.
                ActivityCompat.requestPermissions(this, new String[]{
                        permissions[0],
                        permissions[1],
                        permissions[2]
                }, PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    private void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months start at zero, so 1 is added. For example, picking 5 March 2001 gives
        // monthOfYear 2 and the text "5-3-2001".
        String date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
        dobEt.setText(date);
    }

    private void onDobClick(View view) {
        // The dialog opens on today's date.
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerRouter(this, 0), year, month, day);
        // Capping the picker at the current time keeps future dates from being chosen as a birth
        // date.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    private void onSaveClick(View view) {
        editProfile();
    }

    private void onBackClick(View view) {
        // Goes through the back-press dispatcher so that any registered back callbacks run before
        // the activity finishes.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * A grant opens the gallery straight away; a denial only clears the flag, so the next tap asks
     * again.
     */
    private void onPermissionResult(Boolean result) {
        if (result) {
            Log.d(TAG, permissions_33[0] + " Granted");
            isStorageImagePermitted = true;
            onSelectImageClick();
        } else {
            Log.d(TAG, permissions_33[0] + " Not Granted");
            isStorageImagePermitted = false;
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Any other request code, a cancelled pick, or missing data shows the picked_image
            // toast instead.
            if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
                // The URI is kept for editProfile, which resolves it again when saving.
                fileUri = data.getData();

                String[] proj = {MediaStore.Images.Media.DATA};
                CursorLoader cursorLoader = new CursorLoader(
                        this,
                        fileUri, proj, null, null, null);
                Cursor cursor = cursorLoader.loadInBackground();

                int column_index =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String result = cursor.getString(column_index);

                // The full file is decoded into the preview without downscaling. Any exception
                // here, including a null cursor, is caught and printed.
                profileIv.setImageBitmap(BitmapFactory.decodeFile(result));

                cursor.close();
            } else {
                Toast.makeText(this, getString(R.string.picked_image), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // api and progressBar are created before the init steps, and the init steps rely on the
        // view lookups in initViews.
        api = MyApplication.getRetrofit().create(ApiCalling.class);
        // Built with false as its second argument.
        progressBar = new ProgressBar(this, false);

        initToolbar();
        initViews();
        initPreference();
        initListener();
    }

    /**
     * Opens the gallery with PICK_IMAGE_REQUEST, and the chosen image comes back through
     * onActivityResult.
     */
    public void onSelectImageClick() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    /**
     * If READ_MEDIA_IMAGES is already held, the flag is set and the gallery opens without a
     * dialog; otherwise the launcher asks and its result reaches onPermissionResult.
     */
    public void requestPermissionImage33() {
        if (ContextCompat.checkSelfPermission(this, permissions_33[0]) == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, permissions_33[0] + " Granted");
            isStorageImagePermitted = true;
            onSelectImageClick();
        } else {
            storageImagePermissionLauncher.launch(permissions_33[0]);
        }
    }
}
