/*
 * Plain holder for one feeder: its substation number and name, feeder number and name, a BU code
 * and a list of meter strings. It has no annotations or logic, and each field stays null until its
 * setter runs.
 */
package in.obvovel.meterreadingapp.dto;

import java.util.List;

public class CUSTOM_FEEDER_DTO {

    private String substationnumber;
    private String substationname;
    private String feedernumber;
    private String feedername;
    private String bu_code;
    /**
     * The getter and setter pass this list by reference, so later changes are seen by both this
     * holder and the caller.
     */
    private List<String> meter_list;

    public String getSubstationnumber() {
        return substationnumber;
    }

    public void setSubstationnumber(String substationnumber) {
        this.substationnumber = substationnumber;
    }

    public String getSubstationname() {
        return substationname;
    }

    public void setSubstationname(String substationname) {
        this.substationname = substationname;
    }

    public String getFeedernumber() {
        return feedernumber;
    }

    public void setFeedernumber(String feedernumber) {
        this.feedernumber = feedernumber;
    }

    public String getFeedername() {
        return feedername;
    }

    public void setFeedername(String feedername) {
        this.feedername = feedername;
    }

    public String getBu_code() {
        return bu_code;
    }

    public void setBu_code(String bu_code) {
        this.bu_code = bu_code;
    }

    public List<String> getMeter_list() {
        return meter_list;
    }

    public void setMeter_list(List<String> meter_list) {
        this.meter_list = meter_list;
    }
}
