// Stand-in for Firebase Auth (not served here): the credential a provider makes from the token that
// the Google or Facebook sign-in library hands back.
package com.google.firebase.auth;

public class AuthCredential {
    final String token;

    AuthCredential(String token) {
        this.token = token;
    }
}
