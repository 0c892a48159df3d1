/*
 * Gson-mapped response carrying a response status, a validity flag, a Consumer detail object and a
 * saved flag. The KEY_ constants serve as the @SerializedName JSON keys, so changing one changes
 * the wire format. The VALUE_ constants are strings for comparing against the status and validity
 * fields, which are plain strings.
 */
package in.obvovel.meterreadingapp.dto;

import com.google.gson.annotations.SerializedName;

import in.obvovel.meterreadingapp.dto.newconsumerverification.Consumer;

public class AGNCHTTPDTO {

    /**
     * The annotations below use these names, so each must match the JSON member name exactly, case
     * included.
     */
    public final static String KEY_RESPONSE_STATUS = "ResponseStatus";
    public final static String KEY_IS_VALID_INFO = "ValidInfo";
    public final static String KEY_CONSUMER_DETAIL = "ConsumerDetail";
    public final static String KEY_IS_SAVED = "Saved";

    /**
     * Compare with equals: the fields hold whatever text the response carried, and null when the
     * key was absent.
     */
    public final static String VALUE_RESPONSE_STATUS_SUCCESS = "SUCCESS";
    public final static String VALUE_RESPONSE_STATUS_FAILURE = "FAILURE";

    public final static String VALUE_IS_VALID_INFO_YES = "YES";
    public final static String VALUE_IS_VALID_INFO_NO = "NO";

    @SerializedName(KEY_RESPONSE_STATUS)
    private String responseStatus;

    @SerializedName(KEY_IS_VALID_INFO)
    private String validInfo;

    @SerializedName(KEY_CONSUMER_DETAIL)
    private Consumer consumerDetail;

    @SerializedName(KEY_IS_SAVED)
    private String isSaved;

    /**
     * Gives Gson a no-argument constructor to instantiate before it fills the fields by key.
     */
    public AGNCHTTPDTO() {
    }

    public AGNCHTTPDTO(String responseStatus, String validInfo, Consumer consumerDetail, String isSaved) {
        super();
        this.responseStatus = responseStatus;
        this.validInfo = validInfo;
        this.consumerDetail = consumerDetail;
        this.isSaved = isSaved;
    }

    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getValidInfo() {
        return validInfo;
    }

    public void setValidInfo(String validInfo) {
        this.validInfo = validInfo;
    }

    public Consumer getConsumerDetail() {
        return consumerDetail;
    }

    public void setConsumerDetail(Consumer consumerDetail) {
        this.consumerDetail = consumerDetail;
    }

    public String getIsSaved() {
        return isSaved;
    }

    public void setIsSaved(String isSaved) {
        this.isSaved = isSaved;
    }

    @Override
    public String toString() {
        return "AGNCHTTPDTO [responseStatus=" + responseStatus + ", validInfo=" + validInfo + ", consumerDetail=" + consumerDetail + ", isSaved=" + isSaved + "]";
    }
}
