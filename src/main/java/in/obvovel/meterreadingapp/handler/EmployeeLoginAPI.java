/*
 * Declares the employee login endpoint, which posts a LoginREQ as the converted body. Its leading
 * slash resolves the path from the host root.
 */
package in.obvovel.meterreadingapp.handler;

import in.obvovel.meterreadingapp.dto.LoginDTO.LoginREQ;
import in.obvovel.meterreadingapp.dto.LoginDTO.Logindto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EmployeeLoginAPI {

	@POST("/MR_Login_OLD/emplogin")
	Call<Logindto> doLogin(@Body LoginREQ loginREQ);

}
