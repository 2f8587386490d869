/*
 * Shows a subscription purchase screen with two plan choices, the signed-in user's avatar, name
 * and VIP state, and a pulsing buy button. On view creation it registers a products listener and a
 * pay-result callback with shared singletons, requests the product list over HTTP and binds any
 * products already cached. The buy button is throttled, logs an event, then purchases the checked
 * plan directly or after a login succeeds. The selected plan is tracked in selectedIndex, which
 * the radio group and bindProducts both write. When the view is destroyed, both listeners are
 * removed under the same locks used to add them, and the product cache is cleared.
 */
package app.vip;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cynodex.wx_pay.widgets.pay_wx.activity.RoundImageView;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentenix.android.iosland.R;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import analytics.Analytics;
import api.ApiUrls;
import click.ClickGuard;
import common.BackgroundExecutor;
import common.HttpClientProvider;
import login.LoginCallback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;
import stats.StatLogger;
import store.ProductManager;
import store.Product;
import store.ProductListCallback;
import tasks.PurchaseTask;
import user.PurchaseOrder;
import user.UserManager;
import user.UserPrefs;

public class WxPayFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    public String fromPage;
    public AnimatorSet animatorSet;
    public ImageView closeButton;
    public RadioGroup subInfoGroup;
    public RadioButton subOneRadio;
    public RadioButton subTwoRadio;
    public AppCompatTextView actionButton;

    public RoundImageView headImage;
    public AppCompatTextView nameView;
    public AppCompatTextView vipStateView;
    public LinearLayout successLayout;
    public AppCompatTextView successText;
    public LottieAnimationView successAnimation;

    /**
     * Index into productList of the plan to buy: 0 for the first radio, 1 for the second.
     */
    public int selectedIndex = 0;

    public FragmentActivity activity;
    public List<Product> productList = new ArrayList<>();
    public PayResultCallback payResultCallback = null;
    public ProductsUpdateListener productsListener = null;

    /**
     * Marker event with no data, posted on the default EventBus each time a purchase is started.
     */
    public static final class EmptyHolder {}

    public String category;
    public String source;

    /**
     * Reads the launch arguments; any of the three fields stays null when its key is absent or no
     * arguments were set.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            fromPage = args.getString("from");
            source = args.getString("source");
            category = args.getString("category");
        }
        activity = requireActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wx_pay, container, false);
        subInfoGroup = view.findViewById(R.id.sub_info);
        subOneRadio = view.findViewById(R.id.sub_one_info);
        subTwoRadio = view.findViewById(R.id.sub_two_info);
        actionButton = view.findViewById(R.id.sub_action);

        headImage = view.findViewById(R.id.wxp_mi_person_head);
        nameView = view.findViewById(R.id.wxp_mi_person_name);
        vipStateView = view.findViewById(R.id.wxp_mi_person_vip_state);

        closeButton = view.findViewById(R.id.close);
        successText = view.findViewById(R.id.tv_sub_success);
        successLayout = view.findViewById(R.id.ll_sub_success);
        successAnimation = view.findViewById(R.id.lottie_sub_success);

        headImage.setOnClickListener(new VipButtonClickListener(this));
        nameView.setOnClickListener(new LoginButtonClickListener(this));
        subInfoGroup.setOnCheckedChangeListener(this);
        actionButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // 按钮放大放小动画
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            // Each axis passes through the listed scale values over 1500 ms, because the duration
            // set on the AnimatorSet applies to both children; REVERSE with INFINITE plays every
            // other cycle backwards, without end.
            ValueAnimator scaleXAnimator = ObjectAnimator.ofFloat(actionButton, "scaleX",1.0f, 1.05f, 1.0f, 1.04f);
            ValueAnimator scaleYAnimator = ObjectAnimator.ofFloat(actionButton, "scaleY",1.0f, 1.05f, 1.0f, 1.03f);
            animatorSet.setDuration(1500L);
            scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
            scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
            animatorSet.start();
        }
        // The set outlives the view, so on a recreated view it is stopped, retargeted at the new
        // button and restarted. On first creation this cancels the run just started and restarts
        // it on the same button.
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet.setTarget(actionButton);
        animatorSet.start();

        // 添加商品更新监听
        ProductManager productManager = ProductManager.Holder.instance;
        productsListener = new ProductsUpdateListener(this);
        // The listener list is locked on itself; onDestroyView removes the listener under the same
        // lock.
        synchronized (productManager.listeners) {
            productManager.listeners.add(productsListener);
        }

        // 请求商品列表
        ProductManager requestManager = ProductManager.Holder.instance;
        Context context = getContext();
        OkHttpClient client = HttpClientProvider.getClient();
        String url = ApiUrls.productListUrl(context);
        Request.Builder builder = new Request.Builder();
        builder.method("GET", null);
        builder.url(url);
        Request request = builder.build();
        // The request is enqueued asynchronously, and the callback is handed the manager, so the
        // response is not ready when the next line reads the cache.
        new RealCall(client, request, false).enqueue(new ProductListCallback(requestManager));

        // Binds whatever the shared cache holds now; if it is empty, nothing is bound here.
        productList = ProductManager.Holder.instance.getProducts();
        if (productList.size() > 0) {
            bindProducts(productList);
        }

        // 添加支付结果监听
        payResultCallback = new PayResultCallback(this);
        UserManager userManager = UserManager.getInstance();
        synchronized (userManager.listeners) {
            // The contains check keeps one registration of this callback even if the list already
            // holds an equal entry.
            if (!userManager.listeners.contains(payResultCallback)) {
                userManager.listeners.add(payResultCallback);
            }
            return view;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        String from = fromPage;
        Analytics analytics = Analytics.getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        analytics.logParamsEvent(bundle, "wx_pay_page_sw");
        // Posted on every resume so the user panel is updated each time the screen comes back.
        UserManager.getInstance().post(new UserStateTask(this, 0));
    }

    @Override
    public final void onStart() {
        super.onStart();
        Analytics.getInstance().logShowEvent(getContext(), "show", "wx_pay_show");
        // Without a source no extra event is sent; with a source but no category, "show_" plus the
        // source is logged; with both, only the listener is told, if one is set.
        if (source != null ) {
            if (category == null) {
                Analytics.getInstance().logEvent(getContext(), "show_" + source);
            } else {
                Analytics.AnalyticsListener listener = Analytics.getInstance().listener;
                if (listener != null) {
                    listener.onCategoryShow();
                }
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the shared cache means the next screen starts empty until its own fetch
        // completes. The pay callback and the products listener are removed under the locks used
        // to add them; the pulse stops until the next view points it at its own button.
        ProductManager productManager = ProductManager.Holder.instance;
        productManager.products.clear();
        synchronized (productManager.listeners) {
            productManager.listeners.remove(productsListener);
        }
        animatorSet.cancel();
        UserManager userManager = UserManager.getInstance();
        synchronized (userManager.listeners) {
            userManager.listeners.remove(payResultCallback);
        }
    }

    public final void setSubViewsHidden(boolean hidden) {
        if (hidden) {
            subInfoGroup.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        } else {
            subInfoGroup.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pages opened for new users or the first visit of the day lead on to the main screen through
     * the analytics listener, and nothing happens if it is null. Every other page simply finishes
     * the activity.
     */
    public final void handleClose() {
        if (fromPage.equals("from_new_user") || fromPage.equals("from_every_day_first")) {
            FragmentActivity closingActivity = getActivity();
            Analytics.AnalyticsListener listener = Analytics.getInstance().listener;
            if (listener != null) {
                listener.navigateToMain(closingActivity);
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * An empty or null list means no order is made. The purchasing flag is set before the
     * login-preference check, and the empty event is posted in every case past the first return.
     */
    public final void purchaseSelected() {
        if (productList == null || productList.size() == 0) {
            return;
        }
        PurchaseOrder order = new PurchaseOrder();
        order.product = productList.get(selectedIndex);
        UserManager userManager = UserManager.getInstance();
        userManager.purchasing = true;
        // The background purchase runs only when the stored login flag is true.
        if (UserPrefs.getInstance().prefs.getBoolean("is_user_logined", false)) {
            BackgroundExecutor.execute(new PurchaseTask(userManager, order, 3));
        }

        EventBus.getDefault().post(new EmptyHolder());
    }

    @SuppressLint("SimpleDateFormat")
    public final void refreshUserInfo() {
        // 头像
        if (getContext() != null) {
            // A missing head URL falls back to an empty string, which is passed to Glide as is.
            String url = UserPrefs.getInstance().getString("login_user_head_url", "");
            // The 20 dp corner radius is converted to pixels for the current screen and rounded;
            // at a density of 3.0 it becomes 60 px.
            Glide.with(this).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(
                    Math.round(TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            20,
                            getResources().getDisplayMetrics()))))).into(headImage);
        }
        // 用户昵称 or 未登录
        if (!UserManager.getInstance().isLoggedIn()) {
            nameView.setText(R.string.mi_fast_login);
            vipStateView.setVisibility(View.GONE);
            return;
        }
        nameView.setText(UserPrefs.getInstance().getString("login_user_name", ""));
        vipStateView.setVisibility(View.VISIBLE);

        // VIP 到期信息 or 非 VIP 文本
        if (UserPrefs.getInstance().isVip()) {
            // Starts at 0, so a missing or unparsable stored time still reaches the dated branch
            // below.
            Long endTimestamp = 0L;
            String availTime = UserPrefs.getInstance().getString("user_vip_avail_time", null);
            if (availTime != null) {
                try {
                    endTimestamp = Long.parseLong(availTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A stored value of -1 hides the plan choices and the buy button, and shows the
            // permanent-VIP text instead of a date.
            if (endTimestamp == -1) {
                setSubViewsHidden(true);
                // 永久 vip
                vipStateView.setText(R.string.you_are_forever);
            } else {
                setSubViewsHidden(false);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                String expiryDate = dateFormat.format(new Date(endTimestamp));
                // The expiry is formatted as yyyy/MM/dd and inserted into the text. Only that date
                // is colored.
                String text = String.format(getResources().getString(R.string.vip_time), expiryDate);
                SpannableString spBuilder = new SpannableString(text);
                // indexOf returns the first match, so the color covers the date's own length from
                // there; for example, a ten-character date found at index 5 colors characters 5 to
                // 15.
                int colorIndex = text.indexOf(expiryDate);
                spBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#83DF69")), colorIndex, colorIndex + expiryDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                vipStateView.setText(spBuilder);
            }
        } else {
            setSubViewsHidden(false);
            vipStateView.setText(R.string.text_not_vip);
        }
    }

    /**
     * Prices are stored in hundredths, so a price of 1990 shows as "19.9". When both products are
     * default-selected, the second is handled later and wins.
     */
    public final void bindProducts(List<Product> productList) {
        if (productList.size() > 0) {
            Product product = productList.get(0);
            String buyInfo = String.format(getResources().getString(R.string.text_buy_info), String.valueOf(product.price / 100.0f), product.title);
            subOneRadio.setText(buyInfo);
            if (product.defaultSelected) {
                selectedIndex = 0;
                subOneRadio.setChecked(true);
                subTwoRadio.setChecked(false);
            }
        } else {
            // With no products the whole radio group is hidden, and the buy button stays visible.
            subInfoGroup.setVisibility(View.GONE);
        }

        if (productList.size() > 1) {
            Product product = productList.get(1);
            if (product.defaultSelected) {
                selectedIndex = 1;
                subOneRadio.setChecked(false);
                subTwoRadio.setChecked(true);
            }
            String buyInfo = String.format(getResources().getString(R.string.text_buy_info), String.valueOf(product.price / 100.0f), product.title);
            subTwoRadio.setText(buyInfo);
        } else {
            // With fewer than two products only the second radio is hidden.
            subTwoRadio.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the first radio maps to index 1.
        if (checkedId == R.id.sub_one_info) {
            selectedIndex = 0;
        } else {
            selectedIndex = 1;
        }
    }

    @Override
    public final void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.sub_action) {
            // 防止快速重复点击
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = currentTimeMillis - ClickGuard.lastClickTime;
            boolean tooFast;
            // Clicks 1 to 499 ms after the last accepted click are dropped without updating the
            // time. With a last click at 1000 ms, a click at 1300 ms is ignored, and one at 1600
            // ms passes and stores 1600.
            if (1L <= elapsed && 499L >= elapsed) {
                tooFast = true;
            } else {
                ClickGuard.lastClickTime = currentTimeMillis;
                tooFast = false;
            }
            if (tooFast) {
                return;
            }

            String from = fromPage;
            Analytics analytics = Analytics.getInstance();
            Bundle bundle = new Bundle();
            bundle.putString("from", from);
            analytics.logParamsEvent(bundle, "wx_ck_pay");
            if (UserManager.getInstance().isLoggedIn()) {
                purchaseSelected();
            } else {
                StatLogger.logLoginStart();
                // A failed login logs a mapped error name and shows a toast. A successful one
                // refreshes the user panel and then buys the checked plan.
                UserManager.getInstance().login(new LoginCallback() {
                    @Override
                    public final void onFailure(int errorCode) {
                        StatLogger.logLoginFail(errorCodeName(errorCode));
                        Toast.makeText(activity, R.string.error_login, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public final void onSuccess() {
                        StatLogger.logLoginSuccess(fromPage);
                        refreshUserInfo();
                        purchaseSelected();
                    }
                });
            }
        } else if (viewId == R.id.close) {
            handleClose();
        }
    }

    /**
     * Codes 0 to 3 map to fixed names, and any other code becomes "other_err".
     */
    String errorCodeName(int errorCode) {
        switch (errorCode) {
            case 0:
                return "user_cancel";
            case 1:
                return "req_fail";
            case 2:
                return "server_content_err";
            case 3:
                return "server_ret_err";
        }
        return "other_err";
    }

}
