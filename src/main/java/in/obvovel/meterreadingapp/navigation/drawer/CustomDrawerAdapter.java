/*
 * Binds each DrawerItem in the list to one drawer row, showing its name and icon. A new row is
 * inflated from the constructor's layout only when the list has no recycled row to reuse.
 */
package in.obvovel.meterreadingapp.navigation.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;

import java.util.List;

/**
 * Drawer list adapter: each row shows an item's icon and name.
 */
public class CustomDrawerAdapter extends ArrayAdapter<DrawerItem> {

	/**
	 * Layout inflated for each new row. It must contain drawer_itemName and drawer_icon, because
	 * getView looks both up to fill the row.
	 */
	private final int layoutResID;

	public CustomDrawerAdapter(Context context, int layoutResourceID, List<DrawerItem> listItems) {
		super(context, layoutResourceID, listItems);
		this.layoutResID = layoutResourceID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Passing parent with attachToRoot false gives the row the parent's layout params but
			// leaves attaching it to the ListView.
			view = LayoutInflater.from(getContext()).inflate(layoutResID, parent, false);
		}
		DrawerItem item = getItem(position);
		((TextView) view.findViewById(R.id.drawer_itemName)).setText(item.getItemName());
		((ImageView) view.findViewById(R.id.drawer_icon)).setImageResource(item.getImgResID());
		return view;
	}
}
