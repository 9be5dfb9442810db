// Stand-in for Firebase Auth (com.google.firebase.auth.FirebaseAuthInvalidCredentialsException):
// a wrong SMS code or a malformed phone number.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * Takes only a message; the real one also carries an error code.
 */
public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
