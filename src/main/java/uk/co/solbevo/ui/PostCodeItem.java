/*
 * Holds one postcode string, set by the constructor and exposed both as a public field and through
 * a getter and setter.
 */
package uk.co.solbevo.ui;

public class PostCodeItem {

    public String postcode;

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public PostCodeItem(String postcode) {
        super();
        this.postcode = postcode;
    }
}
