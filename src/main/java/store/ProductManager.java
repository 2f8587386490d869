/*
 * Caches the latest product list and passes it on to the registered listeners. setProducts may be
 * called from any thread: it posts both the swap and the notifications through MainHandler, so
 * listeners hear about the list on the main thread, in posting order.
 */
package store;

import java.util.ArrayList;
import java.util.List;

import app.transport.MainHandler;

/**
 * Keeps the last product list from the app server and tells the registered listeners, on the
 * main thread, when a new one arrives.
 */
public final class ProductManager {
    public static final class Holder {
        public static final ProductManager instance = new ProductManager();
    }

    public interface ProductsListener {
        void onProductsUpdated(List<Product> list);
    }

    public final List<ProductsListener> listeners = new ArrayList<>();
    public final List<Product> products = new ArrayList<>();

    public List<Product> getProducts() {
        synchronized (products) {
            // Returns a copy, so callers can neither change the cache nor race with the swap on
            // the main thread.
            return new ArrayList<>(products);
        }
    }

    public void setProducts(List<Product> list) {
        MainHandler.post(() -> {
            synchronized (products) {
                products.clear();
                products.addAll(list);
            }
            List<ProductsListener> current;
            synchronized (listeners) {
                // Takes a snapshot, so a listener may register or unregister while the others are
                // being notified.
                current = new ArrayList<>(listeners);
            }
            for (ProductsListener listener : current) {
                listener.onProductsUpdated(new ArrayList<>(list));
            }
        });
    }
}
