package uk.co.solbevo.entities;

/**
 * One menu category, with the keys of the category reply.
 */
public class MDProductCategory {
    public int MDProductCategoryID;
    public String Name;
    public String Description;
    public String MPath;
}
