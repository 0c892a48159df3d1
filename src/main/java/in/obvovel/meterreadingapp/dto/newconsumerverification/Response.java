package in.obvovel.meterreadingapp.dto.newconsumerverification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to a consumer verification: the consumer (null when not found), a message, and the
 * reasons acceptable for reading a consumer other than the master.
 */
public class Response {

  @SerializedName("CONSUMER")
  @Expose
  private Consumer consumer;
  @SerializedName("MESSAGE")
  @Expose
  private String message;
  @SerializedName("ACCEPTABLE_REASONS")
  @Expose
  private List<AcceptableReason> acceptableReasons;

  public Consumer getConsumer() {
    return consumer;
  }

  public void setConsumer(Consumer consumer) {
    this.consumer = consumer;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public List<AcceptableReason> getAcceptableReasons() {
    return acceptableReasons;
  }

  public void setAcceptableReasons(List<AcceptableReason> acceptableReasons) {
    this.acceptableReasons = acceptableReasons;
  }
}
