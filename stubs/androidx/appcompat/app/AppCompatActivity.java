/*
 * Stand-in for androidx.appcompat's AppCompatActivity, which is served only as an AAR that needs
 * many other AARs linked. The app calls only what android.app.Activity already has.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
