// Stand-in for Firebase Auth (com.google.firebase.auth.FirebaseAuthMissingActivityForRecaptchaException).
// The stand-in phone auth needs no reCAPTCHA, so nothing throws it.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthMissingActivityForRecaptchaException extends FirebaseException {

    public FirebaseAuthMissingActivityForRecaptchaException(String message) {
        super(message);
    }
}
