package in.obvovel.meterreadingapp.util;

/**
 * Thrown when the device holds more than one job, so pending readings cannot be told apart.
 */
public class JobOverFlowException extends Exception {

    public JobOverFlowException(String message) {
        super(message);
    }
}
