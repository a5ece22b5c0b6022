package matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.Ads.AdmobAds;
import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.R;
import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.ServerTest;
import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.Utility.Constants;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends ServerTest {
    private static final String LINK = "http://localhost/1%20Units/Exercise%201.1.html";

    private WebViewActivity open(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("webView", link);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void tapOnAnExerciseOpensItsPage() throws Exception {
        String base = startServer();
        Constants.classURL = base + "/chapters";
        ChaptersOfSubjects chapters = Robolectric.buildActivity(ChaptersOfSubjects.class).setup().get();
        await(ServerTest::spinnerDismissed);
        ExpandableListView list = chapters.findViewById(R.id.expandListViewChapters);
        list.expandGroup(0);
        await(() -> true);
        list.expandGroup(1);
        await(() -> true);
        AdmobAds interstitial = ChaptersOfSubjects.admobAds;

        list.getChildAt(3).performClick();
        Intent started = shadowOf(chapters).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(base + "/2%20Kinematics/Exercise%202.2.html", started.getStringExtra("webView"));
        assertEquals(R.anim.activity_in, shadowOf(chapters).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.activity_out, shadowOf(chapters).getPendingTransitionExitAnimationResourceId());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertNotSame(interstitial, ChaptersOfSubjects.admobAds);
        assertEquals(1, ((ViewGroup) chapters.findViewById(R.id.lay_adBanner)).getChildCount());
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.lay_adBanner)).getChildCount());
    }

    @Test
    public void pageLoadsWithSpinnerUntilFinished() {
        WebView webView = open(LINK).findViewById(R.id.webview);
        assertEquals(LINK, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getBuiltInZoomControls());
        assertTrue(spinnerShowing());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, LINK);
        assertFalse(spinnerShowing());
    }

    @Test
    public void backStepsThroughThePageHistoryFirst() {
        WebViewActivity page = open(LINK);
        WebView webView = page.findViewById(R.id.webview);
        shadowOf(webView).pushEntryToHistory(LINK);
        shadowOf(webView).pushEntryToHistory(LINK + "#answer");
        page.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
