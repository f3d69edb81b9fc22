package uk.co.solbevo.entities;

/**
 * The signed-in user as stored in the local database.
 */
public class Customer {
    public String FirstName;
    public String MobileNo;
    public String Email;
}
