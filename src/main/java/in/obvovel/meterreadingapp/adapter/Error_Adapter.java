/*
 * Supplies list rows for error records. Each Err_DTO in the list given to the constructor becomes
 * one row built from error_rpt_item. The row shows consumer number, meter number and make, DTC,
 * route and sequence, the two readings, the error code and the average. The list is held as given,
 * and getCount, getItem and getView all index into it, so a position is a list index and the item
 * id is the position itself.
 */
package in.obvovel.meterreadingapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.dto.Err_DTO;

import java.util.List;

public class Error_Adapter extends BaseAdapter {

	private Context context = null;
	private List<Err_DTO> MeterList = null;

	public Error_Adapter() {
	}

	public Error_Adapter(Context context, List<Err_DTO> meterlist) {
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
		// Every call inflates and fills a new row. The convertView argument is not consulted, so
		// the holder stored as the tag is attached but never read back in this class.
		Error_Holder holder = new Error_Holder();
		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.error_rpt_item, null);
		holder.ConsumerNumber = (TextView) v
				.findViewById(R.id.lbl_Consumer_no_err_item);

		holder.MeterNumber = (TextView) v
				.findViewById(R.id.lbl_meter_number_err_item);

		holder.MeterMake = (TextView) v
				.findViewById(R.id.lbl_meter_make_err_item);

		holder.DTC = (TextView) v.findViewById(R.id.lbl_dtc_code_err_item);

		holder.MR_Route_Seq = (TextView) v
				.findViewById(R.id.lbl_mr_route_err_item);

		holder.Readings = (TextView) v
				.findViewById(R.id.lbl_readings_err_item);

		holder.ErrorCode = (TextView) v
				.findViewById(R.id.lbl_Remark_err_item);

		holder.MeterAverage = (TextView) v
				.findViewById(R.id.lbl_average_err_item);

		v.setTag(holder);

		Err_DTO err = MeterList.get(position);
		holder.ConsumerNumber.setText(err.getConsumerNumber());
		holder.MeterNumber.setText(err.getMeterNumber());
		holder.MeterMake.setText(err.getMeterMake());
		holder.DTC.setText(err.getDTC());
		holder.MR_Route_Seq.setText(err.getMR_Route_Seq());
		// Current and previous readings share one label, current first: readings 1250 and 1180
		// show as "1250 : 1180".
		holder.Readings.setText(err.getCurr_RDG() + " : " + err.getPrev_Rdg());
		holder.ErrorCode.setText(err.getErrorCode());
		holder.MeterAverage.setText(err.getMeterAverage());
		return v;
	}

	private class Error_Holder {
		private TextView ConsumerNumber, DTC, MeterMake, MeterNumber,
				MR_Route_Seq, Readings, ErrorCode, MeterAverage;
	}

}
