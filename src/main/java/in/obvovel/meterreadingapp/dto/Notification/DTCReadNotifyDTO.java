/*
 * Holds a notification payload that Gson maps from the keys DTC_LIST, MESSAGE and messagetype; the
 * getters and setters only read and replace these three fields.
 */
package in.obvovel.meterreadingapp.dto.Notification;

import com.google.gson.annotations.SerializedName;

import in.obvovel.meterreadingapp.dto.DTC;

public class DTCReadNotifyDTO {
    /**
     * Starts as a fresh DTC, so a default-built instance returns a non-null object here until
     * setDtcList or the three-argument constructor replaces it.
     */
    @SerializedName("DTC_LIST")
    DTC dtcList = new DTC();
    @SerializedName("MESSAGE")
    private String Message;
    @SerializedName("messagetype")
    private String MessageType;

    public DTCReadNotifyDTO() {
    }

    public DTCReadNotifyDTO(String message, DTC dtcList, String messageType) {
        Message = message;
        this.dtcList = dtcList;
        MessageType = messageType;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public DTC getDtcList() {
        return dtcList;
    }

    public void setDtcList(DTC dtcList) {
        this.dtcList = dtcList;
    }

    public String getMessageType() {
        return MessageType;
    }

    public void setMessageType(String messageType) {
        MessageType = messageType;
    }
}
