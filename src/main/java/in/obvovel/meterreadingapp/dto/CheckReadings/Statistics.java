/*
 * Groups five meter counts as strings with getters and setters. The class computes none of them
 * and enforces no relation between them, such as pending plus read equalling total.
 */
package in.obvovel.meterreadingapp.dto.CheckReadings;

public class Statistics {


    /**
     * The counts are text, so summing them needs parsing first: joining "3" and "4" as strings
     * gives "34", not 7.
     */
    private String totalMeters;
    private String readMeters;
    private String PendingMeters;
    private String notUploadedMeters;
    private String UploadedMeters;

    public String getTotalMeters() {
        return totalMeters;
    }

    public void setTotalMeters(String totalMeters) {
        this.totalMeters = totalMeters;
    }

    public String getReadMeters() {
        return readMeters;
    }

    public void setReadMeters(String readMeters) {
        this.readMeters = readMeters;
    }

    public String getPendingMeters() {
        return PendingMeters;
    }

    public void setPendingMeters(String pendingMeters) {
        PendingMeters = pendingMeters;
    }

    public String getUploadedMeters() {
        return UploadedMeters;
    }

    public void setUploadedMeters(String uploadedMeters) {
        UploadedMeters = uploadedMeters;
    }

    public String getNotUploadedMeters() {
        return notUploadedMeters;
    }

    public void setNotUploadedMeters(String notUploadedMeters) {
        this.notUploadedMeters = notUploadedMeters;
    }
}
