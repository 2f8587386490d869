/*
 * Turns the app server's product-list reply, read on OkHttp's callback thread, into Product
 * objects and hands the complete list to ProductManager.setProducts, which publishes it on the
 * main thread. A partial list is never published: any problem ends in a log line, and the manager
 * keeps its previous list.
 */
package store;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reads the app server's product list ({"ret":200,"result":[{"id","title","price","defaultSelected"}]})
 * into the ProductManager. A failed request or a refused answer leaves the cached list as it is.
 */
public final class ProductListCallback implements Callback {
    private final ProductManager manager;

    public ProductListCallback(ProductManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.w("ProductList", "product list request failed", e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            // The body is read once here; a body that is not JSON throws and lands in the catch
            // below.
            JSONObject json = new JSONObject(response.body().string());
            JSONArray result = json.optJSONArray("result");
            // A missing ret reads as 0, so it is refused like any code other than 200.
            if (json.optInt("ret") != 200 || result == null) {
                Log.w("ProductList", "product list refused: " + json.optInt("ret"));
                return;
            }
            List<Product> list = new ArrayList<>();
            for (int i = 0; i < result.length(); i++) {
                // An entry that is not an object throws, which drops the whole list; missing
                // fields become an empty string, 0 or false.
                JSONObject item = result.getJSONObject(i);
                Product product = new Product();
                product.id = item.optString("id");
                product.title = item.optString("title");
                product.price = item.optInt("price");
                product.defaultSelected = item.optBoolean("defaultSelected");
                list.add(product);
            }
            manager.setProducts(list);
        } catch (Exception e) {
            Log.w("ProductList", "unreadable product list", e);
        }
    }
}
