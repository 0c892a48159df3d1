/*
 * Declares the form-encoded agency login endpoint, which returns a Logindto.
 */
package in.obvovel.meterreadingapp.handler;

import in.obvovel.meterreadingapp.dto.LoginDTO.Logindto;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AgencyLoginAPI {

	/**
	 * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
	 * the base URL.
	 */
	@FormUrlEncoded
	@POST("/meterapp_v8_19/GetAgencyLogin/login")
	Call<Logindto> doLogin(@Field("login") String employee_code, @Field("password") String password, @Field("appname") String appName, @Field("appversion") String appversion, @Field("deviceos") String deviceos, @Field("deviceid") String imeino, @Field("devicetoken") String devicetoken);

}
