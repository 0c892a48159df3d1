/*
 * Receives an address-change outcome: the parsed body on success, or a message on failure.
 */
package in.obvovel.meterreadingapp.handler;

public interface AddressChangeResultCallable {
    public void doResultAction(Object obj);

    public void performFailureSteps(String msg);
}
