package matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.R;
import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.ServerTest;
import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.Utility.VolleySigltone;
import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.interfaces.Interface;

@RunWith(RobolectricTestRunner.class)
public class WebServiceTest extends ServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * What the callbacks got, in order.
     */
    private final List<String> calls = new ArrayList<>();

    private final Interface fragment = new Interface() {
        @Override
        public void update(JSONObject json, String response) {
            calls.add("update " + json.optString("message"));
        }

        @Override
        public void cancelProgress() {
            calls.add("cancelProgress");
        }
    };

    /**
     * A page of the server: its reply is HTML, not JSON.
     */
    private static final String PAGE = "/2%20Kinematics/Exercise%202.1.html";

    private String file(String name, String text) throws Exception {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), text.getBytes());
        return file.getPath();
    }

    private WebService fieldsUpload(String url) {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("user", "علی");
        return new WebService(context, (json, raw) -> calls.add(json == null ? "null " + raw : json.getString("message")), fields, url);
    }

    @Test
    public void uploadsFilesWithFields() throws Exception {
        HashMap<String, String> paths = new HashMap<>();
        paths.put("front", file("front.jpg", "12345"));
        paths.put("back", file("back.jpg", "1234567"));
        String url = startServer();
        fieldsUpload(url + "/upload").uploadFile(paths);
        await(() -> !calls.isEmpty());
        String message = calls.get(0);
        assertTrue(message, message.matches("Received files image1=(front.jpg \\(5|back.jpg \\(7) bytes\\), "
                + "image2=(front.jpg \\(5|back.jpg \\(7) bytes\\); fields user=علی"));

        calls.clear();
        fieldsUpload(url + PAGE).uploadFile(paths);
        await(() -> !calls.isEmpty());
        assertTrue(calls.get(0), calls.get(0).startsWith("null <!DOCTYPE html>"));
    }

    @Test
    public void uploadsOneFileWithActionAndId() throws Exception {
        String url = startServer();
        new WebService(context, fragment, new HashMap(), url + "/upload").uploadFile("profile", file("me.jpg", "abc"), "42");
        await(() -> calls.contains("cancelProgress"));
        String message = "Received files photo=me.jpg (3 bytes); fields action=profile, id=42";
        assertEquals(List.of("update " + message, "cancelProgress"), calls);
        assertEquals(message, ShadowToast.getTextOfLatestToast());

        calls.clear();
        new WebService(context, fragment, new HashMap(), url + PAGE).uploadFile("profile", file("me.jpg", "abc"), "42");
        await(() -> !calls.isEmpty());
        assertEquals(List.of("cancelProgress"), calls);
    }

    @Test
    public void sendsOneFileWithOnlyAnId() throws Exception {
        String url = startServer() + "/upload";
        VolleySigltone.getInstance(context).getRequestQueue().add(
                new MultiPartRequest(url, "7", file("a.txt", "hello"), calls::add, null));
        VolleySigltone.getInstance(context).getRequestQueue().add(
                new MultiPartRequest(url, new File(file("b.txt", "hi")), "8", calls::add, null));
        await(() -> calls.size() == 2);
        assertTrue(calls.contains("{\"status\":true,\"message\":\"Received files photo=a.txt (5 bytes); fields id=7\"}"));
        assertTrue(calls.contains("{\"status\":true,\"message\":\"Received files photo=b.txt (2 bytes); fields id=8\"}"));
    }

    @Test
    public void uploadErrorsReachTheCallbacks() throws Exception {
        String url = startServer() + "/missing";
        new WebService(context, fragment, new HashMap(), url).uploadFile("profile", file("me.jpg", "abc"), "42");
        await(() -> !calls.isEmpty());
        assertEquals(List.of("cancelProgress"), calls);
        assertEquals("Resource not found", ShadowToast.getTextOfLatestToast());

        calls.clear();
        HashMap<String, String> paths = new HashMap<>();
        paths.put("front", file("front.jpg", "12345"));
        fieldsUpload(url).uploadFile(paths);
        await(() -> !calls.isEmpty());
        assertTrue(calls.get(0).startsWith("null "));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void offlineUploadsSendNothing() throws Exception {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String url = startServer() + "/upload";
        HashMap<String, String> paths = new HashMap<>();
        paths.put("front", file("front.jpg", "12345"));
        fieldsUpload(url).uploadFile(paths);
        String offline = "null " + context.getString(R.string.internet_connection_error);
        assertEquals(List.of(offline), calls);
        new WebService(context, fragment, new HashMap(), url).uploadFile("profile", paths.get("front"), "42");
        assertEquals("Internet connection error", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        await(() -> true);
        assertEquals(List.of(offline), calls);
    }
}
