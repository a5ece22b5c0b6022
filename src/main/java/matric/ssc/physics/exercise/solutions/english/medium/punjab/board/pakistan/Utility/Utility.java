package matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.Utility;

import android.content.Context;
import android.widget.Toast;

public class Utility {
    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
