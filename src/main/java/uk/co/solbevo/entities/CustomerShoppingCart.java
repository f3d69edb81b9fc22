package uk.co.solbevo.entities;

/**
 * One basket row of the local database, keyed by ProductID. Cost is the price of one unit; a row
 * costs Qty times Cost. ModifierId stays null for a plain product. IsModifier (0/1) and isModifier
 * hold the same flag, as int and as boolean.
 */
public class CustomerShoppingCart {
    public int CustomerShoppingCartID;
    public int UserLoginInfoID;
    public int ProductID;
    public int RestaurantId;
    public int Qty;
    public int SpicyLevelID;
    public int IsFavorite;
    public int IsModifier;
    public double Cost;
    public double TotalCost;
    public String ModifierId;
    public String SpecialNotes;
    public String Path;
    public String Title;
    public boolean isModifier;
}
