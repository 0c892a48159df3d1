/*
 * Turns a list of feeder records into rows built from lst_feeder_item. Each row shows the business
 * unit code, substation number and name, feeder number and name, and a nested list of that
 * feeder's meter numbers. Positions index straight into the list passed to the constructor. Each
 * row's inner ListView gets its own ArrayAdapter, built from that feeder's meter list each time
 * the row is made.
 */
package in.obvovel.meterreadingapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.dto.CUSTOM_FEEDER_DTO;

import java.util.List;

public class FEEDER_LIST_ADAPTER extends BaseAdapter {

	private Context context = null;
	private List<CUSTOM_FEEDER_DTO> FeederList = null;

	public FEEDER_LIST_ADAPTER() {
	}

	public FEEDER_LIST_ADAPTER(Context context, List<CUSTOM_FEEDER_DTO> FeedList) {
		this.context = context;
		FeederList = FeedList;
	}

	@Override
	public int getCount() {
		return FeederList.size();
	}

	@Override
	public Object getItem(int position) {
		return FeederList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row and holder are built on every call and convertView is not used, so no values
		// carry over from another position.
		FEEDERHolder holder = null;

		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.lst_feeder_item, null);
		holder = new FEEDERHolder();
		holder.txt_Bu = (TextView) v.findViewById(R.id.txt_feeder_BU_lst_item);
		holder.txt_feederNumber = (TextView) v
				.findViewById(R.id.txt_feederNumber_lst_item);
		holder.txt_Feeder_name = (TextView) v
				.findViewById(R.id.txt_feederName_lst_item);
		holder.txt_ssno = (TextView) v
				.findViewById(R.id.txt_feeder_ssno_lst_item);
		holder.txt_ss_name = (TextView) v
				.findViewById(R.id.txt_feeder_ssname_lst_item);

		holder.lst_meters = (ListView) v.findViewById(R.id.lst_meters);
		v.setTag(holder);
		CUSTOM_FEEDER_DTO feeder = FeederList.get(position);
		holder.txt_Bu.setText(feeder.getBu_code());
		holder.txt_ssno.setText(feeder.getSubstationnumber());
		holder.txt_ss_name.setText(feeder.getSubstationname());
		holder.txt_feederNumber.setText(feeder.getFeedernumber());
		// Only the feeder name is trimmed, so surrounding spaces are dropped from it alone; a null
		// feeder name throws NullPointerException here.
		holder.txt_Feeder_name.setText(feeder.getFeedername().trim());
		// The nested adapter uses the platform's simple_spinner_item layout and shows one entry
		// per string in getMeter_list, in list order.
		ArrayAdapter<String> meterNumbers = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, feeder.getMeter_list());
		holder.lst_meters.setAdapter(meterNumbers);
		return v;
	}

	class FEEDERHolder {
		private TextView txt_Bu, txt_ss_name, txt_Feeder_name, txt_ssno,
				txt_feederNumber;
		private ListView lst_meters;
	}

}
