/*
 * Shows the address-correction application recorded for one consumer and decides whether the user
 * may go on to photo capture. onCreate reads the consumer number from the launching intent and
 * wires the header and buttons. It then starts FetchApplicationTask, which shows a progress dialog
 * and hands the number and the callable to the controller. The controller reports back through the
 * callable. A result fills the four detail fields and, by the application's workflow status, may
 * reveal or hide the next button. A failure shows an error dialog that closes the screen. The
 * fetched response is kept in a field so the next button can pass it on.
 */
package in.obvovel.meterreadingapp.act;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.dto.AddressCorrection.NCMRAddrChResponse;
import in.obvovel.meterreadingapp.handler.AddressChangeController;
import in.obvovel.meterreadingapp.handler.AddressChangeResultCallable;
import in.obvovel.meterreadingapp.widget.MahaEmpProgressDialog;

public class AddressCorrectionViewInfoActivity extends Activity{
    
    private ImageButton navigationDrawerButton;
    private TextView headerTextView;
    /**
     * Consumer number taken from the "cons_number" intent extra and passed unchanged to the
     * lookup; it is null when the launching intent lacks that extra.
     */
    private String  ConsumerNumber;
    /**
     * Set by the callable when a result arrives and sent on as the "REQ" extra by the next button;
     * it stays null until the lookup has answered.
     */
    private NCMRAddrChResponse response;
    private Button nextButton;
    /**
     * Created in FetchApplicationTask.onPreExecute; the callable and onDestroy dismiss it, each
     * checking isShowing first.
     */
    private MahaEmpProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar feature must be requested before setContentView, so this call has to come
        // before the layout is set.
        actionBarSetup();
        setContentView(R.layout.activity_address_correction_view_info);
        headerTextView = (TextView)findViewById(R.id.header_text);
        headerTextView.setText(R.string.EMPLOYEE_APP);
        
        navigationDrawerButton = (ImageButton)findViewById(R.id.ic_navigation_drawer_imagebutton);
        navigationDrawerButton.setVisibility(View.VISIBLE);
        navigationDrawerButton.setImageResource(R.drawable.back_selector);
        navigationDrawerButton.setOnClickListener(backButtonListner);

        ConsumerNumber = getIntent().getStringExtra("cons_number");

        
        nextButton = (Button)findViewById(R.id.next_button);
        nextButton.setOnClickListener(nextButtonListener);

        // The lookup starts as soon as the screen is built, so response is null until the callable
        // runs.
        FetchApplicationTask task = new FetchApplicationTask();
        task.execute();
        
    }

    @Override
    protected void onDestroy() {
        // A lookup still running when the screen goes takes its progress dialog with it; its
        // answer is then dropped by callable.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }
  /**
   * Runs the lookup. onPreExecute shows the progress dialog on the UI thread, and doInBackground
   * calls the controller off the UI thread. The task returns nothing, because the outcome arrives
   * through callable instead.
   */
  class FetchApplicationTask extends AsyncTask<Void, Void, Void>{

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progress = MahaEmpProgressDialog.createDialog(AddressCorrectionViewInfoActivity.this);
        progress.show();

    }

    @Override
    protected Void doInBackground(Void... params) {
        AddressChangeController controller = new AddressChangeController();
        // CheckApplicationController is an inner class of AddressChangeController, so it is built
        // through that instance; callAPI gets the consumer number and this activity, and the
        // controller was built with callable.
        controller.new CheckApplicationController(callable).callAPI(ConsumerNumber, AddressCorrectionViewInfoActivity.this);
        return null;
    }
    

  }

  /**
   * Replaces the standard action bar with the custom header layout and turns off the home icon and
   * home button.
   */
  private void actionBarSetup() {
    getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
    final ActionBar actionBar = getActionBar();
    actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    actionBar.setCustomView(R.layout.header);
    actionBar.setDisplayShowHomeEnabled(false);
    actionBar.setHomeButtonEnabled(false);
}
                                                              
  View.OnClickListener backButtonListner = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
        finish();
        
    }
};

/**
 * Moves to photo capture with the fetched response as the "REQ" extra and finishes this screen, so
 * going back from there skips it.
 */
