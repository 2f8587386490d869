package app.vip;

import java.util.List;

import store.ProductManager;
import store.Product;

public final class ProductsUpdateListener implements ProductManager.ProductsListener {
    public final WxPayFragment fragment;

    public ProductsUpdateListener(WxPayFragment wxPayFragment) {
        this.fragment = wxPayFragment;
    }

    /**
     * The list is always stored, but it is bound only when it is non-empty and getContext() is non-null.
     * The listener then unregisters itself, so it handles one update only.
     */
    @Override
    public final void onProductsUpdated(List<Product> list) {
        this.fragment.productList = list;
        if (list.size() > 0 && this.fragment.getContext() != null) {
            this.fragment.bindProducts(list);
        }
        ProductManager productManager = ProductManager.Holder.instance;
        // Lock order is the manager first, then its listener list.
        synchronized(productManager) {
            synchronized(productManager.listeners) {
                productManager.listeners.remove(this);
            }
        }
    }
}
