/*
 * Shows settings as name and status rows from settings_list_item, recycling rows through a holder
 * stored in the view tag. The constructor gets a FontUtils instance for the given context. getView
 * applies Roboto bold to the name and Roboto regular to the status when the current app language
 * is English or unset, then writes the trimmed texts.
 */
package in.obvovel.meterreadingapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.dto.Setting;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.util.FontUtils;

import java.util.List;

public class SettingAdapter extends BaseAdapter {

	private Context context;
	private List<Setting> settingsList;
	private FontUtils fontUtils;

	public SettingAdapter() {
		fontUtils = null;
	}
	public SettingAdapter(Context context, List<Setting> list) {
		this.context = context;
		this.settingsList = list;
		fontUtils = FontUtils.getInstance(context);
	}

	@Override
	public int getCount() {
		return settingsList.size();
	}

	@Override
	public Object getItem(int position) {
		return settingsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflator.inflate(R.layout.settings_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.settingNameTextView = (TextView) convertView
					.findViewById(R.id.setting_name_textview);
			viewHolder.settingStatusTextView = (TextView) convertView
					.findViewById(R.id.setting_status_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Setting settings=settingsList.get(position);
		String language = AppConfig.getCurrentLanguage();
		// Null, empty and "en" in any case all count as English. For any other language no
		// typeface is set here, so both labels keep whatever typeface the row view already has.
		if(language==null||language.isEmpty()||language.equalsIgnoreCase("en")){
			
			viewHolder.settingNameTextView.setTypeface(FontUtils.getFont(AppConfig.FONT_ROBOTO_BOLD));
			viewHolder.settingStatusTextView.setTypeface(FontUtils.getFont(AppConfig.FONT_ROBOTO_REGULAR));
		}
		// Name and status are both trimmed, so a Setting with a null name or status throws
		// NullPointerException here; a status of "  On " shows as "On".
		viewHolder.settingNameTextView.setText(settings.getName().trim());
		viewHolder.settingStatusTextView.setText(settings.getStatus().trim());
		return convertView;
	}

	class ViewHolder {
		TextView settingNameTextView;
		TextView settingStatusTextView;
	}

}
