package uk.co.solbevo.entities;

/**
 * Gson target of PaymentHolder's "Payment" key; no field of it is read anywhere.
 */
public class Payment {
}
