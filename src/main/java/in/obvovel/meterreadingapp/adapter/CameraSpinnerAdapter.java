/*
 * Backs a spinner of camera apps, each row showing an app icon and name from a CameraSelectionDTO.
 * getView builds a fresh row on each call, sets the name in the Roboto regular font through
 * FontUtils, and fills a package-name label that is then hidden. Context and list come either from
 * the two-argument constructor or from the setters.
 */
package in.obvovel.meterreadingapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.dto.CameraSelectionDTO;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.util.FontUtils;

import java.util.List;

public class CameraSpinnerAdapter extends BaseAdapter {
	private Context context;
	private List<CameraSelectionDTO> typeList;
	private FontUtils fontUtils;
	/**
	 * With this constructor, setContext and setTypeList must both be called before the adapter is
	 * used, since getCount and getView read them.
	 */
	public CameraSpinnerAdapter() {

	}

	public CameraSpinnerAdapter(Context context, List<CameraSelectionDTO> typeList) {
		this.context = context;
		this.typeList = typeList;
		fontUtils = FontUtils.getInstance(context);
	}

	@Override
	public int getCount() {
		return typeList.size();
	}

	@Override
	public Object getItem(int itemPos) {
		return typeList.get(itemPos);
	}

	@Override
	public long getItemId(int itemPos) {
		// Position is used as the id, so ids are not tied to an entry once the list is replaced
		// through setTypeList.
		return itemPos;
	}

	@Override
	public View getView(int itemPos, View view, ViewGroup viewGroup) {
		View v;
		LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = inflator.inflate(R.layout.camera_selection, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.lblName = (TextView) v.findViewById(R.id.lblName);
		viewHolder.packageName = (TextView) v.findViewById(R.id.lblPkgName);
		viewHolder.AppIcon = (ImageView) v.findViewById(R.id.img_icon);

		v.setTag(viewHolder);

		String appName = typeList.get(itemPos).getAppName();
		String pkgName = typeList.get(itemPos).getPackageName();
		Bitmap icon    = typeList.get(itemPos).getIcon();
		viewHolder.lblName.setText(appName);
		viewHolder.lblName.setTypeface(FontUtils.getFont(AppConfig.FONT_ROBOTO_REGULAR));
		viewHolder.packageName.setText(pkgName);
		// The package name is written into the row but set to GONE, so it is carried without
		// taking any space.
		viewHolder.packageName.setVisibility(View.GONE);
		viewHolder.AppIcon.setImageBitmap(icon);

		return v;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public List<CameraSelectionDTO> getTypeList() {
		return typeList;
	}

	/**
	 * Replaces only the list reference; a spinner already showing this adapter needs
	 * notifyDataSetChanged to redraw.
	 */
	public void setTypeList(List<CameraSelectionDTO> typeList) {
		this.typeList = typeList;
	}

	class ViewHolder {
		TextView lblName;
		ImageView AppIcon;
		TextView packageName;
	}
}
