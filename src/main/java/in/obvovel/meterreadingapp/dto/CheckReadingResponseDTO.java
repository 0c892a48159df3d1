/*
 * Gson-mapped reply holding a response status and a message, each filled from the JSON key of the
 * same name.
 */
package in.obvovel.meterreadingapp.dto;

import com.google.gson.annotations.SerializedName;

public class CheckReadingResponseDTO {
    /**
     * Each field stays null when its key is missing from the JSON.
     */
    @SerializedName("ResponseStatus")
    private String ResponseStatus;
    @SerializedName("Message")
    private String Message;

    public String getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        ResponseStatus = responseStatus;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
