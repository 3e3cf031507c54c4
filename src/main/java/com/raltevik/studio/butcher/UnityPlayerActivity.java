package com.raltevik.studio.butcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.creativedroids.util.IabHelper;
import com.creativedroids.util.IabResult;
import com.creativedroids.util.Purchase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer; // don't change the name of this
    // variable; referenced from native code
    private UnityPlayerActivity _instance;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    Dialog loading_dialog;

    private String codesignstr;
    // googing login
    private boolean googleLoginSuccess = false;

    private int gamescores = 0;

    private boolean firstgameover = true;

    public String buyskutemp;

    private int overcount = 0;
    private String TAG = "Guns";

    private int RewardasTag = 0;
    public int gameadscount = 0;

    String ADS_URL1 = "";
    String totalstr = "";
    String totalstr2 = "";

    public static List<App> list_app = new ArrayList<App>();
    private int countads = 0;
    String desExit = null;
    private String showtuiguang = "false";
    private String showAdsCount = "0";
    private String showAdsPriority = "Admob";
    private int alladscount = 0;  //show ads count condition;
    private String showGameMode = "single";

    private String unityGameID = "YOUR_UNITY_GAME_ID";
    private Boolean testMode = false;
    private String placementId = "interstitial";

    private class setdata1 extends Thread {
        public void run() {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!list_app.isEmpty()) {
                list_app.clear();
            }
            desExit = sendGet(ADS_URL1, "");

            if (desExit != null) {
                JSONArray jsonArray;
                try {
                    jsonArray = new JSONArray(desExit);

                    int length = jsonArray.length(); //get arrayList lenth
                    CheckPackage cp = new CheckPackage();
                    for (int i = 0; i < length; i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);  // get one bean number
                        String str = obj.getString("url");
                        int starnum = str.lastIndexOf("=");
                        int end = str.length();
                        String packageNameStr = str.substring(starnum + 1, end);
                        boolean isInstall = cp.isInstall(packageNameStr, _instance);
                        if (!isInstall) {
                            App app = new App();
                            app.setName(obj.getString("name"));
                            app.setImg(obj.getString("img"));
                            app.setType(obj.getString("type"));
                            app.setUrl(obj.getString("url"));
                            app.setJifen(obj.getString("jifen"));
                            app.setDesc(obj.getString("desc"));
                            list_app.add(app);
                            System.out.println(packageNameStr);
                        }

                        if (i == 0) {
                            showAdsCount = obj.getString("type");
                        } else if (i == 1) {
                            showAdsPriority = obj.getString("type");
                        } else if (i == 2) {
                            showGameMode = obj.getString("type");
                        } else if (i == 3) {
                            showtuiguang = obj.getString("type");
                        }

                        System.out.println(obj.getString("name"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                Message message = new Message();
                message.what = 1;
                handler1.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 2;
                handler1.sendMessage(message);
            }
        }
    }

    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (list_app.isEmpty()) {
                        Log.v("empty", "");
                    } else {
                        GetAllPicLink(list_app.size());
                    }
                    break;
                case 2:
                    Log.v("null", "");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

        private void GetAllPicLink(int count) {
            for (int i = 0; i < count; i++) {
                if (i < count - 1) {
                    totalstr2 += list_app.get(i).getDesc() + ";" + list_app.get(i).getUrl() + ";"
                            + list_app.get(i).getJifen() + ";";
                } else {
                    totalstr2 += list_app.get(i).getDesc() + ";" + list_app.get(i).getUrl() + ";"
                            + list_app.get(i).getJifen();
                }
            }

            showTiuguang();

        }
    };

    public static String sendGet(String url, String param) {
        String result = "";
        BufferedReader in = null;
        try {
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            URLConnection connection = realUrl.openConnection();
            // 设置通用的请求属性
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 建立实际的连接
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                System.out.println(key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            System.out.println("发送GET请求出现异常！" + e);
            e.printStackTrace();
        }
        // 使用finally块来关闭输入流
        finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preset the game's saved currency and unlocks
        SharedPreferences sharedPreferences = getSharedPreferences(
                "com.raltevik.studio.butcher.v2.playerprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("Gold", 9999999);
        editor.putInt("Map1", 1);
        editor.putInt("Map2", 1);
        editor.putInt("Map3", 1);
        editor.putInt("Map4", 1);
        editor.putInt("Map5", 1);
        editor.putInt("Member", 1);
        editor.commit();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        String cmdLine = updateUnityCommandLineArguments(getIntent()
                .getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        _instance = this;

        mHelper = new IabHelper(_instance, billkey);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.d(TAG, "Problem setting up In-app Billing: " + result);
                }
                // if we were disposed of in the meantime, quit.
                if (mHelper == null)
                    return;
                if (result.isSuccess()) {

                    Log.d(TAG, "In-app Billing is set up OK");
                    Log.d(TAG, "Setup successful. Querying inventory.");
                }
            }

        });

        codesignstr = getSignMd5Str(_instance);

        UnityAdsListener listener = new UnityAdsListener();
        UnityAds.initialize(this, unityGameID, listener, testMode);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        initialads_2();
        initialads_1();
        initialads_0();

        if (getSharedPreferences("google", MODE_PRIVATE).getInt("NoAds", 0) != 97) {
            showads();
        }

        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(admobRewardAdListerner);
        loadRewardedVideoAd();

        Vungle.init("YOUR_VUNGLE_APP_ID", getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                LoadVungleAds("YOUR_VUNGLE_INTERSTITIAL_PLACEMENT");
                LoadVungleAds("YOUR_VUNGLE_REWARDED_PLACEMENT");
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
            }
        });


        Chartboost.startWithAppId(this, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
        Chartboost.setLoggingLevel(CBLogging.Level.ALL);
        Chartboost.setDelegate(delegate);
        Chartboost.onCreate(this);


        Chartboost.cacheRewardedVideo("Game Over");
        Chartboost.cacheInterstitial("Pause");
        Chartboost.cacheInterstitial("Home Screen");


        this.sharedPreferences = getSharedPreferences("google", MODE_PRIVATE);
        this.editor = this.sharedPreferences.edit();
    }

    public void LoadVungleAds(String placementId) {
        if (Vungle.isInitialized()) {
            Vungle.loadAd(placementId, new LoadAdCallback() {
                @Override
                public void onAdLoad(String placementReferenceId) {
                }

                @Override
                public void onError(String placementReferenceId, Throwable throwable) {
                }
            });

        }
    }

    public void PlayVungleAds(String placementId) {
        if (Vungle.canPlayAd(placementId)) {

            Vungle.playAd(placementId, null, new PlayAdCallback() {
                @Override
                public void onError(String s, Throwable throwable) {
                }

                @Override
                public void onAdStart(String s) {
                }

                @Override
                public void onAdEnd(String s, boolean b, boolean b1) {
                }
            });
        }
    }

    public void PlayRewardVungleAds(String placementId) {
        if (Vungle.canPlayAd(placementId)) {

            Vungle.playAd(placementId, null, new PlayAdCallback() {
                @Override
                public void onError(String s, Throwable throwable) {
                }

                @Override
                public void onAdStart(String s) {
                }

                @Override
                public void onAdEnd(String s, boolean completed, boolean b1) {
                    if (completed) {
                        buySuccessJavaVideo(1);
                    }
                }
            });
        }
    }

    protected void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    // Called from Unity with an action id
    public void UnitySendToAndroidWithItemInfo(int buyId) {
        if (buyId == 0) {
            showResumeControlAds();
            showTiuguang();
        } else if (buyId == 1) {
            showControlAds();
        } else if (buyId == 2) {
            showControlAds();
        } else if (buyId == 3) {
            showControlAds();
        } else if (buyId == 4) {
            showControlAds();
        } else if (buyId == 5) {
            showControlAds();
        } else if (buyId == 7) {
            showadmobadsUI();
        } else if (buyId == 8) {
            showadmobadsUI();
        } else if (buyId == 15) {
            buymessage(5, buysku[5]);
        } else if (buyId == 16) {
            buymessage(0, buysku[0]);
        } else if (buyId == 18) {
            buymessage(1, buysku[1]);
        } else if (buyId == 19) {
            buymessage(2, buysku[2]);
        } else if (buyId == 20) {
            buymessage(3, buysku[3]);
        } else if (buyId == 21) {
            buymessage(4, buysku[4]);
        } else if (buyId == 22) {
            // video ads
            ShowVideoAds(1);
        } else if (buyId == 24) {
            // send confirm signature to unity.
            UnityPlayer.UnitySendMessage("ConfirmTool", "OnReceiveConfirmMSG", codesignstr);
            UnityPlayer.UnitySendMessage("Main", "SendGameMode", showGameMode);
        } else if (buyId == 25) {
            showExitUI();

        } else if (buyId == 41) {
            buymessage(6, buysku[6]);
        } else if (buyId == 42) {
            buymessage(7, buysku[7]);
        } else if (buyId == 43) {
            buymessage(8, buysku[8]);
        }
    }

    // u3d send to android, specific url of the promotion list
    public void UnitySendToAndroidWithStringInfo(String url) {
        if (gameadscount == 0) {
            if (!ADS_URL1.equals(url)) {
                ADS_URL1 = url;
                setdata1 mssetdata1 = new setdata1();
                mssetdata1.start();
            }
        } else if (gameadscount > 0) {
            showTiuguang();
        }
        gameadscount++;
    }

    private IabHelper mHelper;
    private static String billkey = "YOUR_LICENSE_KEY";

    private String[] buysku = {"butchernoads", "butchermap1", "butchermap2", "butchermap3", "butchermap4", "butchermap5", "butcherrolea", "butcherroleb", "butcherrolec"};

    private static int purchaseNumber = 30;

    private static String SKU_PREMIUM;
    private static String SKU_HINT1;
    private static String SKU_HINT2;
    private static String SKU_HINT3;

    public void buySuccessJavaVideo(int result) {
        UnityPlayer.UnitySendMessage("GoldUi", "AndroidSucced", "10");
    }

    public void buySuccessJava(int realIndex) {

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (realIndex == 0) {
                        editor.putInt("NoAds", 97);
                        editor.commit();
                    } else if (realIndex == 1) {
                        UnityPlayer.UnitySendMessage("Shop", "BuyMapAndroid", "1");
                    } else if (realIndex == 2) {
                        UnityPlayer.UnitySendMessage("Shop", "BuyMapAndroid", "2");
                    } else if (realIndex == 3) {
                        UnityPlayer.UnitySendMessage("Shop", "BuyMapAndroid", "3");
                    } else if (realIndex == 4) {
                        UnityPlayer.UnitySendMessage("Shop", "BuyMapAndroid", "4");
                    } else if (realIndex == 5) {
                        UnityPlayer.UnitySendMessage("Main", "HalloweenMapAndroid", "5");
                    } else if (realIndex == 6) {
                        UnityPlayer.UnitySendMessage("Shop", "BuyMenberAndroid", "11");
                    } else if (realIndex == 7) {
                        UnityPlayer.UnitySendMessage("Shop", "BuyMenberAndroid", "14");
                    } else if (realIndex == 8) {
                        UnityPlayer.UnitySendMessage("Shop", "BuyMenberAndroid", "15");
                    }
                }

            });
        } catch (Exception e) {
            Log.e("error", "error", e);
        }
    }

    public void buymessage(int index, String skuvlue) {
        buyskutemp = skuvlue;

        mHelper.launchPurchaseFlow(_instance, skuvlue, 10001,
                mPurchaseFinishedListener, buyskutemp);

    }

    // callback when a purchase has been consumed
    public void backtogame(final int rewardtag, final String skumsg) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Get map, member, noads
                    if (_instance.buyskutemp == _instance.buysku[0]) {
                        buySuccessJava(0);
                    } else if (_instance.buyskutemp == _instance.buysku[1]) {
                        buySuccessJava(1);
                    } else if (_instance.buyskutemp == _instance.buysku[2]) {
                        buySuccessJava(2);
                    } else if (_instance.buyskutemp == _instance.buysku[3]) {
                        buySuccessJava(3);
                    } else if (_instance.buyskutemp == _instance.buysku[4]) {
                        buySuccessJava(4);
                    } else if (_instance.buyskutemp == _instance.buysku[5]) {
                        buySuccessJava(5);
                    } else if (_instance.buyskutemp == _instance.buysku[6]) {
                        buySuccessJava(6);
                    } else if (_instance.buyskutemp == _instance.buysku[7]) {
                        buySuccessJava(7);
                    } else if (_instance.buyskutemp == _instance.buysku[8]) {
                        buySuccessJava(8);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Purchase Error", e);
        }
    }

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {
                UnityPlayer.UnitySendMessage("GetDiamondPanel",
                        "DiamondPageFailed", "20");
                UnityPlayer.UnitySendMessage("MainPanel", "DiamondPageFailed",
                        "6");
                Toast.makeText(_instance, "Failed In Purchasing!",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            Log.d(TAG, "Purchase successful.");

            if (purchase.getSku().equals(buysku[0])) {
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                purchaseNumber = 0;
            } else if (purchase.getSku().equals(buysku[1])) {
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                purchaseNumber = 1;
            } else {
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                purchaseNumber = 30;
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!mHelper.handleActivityResult(requestCode,
                resultCode, data)) {// 通过mHelper的handleActivityResult方法来处理onActivityResult方法传递过来的requestCode、 resultCode和Bundle实例（Intent）。
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase
                    + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null)
                return;

            if (result.isSuccess()) {
                if (purchaseNumber == 0) {
                    _instance.backtogame(1, buysku[0]);
                } else if (purchaseNumber == 1) {
                    _instance.backtogame(1, buysku[1]);

                } else {
                    _instance.backtogame(1, buyskutemp);
                }

            } else {
                Toast.makeText(_instance, "Purchased failed!",
                        Toast.LENGTH_SHORT).show();
            }
            Log.d(TAG, "End consumption flow.");
        }
    };

    // load and display

    private InterstitialAd interstitial;
    private RewardedVideoAd mAd;
    private InterstitialAd init_interstitial_0;
    private InterstitialAd init_interstitial_1;
    private InterstitialAd init_interstitial_2;

    public void initialads_0() {
        init_interstitial_0 = new InterstitialAd(this);
        init_interstitial_0.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID_0");

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        init_interstitial_0.loadAd(adRequest);
    }

    public void initialads_1() {
        init_interstitial_1 = new InterstitialAd(this);
        init_interstitial_1.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID_1");

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        init_interstitial_1.loadAd(adRequest);
    }

    public void initialads_2() {
        init_interstitial_2 = new InterstitialAd(this);
        init_interstitial_2.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID_2");

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        init_interstitial_2.loadAd(adRequest);
    }

    public void displayInterstitial() {
        if (sharedPreferences.getInt("NoAds", 0) != 97) {
            if (showAdsPriority.equals("UnityAds")) {
                showUnityFirst();
            } else {
                showAdmobFirst();
            }
        }

    }


    private void showUnityFirst() {


        if (UnityAds.isReady()) {
            UnityAds.show(_instance);
        } else if (init_interstitial_2.isLoaded()) {
            init_interstitial_2.show();
            initialads_2();
        } else if (init_interstitial_1.isLoaded()) {
            init_interstitial_1.show();
            initialads_1();
        } else if (init_interstitial_0.isLoaded()) {
            init_interstitial_0.show();
            initialads_0();
        } else {
            PlayVungleAds("YOUR_VUNGLE_INTERSTITIAL_PLACEMENT");
        }


    }

    private void showAdmobFirst() {

        if (init_interstitial_2.isLoaded()) {
            init_interstitial_2.show();
            initialads_2();
        } else if (init_interstitial_1.isLoaded()) {
            init_interstitial_1.show();
            initialads_1();
        } else if (init_interstitial_0.isLoaded()) {
            init_interstitial_0.show();
            initialads_0();
        } else if (UnityAds.isReady()) {
            UnityAds.show(_instance);
        } else {
            PlayVungleAds("YOUR_VUNGLE_INTERSTITIAL_PLACEMENT");
        }


    }

    private void loadRewardedVideoAd() {
        mAd.loadAd("YOUR_ADMOB_REWARDED_ID",
                new AdRequest.Builder().build());
    }

    private final RewardedVideoAdListener admobRewardAdListerner = new RewardedVideoAdListener() {

        @Override
        public void onRewardedVideoAdClosed() {

        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int arg0) {

        }

        @Override
        public void onRewardedVideoAdLeftApplication() {

        }

        @Override
        public void onRewardedVideoAdLoaded() {

        }

        @Override
        public void onRewardedVideoAdOpened() {

        }

        @Override
        public void onRewardedVideoStarted() {

        }

        @Override
        public void onRewardedVideoCompleted() {

        }

        @Override
        public void onRewarded(RewardItem reward) {
            buySuccessJavaVideo(1);
        }
    };

    public ChartboostDelegate delegate = new ChartboostDelegate() {

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            buySuccessJavaVideo(1);
        }

        @Override
        public void didCacheInPlay(String location) {
        }

        @Override
        public void didCacheInterstitial(String location) {
        }

        @Override
        public void didCacheRewardedVideo(String location) {
        }

        @Override
        public void didClickInterstitial(String location) {
        }

        @Override
        public void didClickRewardedVideo(String location) {
        }

        @Override
        public void didCloseInterstitial(String location) {
        }

        @Override
        public void didCloseRewardedVideo(String location) {
        }

        @Override
        public void didDismissInterstitial(String location) {
        }

        @Override
        public void didDismissRewardedVideo(String location) {
        }

        @Override
        public void didDisplayInterstitial(String location) {
        }

        @Override
        public void didDisplayRewardedVideo(String location) {
        }

        @Override
        public void didFailToLoadInPlay(String location, CBError.CBImpressionError error) {
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
        }

        @Override
        public void didFailToRecordClick(String uri, CBError.CBClickError error) {
        }

        @Override
        public void didInitialize() {
        }

        @Override
        public boolean shouldDisplayInterstitial(String location) {
            return true;
        }

        @Override
        public boolean shouldDisplayRewardedVideo(String location) {
            return true;
        }

        @Override
        public boolean shouldRequestInterstitial(String location) {
            return true;
        }

        @Override
        public void willDisplayInterstitial(String location) {
        }

        @Override
        public void willDisplayVideo(String location) {
        }
    };

    private void ShowVideoAds(final int choose) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAd.isLoaded()) {
                        mAd.show();
                    } else {
                        if (UnityAds.isReady()) {
                            UnityAds.show(_instance, "rewardedVideo");
                        } else if (Chartboost.hasRewardedVideo("Game Over")) {
                            Chartboost.showRewardedVideo("Game Over");
                        } else {
                            PlayRewardVungleAds("YOUR_VUNGLE_REWARDED_PLACEMENT");
                        }
                    }

                    Chartboost.cacheRewardedVideo("Game Over");

                }
            });

        } catch (Exception e) {
            Log.e("djjd", "error", e);
        }

    }

    public void showads() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID_0");

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    Log.d("aa", "Interstitial ad was not ready to be shown.");
                }
            }

            @Override
            public void onAdFailedToLoad(int error) {
                if (UnityAds.isReady()) {
                    UnityAds.show(_instance);
                }
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);
    }

    private void showResumeControlAds() {
        if (!showAdsCount.equals("1")) {
            if (alladscount % 2 == 1) { //showads 50%
                showadmobadsUI();
            }
        }
        alladscount++;
    }

    private void showControlAds() {
        if (!showAdsCount.equals("2")) {
            if (alladscount % 3 == 0) { //showads 33%
                showadmobadsUI();
            }
        }
        alladscount++;
    }

    private void showadmobadsUI() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    displayInterstitial();
                }
            });
        } catch (Exception e) {
            Log.e("djjd", "error", e);
        }
    }

    private void showUnityadsUI() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showControlAds();
                }
            });
        } catch (Exception e) {
            Log.e("djjd", "error", e);
        }
    }

    private void showRateUI() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogRate();
                }
            });
        } catch (Exception e) {
            Log.e("djjd", "error", e);
        }
    }

    private void ShowDialogStringsUI(final String string) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShowDialogStrings(string);
                }
            });
        } catch (Exception e) {
            Log.e("djjd", "error", e);
        }
    }

    protected void ShowDialogStrings(String desp) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(desp);
        builder.setTitle("Tips");
        builder.setNegativeButton("OK",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    protected void dialogRate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Can you rate for us? Thank you very much!");
        builder.setTitle("Tips");
        builder.setPositiveButton("Rate",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Rate();
                    }
                });
        builder.setNegativeButton("Cancel",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();


    }

    private void showExitUI() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogExit();
                }
            });
        } catch (Exception e) {
            Log.e("djjd", "error", e);
        }
    }

    // rate on app store
    public void Rate() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setClassName("com.android.vending",
                "com.android.vending.AssetBrowserActivity");
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(goToMarket);
    }

    protected void dialogExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Want to Exit?");
        builder.setTitle("Tips");
        builder.setPositiveButton("Exit",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        _instance.finish();
                    }
                });
        builder.setNegativeButton("Rate",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Rate();
                    }
                });
        builder.setNeutralButton("Cancel",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    static public String encryptionMD5(byte[] source) {
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();// 首先重置这个MessageDigest对象的状态；
            // 添加要进行计算摘要的信息
            md.update(source);
            // 计算出这个字节数组的哈希值,即获得加密后的字节数组,固定16位
            byte b[] = md.digest();
            for (int i = 0; i < b.length; i++) {
                int val = b[i] & 0xff;
                if (Integer.toHexString(val).length() == 1) {
                    sb.append("0");
                    // 为了校验输出为两位
                    sb.append(Integer.toHexString(val));
                } else {
                    sb.append(Integer.toHexString(val));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public String getSignMd5Str(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            Signature sign = signs[0];
            return encryptionMD5(sign.toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取签名的信息
     */
    private String getSign(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packInfos = packageManager
                .getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (PackageInfo info : packInfos) {
            if (info.packageName.equals(_instance.getPackageName())) {
                return info.signatures[0].toCharsString();
            }
        }
        return null;
    }

    public static String stringToMD5(String plainText) {
        byte[] secretBytes = null;
        try {
            secretBytes = MessageDigest.getInstance("MD5").digest(
                    plainText.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder md5code = new StringBuilder(secretBytes.length * 2);
        for (byte secretByte : secretBytes) {
            int unsignedValue = secretByte & 0xff;
            if (unsignedValue < 0x10) {
                md5code.append("0");
            }
            md5code.append(Integer.toHexString(unsignedValue));
        }
        return md5code.toString();
    }

    @Override
    protected void onDestroy() {
        mUnityPlayer.destroy();
        super.onDestroy();
        Chartboost.onDestroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        MobclickAgent.onPause(this);
        Chartboost.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        MobclickAgent.onResume(this);
        Chartboost.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUnityPlayer.start();
        Chartboost.onStart(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
        Chartboost.onStop(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /* API12 */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    private void ShowMSG(final String msg) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(_instance, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Log.e("error", "error", e);
        }
    }

    private class UnityAdsListener implements IUnityAdsListener {

        public void onUnityAdsReady(String s) {

        }

        public void onUnityAdsStart(String s) {

        }

        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            if (result == UnityAds.FinishState.COMPLETED) {
                buySuccessJavaVideo(1);
            } else if (result == UnityAds.FinishState.SKIPPED) {
            } else if (result == UnityAds.FinishState.ERROR) {
            }
        }

        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }
    }


    public void showTiuguang() {
        if (showtuiguang.equals("true")) {
            UnityPlayer.UnitySendMessage("Main", "OnGetPicLink", totalstr2);
            UnityPlayer.UnitySendMessage("CloseUI", "OnGetPicLink", totalstr2);
        }

    }

}