View.OnClickListener nextButtonListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(AddressCorrectionViewInfoActivity.this,AddrCorrectionPhotoCaptureActivity.class);
        intent.putExtra("REQ",response);
        startActivity(intent);
        finish();
    }

    };

    /**
     * Receives the controller's outcome: doResultAction for a response, performFailureSteps for an
     * error. Both drop the call when the activity is already destroyed, then dismiss the progress
     * dialog before showing anything.
     */
    AddressChangeResultCallable callable = new AddressChangeResultCallable() {

    @Override
    public void doResultAction(Object out) {
        if (isDestroyed()) return;
        // The controller's result is cast to NCMRAddrChResponse and kept for the next button.
        response = (NCMRAddrChResponse) out;
        
        TextView applnnumber = (TextView)findViewById(R.id.appln_number_value);
        TextView applnstatus = (TextView)findViewById(R.id.appln_status_value);
        
        TextView exisaddr = (TextView)findViewById(R.id.existingaddress_textview);
        TextView newaddr = (TextView)findViewById(R.id.newaddress_textview);
        
        if(progress.isShowing()){
            progress.dismiss();
        }
        
        // An "N" flag means no application exists. Every field shows N/A, the next button is
        // hidden, and the non-cancelable dialog's Ok closes the screen.
        if(response.getApplicationFoundYN().equals("N")){
                nextButton.setVisibility(View.GONE);
                applnnumber.setText("N/A");
                applnstatus.setText("N/A");
                exisaddr.setText("N/A");
                newaddr.setText("N/A");
                AlertDialog.Builder builder = new AlertDialog.Builder(AddressCorrectionViewInfoActivity.this);
                builder.setTitle("Address Correction");
                builder.setMessage("Application does not exist for this consumer.");
                builder.setCancelable(false);
                builder.setNegativeButton("Ok",new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        
                    }
                });
                builder.show();

        }else{
        try{
            Log.d("DOC SIZE:", Integer.toString(response.getApplication().getDocList().size()));
            // Only status "61" can reveal the next button, and only when the document list is
            // empty. For example, a list of size 0 shows the button, while a list of size 2 shows
            // the already-uploaded message.
            if(response.getApplication().getCurrentWFStatus().equals("61")){

                    try{
                        if(response.getApplication().getDocList().size()<1){
                          nextButton.setVisibility(View.VISIBLE);
                        }else{

                            AlertDialog.Builder builder = new AlertDialog.Builder(AddressCorrectionViewInfoActivity.this);
                            builder.setTitle("Address Correction");
                            builder.setCancelable(false);
                            builder.setMessage("Documents are already uploaded for this application. Hence cannot proceed.");
                            // This Ok only closes the dialog. The screen stays open with the
                            // details filled in and the next button hidden.
                            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    
                                    
                                }
                            });
                            builder.show();
                            nextButton.setVisibility(View.GONE);
                        }
                    }catch(Exception e){
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddressCorrectionViewInfoActivity.this);
                        builder.setTitle("Address Correction");
                        builder.setCancelable(false);
                        builder.setMessage("There was a problem while fetching documents. Please contact system administrator");
                        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                
                            }
                        });
                        builder.show();
                        nextButton.setVisibility(View.GONE);
                    }
                    
               
    
            }else if(response.getApplication().getCurrentWFStatus().equals("62")){
                nextButton.setVisibility(View.GONE);
                AlertDialog.Builder builder = new AlertDialog.Builder(AddressCorrectionViewInfoActivity.this);
                builder.setTitle("Address Correction");
                builder.setMessage("Application is already rejected. Hence cannot proceed.");
                builder.setCancelable(false);
                builder.setNegativeButton("Ok",new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        
                    }
                });
                builder.show();
    
            }else if(response.getApplication().getCurrentWFStatus().equals("63")){
                nextButton.setVisibility(View.GONE);
                AlertDialog.Builder builder = new AlertDialog.Builder(AddressCorrectionViewInfoActivity.this);
                builder.setTitle("Address Correction");
                builder.setMessage("Application is already approved. Hence cannot proceed.");
                builder.setCancelable(false);
                builder.setNegativeButton("Ok",new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        
                    }
                });
                builder.show();
    
            }
            // The detail fields are filled after the status checks for every found application, so
            // they show behind whichever dialog was raised above.
            applnnumber.setText(response.getApplication().getApplicationNumber());
            applnstatus.setText(response.getApplication().getApplicationStatus());
            
            exisaddr.setText(response.getApplication().getExistingAddress());
            newaddr.setText(response.getApplication().getNewAddress());
        }catch(Exception e){
            e.printStackTrace();
            nextButton.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(AddressCorrectionViewInfoActivity.this);
            builder.setTitle("Address Correction");
            builder.setMessage("There was an error while processing application.");
            builder.setCancelable(false);
            builder.setNegativeButton("Ok",new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    
                }
            });
            builder.show();
        }
        }
       
    }

    @Override
    public void performFailureSteps(String errorMsg) {
        if (isDestroyed()) return;
        if(progress.isShowing()){
            progress.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(AddressCorrectionViewInfoActivity.this);
        builder.setTitle("Address Correction");
        builder.setMessage("There was an error while processing application.");
        builder.setCancelable(false);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                
            }
        });
        builder.show();
    }
};




}
