package fenroVia.business.cart;

import java.util.Vector;

// a shopper's cart: the ids of the items added to it
public class Cart {

    private Vector items = new Vector();

    public void addItem(String id) {
        items.addElement(id);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
