/*
 * Lists jobs as job_list_item rows, one per JobList entry, showing the job's id, name and meter
 * count. It uses the holder pattern, so a recycled row keeps its looked-up TextViews in its view
 * tag.
 */
package in.obvovel.meterreadingapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.dto.JobList;
import in.obvovel.meterreadingapp.util.FontUtils;

import java.util.List;

public class JobsAdapter extends BaseAdapter {

	private Context context = null;
	private List<JobList> JobsList = null;
	private FontUtils fontUtils;

	private class JobViewHolder {
		private TextView JobID, JobName, MeterCount;
	}

	public JobsAdapter() {
		fontUtils = null;
	}

	public JobsAdapter(Context context, List<JobList> joblist) {
		this.context = context;
		JobsList = joblist;
	}

	@Override
	public int getCount() {
		return JobsList.size();
	}

	@Override
	public Object getItem(int position) {
		return JobsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JobViewHolder viewHolder = null;
		// New rows are inflated and their views cached in a holder set as the tag. A recycled row
		// gives that holder back through getTag, which relies on the row having been built by this
		// adapter.
		if (convertView == null) {
			viewHolder = new JobViewHolder();
			LayoutInflater inflator = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflator.inflate(R.layout.job_list_item, null);

			viewHolder.JobID = (TextView) convertView
					.findViewById(R.id.job_id_value_textview);
			viewHolder.JobName = (TextView) convertView
					.findViewById(R.id.job_name_value_textview);
			viewHolder.MeterCount = (TextView) convertView
					.findViewById(R.id.meter_count_value_textview);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (JobViewHolder) convertView.getTag();
		}

		viewHolder.JobID.setText(JobsList.get(position).getJobID());
		viewHolder.JobName.setText(JobsList.get(position).getJobName());
		// All three labels are rewritten on every call, because a recycled row still shows the
		// values of the position it last held.
		viewHolder.MeterCount.setText(JobsList.get(position).getMeterCount());

		return convertView;
	}

}
