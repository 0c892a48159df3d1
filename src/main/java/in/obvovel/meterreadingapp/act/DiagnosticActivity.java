package in.obvovel.meterreadingapp.act;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.adapter.SettingAdapter;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.Setting;

import java.util.ArrayList;
import java.util.List;

/**
 * Diagnostics tab of the settings screen: the network usage recorded in the database, one row per
 * day with the bytes received and sent.
 */
public class DiagnosticActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diagnostic);

		// get_nw_usage gives one "date, rx, tx" line per day.
		List<Setting> usage = new ArrayList<Setting>();
		for (String line : MahaEmpDatabaseHandler.getInstance(this).get_nw_usage().split("\n")) {
			String[] parts = line.split(", ");
			if (parts.length == 3) {
				usage.add(new Setting(parts[0], getResources().getString(R.string.diag_nw_usage, parts[1], parts[2])));
			}
		}
		((ListView) findViewById(R.id.lst_nw_usage)).setAdapter(new SettingAdapter(this, usage));
	}
}
