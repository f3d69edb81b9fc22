package uk.co.solbevo.entities;

/**
 * One day's opening and delivery hours; the same keys as OpeningClosingRestaurantTime.
 */
public class OpeningDelivery extends OpeningClosingRestaurantTime {
}
