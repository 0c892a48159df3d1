/*
 * Shows CheckReadingConsumer records as detail rows: BU, PC and bill month joined in one label,
 * then consumer, meter, route, address, pole, location, DTC, kWh and meter status, with YES/NO
 * labels for the upload and net-meter flags. Each getView call inflates a new row, fills it from
 * the record at that position, and writes the record's kWh to the debug log.
 */
package in.obvovel.meterreadingapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.dto.CheckReadings.CheckReadingConsumer;

import java.util.List;

public class DisplayCheckReadingAdapter extends BaseAdapter {
	
	private Context context=null;
	private List<CheckReadingConsumer> MeterList=null;

	/**
	 * Leaves context and list null; only the two-argument constructor gives a usable adapter.
	 */
	public DisplayCheckReadingAdapter (){
		
	}

	public DisplayCheckReadingAdapter(Context context, List<CheckReadingConsumer> con_list) {
		this.context = context;
		this.MeterList = con_list;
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
		MeterDetailsHolder holder = new MeterDetailsHolder();
		
		// A new row is inflated on every call; convertView is ignored.
		View rootView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.checkreading_sel_item, null);
		
		holder.bupcbillmonth = (TextView) rootView.findViewById(R.id.bupcbm);
		holder.ConsumerNumber = (TextView) rootView.findViewById(R.id.consno);
		holder.ConsumerName = (TextView) rootView.findViewById(R.id.consname);
		holder.MeterNumber = (TextView) rootView.findViewById(R.id.meterno);
		holder.MR_Route = (TextView) rootView.findViewById(R.id.mr_route);
		holder.Address = (TextView) rootView.findViewById(R.id.consaddress);
		holder.Pole = (TextView) rootView.findViewById(R.id.conspole);
		holder.Location = (TextView) rootView.findViewById(R.id.location);
		holder.NetMeterFlag=(TextView)rootView.findViewById(R.id.hasnetmeter);
		holder.Dtc=(TextView)rootView.findViewById(R.id.dtc_code);
		holder.kwh=(TextView)rootView.findViewById(R.id.kwh);
		holder.meterstatus=(TextView)rootView.findViewById(R.id.meterstatus);
		holder.uploadedflag = (TextView) rootView.findViewById(R.id.uploaded);
		rootView.setTag(holder);
		
		
		// The three values are joined with slashes, so BU "A", PC "B" and bill month "C" show as
		// A/B/C.
		holder.bupcbillmonth.setText(MeterList.get(position).getBU()+"/"+MeterList.get(position).getPC()+"/"+MeterList.get(position).getBILLMNTH());
		
		holder.ConsumerNumber.setText(MeterList.get(position).getConsuemrNumber());
		holder.ConsumerName.setText(MeterList.get(position).getConsumerName());
		holder.MeterNumber.setText(MeterList.get(position).getMeterNumber());
		// The route label is filled from getMRCY.
		holder.MR_Route.setText(MeterList.get(position).getMRCY());
		holder.Address.setText(MeterList.get(position).getConsumerAddress());
		holder.Pole.setText(MeterList.get(position).getPole());
		holder.Location.setText(MeterList.get(position).getLocation());
		holder.Dtc.setText(MeterList.get(position).getDTC());
		holder.kwh.setText(MeterList.get(position).getKWH());
		holder.meterstatus.setText(MeterList.get(position).getMeterStatus());
		// Logs each bound row's kWh at debug level under the tag "In Holder", once per getView
		// call.
		Log.d("In Holder","KWH: "+MeterList.get(position).getKWH());
		// Upload status must be exactly "Y" to show YES; any other value shows NO, and a null
		// status throws on equals.
		if(MeterList.get(position).getUploadStatus().equals("Y"))
		{
			holder.uploadedflag.setText("YES");
		}
		else {
			holder.uploadedflag.setText("NO");
		}
		// RT_Flag drives the net-meter label by the same exact-"Y" rule, with the same throw on
		// null.
		if(MeterList.get(position).getRT_Flag().equals("Y"))
		{
			holder.NetMeterFlag.setText("YES");
		}
		else
		{
			holder.NetMeterFlag.setText("NO");
		}
		
		return rootView;
	}
	
	
	private class MeterDetailsHolder {
		private TextView bupcbillmonth,ConsumerNumber, ConsumerName, MeterNumber,
		MR_Route, Address,Pole,Location, NetMeterFlag,Dtc,kwh,meterstatus,uploadedflag;
	}

}
