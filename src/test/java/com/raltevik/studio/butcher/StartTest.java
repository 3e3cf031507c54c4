/*
 * Feeds Start.play a fixed script and checks the printed screen. The script covers the handshake,
 * a promotion list from a temporary file, the resend on id 0, a rewarded video, a No Ads purchase
 * the harness cancels, and the exit dialog.
 */
package com.raltevik.studio.butcher;

import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startPlaysTheGamesCallsAndShowsTheResults() throws Exception {
        String url = UnityPlayerActivityTest.promotions(folder, "0", "Admob", "single", "true");
        ByteArrayOutputStream screen = new ByteArrayOutputStream();
        // In order: 24 is the handshake, url fetches the list, 0 resends it, 22 plays a rewarded
        // video, 16 buys No Ads, 25 opens the exit dialog, then Exit is tapped. The stream
        // autoflushes into the buffer.
        Start.play(new BufferedReader(new StringReader("24\nurl " + url + "\n0\n22\n16\n25\nExit\n")), new PrintStream(screen, true));
        String shown = screen.toString();
        // Each line only has to appear somewhere, but the dialog entry also checks that the echoed
        // Exit input directly follows the dialog line.
        for (String seen : new String[] {"UnitySendMessage: ConfirmTool.OnReceiveConfirmMSG(253910394c27b3edfaa702bba8afac37)",
                "UnitySendMessage: CloseUI.OnGetPicLink(a;", "UnitySendMessage: GoldUi.AndroidSucced(10)",
                "no store here: answered RESULT_CANCELED", "UnitySendMessage: MainPanel.DiamondPageFailed(6)",
                "toast: Failed In Purchasing!", "dialog: Tips - Want to Exit? [Exit] [Rate] [Cancel]\n> Exit",
                "activity finished", "UnityPlayer: destroy"}) {
            assertTrue(seen, shown.contains(seen));
        }
    }
}
