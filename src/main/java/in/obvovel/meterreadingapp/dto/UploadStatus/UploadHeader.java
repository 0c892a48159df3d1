/*
 * Holds a single banner string, typed as Uploadable so it shares one type with the upload status
 * records.
 */
package in.obvovel.meterreadingapp.dto.UploadStatus;

final public class UploadHeader implements Uploadable{
    private String Banner;

    public UploadHeader() {
    }

    public UploadHeader(String banner) {
        Banner = banner;
    }

    public String getBanner() {
        return Banner;
    }

    public void setBanner(String banner) {
        Banner = banner;
    }
}
