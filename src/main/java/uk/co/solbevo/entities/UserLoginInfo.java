package uk.co.solbevo.entities;

/**
 * A user account as the web service sends it; Gson maps each field from the key of the same name.
 */
public class UserLoginInfo {
    public int UserLoginInfoID;
    public String FirstName;
    public String PostCode;
    public String MobileNo;
    public String Email;
    public String Password;
}
