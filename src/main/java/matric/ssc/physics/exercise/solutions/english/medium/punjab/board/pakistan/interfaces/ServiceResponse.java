/*
 * Callback that WebService fills with parsed JSON, or null, plus the raw reply or an error text.
 */
package matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.interfaces;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public interface ServiceResponse {
    void OnResponose(JSONObject jsonObject, String rawResponse) throws JSONException, ParseException;
}
