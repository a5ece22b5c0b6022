package matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.LogicWork;

/**
 * One chapter of the server's reply: its id, its name, and its exercises as parallel arrays of
 * names and page links.
 */
public class Model_VolleyResponse {
    int class_Id;
    String class_Name;
    String[] excer_name;
    String[] excer_viewsLink;

    public Model_VolleyResponse(int class_Id, String class_Name, String[] excer_name, String[] excer_viewsLink) {
        this.class_Id = class_Id;
        this.class_Name = class_Name;
        this.excer_name = excer_name;
        this.excer_viewsLink = excer_viewsLink;
    }

    public String getClass_Name() {
        return class_Name;
    }

    public String[] getExcer_name() {
        return excer_name;
    }

    public String[] getExcer_viewsLink() {
        return excer_viewsLink;
    }
}
