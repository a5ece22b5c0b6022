/*
 * Fetches the chapter list from a web service when the screen opens and shows a loading dialog
 * until the reply arrives. OnResponose parses each chapter and its exercises into
 * Model_VolleyResponse objects in the shared static list
 * ModelObjSaveArrayList.Model_VolleyResponseObjForChapters. setGroupData and setChildGroupData
 * then turn that list into group titles and matching per-group name and link lists, and setAdpter
 * hands them to the expandable list. An expand listener keeps at most one chapter open at a time.
 * AdMobInit also stores an interstitial ad holder in a static field that WebViewActivity later
 * shows.
 */
package matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.Adapters.ChaptersOfSubjectAdapter;
import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.Ads.AdmobAds;
import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.AlertDialogCreate;
import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.LogicWork.ModelObjSaveArrayList;
import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.LogicWork.Model_VolleyResponse;
import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.R;
import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.Utility.Constants;
import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.interfaces.ServiceResponse;
import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.service.WebService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChaptersOfSubjects extends AppCompatActivity implements ServiceResponse {
    /**
     * Index of the group that was expanded most recently, or -1 before any group has been
     * expanded.
     */
    int lastExpandGroupValue = -1;
    ExpandableListView expandableListView;
    AlertDialogCreate alertDialogCreate;
    TextView txt_Toolbar;
    ChaptersOfSubjectAdapter chaptersOfSubjectAdapter;
    ArrayList<String> groupItem = new ArrayList<String>();
    /**
     * Each element is an ArrayList<String> of exercise names for the group at the same index in
     * groupItem, and childItemLink holds the view links in the same order; the adapter casts the
     * elements back to ArrayList<String>.
     */
    ArrayList<Object> childItemName = new ArrayList<Object>();
    ArrayList<Object> childItemLink = new ArrayList<Object>();
    private String chap_Link;
    RelativeLayout
            lay_adBanner;
    /**
     * Static so that WebViewActivity can show this interstitial and then replace it with a new
     * instance.
     */
    public static AdmobAds admobAds;
    private AdmobAds bannerAdmobAds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cahpters_of_subject);
        // initViews has to run first, because ServiceResponseStarted calls alertDialogCreate,
        // which initViews creates.
        initViews();
        AdMobInit();
        ServiceResponseStarted();
        //When group Expandable will call, it will auto collapse or close previous group Expandable
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int currentGroup) {
                // Example: group 2 is open and the user expands group 5, so group 2 is collapsed
                // and lastExpandGroupValue becomes 5. On the first expansion the value is -1, so
                // nothing is collapsed.
                if (currentGroup != lastExpandGroupValue && lastExpandGroupValue >= 0) {
                    expandableListView.collapseGroup(lastExpandGroupValue);
                }
                lastExpandGroupValue = currentGroup;
            }
        });
    }

    /**
     * Builds one AdmobAds holder from the context only, kept in the static field, and a second one
     * bound to the banner layout. Exceptions are printed and not rethrown, so the screen keeps
     * working without ads.
     */
    private void AdMobInit() {
        try {
            try {
                admobAds = new AdmobAds(ChaptersOfSubjects.this);
                lay_adBanner = findViewById(R.id.lay_adBanner);
                bannerAdmobAds = new AdmobAds(ChaptersOfSubjects.this, lay_adBanner);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initViews() {
        expandableListView = findViewById(R.id.expandListViewChapters);
        txt_Toolbar = findViewById(R.id.txt_Toolbar);
        alertDialogCreate = new AlertDialogCreate(ChaptersOfSubjects.this);
        lay_adBanner = findViewById(R.id.lay_adBanner);
    }

    //setting group Data
    public void setGroupData() {
        // Groups follow the order of the shared list, which is the order of the response's "data"
        // array.
        for (int a = 0; a < ModelObjSaveArrayList.Model_VolleyResponseObjForChapters.size(); a++) {
            Model_VolleyResponse obj = ModelObjSaveArrayList.Model_VolleyResponseObjForChapters.get(a);
            groupItem.add(obj.getClass_Name());
        }
    }

    //setting ChildItems Data(Excercise)
    public void setChildGroupData() {
        childItemName.clear();
        for (int a = 0; a < ModelObjSaveArrayList.Model_VolleyResponseObjForChapters.size(); a++) {
            Model_VolleyResponse obj = ModelObjSaveArrayList.Model_VolleyResponseObjForChapters.get(a);
            String[] iName = obj.getExcer_name();
            String[] iLink = obj.getExcer_viewsLink();
            ArrayList<String> Myname = new ArrayList<String>();
            ArrayList<String> MyLink = new ArrayList<String>();
            // The loop is bounded by the number of names and reads iLink at the same index b.
            // OnResponose creates both arrays from Excercise.length(), so they have the same
            // length.
            for (int b = 0; b < obj.getExcer_name().length; b++) {
                Myname.add(iName[b]);
                MyLink.add(iLink[b]);
            }
            // Example: chapter A with exercises n1 and n2, and chapter B with exercise n3, give
            // childItemName = [[n1, n2], [n3]].
            childItemName.add(Myname);
            childItemLink.add(MyLink);
        }
    }

    private void ServiceResponseStarted() {
        // The dialog stays up until OnResponose dismisses it.
        alertDialogCreate.AlertDialogShow();
        HashMap<String, String> map = new HashMap<>();
        // An empty parameter map is sent, and this activity is passed as both the context and the
        // ServiceResponse callback, so the reply comes back through OnResponose.
        WebService webService = new WebService(ChaptersOfSubjects.this, ChaptersOfSubjects.this, map, Constants.classURL);
        try {
            webService.getData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setAdpter() {
        // The adapter stores these same list objects and reads from them by position.
        chaptersOfSubjectAdapter = new ChaptersOfSubjectAdapter(groupItem, childItemName, childItemLink);
        // This call has to come before the list draws any rows, because getGroupView and
        // getChildView inflate through minflater. It also sets the static activity that child
        // clicks use to start WebViewActivity.
        chaptersOfSubjectAdapter.setInflater((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), this);
        expandableListView.setAdapter(chaptersOfSubjectAdapter);
    }


    @Override
    public void OnResponose(JSONObject response, String ModelObject) throws JSONException, ParseException {
        // The shared list is cleared first so it holds only the chapters from this response.
        ModelObjSaveArrayList.Model_VolleyResponseObjForChapters.clear();
        // The dialog is dismissed before any checks, so it closes on a null, failed or successful
        // response alike.
        alertDialogCreate.AlertDialogDismiss();
        if (response != null) {
            try {
                // When status is false, a toast is shown, the shared list stays empty and no
                // adapter is set.
                if (response.getBoolean("status")) {
                    JSONArray Data = response.getJSONArray("data");
                    for (int a = 0; a < Data.length(); a++) {
                        JSONObject Datum = Data.getJSONObject(a);
                        String Classid = Datum.getString("chapter_id");
                        String Classname = Datum.getString("name");
                        // A chapter without an "excercise" key is not added and shows a toast, so
                        // every group that is shown has an exercise array.
                        if (Datum.has("excercise")) {
                            JSONArray Excercise = Datum.getJSONArray("excercise");
                            String[] excer_name = new String[Excercise.length()];
                            String[] excer_viewLink = new String[Excercise.length()];

                            for (int b = 0; b < Excercise.length(); b++) {
                                JSONObject ex = Excercise.getJSONObject(b);
                                excer_name[b] = ex.getString("name");
                                excer_viewLink[b] = ex.getString("view");

                            }
                            // Integer.parseInt needs chapter_id to be a decimal integer string.
                            Model_VolleyResponse Model = new Model_VolleyResponse(Integer.parseInt(Classid), Classname, excer_name, excer_viewLink);
                            ModelObjSaveArrayList.Model_VolleyResponseObjForChapters.add(Model);
                        } else {
                            Toast.makeText(ChaptersOfSubjects.this, "Data Not Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                    setGroupData();
                    setChildGroupData();
                    setAdpter();
                } else {
                    Toast.makeText(ChaptersOfSubjects.this, "No data found", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
