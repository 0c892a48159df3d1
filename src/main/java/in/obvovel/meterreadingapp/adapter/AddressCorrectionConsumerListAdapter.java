/*
 * Adapts a list of name-change Consumer records to list rows showing consumer number, consumer
 * name and meter number. Each getView call inflates a fresh row, looks up its three text views
 * into a holder, and fills them from the record at that position.
 */
package in.obvovel.meterreadingapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.dto.NameChange.Consumer;

import java.util.ArrayList;

public class AddressCorrectionConsumerListAdapter extends BaseAdapter {
	
	private Context context;

	private ArrayList<Consumer> consumerList;
	/**
	 * Leaves context and list null; only the two-argument constructor gives an adapter that
	 * getCount and getView can use.
	 */
	public AddressCorrectionConsumerListAdapter() {
		
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show after
	 * notifyDataSetChanged.
	 */
	public AddressCorrectionConsumerListAdapter(Context context, ArrayList<Consumer> consumerList) {

		this.context = context;
		this.consumerList = consumerList;

	}

	@Override
	public int getCount() {
		return consumerList.size();
	}

	@Override
	public Object getItem(int position) {
		return consumerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View mView = null;
		ConsumerHolder consumerHolder;

		// convertView is not reused; a new row is inflated on every call.
		LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflator.inflate(R.layout.namechange_consumerlist_item, null);
		consumerHolder = new ConsumerHolder();

		consumerHolder.consumer_number = (TextView) mView.findViewById(R.id.consumer_number_textview);
		consumerHolder.Consumer_Name = (TextView) mView.findViewById(R.id.consumername_textview);
		consumerHolder.Meter_Number = (TextView) mView.findViewById(R.id.MeterNumber_textview);
		mView.setTag(consumerHolder);

		consumerHolder.consumer_number.setText(consumerList.get(position).getConsumerNumber());
		consumerHolder.Meter_Number.setText(consumerList.get(position).getMeterNumber());
		consumerHolder.Consumer_Name.setText(consumerList.get(position).getConsumerName());
		return mView;
	}

	class ConsumerHolder {
		TextView consumer_number;
		TextView Meter_Number;
		TextView Consumer_Name;
	}
}
