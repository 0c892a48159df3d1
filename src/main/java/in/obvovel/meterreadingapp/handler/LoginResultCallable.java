/*
 * Receives a login outcome: the parsed Logindto on success, or a message on failure.
 */
package in.obvovel.meterreadingapp.handler;

import in.obvovel.meterreadingapp.dto.LoginDTO.Logindto;

public interface LoginResultCallable {

    public void doResponseAction(Logindto passData);

    public void showFailure(String responseMsg);
}
