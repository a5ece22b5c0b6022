package matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start of the app in its host: opens the launcher activity that the manifest names,
 * waits for the chapter server's reply and prints what the chapters screen shows, each chapter
 * opened in turn. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
        ServerTest.await(ServerTest::spinnerDismissed);
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        ExpandableListView list = activity.findViewById(R.id.expandListViewChapters);
        int groups = list.getExpandableListAdapter() == null ? 0 : list.getExpandableListAdapter().getGroupCount();
        for (int group = 0; group < groups; group++) {
            list.expandGroup(group);
            ServerTest.await(() -> true);
            for (String row : ServerTest.rows(list)) {
                if (row.startsWith("[x] ") || !row.startsWith("[ ] ")) {
                    System.out.println(row.startsWith("[x] ") ? row.substring(4) : "    " + row);
                }
            }
        }
    }
}
