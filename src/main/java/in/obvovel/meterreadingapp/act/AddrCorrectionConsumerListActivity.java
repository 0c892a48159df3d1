/*
 * Chooses between the name-change and address-correction data and adapter once, from the
 * "NAME_CHANGE" extra, in initComponents. It keeps an unchanging masterList and a filterList that
 * the adapter displays. The text watcher rebuilds filterList in place, and the item click listener
 * reuses the same flag to pick the details activity.
 */
package in.obvovel.meterreadingapp.act;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.adapter.AddressCorrectionConsumerListAdapter;
import in.obvovel.meterreadingapp.adapter.NameChangeConsumerListAdapter;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.NameChange.Consumer;

import java.util.ArrayList;

/**
 * Lists consumers for address correction (or, with the extra "NAME_CHANGE" true, for name
 * correction), filters them by consumer number as the user types, and opens the details screen of
 * that correction for a tapped row.
 */
public class AddrCorrectionConsumerListActivity extends Activity{
	private ListView consumers_listview;
	private EditText consumernumber_edittext;
	BaseAdapter adapter;
	private boolean nameChange;
	private TextView headerTextView;
	private ImageButton navigationDrawerButton;
	private ArrayList<Consumer> filterList;
	private ArrayList<Consumer> masterList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action bar feature is requested before setContentView, because Android throws if
		// requestFeature is called after content has been added.
		actionBarSetup();
		setContentView(R.layout.activity_addr_correction_consumer_list);
		headerTextView = (TextView)findViewById(R.id.header_text);
		headerTextView.setText(R.string.EMPLOYEE_APP);
		navigationDrawerButton = (ImageButton)findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(backButtonListner);
		initComponents();
	}
	
	private void actionBarSetup(){
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);
	}
	
	OnClickListener backButtonListner=new OnClickListener(){

		@Override
		public void onClick(View v) {
			finish();
		}
		
	};
	 private void initComponents() {
		 consumers_listview = (ListView) findViewById(R.id.consumers_listview);
		 // A missing extra defaults to false, so the screen then works in address-correction mode.
		 nameChange = getIntent().getBooleanExtra("NAME_CHANGE", false);
		 MahaEmpDatabaseHandler db = MahaEmpDatabaseHandler.getInstance(this);
		 // The cast requires the handler to return an ArrayList; any other List type would fail
		 // here with a ClassCastException.
		 masterList =  (ArrayList<Consumer>) (nameChange ? db.getAllConsumersForNameChange() : db.getAllConsumersForAddrCorrection());
			// A separate copy lets the filter clear and refill the list the adapter displays
			// without losing the full set held in masterList.
			filterList = new ArrayList<Consumer>(masterList);
		 adapter = nameChange ? new NameChangeConsumerListAdapter(this, filterList) : new AddressCorrectionConsumerListAdapter(this, filterList);
		 consumers_listview.setAdapter(adapter);
		 consumers_listview.setOnItemClickListener(selectionListner);
		 consumernumber_edittext =  (EditText) findViewById(R.id.consumer_number_edittext);
		 consumernumber_edittext.addTextChangedListener(consumernumber_watcher);
		
	}
	 TextWatcher consumernumber_watcher =  new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try
				{
					// The match is a substring match anywhere in the number. Typing "12" keeps
					// "001234" and "120000" but drops "003400". Empty text restores every consumer
					// from masterList.
					if (s.length() > 0) {
						filterList.clear();
						for (Consumer cons : masterList) {
							if (cons.getConsumerNumber().contains(s)) {
								filterList.add(cons);
							}
						}
					} else {
						filterList.clear();
						filterList.addAll(masterList);
					}
					// The adapter reads the same filterList instance, so it must be notified after
					// each in-place change or the list view shows stale rows.
					adapter.notifyDataSetChanged();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
			};
			
	 AdapterView.OnItemClickListener selectionListner=new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The number is read from the tapped row's view, not from filterList by position,
				// so each row layout must contain consumer_number_textview.
				TextView consumer_number_textview = (TextView)view.findViewById(R.id.consumer_number_textview);
				Log.d("Name Correction", consumer_number_textview.getText().toString());
				Intent intent = new Intent(AddrCorrectionConsumerListActivity.this, nameChange ? NameCorrectionViewInfoActivity.class : AddressCorrectionViewInfoActivity.class);
				intent.putExtra("cons_number", consumer_number_textview.getText().toString());
				startActivity(intent);
				// Finishing removes this list from the back stack, so pressing back on the details
				// screen does not return to it.
				finish();
			}
	    	
	    };
}
