/*
 * Stand-in for the ad service, which is not rebuilt here. The banner is a plain placeholder in the
 * given layout; the interstitial loads and shows nothing.
 */
package matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.Ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdmobAds {

    /**
     * Interstitial.
     */
    public AdmobAds(Activity activity) {
    }

    /**
     * Banner.
     */
    public AdmobAds(Activity activity, RelativeLayout layout) {
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.rgb(255, 224, 130));
        banner.setTextColor(Color.rgb(33, 33, 33));
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        layout.addView(banner, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void Show() {
    }
}
