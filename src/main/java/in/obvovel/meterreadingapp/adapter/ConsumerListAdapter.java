/*
 * Maps Consumer_Meter records to rows of consumer number, meter number and make code. The list and
 * context come only through the constructor; each getView call inflates a new row, binds its three
 * text views through a holder, and copies the record's values in.
 */
package in.obvovel.meterreadingapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.dto.Consumer_Meter;

import java.util.List;

public class ConsumerListAdapter extends BaseAdapter {
	
	private Context context;

	private List<Consumer_Meter> ConsumerList;

	public ConsumerListAdapter(Context context, List<Consumer_Meter> ConsumerList) {

		this.context = context;
		// The list is held by reference, so edits the caller makes to it appear after
		// notifyDataSetChanged.
		this.ConsumerList = ConsumerList;

	}

	@Override
	public int getCount() {
		return ConsumerList.size();
	}

	@Override
	public Object getItem(int position) {
		return ConsumerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they change when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View mView = null;
		ConsumerHolder consumerHolder;

		// convertView is not reused, so every visible row is inflated afresh.
		LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflator.inflate(R.layout.consumer_list_item, null);
		consumerHolder = new ConsumerHolder();

		consumerHolder.consumer_number = (TextView) mView.findViewById(R.id.txt_cons_list_consumer_number);
		consumerHolder.Meter_Number = (TextView) mView.findViewById(R.id.txt_cons_list_meter_number);
		consumerHolder.Make_Code = (TextView) mView.findViewById(R.id.txt_cons_list_make_code);
		mView.setTag(consumerHolder);

		consumerHolder.consumer_number.setText(ConsumerList.get(position).getConsumer_Number());
		consumerHolder.Meter_Number.setText(ConsumerList.get(position).getMeter_Number());
		consumerHolder.Make_Code.setText(ConsumerList.get(position).getMakeCode());

		return mView;
	}

	class ConsumerHolder {
		TextView consumer_number;
		TextView Meter_Number;
		TextView Make_Code;
	}
}
