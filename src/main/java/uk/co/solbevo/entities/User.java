package uk.co.solbevo.entities;

/**
 * Gson target of UserRoot's "User" key; no field of it is read anywhere.
 */
public class User {
}
