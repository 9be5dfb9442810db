// Stand-in for Firebase Auth (com.google.firebase.auth.PhoneAuthProvider). verifyPhoneNumber
// "sends" a random 6-digit code: it lands in an SMS inbox that tests and the run read with
// lastSentSms(phoneNumber), and onCodeSent gets a new verification id on the main looper. A number
// not in E.164 form ("+" and 7 to 15 digits) fails with FirebaseAuthInvalidCredentialsException.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PhoneAuthProvider {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> INBOX = new ConcurrentHashMap<>();
    private static final Map<String, String> SENT = new ConcurrentHashMap<>();

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        Handler main = new Handler(Looper.getMainLooper());
        if (options.phoneNumber == null || !options.phoneNumber.matches("\\+[1-9][0-9]{6,14}")) {
            main.post(() -> callbacks.onVerificationFailed(
                    new FirebaseAuthInvalidCredentialsException("The format of the phone number provided is incorrect.")));
            return;
        }
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        String verificationId = UUID.randomUUID().toString();
        INBOX.put(options.phoneNumber, code);
        SENT.put(verificationId, code);
        // Success only ever reaches onCodeSent; the real provider may instead read the SMS itself
        // and call onVerificationCompleted.
        main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    /**
     * The SMS inbox: the last code sent to phoneNumber, as given to setPhoneNumber (e.g.
     * "+911234567890"), or null if none was sent.
     */
    public static String lastSentSms(String phoneNumber) {
        return INBOX.get(phoneNumber);
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        if (verificationId == null || verificationId.isEmpty() || code == null || code.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return new PhoneAuthCredential(verificationId, code);
    }

    static String sentCode(String verificationId) {
        return SENT.get(verificationId);
    }

    public static class ForceResendingToken {
    }

    /**
     * Lacks the real onCodeAutoRetrievalTimeOut callback.
     */
    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
