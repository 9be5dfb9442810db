// Stand-in for Firebase Auth (com.google.firebase.auth.FirebaseUser): the app only fetches it.
package com.google.firebase.auth;

/**
 * Empty: no uid or phone number, unlike the real user.
 */
public class FirebaseUser {
}
