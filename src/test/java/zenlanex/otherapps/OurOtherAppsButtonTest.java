/*
 * Checks that the other-apps button lists the apps served by a local HTTP server, falls back to
 * the bundled entries when that server is stopped or has no list files, and opens a row's link.
 * ApiClient takes its base URL from a system property, set by hostButton and cleared after each
 * test. hostButton then waits until the list has entries before the dialog is opened.
 */
package zenlanex.otherapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.ListServer;
import zenlanex.otherapps.connection.ApiClient;
import zenlanex.otherapps.models.OurOtherAppModel;

@RunWith(RobolectricTestRunner.class)
public class OurOtherAppsButtonTest {

    @After
    public void tearDown() {
        // Cleared so that no later test sends requests to a port from this one.
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
    }

    /** A host screen holding the button, as a layout does, once the list request has been answered. */
    private static OurOtherAppsButton hostButton(int port) throws InterruptedException {
        // Set before the button is built, so its list request goes to the local server.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://localhost:" + port + "/");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OurOtherAppsButton button = new OurOtherAppsButton(host, Robolectric.buildAttributeSet().build());
        host.setContentView(button);
        // Polls up to 500 times at 10 ms (about five seconds), idling the main looper each time so
        // the answer can reach the list; it stops as soon as the list has entries.
        for (int i = 0; i < 500 && button.ourOtherApps.getOtherAppsList().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return button;
    }

    /** Opens the dialog and returns the names it lists. */
    private static List<String> listedNames(OurOtherAppsButton button) {
        button.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listViewOurOtherApps);
        List<String> names = new ArrayList<>();
        // Starts after the header views, so only app entries are read.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            names.add(((OurOtherAppModel) list.getAdapter().getItem(i)).getAppName());
        }
        return names;
    }

    @Test
    public void listsTheServersAppsOrElseTheBundledOnesAndOpensARowsLink() throws Exception {
        // Port 0 lets the system pick a free port; the server serves the files in
        // stubs/listserver.
        HttpServer server = ListServer.start(0, new File("stubs/listserver"));
        OurOtherAppsButton button;
        try {
            button = hostButton(server.getAddress().getPort());
            assertEquals(List.of("Daily Planner", "Word Games"), listedNames(button));
        } finally {
            // Stopped in finally so a failed assertion doesn't leave it running; the later checks
            // depend on it being down.
            server.stop(0);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listViewOurOtherApps);
        // Clicking position 1 should open a view intent for the planner app's store page.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.planner"), open.getData());
        dialog.findViewById(R.id.imageButtonCloseHeader).performClick();
        assertFalse(dialog.isShowing());

        // The same port now has no server, so the list falls back to the bundled entries.
        OurOtherAppsButton offline = hostButton(server.getAddress().getPort());
        assertEquals(List.of("Sample Notes", "Sample Puzzles"), listedNames(offline));

        // A server that answers but has an empty folder also leads to the bundled entries.
        HttpServer noLists = ListServer.start(0, Files.createTempDirectory("no-lists").toFile());
        try {
            assertEquals(List.of("Sample Notes", "Sample Puzzles"), listedNames(hostButton(noLists.getAddress().getPort())));
        } finally {
            noLists.stop(0);
        }
    }
}
