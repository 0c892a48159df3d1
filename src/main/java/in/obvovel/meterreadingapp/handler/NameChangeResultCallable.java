package in.obvovel.meterreadingapp.handler;

/**
 * Result sink shared by all name-change controllers, as AddressChangeResultCallable is for the
 * address-change ones. doResultAction receives the response body typed per call.
 */
public interface NameChangeResultCallable {
    public void doResultAction(Object obj);

    public void performFailureSteps(String msg);
}
