/*
 * Wraps the UserLoginInfo found under the JSON key UserInfo, starting as an empty instance.
 */
package uk.co.solbevo.entities;

import com.google.gson.annotations.SerializedName;

public class UserInfoHolder {
    @SerializedName("UserInfo")
    public UserLoginInfo UserLoginInfoEntity=new UserLoginInfo();
}
