// Stand-in for Firebase Auth (com.google.firebase.auth.FirebaseAuth): signing in with a phone
// credential succeeds when its code is the one sent for its verification id
// (PhoneAuthProvider.verifyPhoneNumber), and fails with FirebaseAuthInvalidCredentialsException
// otherwise.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Takes only phone credentials and keeps no current user; the real one accepts any
     * AuthCredential and sets getCurrentUser.
     */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        if (credential.smsCode.equals(PhoneAuthProvider.sentCode(credential.verificationId))) {
            FirebaseUser user = new FirebaseUser();
            return Tasks.forResult(() -> user);
        }
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The SMS verification code is invalid."));
    }
}
