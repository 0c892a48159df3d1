/*
 * Holds one distribution transformer row for local display: its number, name, meter number, make
 * code and kWh value, plus two flags for whether it has been read and uploaded. The setters only
 * store values and do not tie the two flags together.
 */
package in.obvovel.meterreadingapp.dto;

public class Custom_DTC_DTO {
    private String DTC_Number;
    private String DTC_Name;
    private String meternumber;
    private String makecode;
    private String kwh;
    /**
     * The explicit false is the same as Java's default. A no-argument instance therefore starts
     * neither uploaded nor read, and Read also defaults to false.
     */
    private boolean uploaded=false;
    private boolean Read;

    public Custom_DTC_DTO() {
    }

    /**
     * Takes all seven values by position. The five Strings share a type, so swapping two of them
     * still compiles and stores the values in the wrong fields.
     */
    public Custom_DTC_DTO(String DTC_Number, String DTC_Name, String meternumber, String makecode, String kwh, boolean uploaded, boolean read) {
        this.DTC_Number = DTC_Number;
        this.DTC_Name = DTC_Name;
        this.meternumber = meternumber;
        this.makecode = makecode;
        this.kwh = kwh;
        this.uploaded = uploaded;
        Read = read;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public boolean isRead() {
        return Read;
    }

    public void setRead(boolean read) {
        Read = read;
    }

    public String getDTC_Number() {
        return DTC_Number;
    }

    public void setDTC_Number(String DTC_Number) {
        this.DTC_Number = DTC_Number;
    }

    public String getDTC_Name() {
        return DTC_Name;
    }

    public void setDTC_Name(String DTC_Name) {
        this.DTC_Name = DTC_Name;
    }

    public String getMeternumber() {
        return meternumber;
    }

    public void setMeternumber(String meternumber) {
        this.meternumber = meternumber;
    }

    public String getMakecode() {
        return makecode;
    }

    public void setMakecode(String makecode) {
        this.makecode = makecode;
    }

    public String getKwh() {
        return kwh;
    }

    public void setKwh(String kwh) {
        this.kwh = kwh;
    }
}
