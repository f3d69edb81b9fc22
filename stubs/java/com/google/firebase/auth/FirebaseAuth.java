// Stand-in for Firebase Auth (not served here): signs in from the credential alone, with no network.
// A Facebook access token gives the account FacebookAuthProvider knows for it; any other token's
// user is read from its claims ("sub", "name", "email", "picture"), the payload of a JWT as in a
// Google ID token. A token that gives no user fails the sign-in, as an invalid credential would.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    // The app only keeps a field of this type and never sets it.
    public interface AuthStateListener {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (FacebookAuthProvider.accounts.containsKey(credential.token)) {
            currentUser = FacebookAuthProvider.accounts.get(credential.token);
            return Tasks.forResult(new AuthResult());
        }
        try {
            String payload = credential.token.split("\\.")[1];
            JSONObject claims = new JSONObject(new String(Base64.decode(payload,
                    Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), StandardCharsets.UTF_8));
            currentUser = new FirebaseUser(claims.getString("sub"), claims.optString("name", null),
                    claims.optString("email", null), claims.optString("picture", null));
            return Tasks.forResult(new AuthResult());
        } catch (Exception e) {
            return Tasks.forException(new IllegalArgumentException("the credential's token carries no user claims", e));
        }
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    // No listener is ever added here, so there is none to remove.
    public void removeAuthStateListener(AuthStateListener listener) {
    }
}
