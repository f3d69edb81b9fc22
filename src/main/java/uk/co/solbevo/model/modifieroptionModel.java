/*
 * Describes one modifier option with String fields, all starting null, plus a boolean isSelected
 * that starts false. Selection is held twice: the String selected and the boolean isSelected are
 * separate fields that nothing here keeps in step. setSelected is overloaded, so the argument type
 * decides which of the two changes.
 */
package uk.co.solbevo.model;

public class modifieroptionModel {
    public String productdefaultprice=null,modifierid=null,modifieroptionid=null,name=null,price=null,nocost=null,selected=null,ProductID=null;
    public boolean isSelected=false;

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getModifierid() {
        return modifierid;
    }

    public void setModifierid(String modifierid) {
        this.modifierid = modifierid;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Chosen for a boolean argument: setSelected(true) changes isSelected and leaves the String
     * selected as it was.
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getModifieroptionid() {
        return modifieroptionid;
    }

    public void setModifieroptionid(String modifieroptionid) {
        this.modifieroptionid = modifieroptionid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNocost() {
        return nocost;
    }

    public void setNocost(String nocost) {
        this.nocost = nocost;
    }

    /**
     * Price and productdefaultprice are text, so any total must parse them first.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductdefaultprice() {
        return productdefaultprice;
    }

    public void setProductdefaultprice(String productdefaultprice) {
        this.productdefaultprice = productdefaultprice;
    }
}
