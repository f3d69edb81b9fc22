package uk.co.solbevo.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * The status history of one order, oldest first: each entry is a status id and the time it was
 * set.
 */
public class CustomerOrderCommentsHolder {
    public List<CustomerOrderComments> CustomerOrderCommentsEntityList = new ArrayList<>();

    public static class CustomerOrderComments {
        public int MDCustomerOrderStatusID;
        public String CommentsTime;
    }
}
