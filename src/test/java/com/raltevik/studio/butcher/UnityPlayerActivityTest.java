/*
 * Checks UnityPlayerActivity by calling its game entry points directly on an activity launched
 * fresh before each test. Outcomes are read from Robolectric's shared per-tag log, from shared
 * preferences and from started activities. send and fetch call the item or string entry point and
 * then Start.settle, so threads the call started and work posted to the main thread finish before
 * any assertion. Promotion lists are JSON files that promotions writes into a temporary folder;
 * they are fetched by their file URL. Some tests call launch again for a second activity, and
 * since that does not clear the log, sent() keeps earlier messages.
 */
package com.raltevik.studio.butcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void launch() {
        controller = Start.launch();
        activity = controller.get();
    }

    // Writes a promotion list of apps a, b, c and d, whose types are the ads-count rule, the ad priority,
    // the game mode and the promotion switch; returns its url.
    static String promotions(TemporaryFolder folder, String... types) throws IOException {
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            char app = (char) ('a' + i);
            entries.add(String.format("{\"name\":\"%s\",\"img\":\"%s.png\",\"type\":\"%s\","
                    + "\"url\":\"market://details?id=com.example.%s\",\"jifen\":\"%d\",\"desc\":\"%s\"}", app, app, types[i], app, i, app));
        }
        File file = folder.newFile();
        Files.write(file.toPath(), ("[" + String.join(",", entries) + "]").getBytes());
        // Returns the file's URI, a file: URL, which the activity fetches like a web address.
        return file.toURI().toString();
    }

    // An app's part of the promotions sent to the game.
    private static String promoted(char app) {
        return app + ";market://details?id=com.example." + app + ";" + (app - 'a');
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    // The messages sent to the game's scripts.
    private static List<String> sent() {
        return logs("UnitySendMessage");
    }

    private void send(int id) throws InterruptedException {
        activity.UnitySendToAndroidWithItemInfo(id);
        Start.settle();
    }

    private void fetch(String url) throws InterruptedException {
        activity.UnitySendToAndroidWithStringInfo(url);
        Start.settle();
    }

    // How many ads the interstitial networks have shown.
    private static int adsShown() {
        // Counts AdMob, UnityAds and Vungle log entries. Chartboost is not counted, while AdMob's
        // rewarded videos log under the same AdMob tag and are.
        return logs("AdMob").size() + logs("UnityAds").size() + logs("Vungle").size();
    }

    // Sends each id, and tells for each whether an interstitial showed.
    private List<Boolean> interstitials(int... ids) throws InterruptedException {
        List<Boolean> shown = new ArrayList<>();
        for (int id : ids) {
            int before = adsShown();
            send(id);
            // A show is detected as growth in that count during this one send.
            shown.add(adsShown() > before);
        }
        return shown;
    }

    // Sends a purchase id and answers the store's purchase screen; returns that screen's intent.
    private Intent buy(int id, int resultCode) throws InterruptedException {
        // Expects the id to start an activity for result; if it started none, screen is null and
        // the next line throws.
        activity.UnitySendToAndroidWithItemInfo(id);
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // receiveResult delivers the answer with the request code the purchase used.
        shadowOf(activity).receiveResult(screen.intent, resultCode, null);
        Start.settle();
        return screen.intent;
    }

    @Test
    public void startPresetsTheGameAndRunsThePlayerAdsAndAnalytics() {
        // The startup has written 9999999 Gold into the game's preferences file.
        assertEquals(9999999, activity.getSharedPreferences("com.raltevik.studio.butcher.v2.playerprefs", Context.MODE_PRIVATE).getInt("Gold", 0));
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertTrue(logs("Guns").contains("In-app Billing is set up OK"));
        // Exactly one interstitial has shown by the end of launch, from ad unit index 0.
        assertEquals(Arrays.asList("interstitial shown YOUR_ADMOB_INTERSTITIAL_ID_0"), logs("AdMob"));
        activity.onWindowFocusChanged(false);
        activity.onConfigurationChanged(new Configuration());
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onLowMemory();
        activity.dispatchKeyEvent(new KeyEvent(0, "keys", 0, 0));
        activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
        controller.pause().stop().destroy();
        // Only the first word of each UnityPlayer log is compared. UI_HIDDEN trimming adds
        // nothing, RUNNING_CRITICAL and onLowMemory each add low, and each of the five key and
        // motion calls adds input.
        assertEquals(Arrays.asList("start", "resume", "focus", "configuration", "low", "low", "input", "input", "input", "input", "input",
                "pause", "stop", "destroy"), logs("UnityPlayer").stream().map(log -> log.split(" ")[0]).collect(Collectors.toList()));
        // Two session entries are logged over the whole lifecycle.
        assertEquals(Arrays.asList("session", "session"), logs("MobclickAgent").stream().map(log -> log.split(" ")[0]).collect(Collectors.toList()));
    }

    @Test
    public void signatureHandshakeSendsCertificateMd5AndGameMode() throws InterruptedException {
        send(24);
        // The handshake answers with the MD5 hex of the certificate set in Start.launch, then the
        // game mode, which is single when no list has been fetched.
        assertEquals(Arrays.asList("ConfirmTool.OnReceiveConfirmMSG(253910394c27b3edfaa702bba8afac37)", "Main.SendGameMode(single)"), sent());
    }

    @Test
    public void promotionListSendsAppsAndSetsGameMode() throws Exception {
        fetch(promotions(folder, "0", "Admob", "multi", "true"));
        // Entries are joined with ';' in list order, and the same string goes to Main and then to
        // CloseUI. The third entry's type, multi, becomes the game mode.
        String apps = promoted('a') + ";" + promoted('b') + ";" + promoted('c') + ";" + promoted('d');
        assertEquals(Arrays.asList("Main.OnGetPicLink(" + apps + ")", "CloseUI.OnGetPicLink(" + apps + ")"), sent());
        // Clearing first makes index 1 the game mode, after the certificate message.
        ShadowLog.clear();
        send(24);
        assertEquals("Main.SendGameMode(multi)", sent().get(1));
    }

    @Test
    public void promotionListLeavesOutInstalledApps() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.b";
        // Registering com.example.b as installed drops app b from what is sent.
        shadowOf(activity.getPackageManager()).installPackage(installed);
        fetch(promotions(folder, "0", "Admob", "single", "true"));
        assertEquals("Main.OnGetPicLink(" + promoted('a') + ";" + promoted('c') + ";" + promoted('d') + ")", sent().get(0));
    }

    @Test
    public void promotionListResendsOnLaterCallsAndIdZeroWithoutFetching() throws Exception {
        fetch(promotions(folder, "0", "Admob", "single", "true"));
        List<String> first = sent();
        ShadowLog.clear();
        // This second list switches promotion off, yet the first list is sent again. A later fetch
        // therefore reuses what was held rather than reading the new file, and id 0 does the same.
        fetch(promotions(folder, "0", "Admob", "single", "false"));
        assertEquals(first, sent());
        ShadowLog.clear();
        send(0);
        assertEquals(first, sent());
    }

    @Test
    public void promotionListSendsNothingWhenSwitchedOffOrUnreachable() throws Exception {
        // With the switch false nothing is sent, and a later fetch of a non-URL still sends
        // nothing.
        fetch(promotions(folder, "0", "Admob", "multi", "false"));
        fetch("ignored");
        assertEquals(Collections.emptyList(), sent());

        launch();
        // A fetch from a port with nothing listening fails, the list stays unset, and the
        // handshake then reports single.
        fetch("http://127.0.0.1:1/");
        fetch("ignored");
        send(24);
        assertEquals(Arrays.asList("ConfirmTool.OnReceiveConfirmMSG(253910394c27b3edfaa702bba8afac37)", "Main.SendGameMode(single)"), sent());
    }

    @Test
    public void interstitialsShowEverySecondIdZeroEveryThirdIdOneToFiveAndEverySevenOrEight() throws InterruptedException {
        // Traced: ids 1 and 4 show while 2, 3 and 5 do not, so one in three of ids 1-5, starting
        // with the first. Id 0 shows on its first call and not its second, and 7 and 8 always
        // show.
        assertEquals(Arrays.asList(true, false, false, true, false, true, false, true, true), interstitials(1, 2, 3, 4, 5, 0, 0, 7, 8));
        // The interstitial after the startup one uses ad unit index 2.
        assertEquals("interstitial shown YOUR_ADMOB_INTERSTITIAL_ID_2", logs("AdMob").get(1));
    }

    @Test
    public void serverRulesOneAndTwoStopIdZeroAndIdsOneToFive() throws Exception {
        fetch(promotions(folder, "1", "Admob", "single", "false"));
        // Rule 1, taken from the first entry's type, blocks id 0 while id 1 still shows; rule 2
        // blocks ids 1-5 and lets id 0 show.
        assertEquals(Arrays.asList(false, false, false, true), interstitials(0, 0, 0, 1));

        launch();
        fetch(promotions(folder, "2", "Admob", "single", "false"));
        assertEquals(Arrays.asList(false, true), interstitials(1, 0));
    }

    @Test
    public void unityAdsPriorityShowsUnityAdsFirst() throws Exception {
        fetch(promotions(folder, "0", "UnityAds", "single", "false"));
        // With priority UnityAds, id 7 plays a UnityAds video, and AdMob keeps only its startup
        // interstitial.
        send(7);
        assertEquals(Arrays.asList("shown video"), logs("UnityAds"));
        assertEquals(1, logs("AdMob").size());
    }

    @Test
    public void noInterstitialOnceNoAdsIsBought() throws InterruptedException {
        buy(16, Activity.RESULT_OK);
        // Buying No Ads stores 97 under NoAds in the google preferences file.
        assertEquals(97, activity.getSharedPreferences("google", Context.MODE_PRIVATE).getInt("NoAds", 0));
        assertEquals(Arrays.asList(false, false, false), interstitials(7, 8, 1));
        int before = adsShown();
        // A relaunch shows no startup interstitial either, so the flag holds across activities
        // through preferences.
        launch();
        assertEquals(before, adsShown());
    }

    @Test
    public void rewardedVideoPaysFromAdMobThenFromTheNextNetwork() throws InterruptedException {
        send(22);
        send(22);
        // The first 22 plays AdMob's rewarded video, which is AdMob log index 1 after the startup
        // interstitial. The second plays UnityAds, and each pays 10 to GoldUi.
        assertEquals("rewarded video shown YOUR_ADMOB_REWARDED_ID", logs("AdMob").get(1));
        assertEquals(Arrays.asList("shown rewardedVideo"), logs("UnityAds"));
        assertEquals(Arrays.asList("GoldUi.AndroidSucced(10)", "GoldUi.AndroidSucced(10)"), sent());
    }

    @Test
    public void paidPurchasesUnlockTheirItems() throws InterruptedException {
        // Each row holds the item id, the SKU expected in the purchase screen's intent, and the
        // message sent after a paid purchase.
        Object[][] purchases = {
                {15, "butchermap5", "Main.HalloweenMapAndroid(5)"}, {18, "butchermap1", "Shop.BuyMapAndroid(1)"},
                {19, "butchermap2", "Shop.BuyMapAndroid(2)"}, {20, "butchermap3", "Shop.BuyMapAndroid(3)"},
                {21, "butchermap4", "Shop.BuyMapAndroid(4)"}, {41, "butcherrolea", "Shop.BuyMenberAndroid(11)"},
                {42, "butcherroleb", "Shop.BuyMenberAndroid(14)"}, {43, "butcherrolec", "Shop.BuyMenberAndroid(15)"}};
        for (Object[] purchase : purchases) {
            // Clearing per row makes sent() hold only this purchase's message.
            ShadowLog.clear();
            assertEquals(purchase[1], buy((Integer) purchase[0], Activity.RESULT_OK).getStringExtra("sku"));
            assertEquals(Arrays.asList(purchase[2]), sent());
        }
        assertEquals("butchernoads", buy(16, Activity.RESULT_OK).getStringExtra("sku"));
        assertEquals(97, activity.getSharedPreferences("google", Context.MODE_PRIVATE).getInt("NoAds", 0));
    }

    @Test
    public void unpaidPurchaseFailsAndOtherRequestsAreLeftToTheActivity() throws InterruptedException {
        activity.UnitySendToAndroidWithItemInfo(18);
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A result under request code 1, not the purchase screen's, sends nothing to the game.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(Collections.emptyList(), sent());
        shadowOf(activity).receiveResult(screen, Activity.RESULT_CANCELED, null);
        Start.settle();
        // The cancelled purchase of id 18 sends a failure to two panels and shows a toast.
        assertEquals(Arrays.asList("GetDiamondPanel.DiamondPageFailed(20)", "MainPanel.DiamondPageFailed(6)"), sent());
        assertEquals("Failed In Purchasing!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitDialogRatesCancelsAndExits() throws InterruptedException {
        send(25);
        // Buttons come in positive, negative, neutral order: Exit, Rate, Cancel.
        assertEquals(Arrays.asList("Exit", "Rate", "Cancel"),
                Start.buttons().stream().map(button -> button.getText().toString()).collect(Collectors.toList()));
        Start.tap("Rate");
        Start.settle();
        // Rate starts the store page for the game's own package.
        assertEquals("market://details?id=com.raltevik.studio.butcher", shadowOf(activity).getNextStartedActivity().getDataString());
        Start.tap("Cancel");
        Start.settle();
        // Cancel dismisses the dialog without finishing; Exit on a new dialog then finishes the
        // activity.
        assertTrue(Start.buttons().isEmpty());
        assertFalse(activity.isFinishing());
        send(25);
        Start.tap("Exit");
        Start.settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensTheGamesPageInTheStoreApp() {
        activity.Rate();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.raltevik.studio.butcher", intent.getDataString());
        // The intent names the store app's component explicitly.
        assertEquals("com.android.vending/com.android.vending.AssetBrowserActivity", intent.getComponent().flattenToString());
    }

    @Test
    public void helpersHashAndFetch() throws IOException {
        // Both MD5 helpers give lowercase hex and agree for the same input given as a String and
        // as bytes.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", UnityPlayerActivity.stringToMD5("abc"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", UnityPlayerActivity.encryptionMD5("abc".getBytes()));
        File file = folder.newFile();
        Files.write(file.toPath(), "first\nsecond\n".getBytes());
        // sendGet joins the lines without separators; with nothing listening it returns an empty
        // result instead of throwing.
        assertEquals("firstsecond", UnityPlayerActivity.sendGet(file.toURI().toString(), ""));
        assertEquals("", UnityPlayerActivity.sendGet("http://127.0.0.1:1/", ""));
    }
}
