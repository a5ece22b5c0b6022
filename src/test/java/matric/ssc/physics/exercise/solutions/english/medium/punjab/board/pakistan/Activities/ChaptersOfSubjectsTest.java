package matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.Activities;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.R;
import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.ServerTest;
import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.Utility.Constants;

@RunWith(RobolectricTestRunner.class)
public class ChaptersOfSubjectsTest extends ServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ExpandableListView start(String url) throws Exception {
        Constants.classURL = url;
        ChaptersOfSubjects activity = Robolectric.buildActivity(ChaptersOfSubjects.class).setup().get();
        await(ServerTest::spinnerDismissed);
        return activity.findViewById(R.id.expandListViewChapters);
    }

    @Test
    public void showsChaptersAndExercisesFromTheServer() throws Exception {
        String base = startServer();
        ExpandableListView list = start(base + "/chapters");
        assertEquals(asList("[ ] Physical Quantities and Measurement", "[ ] Kinematics", "[ ] Dynamics"), rows(list));

        list.expandGroup(1);
        await(() -> true);
        assertEquals(asList("[ ] Physical Quantities and Measurement", "[x] Kinematics",
                "Exercise 2.1 | " + base + "/2%20Kinematics/Exercise%202.1.html",
                "Exercise 2.2 | " + base + "/2%20Kinematics/Exercise%202.2.html",
                "[ ] Dynamics"), rows(list));
        TextView name = list.getChildAt(2).findViewById(R.id.textView1);
        assertTrue((name.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
    }

    @Test
    public void expandingAChapterCollapsesTheOneOpenBefore() throws Exception {
        ExpandableListView list = start(startServer() + "/chapters");
        list.expandGroup(0);
        list.expandGroup(2);
        await(() -> true);
        assertTrue(!list.isGroupExpanded(0) && list.isGroupExpanded(2));
        assertEquals(asList("[ ] Physical Quantities and Measurement", "[ ] Kinematics", "[x] Dynamics"),
                rows(list).subList(0, 3));
    }

    @Test
    public void chapterWithoutExercisesIsLeftOut() throws Exception {
        Path data = folder.getRoot().toPath();
        Files.createDirectories(data.resolve("1 Empty"));
        Files.createDirectories(data.resolve("2 Waves"));
        Files.write(data.resolve("2 Waves/Exercise 2.1.html"), "<p>Waves</p>".getBytes());
        ExpandableListView list = start(startServer(data) + "/chapters");
        assertEquals(asList("[ ] Waves"), rows(list));
        assertEquals("Data Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusFalseShowsNoData() throws Exception {
        ExpandableListView list = start(startServer(folder.getRoot().toPath()) + "/chapters");
        assertNull(list.getExpandableListAdapter());
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replyThatIsNotJsonLeavesTheListEmpty() throws Exception {
        ExpandableListView list = start(startServer() + "/3%20Dynamics/Exercise%203.1.html");
        assertNull(list.getExpandableListAdapter());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void offlineSendsNothing() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ExpandableListView list = start(startServer() + "/chapters");
        assertEquals(app.getString(R.string.internet_connection_error), ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        await(() -> true);
        assertNull(list.getExpandableListAdapter());
    }

    @Test
    public void serverAndNetworkErrorsAreToasted() throws Exception {
        String base = startServer();
        start(base + "/missing");
        assertEquals("Resource not found", ShadowToast.getTextOfLatestToast());
        start(base + "/upload");
        assertEquals("Not a multipart request Check your inputs", ShadowToast.getTextOfLatestToast());
        server.stop(0);
        start(base + "/chapters");
        assertEquals("Failed to connect server", ShadowToast.getTextOfLatestToast());
    }
}
