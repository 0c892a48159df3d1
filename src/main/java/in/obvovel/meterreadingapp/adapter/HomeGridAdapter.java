/*
 * Feeds a home-screen grid in which each HomeGridItem becomes a cell with a caption and a
 * background drawable taken from the list at that position. A holder kept in the view tag lets
 * recycled cells skip inflation and view lookup.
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
import in.obvovel.meterreadingapp.dto.HomeGridItem;
import in.obvovel.meterreadingapp.util.FontUtils;

import java.util.List;

public class HomeGridAdapter extends BaseAdapter {

	private Context context = null;
	private List<HomeGridItem> gridItemList = null;

	private class ViewHolder {
		TextView gridText;
		ImageView gridImage;
	}

	private FontUtils fontUtils;

	public HomeGridAdapter() {
		fontUtils = null;
	}

	public HomeGridAdapter(Context context, List<HomeGridItem> list) {
		this.context = context;
		this.gridItemList = list;
	}

	@Override
	public int getCount() {
		return gridItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return gridItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertedView, ViewGroup parent) {

		ViewHolder viewHolder;
		// Only a new cell is inflated and searched for its views. A recycled convertedView already
		// carries the ViewHolder set below in its tag, so both branches end with a holder ready to
		// fill.
		if (convertedView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflator = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertedView = inflator.inflate(R.layout.home_grid_item, null);
			viewHolder.gridText = (TextView) convertedView
					.findViewById(R.id.home_grid_text);
			viewHolder.gridImage = (ImageView) convertedView
					.findViewById(R.id.grid_image_view);
			
			convertedView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertedView.getTag();
		}

		viewHolder.gridText.setText(gridItemList.get(position).getItemName());
		// setBackgroundResource takes a resource id, so the value from getImagePath is used as a
		// drawable id, not as a file path.
		viewHolder.gridImage.setBackgroundResource(gridItemList.get(position)
				.getImagePath());

		return convertedView;
	}
}
