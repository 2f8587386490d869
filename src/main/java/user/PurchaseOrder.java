package user;

import store.Product;

/** The product a purchase is for. */
public final class PurchaseOrder {
    public Product product;
}
