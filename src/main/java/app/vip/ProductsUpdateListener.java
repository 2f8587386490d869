package app.vip;

import java.util.List;

import store.LoginManager;
import store.Product;

public final class ProductsUpdateListener implements LoginManager.ProductsListener {
    public final WxPayFragment fragment;

    public ProductsUpdateListener(WxPayFragment wxPayFragment) {
        this.fragment = wxPayFragment;
    }

    /**
     * The list is always stored, but it is bound only when it is non-empty and i() is non-null.
     * The listener then unregisters itself, so it handles one update only.
     */
    @Override
    public final void onProductsUpdated(List<Product> list) {
        this.fragment.productList = list;
        if (list.size() > 0 && this.fragment.getContext() != null) {
            this.fragment.bindProducts(list);
        }
        LoginManager loginManager = LoginManager.Holder.instance;
        // Lock order is the manager first, then its listener list.
        synchronized(loginManager) {
            synchronized(loginManager.listeners) {
                loginManager.listeners.remove(this);
            }
        }
    }
}
