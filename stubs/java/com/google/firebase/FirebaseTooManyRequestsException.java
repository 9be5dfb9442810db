// Stand-in for Firebase (com.google.firebase.FirebaseTooManyRequestsException). The stand-in
// phone auth has no SMS quota, so nothing throws it.
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {

    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
