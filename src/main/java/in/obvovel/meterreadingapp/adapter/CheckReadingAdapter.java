/*
 * Turns CONSUMERLIST records into check-reading rows showing consumer number and name, make code
 * with meter number, route sequence, address and a YES/NO net-meter flag. Each getView call
 * inflates a new row and fills it from the record at that position.
 */
package in.obvovel.meterreadingapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.dto.CheckReadings.CONSUMERLIST;

import java.util.List;

public class CheckReadingAdapter extends BaseAdapter {
	
	private Context context=null;
	private List<CONSUMERLIST> MeterList=null;

	/**
	 * Leaves context and list null; only the two-argument constructor gives a usable adapter.
	 */
	public CheckReadingAdapter (){
		
	}

	public CheckReadingAdapter(Context context, List<CONSUMERLIST> con_list) {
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
		
		// A new row is inflated per call; convertView is ignored.
		View rootView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.checkreadinglistitem, null);
		holder.ConsumerNumber = (TextView) rootView.findViewById(R.id.lblConsNumber);
		holder.ConsumerName = (TextView) rootView.findViewById(R.id.lblConsName);
		holder.MeterNumber = (TextView) rootView.findViewById(R.id.lblmeter_number);
		holder.MR_Route = (TextView) rootView.findViewById(R.id.lblMrRouteSeq);
		holder.Address = (TextView) rootView.findViewById(R.id.lblAddress);
		holder.NetMEterFlag=(TextView)rootView.findViewById(R.id.lblNetMeterFlag);
		rootView.setTag(holder);
		holder.ConsumerNumber.setText(MeterList.get(position).getCONSUMERNUMBER());
		holder.ConsumerName.setText(MeterList.get(position).getCONSUMERNAME());
		// Make code and meter number are joined with a hyphen, so make code "AB" and meter "1234"
		// show as AB-1234.
		holder.MeterNumber.setText(MeterList.get(position).getMAKECODE()+"-"+MeterList.get(position).getMETERNUMBER());
		holder.MR_Route.setText(MeterList.get(position).getMRROUTESEQ());
		holder.Address.setText(MeterList.get(position).getADDRESS());
		// Only exactly "Y" shows YES; "y", "N", an empty string or any other value shows NO, and a
		// null flag throws on equals.
		String netmeterflag=MeterList.get(position).getSOLARFLAG();
		if(netmeterflag.equals("Y"))
		{
			holder.NetMEterFlag.setText("YES");
		}
		else
		{
			holder.NetMEterFlag.setText("NO");
		}
		
		return rootView;
	}
	
	
	private class MeterDetailsHolder {
		private TextView SrNo, ConsumerNumber, ConsumerName, MeterNumber, MR_Route, Address, NetMEterFlag;
	}

}
