package selected.partners.adventures;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.support.Main;
import com.google.common.collect.ImmutableList;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.crash.CrashHandler;
import org.json.JSONException;
import org.json.JSONObject;

public class IncisorSuperiorActivity extends Cocos2dxActivity implements ProductDetailsResponseListener, PurchasesResponseListener, PurchasesUpdatedListener {
    private BillingClient billingClient;
    private String productInfo = "";
    private Activity activity;

    class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {
        public LuaGLSurfaceView(Context context) {
            super(context);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
                System.exit(0);
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Main.Start(this);
        if (isLoaded()) {
            if (savedInstanceState != null) {
                Intent launchIntent = getApplication().getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (launchIntent != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            IncisorSuperiorActivity.this.startActivity(launchIntent);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                            IncisorSuperiorActivity.this.finish();
                        }
                    }, 1);
                }
            }
            super.onCreate(savedInstanceState);

            activity = this;
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                Log.e(CrashHandler.TAG, "uncaught exception", e);
                startActivity(new Intent(this, CrashHandler.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                android.os.Process.killProcess(android.os.Process.myPid());
            });
            //adjust 的初始化 id
            AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", "production");
            config.setLogLevel(LogLevel.VERBOSE);
            Adjust.onCreate(config);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Adjust.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Adjust.onPause();
        }
    }

    public void initBilling() {
        billingClient = BillingClient.newBuilder(this)
                .setListener(this::onPurchasesUpdated)
                .enablePendingPurchases()
                .build();
        connectBillingClient();
    }

    private void connectBillingClient() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                // Reconnect whenever the service drops
                connectBillingClient();
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }
        });
    }

    // Checks owned purchases first, then the stored purchase, then starts a new purchase
    public void buyProduct(String info) {
        productInfo = info;
        if (billingClient != null && billingClient.isReady()) {
            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();
            billingClient.queryPurchasesAsync(queryPurchasesParams, this::onQueryPurchasesResponse);
        }
    }

    // 清除缓存 Value
    public void clearStoredPurchase(String key) {
        Cocos2dxHelper.setStringForKey(key, "");
    }

    // 事件打点相关
    public void adTracking(String info) {
        String[] parts = info.split("\\|");
        if (parts[0].equals("0")) {
            if (parts.length == 2) {
                AdjustEvent event = new AdjustEvent(parts[1]);
                Adjust.trackEvent(event);
            } else if (parts.length > 2) {
                try {
                    AdjustEvent event = new AdjustEvent(parts[1]);
                    JSONObject json = new JSONObject(parts[2]);
                    String revenue = json.getString("af_revenue");
                    event.setRevenue(Double.valueOf(revenue), "USD");
                    Adjust.trackEvent(event);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 调用缓存的 ID
    private boolean restoreStoredPurchase(String productID) {
        String storedValue = Cocos2dxHelper.getStringForKey(productID, "");
        if (storedValue != null && !storedValue.isEmpty()) {
            IntemperateAbduct.maizeDisgustful(activity.getResources().getInteger(R.integer.annulUnscathed), storedValue, 0);
            return true;
        }
        return false;
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                try {
                    JSONObject json = new JSONObject(purchase.getOriginalJson());
                    String productId = json.getString("productId");
                    // 缓存数据
                    Cocos2dxHelper.setStringForKey(productId, productInfo + "|" + purchase.getOriginalJson());
                    consumePurchase(purchase);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            IntemperateAbduct.maizeDisgustful(activity.getResources().getInteger(R.integer.blasphemyProtect), "", 0);
        } else {
            IntemperateAbduct.maizeDisgustful(activity.getResources().getInteger(R.integer.blasphemyProtect), "", 0);
        }
    }

    // ---------------------- 批量查询回调 ----------------------
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        String productID = productInfo.split("\\|")[0];
        if (handleOwnedPurchase(productID, billingResult, purchases)) {
            return;
        }
        if (restoreStoredPurchase(productID)) {
            return;
        }
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productID)
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build()))
                .build();
        // 查询要购买商品的详细信息
        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams, this::onProductDetailsResponse);
    }


    // ---------------------- 查询商品详情回调（构建购买流程） ----------------------
    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        if (billingResult == null || productDetailsList.isEmpty()) {
            return;
        }
        ImmutableList productDetailsParamsList = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetailsList.get(0))
                .build()
        );
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        billingClient.launchBillingFlow(this, billingFlowParams);
    }


    private boolean handleOwnedPurchase(String productIdToFind, BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && !purchases.isEmpty()) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getSkus().contains(productIdToFind)) {
                    // 处理购买，例如提供商品给玩家
                    consumePurchase(purchase);
                    return true;
                }
            }
        }
        return false;
    }

    private void consumePurchase(Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                IntemperateAbduct.maizeDisgustful(activity.getResources().getInteger(R.integer.annulUnscathed), productInfo + "|" + purchase.getOriginalJson(), 0);
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    public boolean isLoaded() {
        byte[] bytes = Base64.decode("R2FtZURWQS5jb20=", Base64.DEFAULT);
        String b = new String(bytes);
        Toast.makeText(this, b, Toast.LENGTH_LONG).show();
        byte[] bytes1 = Base64.decode("R2FtZURWQS5jb20=", Base64.DEFAULT);
        Toast.makeText(this, new String(bytes1), Toast.LENGTH_LONG).show();
        byte[] bytes2 = Base64.decode("R2FtZURWQS5jb20=", Base64.DEFAULT);
        Toast.makeText(this, new String(bytes2), Toast.LENGTH_LONG).show();
        return true;
    }

    private final static class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }
        @Override
        public void onActivityStarted(Activity activity) {
        }
        @Override
        public void onActivityStopped(Activity activity) {
        }
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }


    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        super.onCreateView();
        Cocos2dxGLSurfaceView glSurfaceView = new LuaGLSurfaceView(this);
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }


    // 横竖切换 代码
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			if (hasFocus) {
				getWindow().getDecorView().setSystemUiVisibility(flag);
			}
		} else {
			int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LOW_PROFILE;
			if (hasFocus) {
				getWindow().getDecorView().setSystemUiVisibility(flag);
			}
		}

    }

    @Override
    protected void toBack(boolean isBack) {
        super.toBack(isBack);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void destory() {
        super.destory();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }

        //杀死该应用进程
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        am.restartPackage(getPackageName());
        System.exit(0);
    }

    public void finish() {
        super.finish();
        destory();
    }

}
