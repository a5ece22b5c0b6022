/*
 * Shows one exercise page in a WebView, loading the URL from the "webView" intent extra with
 * JavaScript and built-in zoom enabled. A loading dialog covers the page until onPageFinished
 * dismisses it. On opening, it shows the interstitial that ChaptersOfSubjects stored statically
 * and puts a fresh instance in its place. Back goes through the page's history before it leaves
 * the activity.
 */
package matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.Ads.AdmobAds;
import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.AlertDialogCreate;
import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.R;

public class WebViewActivity extends AppCompatActivity {
    WebView webView;
    AlertDialogCreate alertDialogCreate;
    private AdmobAds bannerAdmobAds;
    RelativeLayout lay_adBanner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        webView = findViewById(R.id.webview);
        lay_adBanner = findViewById(R.id.lay_adBanner);
        bannerAdmobAds = new AdmobAds(WebViewActivity.this, lay_adBanner);
        AdMobInterstitialShow();


        alertDialogCreate = new AlertDialogCreate(this);
        alertDialogCreate.AlertDialogShow();
        Intent intent = getIntent();
        // The extra key "webView" must match the key that ChaptersOfSubjectAdapter puts in the
        // intent.
        String pageUrl = intent.getStringExtra("webView");
        webView.getSettings().setJavaScriptEnabled(true);
        // Zoom enabled
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(pageUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This callback is the only place that dismisses the loading dialog.
                alertDialogCreate.AlertDialogDismiss();
            }
        });


    }

    private void AdMobInterstitialShow() {
        try {
            // Each opened page uses up the stored interstitial and replaces it for the next page.
            // Any exception, including one from a null static field, is ignored so the page still
            // loads.
            ChaptersOfSubjects.admobAds.Show();
            ChaptersOfSubjects.admobAds = new AdmobAds(WebViewActivity.this);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onBackPressed() {
        // Goes back one step in the page's own history first, and only leaves the activity when no
        // history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
