/*
 * Lists DTC meter entries from Custom_DTC_DTO as numbered rows with DTC number, meter number, make
 * code and kWh, plus icons marking read and uploaded entries. getView inflates a new row for each
 * call, so an icon set for one entry never carries over to another row.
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
import in.obvovel.meterreadingapp.dto.Custom_DTC_DTO;

import java.util.List;

public class DTC_List_Adapter extends BaseAdapter {
	
	private Context context=null;
	private List<Custom_DTC_DTO> DTCList=null;

	/**
	 * Leaves context and list null; only the two-argument constructor gives a usable adapter.
	 */
	public DTC_List_Adapter (){
		
	}

	public DTC_List_Adapter(Context context, List<Custom_DTC_DTO> DTC_MeterList) {
		this.context = context;
		this.DTCList = DTC_MeterList;
	}

	@Override
	public int getCount() {
		return DTCList.size();
	}

	@Override
	public Object getItem(int position) {
		return DTCList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DTCMeterDetailsHolder holder = new DTCMeterDetailsHolder();
		
		View rootView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dtc_meter_details, null);
		
		holder.SrNo = (TextView) rootView.findViewById(R.id.txt_Sr_num_DTC_lst);
		holder.DTCNumber = (TextView) rootView.findViewById(R.id.txt_DTC_Number_DTC_Lst);
		holder.MeterNumber = (TextView) rootView.findViewById(R.id.txt_Meter_Number_DTC_Lst);
		holder.MeterMake = (TextView) rootView.findViewById(R.id.txt_Make_Code_DTC_Lst);
		holder.kwh=(TextView)rootView.findViewById(R.id.txt_KWH_DTC_Lst);
		holder.img_Read_Status=(ImageView)rootView.findViewById(R.id.img_Read_Status_DTC_List);
		holder.img_upload_Status=(ImageView)rootView.findViewById(R.id.img_upload_Status_DTC_List);
		rootView.setTag(holder);
		
		// Serial numbers start at one: position 0 shows "1." and position 9 shows "10.".
		holder.SrNo.setText(Integer.toString(position+1)+".");
		holder.DTCNumber.setText(DTCList.get(position).getDTC_Number());
		holder.MeterNumber.setText(DTCList.get(position).getMeternumber());
		holder.MeterMake.setText(DTCList.get(position).getMakecode());
		holder.kwh.setText(DTCList.get(position).getKwh());
		// The wifi icon is set only for uploaded entries; otherwise the image view keeps whatever
		// the layout gives it, and since every row is freshly inflated no icon from an earlier
		// entry is left behind.
		if(DTCList.get(position).isUploaded())
		{
			holder.img_upload_Status.setImageResource(R.drawable.wifi);
		}
		
		// The tick follows the same rule and is set only when the entry is read.
		if(DTCList.get(position).isRead())
		{
			holder.img_Read_Status.setImageResource(R.drawable.tick);
		}
		
		
		return rootView;
	}
	
	
	private class DTCMeterDetailsHolder {
		private TextView SrNo, DTCNumber, MeterNumber, MeterMake,kwh;
		private ImageView img_upload_Status,img_Read_Status;
	}

}
