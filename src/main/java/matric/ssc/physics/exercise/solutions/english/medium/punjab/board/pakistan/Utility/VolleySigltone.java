package matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.Utility;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley queue for the whole app, made on first use with the application context.
 */
public class VolleySigltone {
    private static VolleySigltone instance;
    private RequestQueue requestQueue;

    private VolleySigltone(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleySigltone getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySigltone(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
