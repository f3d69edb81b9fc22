package uk.co.solbevo.entities;

/**
 * One restaurant offer: its image URL, title, description and terms, named like the
 * "offer_OfferTitle" key of the restaurant reply.
 */
public class Offer {
    public int offer_OfferID;
    public String offer_OfferImage;
    public String offer_OfferTitle;
    public String offer_OfferDescription;
    public String offer_OfferTC;
}
