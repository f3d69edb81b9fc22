// Stand-in for Firebase Auth (not served here): makes a credential from a Facebook login token.
package com.google.firebase.auth;

public class FacebookAuthProvider {

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(accessToken);
    }
}
