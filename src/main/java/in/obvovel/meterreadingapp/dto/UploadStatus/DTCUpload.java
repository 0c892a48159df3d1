/*
 * Records one DTC reading and its upload status as three strings, typed as Uploadable so it can be
 * handled with ConsumerUpload and UploadHeader. It is final, so it cannot be subclassed.
 */
package in.obvovel.meterreadingapp.dto.UploadStatus;

final public class DTCUpload implements Uploadable {

    private String DtcNumber;
    private String Reading;
    /**
     * Stays null on a default-built instance until setUploadStatus is called.
     */
    private String UploadStatus;


    public DTCUpload() {
    }

    public DTCUpload(String dtcNumber, String reading, String uploadStatus) {
        DtcNumber = dtcNumber;
        Reading = reading;
        UploadStatus = uploadStatus;
    }

    public String getDtcNumber() {
        return DtcNumber;
    }

    public void setDtcNumber(String dtcNumber) {
        DtcNumber = dtcNumber;
    }

    public String getReading() {
        return Reading;
    }

    public void setReading(String reading) {
        Reading = reading;
    }

    public String getUploadStatus() {
        return UploadStatus;
    }

    public void setUploadStatus(String uploadStatus) {
        UploadStatus = uploadStatus;
    }
}
