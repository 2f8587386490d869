package store;

/** A VIP product from the app server's list; price is in cents (1990 is 19.90). */
public final class Product {
    public String id;
    public String title;
    public int price;
    public boolean defaultSelected;
}
