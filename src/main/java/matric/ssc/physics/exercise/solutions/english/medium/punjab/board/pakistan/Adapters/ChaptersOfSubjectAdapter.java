/*
 * Feeds chapter titles and per-chapter exercise lists to an ExpandableListView, reading each row's
 * data directly from the lists by position. Group rows show the title with a checked state that
 * matches expansion. Child rows show an underlined exercise name with its link, and tapping a row
 * starts WebViewActivity with that link through the static activity set in setInflater. getChild
 * and getGroup return null and every id is 0, so nothing depends on item objects or ids.
 */
package matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.ArrayList;

import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.Activities.WebViewActivity;
import matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.R;

public class ChaptersOfSubjectAdapter extends BaseExpandableListAdapter {
    public ArrayList<String> groupItem;
    /**
     * Static, set by setInflater and used by ViewHolder.IntentStartToWebView to start the next
     * activity; it must be set before any child row is clicked.
     */
    public static Activity activity;

    public ArrayList<Object> ChildtemName = new ArrayList<Object>();
    public ArrayList<Object> ChildtemLink = new ArrayList<Object>();
    /**
     * Overwritten by every getChildView call with the lists for the group being bound.
     */
    public ArrayList<String> tempChildName;
    public ArrayList<String> tempChildLink;

    public LayoutInflater minflater;



    public ChaptersOfSubjectAdapter(ArrayList<String> groupItem, ArrayList<Object> childItemName, ArrayList<Object> childItemLink) {
        this.groupItem = groupItem;
        this.ChildtemName = childItemName;
        this.ChildtemLink = childItemLink;
    }

    public void setInflater(LayoutInflater miniflater, Activity act) {

        this.minflater = miniflater;
        activity = act;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // The elements must be ArrayList<String>, as ChaptersOfSubjects builds them; otherwise the
        // cast throws ClassCastException.
        tempChildName = (ArrayList<String>) ChildtemName.get(groupPosition);
        tempChildLink = (ArrayList<String>) ChildtemLink.get(groupPosition);
        // Recycled rows are reused, and only a new row is inflated.
        if (convertView == null) {
            convertView = minflater.inflate(R.layout.childrow, null);
        }
        TextView child = convertView.findViewById(R.id.textView1);
        TextView childLink = convertView.findViewById(R.id.textViewLink);
        // OR adds the underline while keeping the existing flags, so applying it again to a
        // recycled row changes nothing.
        child.setPaintFlags(child.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        child.setText(tempChildName.get(childPosition));
        childLink.setText(tempChildLink.get(childPosition));
        // The listener goes on the whole row, and binding a recycled row replaces the listener it
        // had before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder.IntentStartToWebView(tempChildLink.get(childPosition));
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes from the names list; the links list at the same index is read with the
        // same child positions.
        return ((ArrayList<String>) ChildtemName.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return groupItem.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = minflater.inflate(R.layout.grouprow, null);
        }
        CheckedTextView clsName = convertView.findViewById(R.id.txtGroupView);
        clsName.setText(groupItem.get(groupPosition));
        // The checked state follows whether the group is expanded, so the row can show an open or
        // closed look.
        clsName.setChecked(isExpanded);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Every id is 0, so ids cannot be reported as stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable through the list; taps are handled by the click listener set on
        // each child row.
        return false;
    }

    public static class ViewHolder {

        public static void IntentStartToWebView(String Link) {
            // Uses the static activity, so setInflater must have run before this is called.
            Intent i = new Intent(activity, WebViewActivity.class);
            i.putExtra("webView", Link);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }
}
