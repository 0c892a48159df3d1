/*
 * Supplies rows for a list of LocationObject entries, showing each one by name in an
 * object_spinner_item view. The no-argument constructor starts with an empty list, so getCount
 * returns zero until setObjectList replaces it. The context must be set with setContext before any
 * row is requested, because getView inflates through it.
 */
package in.obvovel.meterreadingapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.dto.LocationObject;

import java.util.ArrayList;
import java.util.List;

public class LocationObjectAdapter extends BaseAdapter {

	private List<LocationObject> objectList;
	private Context context;

	public LocationObjectAdapter() {
		objectList = new ArrayList<LocationObject>();
		context = null;
	}

	public LocationObjectAdapter(Context context, List<LocationObject> list) {
		this.context = context;
		this.objectList = list;
	}

	@Override
	public int getCount() {
		return objectList.size();
	}

	@Override
	public Object getItem(int position) {
		return objectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Recycled views reuse the holder from their tag; only new views are inflated and searched
		// for the name label.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.object_spinner_item, null);
			viewHolder.objectText = (TextView) convertView
					.findViewById(R.id.object_name);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.objectText.setText(objectList.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView objectText;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public List<LocationObject> getObjectList() {
		return objectList;
	}

	/**
	 * Replaces the list reference only. The view using this adapter shows the new items once it is
	 * told that the data changed, for example through notifyDataSetChanged.
	 */
	public void setObjectList(List<LocationObject> objectList) {
		this.objectList = objectList;
	}

}
