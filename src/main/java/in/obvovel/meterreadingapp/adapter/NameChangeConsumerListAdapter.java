/*
 * Builds one row per consumer in a name-change list from namechange_consumerlist_item, showing the
 * consumer number, consumer name and meter number. The ArrayList passed to the constructor is read
 * by index for the count, the item and the row, so the item id is just the position.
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

public class NameChangeConsumerListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Consumer> consumerList;

	public NameChangeConsumerListAdapter() {
	}

	public NameChangeConsumerListAdapter(Context context,
			ArrayList<Consumer> consumerlist) {
		this.context = context;
		consumerList = consumerlist;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and a new holder. convertView is not reused, so every row
		// is filled from an untouched layout and nothing is left over from an earlier position.
		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.namechange_consumerlist_item, null);
		ConsumerHolder holder = new ConsumerHolder();
		holder.consumer_number = (TextView) v
				.findViewById(R.id.consumer_number_textview);
		holder.Consumer_Name = (TextView) v
				.findViewById(R.id.consumername_textview);
		holder.Meter_Number = (TextView) v
				.findViewById(R.id.MeterNumber_textview);
		v.setTag(holder);
		holder.consumer_number.setText(consumerList.get(position).getConsumerNumber());
		holder.Meter_Number.setText(consumerList.get(position).getMeterNumber());
		holder.Consumer_Name.setText(consumerList.get(position).getConsumerName());

		return v;
	}

	class ConsumerHolder {
		TextView consumer_number, Consumer_Name, Meter_Number;
	}

}
