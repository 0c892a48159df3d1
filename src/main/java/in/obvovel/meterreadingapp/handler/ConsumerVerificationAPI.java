/*
 * Declares one endpoint that posts a consumer verification Request as the converted body. It
 * returns the Response type from the same dto package.
 */
package in.obvovel.meterreadingapp.handler;

import in.obvovel.meterreadingapp.dto.newconsumerverification.Request;
import in.obvovel.meterreadingapp.dto.newconsumerverification.Response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ConsumerVerificationAPI {
    @POST("ConsVerify/ConsVerify")
    Call<Response> VerifyConsumer(@Body Request reqbody);
}
