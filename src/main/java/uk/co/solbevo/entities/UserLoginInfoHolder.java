/*
 * Gson wrapper that maps the JSON key "VerifiedUserInfo" onto a pre-created login-info object.
 */
package uk.co.solbevo.entities;

import com.google.gson.annotations.SerializedName;

public class UserLoginInfoHolder {
	@SerializedName("VerifiedUserInfo")
	public UserLoginInfo UserLoginInfoEntity = new UserLoginInfo();
}
