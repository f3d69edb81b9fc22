/*
 * Carries one offer title string, null until set, through a getter and setter.
 */
package uk.co.solbevo.entities;

public class Restaurant_Offer_Enity {
    private String offer_OfferTitle;

    public String getOffer_OfferTitle() {
        return offer_OfferTitle;
    }

    public void setOffer_OfferTitle(String offer_OfferTitle) {
        this.offer_OfferTitle = offer_OfferTitle;
    }
}
