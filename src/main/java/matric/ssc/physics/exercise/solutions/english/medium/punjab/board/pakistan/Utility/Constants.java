package matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.Utility;

public class Constants {
    /**
     * The chapter list. The server's address comes from the system property "chapter.server".
     */
    public static String classURL = System.getProperty("chapter.server", "http://localhost:8080") + "/chapters";
}
