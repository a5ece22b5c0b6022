package matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.LogicWork;

import java.util.ArrayList;

public class ModelObjSaveArrayList {
    /**
     * The chapters of the last reply, in the server's order.
     */
    public static ArrayList<Model_VolleyResponse> Model_VolleyResponseObjForChapters = new ArrayList<Model_VolleyResponse>();
}
