/*
 * Connects a Unity game to Android services. The Unity side calls the public methods here to buy
 * goods and subscriptions, restore or check past purchases, show banner, interstitial, rewarded
 * and pop-up ads, share an image, vibrate, and log analytics events. onCreate stores the activity
 * in static fields and starts every SDK, and the callbacks below reach the activity through those
 * statics. Results go back through unityCallBack as one space-separated string per event, such as
 * "BuyGoods <sku>" or "Rewarded 1 <name>". Most SDK calls are posted with runOnUiThread, so they
 * run on the Android UI thread whichever thread the Unity call arrives on.
 */
package com.evtarex.bvm;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unity3d.player.UnityPlayer;
import com.wakeapp.interpush.ad.iface.AD;
import com.wakeapp.interpush.ad.iface.AdListen;
import com.wakeapp.interpush.utils.WakeAppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppActivity extends UnityPlayerActivity {

    /**
     * Static, so it refers to the most recently created instance. initGPB, initAdmob and initElect
     * pass or dereference it, so it must be assigned before they run.
     */
    public static AppActivity mainActivity;
    /**
     * The application context from onCreate, passed to the ad and analytics SDKs and to
     * getImageContentUri.
     */
    public static Context mainContext;
    /**
     * Built and connected in initGPB. restrictBuy, GetPurchases, onRestoreIAP and
     * onDetectionSubscribe all send their requests through it.
     */
    private BillingClient mBillingClient;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Anonymous analytics account keyed by the device id; setTdLevel writes its level.
     */
    private TDGAAccount account;
    private AppEventsLogger logger;

    /**
     * Localized price string of the last queried SKU whose id matched the request, written in
     * restrictBuy.
     */
    private String sub_monthly_price;
    /**
     * Bottom banner created only in initAdmob. Once closeAdBanner destroys it and sets it to null,
     * every use below skips it, so the banner cannot return in this activity instance.
     */
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Name from the last showAdInterstitial call, echoed back as "Interstitial <name>" when the ad
     * closes or cannot be shown.
     */
    private String InterstitialName;
    /**
     * Name from the last showAdRewardedVideo call. It is echoed in the reward message and reset to
     * an empty string when the rewarded video closes.
     */
    private String RewardName;
    /**
     * Analytics order id shared by two places: restrictBuy creates it at the charge request, and
     * the purchase listener reports the same id on success. A later purchase start overwrites it.
     */
    private String orderid;

    /**
     * Screen size in pixels, sampled once in onCreate; showElect derives the pop-up position from
     * it.
     */
    private int sWidth;
    private int sHeight;
    private AD ad;
    /**
     * True while the pop-up ad is requested or showing. It is written from showElect's calling
     * thread, from UI-thread runnables and from the ad listener, hence volatile.
     */
    private volatile boolean isShow=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Statics are set first because the init methods below reach the activity through
        // mainActivity.
        mainActivity = this;
        mainContext = this.getApplicationContext();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        sWidth = metrics.widthPixels;
        sHeight = metrics.heightPixels;

        // Initialize Google Play Billing
        initGPB();
        // Initialize Talking Data
        initTalkingData();
        initFirebase();
        // onCreate already runs on the UI thread, so the runOnUiThread block in initAdmob runs
        // immediately. As a result, mRewardedVideoAd is assigned before onResume and onPause use
        // it.
        initAdmob();
        initFB();
        initElect();
    }

    @Override
    protected void onDestroy() {
        // closeAdBanner may already have destroyed and cleared the banner, hence the null check.
        if (adView != null) {
            adView.destroy();
        }
        mRewardedVideoAd.destroy(this);
        WakeAppManager.destory();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (adView != null)
        {                          adView.pause();

        }
        mRewardedVideoAd.pause(this);
        super.onPause();

        TalkingDataGA.onPause(this);
        IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        mRewardedVideoAd.resume(this);
        super.onResume();
        TalkingDataGA.onResume(this);
        IronSource.onResume(this);
        if (adView != null)
        {
            adView.resume();

        }
    }

    /**
     * Delivers one event string to Unity by calling method SDKCallBack on the GameObject named
     * GameSdkManager. Every result in this class leaves through here.
     */
    private void unityCallBack(String message) {
        UnityPlayer.UnitySendMessage("GameSdkManager", "SDKCallBack", message);
    }

    /**
     * Joins the parts with single spaces and no trailing space. ("Rewarded", "1", "gold") gives
     * "Rewarded 1 gold", a single part is returned as is, and no parts give an empty string. A
     * null part is concatenated as the text "null".
     */
    private String joinWithSpaces(String... parts){
        String result="";
        for (int i =0;i<parts.length;i++){
            result=result+parts[i];
            // Breaking before the separator keeps a space from following the last part.
            if(i==parts.length-1){
                break;
            }
            result=result+" ";
        }
        return result;
    }

    /**
     * Creates the pop-up ad with the app id from resources; showElect and closeElect drive it
     * afterwards. Close and failure both clear isShow, so a later showElect call will show the ad
     * again.
     */
    private void initElect() {
        ad= WakeAppManager
                .getManager(mainActivity, getResources().getString(R.string.elect_app_id))
                .interPush(new AdListen() {

                    @Override
                    public void onPrepare(boolean isSuccess) {

                    }

                    @Override
                    public void onShow(String adType) {

                    }

                    @Override
                    public void onClick(String adType) {

                    }

                    @Override
                    public void onClose() {
                        isShow=false;
                    }

                    @Override
                    public void onFailure() {
                        isShow=false;
                    }
                });
    }


    /**
     * Sets the app id from a string resource, builds an event logger on the application context,
     * and logs a "sentFriendRequest" event on every activity creation.
     */
    private void initFB()
    {
        FacebookSdk.setApplicationId(getResources().getString(R.string.fb_login_protocol_scheme));
        FacebookSdk.getApplicationContext();
        logger = AppEventsLogger.newLogger(mainContext);
        logger.logEvent("sentFriendRequest");
    }


    /**
     * Sets up three ad formats. The bottom banner waits for showAdBanner before loading. The
     * interstitial and rewarded video load immediately and are requested again after each close or
     * failed load.
     */
    private void initAdmob() {
        AppLovinSdk.initializeSdk(mainContext);

        MobileAds.initialize(this,getResources().getString(R.string.admob_app_id));

        // A full-screen RelativeLayout laid over the Unity view hosts the banner, which lets it be
        // pinned to the bottom edge with 5 px margins.
        RelativeLayout bannerContainer = new RelativeLayout(this);
        this.addContentView(bannerContainer, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 5, 5);
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner_unit_id));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adView.setBackgroundColor(Color.BLACK);
        // The second call wins, so the banner background ends up transparent.
        adView.setBackgroundColor(Color.TRANSPARENT);
        bannerContainer.addView(adView, params);
        mainActivity.adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                Log.d("BannerLoad","onAdLoaded ");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("BannerLoad","onAdFailedToLoad "+errorCode);
                // A failed banner load is retried at once, and each further failure retries again
                // until a load succeeds.
                mainActivity.adView.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdOpened() {
                Log.d("BannerLoad","onAdOpened ");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("BannerLoad","onAdLeftApplication ");
            }

            @Override
            public void onAdClosed() {
                Log.d("BannerLoad","onAdClosed ");
                // Reloads after the user closes an opened banner ad, so new content is requested.
                mainActivity.adView.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_unit_id));
        try {
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The interstitial reports to Unity only when it closes. A failed load is
                    // retried without telling Unity, and showAdInterstitial handles the not-loaded
                    // case itself.
                    mainActivity.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // The next interstitial is requested before Unity is told, so it is
                            // already loading while the game continues.
                            mainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            unityCallBack(joinWithSpaces("Interstitial", mainActivity.InterstitialName));
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            mainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }

                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();
                        }

                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdOpened() {

                        }
                    });
                    mainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());

                    // The rewarded instance is taken from the SDK with the application context and
                    // stays null until this runnable runs.
                    mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mainContext);
                    mainActivity.mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                        @Override
                        public void onRewardedVideoAdLoaded() {
                            Log.d("RewardLoad","onRewardedVideoAdLoaded ");
                        }

                        @Override
                        public void onRewardedVideoAdOpened() {

                        }

                        @Override
                        public void onRewardedVideoStarted() {

                        }

                        @Override
                        public void onRewardedVideoAdClosed() {
                            // A video closed without onRewarded firing sends nothing to Unity.
                            // Here the name is cleared and the next video requested.
                            mainActivity.RewardName="";
                            mainActivity.mRewardedVideoAd.loadAd(getResources().getString(R.string.admob_rewarded_unit_id), new AdRequest.Builder().build());
                        }

                        @Override
                        public void onRewarded(RewardItem rewardItem) {
                            // For example, after showAdRewardedVideo("coins") a granted reward
                            // sends "Rewarded 1 coins".
                            unityCallBack(joinWithSpaces("Rewarded","1",mainActivity.RewardName));

                        }

                        @Override
                        public void onRewardedVideoAdLeftApplication() {

                        }

                        @Override
                        public void onRewardedVideoAdFailedToLoad(int i) {
                            mainActivity.mRewardedVideoAd.loadAd(getResources().getString(R.string.admob_rewarded_unit_id), new AdRequest.Builder().build());
                        }

                        @Override
                        public void onRewardedVideoCompleted() {

                        }
                    });
                    mainActivity.mRewardedVideoAd.loadAd(getResources().getString(R.string.admob_rewarded_unit_id), new AdRequest.Builder().build());
                }
            });
        }
        catch (Exception e)
        {

        }
    }

    private void initFirebase() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Starts TalkingData with app and channel ids from resources, then creates an anonymous
     * account named by the device id for setTdLevel to update.
     */
    private void initTalkingData() {
        TalkingDataGA.init(this,getResources().getString(R.string.talking_app_id), getResources().getString(R.string.talking_channel_id));
        account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(this));
        account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
    }

    /**
     * Builds the billing client with a listener for finished purchases and starts its connection.
     * The setup and disconnect callbacks take no action.
     */
    private void initGPB(){
        // Initializing Google Play Billing
        mBillingClient = BillingClient.newBuilder(mainActivity).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
                // Only a successful result with purchases is handled; a cancelled or failed
                // purchase sends nothing back to Unity.
                if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        // Each purchase reports success under the shared orderid that restrictBuy
                        // set when it launched the flow.
                        TDGAVirtualCurrency.onChargeSuccess(orderid);
                        ConsumeResponseListener listener = new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(@BillingClient.BillingResponse int responseCode, String purchaseToken) {

                            }
                        };
                        // Consuming right away lets the same in-app SKU be bought again. Unity is
                        // told "BuyGoods <sku>" without waiting for the consume result.
                        mBillingClient.consumeAsync(purchase.getPurchaseToken(), listener);
                        unityCallBack(joinWithSpaces("BuyGoods",purchase.getSku()));
                    }
                }
            }
        }).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Runs the purchase flow for one SKU of skuType on the UI thread. It consumes owned in-app
     * items, queries the SKU's details, records a charge request for analytics, then launches the
     * billing screen. priceValue and virtualAmount feed only the analytics record.
     */
    private void restrictBuy(final String id, final double priceValue, final int virtualAmount, final String skuType) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Consuming every owned in-app purchase first keeps an earlier unconsumed copy of
                // a consumable from blocking a new purchase.
                GetPurchases();
                List<String> skuList = new ArrayList<> ();
                skuList.add(id);
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(skuType);
                mBillingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                                if (responseCode == BillingClient.BillingResponse.OK
                                        && skuDetailsList != null) {
                                    for (SkuDetails skuDetails : skuDetailsList) {
                                        String sku = skuDetails.getSku();
                                        String price = skuDetails.getPrice();
                                        if (sku.equals(id)) {
                                            sub_monthly_price = price;
                                        }
                                        // The order id is the device id followed by the current
                                        // milliseconds: device id "abc" at 1234567890123 ms gives
                                        // "abc1234567890123".
                                        orderid=TalkingDataGA.getDeviceId(mainContext)+new Date().getTime();
                                        // Currency is recorded as "USD" whatever the store's
                                        // localized price string says.
                                        TDGAVirtualCurrency.onChargeRequest(orderid, skuDetails.getDescription(), priceValue, "USD", virtualAmount, "GPP");
                                        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSku(id).setType(skuType).build();
                                        // One flow is launched per returned detail. The query asks
                                        // for a single SKU, and the flow always names the
                                        // requested id.
                                        mBillingClient.launchBillingFlow(mainActivity, flowParams);
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Reads owned in-app purchases synchronously from the client and consumes each one, ignoring
     * the consume results. A null result or list ends the method with nothing done.
     */
    private void GetPurchases() {
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result == null) return;
        List<Purchase> purchases = result.getPurchasesList();
        if (purchases == null) return;
        for (Purchase purchase : purchases) {
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(@BillingClient.BillingResponse int responseCode, String purchaseToken) {

                }
            };
            mBillingClient.consumeAsync(purchase.getPurchaseToken(), listener);
        }
    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);

        } else {
            if (cursor != null) cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    //Invoked By Unity
    public void nativeShare(String content, String fileName) {
        // Sends "FromType" to Unity before opening the share sheet, as onBuyGoods and
        // showAdRewardedVideo also do before another screen takes over.
        unityCallBack(joinWithSpaces("FromType"));
        Intent intent = new Intent();
        File fileIn = new File(fileName);
        Uri u;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
             u=getImageContentUri(mainContext,fileIn);
        }
        else
        {
            u = Uri.fromFile(fileIn);
        }

        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        Log.d("nativeShare",content);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // When the file is missing on N and later, u is null and the stream extra carries null.
        intent.putExtra(Intent.EXTRA_STREAM, u);
        startActivity(Intent.createChooser(intent, "Share"));
    }

    //Invoked By Unity
    public void onBuyGoods(String goods, double price, int amount) {
        unityCallBack(joinWithSpaces("FromType"));
        Log.d("restrictBuy",String.valueOf(price));
        restrictBuy(goods, price, amount, BillingClient.SkuType.INAPP);
    }

    //Invoked By Unity
    public void onRestoreIAP(final String goods_id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP
                        , new PurchaseHistoryResponseListener() {
                            @Override
                            public void onPurchaseHistoryResponse(@BillingClient.BillingResponse int responseCode, List<Purchase> purchasesList) {
                                if (responseCode == BillingClient.BillingResponse.OK
                                        && purchasesList != null) {
                                    for (Purchase purchase : purchasesList) {
                                        // Process the result.
                                        if(purchase.getSku().equals(goods_id)){
                                            unityCallBack(joinWithSpaces("BuyGoods",purchase.getSku()));
                                            // Returning at the first match means one restore sends
                                            // at most one message.
                                            return;
                                        }
                                    }
                                }
                            }
                        });
            }
        });

    }

    //Invoked By Unity
    public void onBuySubscribe(String goods, double price, int amount) {
        // Same flow as onBuyGoods for subscriptions, without the "FromType" message.
        restrictBuy(goods, price, amount, BillingClient.SkuType.SUBS);
    }

    //Invoked By Unity
    public void onDetectionSubscribe(final String goods_id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS
                        , new PurchaseHistoryResponseListener() {
                            @Override
                            public void onPurchaseHistoryResponse(@BillingClient.BillingResponse int responseCode, List<Purchase> purchasesList) {
                                if (responseCode == BillingClient.BillingResponse.OK
                                        && purchasesList != null) {
                                    for (Purchase purchase : purchasesList) {
                                        if(purchase.getSku().equals(goods_id)){
                                            if(purchase.isAutoRenewing())
                                            {
                                                unityCallBack(joinWithSpaces("BuyGoods",purchase.getSku(),"1"));
                                            }
                                            else
                                            {
                                                unityCallBack(joinWithSpaces("BuyGoods",purchase.getSku(),"0"));
                                            }
                                            return;}
                                    }
                                }
                            }
                        });
            }
        });
    }

    //Invoked By Unity
    public void onShock(float time) {
        Vibrator vibrator = (Vibrator)getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibration length is fixed at 100 ms; time does not change it.
        vibrator.vibrate(100);
    }

    //Invoked By Unity
    public void onPurchase(String goods, double amount){
        // Records a virtual-item purchase of goods with a quantity of 1 and amount as the price
        // argument.
        TDGAItem.onPurchase(goods,1,amount);
    }

    public void setTdEvent(String eventId) {
        TalkingDataGA.onEvent(eventId);
    }

    public void setTdCustomEvent(String eventId, String param) {
        // Always logs the event named "reg", with eventId as the map's only key and param as its
        // value. ("level", "3") logs "reg" with {level=3}.
        Map<String, Object> param_map = new HashMap<String, Object>();
        param_map.put(eventId, param);
        TalkingDataGA.onEvent("reg", param_map);
    }

    public void setTdLevel(int level) {
        // Writes to the account created in initTalkingData, so onCreate must have run first.
        account.setLevel(level);
    }

    public void closeAdBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                // Destroying and nulling the view is permanent: showAdBanner, onPause, onResume
                // and onDestroy skip a null banner, and no other code creates a new one.
                if (mainActivity.adView != null)
                {
                    mainActivity.adView.destroy();
                    mainActivity.adView = null;
                }
            }
        });
    }

    public void showAdBanner()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (mainActivity.adView != null)
                {
                    // The view has been attached since initAdmob, so loading a fresh request is
                    // what makes an ad appear.
                    AdRequest adRequest = new AdRequest.Builder().build();

                    mainActivity.adView.loadAd(adRequest);
                }
            }
        });
    }

    public void showAdInterstitial(String name)
    {
        // The name is stored before posting. A loaded interstitial is shown; when none is loaded,
        // Unity gets "Interstitial <name>" at once. That is the same message a closed ad sends, so
        // the game sees one outcome either way.
        InterstitialName=name;
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (mainActivity.mInterstitialAd.isLoaded()) {
                    mainActivity.mInterstitialAd.show();
                } else {
                    unityCallBack(joinWithSpaces("Interstitial",InterstitialName));
                }
            }
        });
    }

    public void showAdRewardedVideo(String name)
    {
        // The name is stored and "FromType" sent, then a loaded video is shown. If none is loaded,
        // Unity gets "Rewarded 0" without the name, while a granted reward later sends "Rewarded 1
        // <name>" from the listener.
        RewardName=name;
        unityCallBack(joinWithSpaces("FromType"));
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Log.d("mRewardedVideoAd",Boolean.toString(mRewardedVideoAd.isLoaded()));
                if (mainActivity.mRewardedVideoAd.isLoaded()) {
                    mainActivity.mRewardedVideoAd.show();
                } else {
                    unityCallBack(joinWithSpaces("Rewarded","0"));
                }
            }
        });
    }

    public void showElect(final int x, final int y, final int width, final int height) {
        // isShow is set on the calling thread before posting, so a second call made before the ad
        // closes or fails returns early.
        if(isShow)
            return;
        isShow=true;
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Placement comes from the screen size: a square of side sWidth/3, flush right and
                // vertically centred, raised 10 px. On a 1080x1920 screen the side is 360, x is
                // 720 and y is (1920-360)/2-10 = 770.
                ad.setPosAndWH(sWidth-sWidth/3, (sHeight-sWidth/3)/2-10, sWidth/3,sWidth/3);
                ad.show();
            }
        });
    }

    public void closeElect() {
        // Does nothing unless a show is pending or active.
        if(!isShow)
            return;
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // isShow is cleared on the UI thread together with close, so a showElect call made
                // before then still sees true and returns.
                isShow=false;
                ad.close();
            }
        });
    }
}
