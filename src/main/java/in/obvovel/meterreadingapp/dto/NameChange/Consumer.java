/*
 * Plain holder for a consumer's number, name and meter number, set through the three-argument
 * constructor or the setters.
 */
package in.obvovel.meterreadingapp.dto.NameChange;

/**
 * Declared final, so it cannot be subclassed; it has no Gson annotations, so Gson with default
 * naming would use the capitalized field names as keys.
 */
public final class Consumer
{
    private String ConsumerNumber;
    private String ConsumerName;
    private String MeterNumber;

    public Consumer() {
    }

    public Consumer(String consumerNumber, String consumerName, String meterNumber) {
        ConsumerNumber = consumerNumber;
        ConsumerName = consumerName;
        MeterNumber = meterNumber;
    }

    public String getConsumerNumber() {
        return ConsumerNumber;
    }

    public void setConsumerNumber(String consumerNumber) {
        ConsumerNumber = consumerNumber;
    }

    public String getConsumerName() {
        return ConsumerName;
    }

    public void setConsumerName(String consumerName) {
        ConsumerName = consumerName;
    }

    public String getMeterNumber() {
        return MeterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        MeterNumber = meterNumber;
    }
}
