package uk.co.solbevo.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Sign-in and sign-up replies carry the user under "data". It starts as an empty object, so a
 * reply without the key gives a user id of 0.
 */
public class CustomerSignupHolder {
    @SerializedName("data")
    public UserLoginInfo UserLoginInfoEntity = new UserLoginInfo();
}
