/*
 * Callback interface with one method that receives a single string value.
 */
package matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.interfaces;

public interface PaymentResponse {
    void PaymentResponse(String t);
}
