package uk.co.solbevo.entities;

/**
 * A user's loyalty balance: the points and what they are worth, both as text, under the keys the
 * GET_LOAYLITY_VALUE reply uses.
 */
public class Loyalty {
    public String LoyaltyPoints;
    public String LoyalityPointValue;
}
