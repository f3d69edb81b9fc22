package uk.co.solbevo.ui;

/**
 * The offers list under the name that OfferDetailsActivity returns to; it is OfferNewActivity's
 * screen, bound through OfferNewActivity's binder.
 */
public class OfferActivity extends OfferNewActivity {
}
