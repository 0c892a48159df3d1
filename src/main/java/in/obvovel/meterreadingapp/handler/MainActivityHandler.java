/*
 * Turns main-screen menu actions into activity launches, with a few checks against the local job
 * database and the stored login before opening a screen. Each action uses the held context both to
 * query MahaEmpDatabaseHandler and to start the activity. The context must therefore be set,
 * through the constructor or setContext, before any action is invoked. When a check fails, the
 * user gets a Toast or a dialog instead of navigation.
 */
package in.obvovel.meterreadingapp.handler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import in.obvovel.meterreadingapp.act.AddrCorrectionConsumerListActivity;
import in.obvovel.meterreadingapp.act.CheckReadingJobDLActivity;
import in.obvovel.meterreadingapp.act.ConsumerInfoActivity;
import in.obvovel.meterreadingapp.act.DTC_Reading_Activity;
import in.obvovel.meterreadingapp.act.Detailed_Stats;
import in.obvovel.meterreadingapp.act.DisplayCheckRdgConsumersActivity;
import in.obvovel.meterreadingapp.act.ErrReportActivity;
import in.obvovel.meterreadingapp.act.FeederMeterReadingActivity;
import in.obvovel.meterreadingapp.act.ObjectSelectionActivity;
import in.obvovel.meterreadingapp.act.SettingsActivity;
import in.obvovel.meterreadingapp.act.TheftReportActivity;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.util.AppConfig;

public class MainActivityHandler {

    /**
     * An Activity context is expected, since startActivity and AlertDialog.Builder are called on
     * it with no extra intent flags.
     */
    private Context context=null;

    public MainActivityHandler(Context context) {
        this.context=context;
    }
    /**
     * Leaves context null, so setContext must be called before any action method.
     */
    public MainActivityHandler(){

    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Opens object selection only if the job has no assignee, or if its assignee matches the
     * logged-in user name after both are trimmed. For example, a stored name "ABC " matches an
     * assignee " ABC". On a mismatch, a non-cancelable dialog names both users, and its Ok button
     * only dismisses it.
     */
    public void onPhotoCaptureClick() {
        String loggedUser=AppConfig.getStringFromPreferences(context,"preference_login","username");
        String assigned= MahaEmpDatabaseHandler.getInstance(context).getJobAssignedTo();
        if(assigned!=null) {
            if (assigned.trim().equals(loggedUser.trim())) {
                Intent intent = new Intent(context, ObjectSelectionActivity.class);
                context.startActivity(intent);
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Invalid user");
                builder.setMessage("This job is assigned to " + assigned.trim() + " .\nHence you (Login name: "+loggedUser+") cannot operate and continue meter reading activity.\n\nPleae ensure that the correct user is logged in to the device.");
                builder.setCancelable(false);
                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
        }else{
            Intent intent = new Intent(context, ObjectSelectionActivity.class);
            context.startActivity(intent);
        }
    }

    public void onFeederMEterCaptureSelect()
    {
        Intent intent = new Intent(context, FeederMeterReadingActivity.class);
        context.startActivity(intent);
    }

    public void onDTCCaptureSelect()
    {
        Intent intent = new Intent(context, DTC_Reading_Activity.class);
        context.startActivity(intent);
    }

    public void onConsumerReadingInit()
    {
        Intent intent = new Intent(context, ConsumerInfoActivity.class);
        context.startActivity(intent);
    }

    public void showJobDetails()
    {
        // The job number comes back as a string. A value that is not an int makes parseInt throw
        // NumberFormatException, and a count of zero or less shows a Toast instead.
        int cnt = Integer.parseInt(MahaEmpDatabaseHandler.getInstance(context).getJobNumber());
        if(cnt > 0) {
            Intent intent = new Intent(context, Detailed_Stats.class);
            context.startActivity(intent);
        }
        else
        {
            Toast.makeText(context,"No Job in Device to show statistics.",Toast.LENGTH_LONG).show();
        }
    }

    public void submitCheckReadings() {
        // If a check-reading job is already on the device, its consumers are shown; otherwise the
        // job download screen opens.
        if(MahaEmpDatabaseHandler.getInstance(context).hasCheckReadingJob()) {
            Intent intent = new Intent(context, DisplayCheckRdgConsumersActivity.class);
            context.startActivity(intent);
        }else{
            Intent intent = new Intent(context, CheckReadingJobDLActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Reuses the address-correction list screen with the NAME_CHANGE extra set to true. It opens
     * only when at least one consumer for name change exists.
     */
    public void submitNameCorrection(){
        if(MahaEmpDatabaseHandler.getInstance(context).getAllConsumersForNameChange().size()>0) {
            Intent intent = new Intent(context, AddrCorrectionConsumerListActivity.class);
            intent.putExtra("NAME_CHANGE", true);
            context.startActivity(intent);
        }
        else
        {
            Toast.makeText(context,"No Consumer data in this device",Toast.LENGTH_LONG).show();
        }
    }

    public void onReportsClicked() {
        // Uses the same job-count check as showJobDetails, including its Toast text, but opens the
        // error report screen.
        int cnt = Integer.parseInt(MahaEmpDatabaseHandler.getInstance(context).getJobNumber());
        if(cnt > 0) {
            Intent intent = new Intent(context, ErrReportActivity.class);
            context.startActivity(intent);
        }
        else
        {
            Toast.makeText(context,"No Job in Device to show statistics.",Toast.LENGTH_LONG).show();
        }
    }

    public void onSettingsClick() {

        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    public void onPowertheftClick() {
        Intent intent = new Intent(context, TheftReportActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the same list screen as submitNameCorrection, but without the extra and without a
     * consumer count check.
     */
    public void submitAddressCorrection(){

        Intent intent = new Intent(context, AddrCorrectionConsumerListActivity.class);
        context.startActivity(intent);
    }

    public void onLogoutClick(){

    }

}
