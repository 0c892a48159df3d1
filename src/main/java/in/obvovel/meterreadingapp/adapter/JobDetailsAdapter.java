/*
 * Renders the meters of a job. Each MeterDetails becomes a meter_list_item row with a one-based
 * serial number, consumer number and name, meter make and number, route and DTC, reading values,
 * slot text and status icons. Every row is rebuilt from scratch and reads the caller's list
 * directly by position. The read flag decides whether the reading, MS and separator rows appear,
 * while the extra and uploaded flags only add icons.
 */
package in.obvovel.meterreadingapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.dto.MeterDetails;

import java.util.List;

public class JobDetailsAdapter extends BaseAdapter {

	private Context context = null;
	private List<MeterDetails> MeterList = null;

	public JobDetailsAdapter() {
	}

	public JobDetailsAdapter(Context context, List<MeterDetails> meterlist) {
		this.context = context;
		MeterList = meterlist;
	}

	@Override
	public int getCount() {
		return MeterList.size();
	}

	@Override
	public Object getItem(int position) {
		return MeterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder and a new row are made on every call and convertView is not consulted, so
		// each row starts from the layout's own defaults.
		MeterDetailsHolder holder = null;

		holder = new MeterDetailsHolder();
		View v = null;
		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = inflator.inflate(R.layout.meter_list_item, null);

		holder.SrNo = (TextView) v.findViewById(R.id.txt_Sr_num_Meter_lst);
		holder.ConsumerNumber = (TextView) v
				.findViewById(R.id.txt_Consumer_num_Meter_lst);
		holder.ConsumerName = (TextView) v
				.findViewById(R.id.txt_Consumer_name_Meter_lst);
		holder.MeterNumber = (TextView) v
				.findViewById(R.id.txt_Meter_Number_Meter_Lst);
		holder.MR_Route = (TextView) v.findViewById(R.id.txt_MR_Route_Meter_Lst);
		holder.img_Read_Status = (ImageView) v
				.findViewById(R.id.img_Read_Status_Meter_List);
		holder.img_extra_Status = (ImageView) v
				.findViewById(R.id.img_EXTRA_Meter_List);
		holder.img_upload_Status = (ImageView) v
				.findViewById(R.id.img_upload_Status_Meter_List);
		holder.kwh = (TextView) v.findViewById(R.id.txt_KWH_value_Meter_Lst);
		holder.ms = (TextView) v.findViewById(R.id.txt_MS_value_Meter_Lst);
		holder.tr_reading = v.findViewById(R.id.tr_reading);
		holder.tr_ms = v.findViewById(R.id.tr_ms);
		holder.seperator = v.findViewById(R.id.tr_separator);
		holder.slot_descriptor = (TextView) v
				.findViewById(R.id.txt_slotDescriptor_Meter_Lst);
		holder.meter_number_val = (TextView) v
				.findViewById(R.id.txtmeter_numberval);
		holder.meter_make_val = (TextView) v
				.findViewById(R.id.txtmakecodeval);
		v.setTag(holder);

		// Serial numbers count from one and end with a dot: position 0 shows "1." and position 9
		// shows "10.".
		holder.SrNo.setText(Integer.toString(position + 1) + ".");
		holder.ConsumerNumber.setText(MeterList.get(position)
				.getConsumerNumber());
		holder.ConsumerName.setText(MeterList.get(position).getConsumerName());
		// Make and number are joined with " - ", so make AB and number 1234 show as "AB - 1234".
		// The same two values also go separately into the two *_val labels below.
		holder.MeterNumber.setText(MeterList.get(position).getMeterMake()
				+ " - " + MeterList.get(position).getMeterNumber());
		holder.meter_number_val.setText(MeterList.get(position).getMeterNumber());
		holder.meter_make_val.setText(MeterList.get(position).getMeterMake());
		// Route and DTC code show as "route / dtc": route R12 with DTC D7 gives "R12 / D7".
		holder.MR_Route.setText(MeterList.get(position).getMR_Route() + " / "
				+ MeterList.get(position).getDTC_Code());
		holder.ms.setText(MeterList.get(position).getMs());
		holder.kwh.setText(MeterList.get(position).getKwh());
		holder.slot_descriptor.setText(MeterList.get(position)
				.getSlot_Definition());
		// The extra and uploaded icons are set only when their flag is true. With a false flag the
		// ImageView keeps whatever the freshly inflated layout gives it.
		if (MeterList.get(position).isExtra())
			holder.img_extra_Status.setImageResource(R.drawable.extra_icon);
		if (MeterList.get(position).isUploaded())
			holder.img_upload_Status.setImageResource(R.drawable.wifi);
		// Reading, MS and separator rows appear only for read meters. For unread ones they are set
		// to GONE, which also removes their space from the row, and the read-status image stays as
		// inflated.
		if (MeterList.get(position).isRead()) {
			holder.img_Read_Status.setImageResource(R.drawable.tick);
			holder.tr_reading.setVisibility(View.VISIBLE);
			holder.tr_ms.setVisibility(View.VISIBLE);
			holder.seperator.setVisibility(View.VISIBLE);
		} else { 
			holder.tr_reading.setVisibility(View.GONE);
			holder.tr_ms.setVisibility(View.GONE);
			holder.seperator.setVisibility(View.GONE);
		}
		return v;
	}

	/**
	 * Holds the views looked up in getView. The tr_* and seperator entries are plain Views because
	 * only their visibility is changed.
	 */
	private class MeterDetailsHolder {
		private TextView SrNo, ConsumerNumber, ConsumerName, MeterNumber,
				MeterMake, DTC_Code, MR_Route,kwh,ms,meter_make_val,meter_number_val, slot_descriptor;
		private ImageView img_Read_Status, img_extra_Status, img_upload_Status;
	    private View tr_reading,tr_ms,seperator;
		
	}

}
