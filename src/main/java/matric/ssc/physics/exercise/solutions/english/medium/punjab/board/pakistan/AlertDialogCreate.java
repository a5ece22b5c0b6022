/*
 * Wraps a SpotsDialog loading dialog that is built once per instance; AlertDialogShow and
 * AlertDialogDismiss both act on that same dialog.
 */
package matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan;

import android.app.AlertDialog;
import android.content.Context;

import dmax.dialog.SpotsDialog;

public class AlertDialogCreate {
    Context context;
    AlertDialog alert;
    public AlertDialogCreate(Context co){
        this.context= co;
        alert = new SpotsDialog.Builder().setContext(co).build();
    }
    public void AlertDialogShow(){
        alert.show();
    }
    public void AlertDialogDismiss(){
        alert.dismiss();
    }


}
