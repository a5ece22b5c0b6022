package matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import chapterserver.ChapterServer;

/**
 * Runs the chapter server of stubs/ on a free port of this machine for each test.
 */
public abstract class ServerTest {
    protected HttpServer server;

    protected String startServer(Path data) throws Exception {
        server = ChapterServer.start(data, 0);
        return "http://localhost:" + server.getAddress().getPort();
    }

    protected String startServer() throws Exception {
        return startServer(Paths.get("stubs/chapterserver/data"));
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Runs the main looper, where Volley delivers, until done holds.
     */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected static boolean spinnerShowing() {
        Dialog spinner = ShadowDialog.getLatestDialog();
        return spinner != null && spinner.isShowing();
    }

    /**
     * The spinner was shown and has gone.
     */
    protected static boolean spinnerDismissed() {
        return ShadowDialog.getLatestDialog() != null && !spinnerShowing();
    }

    /**
     * What the list shows, a line a row: "[x] chapter" for an open chapter, "exercise | link".
     */
    public static List<String> rows(ExpandableListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof CheckedTextView) {
                CheckedTextView group = (CheckedTextView) row;
                rows.add((group.isChecked() ? "[x] " : "[ ] ") + group.getText());
            } else {
                rows.add(((TextView) row.findViewById(R.id.textView1)).getText() + " | "
                        + ((TextView) row.findViewById(R.id.textViewLink)).getText());
            }
        }
        return rows;
    }
}
