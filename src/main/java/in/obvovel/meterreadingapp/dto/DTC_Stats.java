/*
 * Carries five transformer counters as display-ready Strings: total, read, not read, uploaded and
 * not uploaded. Nothing checks that read plus not read equals the total, or that the uploaded
 * figures add up, so callers must supply consistent numbers.
 */
package in.obvovel.meterreadingapp.dto;

public class DTC_Stats {
    private String dtc_count;
    private String dtc_read;
    private String dtc_not_read;
    private String dtc_uploaded;
    private String dtc_not_uploaded;

    /**
     * Argument order is count, read, not read, uploaded, not uploaded. All five are Strings, so a
     * misordered call compiles without complaint.
     */
    public DTC_Stats(String dtc_count, String dtc_read, String dtc_not_read, String dtc_uploaded, String dtc_not_uploaded) {
        this.dtc_count = dtc_count;
        this.dtc_read = dtc_read;
        this.dtc_not_read = dtc_not_read;
        this.dtc_uploaded = dtc_uploaded;
        this.dtc_not_uploaded = dtc_not_uploaded;
    }

    /**
     * Leaves every counter null until its setter is called.
     */
    public DTC_Stats() {
    }

    public String getDtc_count() {
        return dtc_count;
    }

    public void setDtc_count(String dtc_count) {
        this.dtc_count = dtc_count;
    }

    public String getDtc_read() {
        return dtc_read;
    }

    public void setDtc_read(String dtc_read) {
        this.dtc_read = dtc_read;
    }

    public String getDtc_not_read() {
        return dtc_not_read;
    }

    public void setDtc_not_read(String dtc_not_read) {
        this.dtc_not_read = dtc_not_read;
    }

    public String getDtc_uploaded() {
        return dtc_uploaded;
    }

    public void setDtc_uploaded(String dtc_uploaded) {
        this.dtc_uploaded = dtc_uploaded;
    }

    public String getDtc_not_uploaded() {
        return dtc_not_uploaded;
    }

    public void setDtc_not_uploaded(String dtc_not_uploaded) {
        this.dtc_not_uploaded = dtc_not_uploaded;
    }
}
