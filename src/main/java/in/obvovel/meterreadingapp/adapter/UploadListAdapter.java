/*
 * Turns a mixed list of upload entries into list rows: for each position the entry is checked
 * against three kinds (a section header, a DTC upload or a consumer upload), and a layout for that
 * kind is inflated and filled from the entry's getters. The list is supplied through a constructor
 * or setUploadItems and held by reference, so the count, the items and the rows all read that same
 * list. Each row keeps a holder of its looked-up TextViews as its tag.
 */
package in.obvovel.meterreadingapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.obvovel.meterreadingapp.R;
import in.obvovel.meterreadingapp.dto.UploadStatus.ConsumerUpload;
import in.obvovel.meterreadingapp.dto.UploadStatus.DTCUpload;
import in.obvovel.meterreadingapp.dto.UploadStatus.UploadHeader;
import in.obvovel.meterreadingapp.dto.UploadStatus.Uploadable;

import java.util.List;

public final class UploadListAdapter extends BaseAdapter {

    /**
     * Backing list; it stays null under the no-argument and Context-only constructors until
     * setUploadItems runs, and getCount, getItem and getView all dereference it.
     */
    List<Uploadable> uploadItems;
    /**
     * Used only in getView to get a LayoutInflater, so rows can be drawn only when it was passed
     * to a constructor.
     */
    Context context;

    public UploadListAdapter(List<Uploadable> uploadItems, Context context) {
        this.uploadItems = uploadItems;
        this.context = context;
    }

    public UploadListAdapter() {
    }

    /**
     * The list must be supplied later through setUploadItems before the adapter is asked for its
     * count.
     */
    public UploadListAdapter(Context context) {
        this.context = context;
    }

    public List<Uploadable> getUploadItems() {
        return uploadItems;
    }

    /**
     * Only swaps the reference; this class never calls notifyDataSetChanged, so the caller decides
     * when the list redraws.
     */
    public void setUploadItems(List<Uploadable> uploadItems) {
        this.uploadItems = uploadItems;
    }

    @Override
    public int getCount() {
        return uploadItems.size();
    }

    @Override
    public Object getItem(int position) {
        return uploadItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows its entry only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Uploadable uploadable = uploadItems.get(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Starts as the recycled view, and is returned as is only when the entry matches none of
        // the three kinds, because each matching branch replaces it with a newly inflated layout.
        View rowView = convertView;

        // The three checks are separate ifs, not else-ifs, and each one assigns rowView, so an
        // entry matching more than one kind would get the last matching branch's row.
        if(uploadable instanceof UploadHeader){

            UploadHeader header = (UploadHeader) uploadable;

            // Inflated with a null parent, so layout_ attributes on the layout's root are not
            // applied by the list.
            rowView = inflater.inflate(R.layout.layout_uploadsectionheader, null);
            HeaderHolder holder = new HeaderHolder();
            holder.HeaderView = (TextView) rowView .findViewById(R.id.lblHeader);
            rowView.setTag(holder);

            holder.HeaderView.setText(header.getBanner());
        }

        if (uploadable instanceof DTCUpload){
            DTCUpload item = (DTCUpload) uploadable;
            rowView = inflater.inflate(R.layout.layout_dtcupload, null);
            DTCHolder holder = new DTCHolder();
            holder.DtcNumber_lbl = (TextView) rowView.findViewById(R.id.dtc_number_lbl);
            holder.Reading_lbl = (TextView) rowView.findViewById(R.id.dtc_kwh_lbl);
            holder.UploadStatus_lbl = (TextView) rowView.findViewById(R.id.upload_status_lbl);
            rowView.setTag(holder);

            holder.DtcNumber_lbl.setText(item.getDtcNumber());
            holder.Reading_lbl.setText(item.getReading());
            holder.UploadStatus_lbl.setText(item.getUploadStatus());
        }

        if(uploadable instanceof ConsumerUpload){
            ConsumerUpload item = (ConsumerUpload) uploadable;
            // Nine labels are looked up and then filled in a different order, so a new field needs
            // both a findViewById and a setText.
            rowView = inflater.inflate(R.layout.layout_consumerupload, null);
            ConsumerHolder holder = new ConsumerHolder();
            holder.ConsumerNumber_lbl = (TextView) rowView.findViewById(R.id.lblConsumerNumber);
            holder.MeterNumber_lbl = (TextView) rowView.findViewById(R.id.lblMeterNumber);
            holder.Reading_lbl = (TextView) rowView.findViewById(R.id.lblKWH);
            holder.MeterStatus_lbl = (TextView) rowView.findViewById(R.id.lblMeterStatus);
            holder.AbnormalFlag_lbl = (TextView) rowView.findViewById(R.id.lblabnormalflag);
            holder.AbnormalDistance_lbl = (TextView) rowView.findViewById(R.id.lbldistance);
            holder.JobNumber_lbl = (TextView) rowView.findViewById(R.id.lblJobNumber);
            holder.ReadingTime_lbl = (TextView) rowView.findViewById(R.id.lblreadingtime);
            holder.Response_lbl = (TextView) rowView.findViewById(R.id.response);

            rowView.setTag(holder);

            holder.ConsumerNumber_lbl.setText(item.getConsumerNumber());
            holder.AbnormalDistance_lbl.setText(item.getAbnormalDistance());
            holder.AbnormalFlag_lbl.setText(item.getAbnormalFlag());
            holder.JobNumber_lbl.setText(item.getJobNumber());
            holder.MeterNumber_lbl.setText(item.getMeterNumber());
            holder.MeterStatus_lbl.setText(item.getMeterStatus());
            holder.Reading_lbl.setText(item.getReading());
            holder.ReadingTime_lbl.setText(item.getReadingTime());
            holder.Response_lbl.setText(item.getResponse());
        }

        return rowView;
    }

    private class DTCHolder{
        private TextView DtcNumber_lbl;
        private TextView Reading_lbl;
        private TextView UploadStatus_lbl ;
    }

    private class ConsumerHolder{
        private TextView ConsumerNumber_lbl;
        private TextView Reading_lbl;
        private TextView MeterStatus_lbl;
        private TextView AbnormalFlag_lbl ;
        private TextView AbnormalDistance_lbl;
        private TextView JobNumber_lbl;
        private TextView MeterNumber_lbl;
        private TextView ReadingTime_lbl ;
        private TextView Response_lbl;
    }

    private class HeaderHolder{
        private TextView HeaderView;
    }
}
