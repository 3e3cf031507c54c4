/*
 * Runs the game's activity under Robolectric as an interactive console: play launches
 * UnityPlayerActivity with a known signing certificate, then turns each input line into a call on
 * the activity or a tap on the dialog that is showing. After every step, Screen.show waits through
 * settle for the activity's own threads and the main looper. It then prints newly started
 * activities, new log lines under the tags in STAND_INS, the latest new toast, the dialog on
 * screen and the finish. Screen keeps counters into Robolectric's shared log and toast records, so
 * each entry prints once, while the dialog prints again on every step it stays up.
 */
package com.raltevik.studio.butcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The start: Robolectric plays Android and launches UnityPlayerActivity; the game's scripts' calls are read
 * from standard input, one a line: a number is UnitySendToAndroidWithItemInfo(n), "url X" is
 * UnitySendToAndroidWithStringInfo(X), and a button's label taps that button of the dialog on screen.
 * After each line it prints what the player would see.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    // The tags of the stand-ins' logs (stubs/), which a run prints.
    private static final Set<String> STAND_INS = new HashSet<>(Arrays.asList(
            "UnitySendMessage", "UnityPlayer", "AdMob", "UnityAds", "Chartboost", "Vungle", "MobclickAgent"));
    // The signing certificate that an installer hands the app.
    private static final byte[] CERTIFICATE = "debug signing certificate".getBytes();

    /**
     * Runs the class through JUnit so the play test reads this process's standard input. Each
     * failure's trace goes to standard error, and the exit status is 1 if any test failed, else 0.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        play(new BufferedReader(new InputStreamReader(System.in)), System.out);
    }

    static ActivityController<UnityPlayerActivity> launch() {
        Application application = RuntimeEnvironment.getApplication();
        // Gives the app's own package a single signature made from CERTIFICATE before setup, so
        // the certificate hash the activity answers to id 24 is the same on every run.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .signatures = new Signature[] {new Signature(CERTIFICATE)};
        // setup drives the activity through create, start and resume, so the startup work has
        // already run when the controller returns.
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    // Lets the activity's own threads, then the main looper, finish.
    static void settle() throws InterruptedException {
        // Joins only threads whose class is declared in this package, such as the activity's
        // Thread subclasses. A plain java.lang.Thread running a Runnable is not awaited, and a
        // thread that never ends blocks here forever.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith(Start.class.getPackage().getName())) {
                thread.join();
            }
        }
        // Runs after the joins because those threads may post work to the main thread; idling then
        // executes it, so callbacks land before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Taps the button of the dialog on screen that has this label.
    static boolean tap(String label) {
        for (Button button : buttons()) {
            // Matches the label exactly and case-sensitively, clicks the first match and returns
            // performClick's result. No match gives false, which play reports as no such button.
            if (label.contentEquals(button.getText())) {
                return button.performClick();
            }
        }
        return false;
    }

    // The buttons of the dialog on screen.
    static List<Button> buttons() {
        List<Button> buttons = new ArrayList<>();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Walks which = -1, -2, -3 (positive, negative, then neutral), so buttons come back in
        // that order. A missing or dismissed dialog yields an empty list.
        for (int which = AlertDialog.BUTTON_POSITIVE; dialog != null && dialog.isShowing() && which >= AlertDialog.BUTTON_NEUTRAL; which--) {
            Button button = dialog.getButton(which);
            // Skips buttons without text, so only the buttons the dialog gave a label are counted.
            if (button != null && button.getText().length() > 0) {
                buttons.add(button);
            }
        }
        return buttons;
    }

    static void play(BufferedReader in, PrintStream out) throws Exception {
        ActivityController<UnityPlayerActivity> controller = launch();
        UnityPlayerActivity activity = controller.get();
        Screen screen = new Screen(activity, out);
        screen.show();
        // Reads until end of input. A blank line trims to empty, matches no rule and no labelled
        // button, and is reported as a missing button.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            out.println("> " + line);
            // An optional minus and digits go to the item call. A number beyond int range makes
            // parseInt throw NumberFormatException, which ends the run.
            if (line.matches("-?\\d+")) {
                activity.UnitySendToAndroidWithItemInfo(Integer.parseInt(line));
            } else if (line.startsWith("url ")) {
                // Drops the four characters of "url " and trims, so "url  file:/tmp/x" sends
                // "file:/tmp/x".
                activity.UnitySendToAndroidWithStringInfo(line.substring(4).trim());
            } else if (!tap(line)) {
                out.println("no button " + line + " on screen");
            }
            screen.show();
        }
        // Shuts the activity down in lifecycle order and shows once more, so logs written on
        // pause, stop and destroy still print.
        controller.pause().stop().destroy();
        screen.show();
    }

    // What the player sees, printed once each.
    private static class Screen {
        private final Activity activity;
        private final PrintStream out;
        /**
         * Index of the next unread entry in ShadowLog's list. It starts at 0, so entries logged
         * during launch print on the first show.
         */
        private int logs;
        /**
         * Toast count already reported. If several toasts appear between two shows, only the
         * latest one's text is printed.
         */
        private int toasts;
        private boolean finished;

        Screen(Activity activity, PrintStream out) {
            this.activity = activity;
            this.out = out;
        }

        void show() throws InterruptedException {
            settle();
            // Drains every activity the app started. One with a request code of 0 or more expects
            // a result and is answered RESULT_CANCELED; one started without a result, whose code
            // is negative, is only printed.
            for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                out.println("activity started: " + started.intent.toUri(0));
                if (started.requestCode >= 0) {
                    out.println("no store here: answered RESULT_CANCELED");
                    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
                    // Settles again because answering runs the activity's result handling, which
                    // may start threads or post work before the next started activity is read.
                    settle();
                }
            }
            List<ShadowLog.LogItem> items = ShadowLog.getLogs();
            for (; logs < items.size(); logs++) {
                ShadowLog.LogItem item = items.get(logs);
                // Only tags in STAND_INS print; the activity's own log tags are skipped.
                if (STAND_INS.contains(item.tag)) {
                    out.println(item.tag + ": " + item.msg);
                }
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            List<Button> buttons = buttons();
            if (!buttons.isEmpty()) {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                out.print("dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
                for (Button button : buttons) {
                    out.print(" [" + button.getText() + "]");
                }
                out.println();
            }
            // isFinishing stays true once finish is called, so the flag keeps the line to a single
            // print.
            if (activity.isFinishing() && !finished) {
                finished = true;
                out.println("activity finished");
            }
        }
    }
}
