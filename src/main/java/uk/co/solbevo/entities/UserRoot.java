/*
 * Gson wrapper that maps the JSON key "User" onto a pre-created user object.
 */
package uk.co.solbevo.entities;

import com.google.gson.annotations.SerializedName;

public class UserRoot {

	@SerializedName("User")
	public User user = new User();
	
	}
