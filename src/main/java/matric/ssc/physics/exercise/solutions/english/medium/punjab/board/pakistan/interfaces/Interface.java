package matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.interfaces;

import org.json.JSONObject;

public interface Interface {
    /**
     * WebService passes the parsed upload reply and its raw body text.
     */
    void update(JSONObject json, String response);

    /**
     * Called after update on success, when the reply is not JSON, and on any upload network error.
     */
    void cancelProgress();
}
