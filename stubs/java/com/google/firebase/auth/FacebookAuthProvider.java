// Stand-in for Firebase Auth (not served here): makes a credential from a Facebook login token.
// Firebase would ask Facebook's Graph API who holds the token; with no Facebook here, whoever plays
// Facebook's part (a test handing back a login) tells this stand-in through addAccount.
package com.google.firebase.auth;

import java.util.HashMap;
import java.util.Map;

public class FacebookAuthProvider {
    static final Map<String, FirebaseUser> accounts = new HashMap<>();

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(accessToken);
    }

    /** The Facebook account (id, name, e-mail) that an access token was issued to. */
    public static void addAccount(String accessToken, String facebookId, String name, String email) {
        accounts.put(accessToken, new FirebaseUser("facebook:" + facebookId, name, email, null));
    }
}
