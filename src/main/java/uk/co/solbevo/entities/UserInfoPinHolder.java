/*
 * Same shape as UserInfoHolder, but the UserLoginInfo is read from the JSON key NewPin.
 */
package uk.co.solbevo.entities;

import com.google.gson.annotations.SerializedName;

public class UserInfoPinHolder {
    @SerializedName("NewPin")
    public UserLoginInfo UserLoginInfoEntity=new UserLoginInfo();
}
