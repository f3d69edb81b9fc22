/*
 * Holds one category record: three int ids or counters, a name, a description, an int reference id
 * and an MPath string. All fields are private and reached through paired getters and setters, with
 * no checks on the values.
 */
package uk.co.solbevo.entities;

public class Restaurent_Category_Enitity {
   /**
    * These int fields read as 0 until set, so a 0 from getProCatID or getRestaurentID cannot be
    * told apart from a value that was never set.
    */
   private int proCatID,restaurentID,rowNumberPro;
    private String namerOfPro;
    private String desCriptionOfPro;
    private  int referenceID;
    private  String  MPath;

    public String getMPath() {
        return MPath;
    }

    public void setMPath(String MPath) {
        this.MPath = MPath;
    }

    public int getRowNumberPro() {
        return rowNumberPro;
    }

    public void setRowNumberPro(int rowNumberPro) {
        this.rowNumberPro = rowNumberPro;
    }

    public int getProCatID() {
        return proCatID;
    }

    public void setProCatID(int proCatID) {
        this.proCatID = proCatID;
    }

    public int getRestaurentID() {
        return restaurentID;
    }

    public void setRestaurentID(int restaurentID) {
        this.restaurentID = restaurentID;
    }

    public String getNamerOfPro() {
        return namerOfPro;
    }

    public void setNamerOfPro(String namerOfPro) {
        this.namerOfPro = namerOfPro;
    }

    public String getDesCriptionOfPro() {
        return desCriptionOfPro;
    }

    public void setDesCriptionOfPro(String desCriptionOfPro) {
        this.desCriptionOfPro = desCriptionOfPro;
    }

    public int getReferenceID() {
        return referenceID;
    }

    public void setReferenceID(int referenceID) {
        this.referenceID = referenceID;
    }
}
