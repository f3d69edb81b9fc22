// Stand-in for Firebase Auth (not served here): the result of a sign-in; the app reads the signed-in
// user from FirebaseAuth.getCurrentUser(), not from here.
package com.google.firebase.auth;

public class AuthResult {
}
