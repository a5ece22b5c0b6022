/*
 * Callback interface that hands over a Bitmap together with a URL string.
 */
package matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.interfaces;

import android.graphics.Bitmap;

public interface BitmapResponse {
    void setBitmap(Bitmap bitmap, String url);
}
