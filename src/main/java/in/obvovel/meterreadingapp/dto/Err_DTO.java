/*
 * Holds one reading-error row for display: consumer and meter identity, route sequence,
 * transformer, meter average, current and previous readings, and an error code. Several getters
 * prepend a label to the stored value, so their output is display text rather than the raw field.
 * Code that needs the bare value must strip the label or use a value it already holds.
 */
package in.obvovel.meterreadingapp.dto;

public class Err_DTO {
    private String ConsumerNumber;
    private String MeterNumber;
    private String MeterMake;
    /**
     * Two fields declared on one line. MR_Route_Seq and DTC are both returned with a label by
     * their getters.
     */
    private String MR_Route_Seq; private String DTC;
    private String MeterAverage;
    private String Curr_RDG;
    private String Prev_Rdg;
    private String ErrorCode;

    public String getConsumerNumber() {
        return ConsumerNumber;
    }

    public void setConsumerNumber(String consumerNumber) {
        ConsumerNumber = consumerNumber;
    }

    public String getMeterNumber() {
        return MeterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        MeterNumber = meterNumber;
    }

    public String getMeterMake() {
        return MeterMake;
    }

    public void setMeterMake(String meterMake) {
        MeterMake = meterMake;
    }

    public String getMR_Route_Seq() {
        // Returns the label plus the value. For example, after setMR_Route_Seq("12") this gives
        // "MR-ROUTE-SEQ: 12". A null field gives "MR-ROUTE-SEQ: null" rather than null.
        return "MR-ROUTE-SEQ: "+MR_Route_Seq;
    }

    public void setMR_Route_Seq(String MR_Route_Seq) {
        this.MR_Route_Seq = MR_Route_Seq;
    }

    public String getDTC() {
        // After setDTC("T1") this returns "D.T.C.: T1". Code that reads it back cannot compare it
        // directly with the stored transformer number.
        return "D.T.C.: "+DTC;
    }

    public void setDTC(String DTC) {
        this.DTC = DTC;
    }

    public String getMeterAverage() {
        return "Meter Avg.: "+MeterAverage;
    }

    public void setMeterAverage(String meterAverage) {
        MeterAverage = meterAverage;
    }

    /**
     * The label names both the current and the previous reading, but only Curr_RDG is appended
     * after it.
     */
    public String getCurr_RDG() {
        return "Curr : Prev rdg: "+Curr_RDG;
    }

    public void setCurr_RDG(String curr_RDG) {
        Curr_RDG = curr_RDG;
    }

    public String getPrev_Rdg() {
        // Returns the stored text with no label, unlike the labelled getters above.
        return  Prev_Rdg;
    }

    public void setPrev_Rdg(String prev_Rdg) {
        Prev_Rdg = prev_Rdg;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }
}
