/*
 * Declares the Retrofit endpoints for the name-change flow: an existence check, a log post,
 * request creation and a document upload.
 */
package in.obvovel.meterreadingapp.handler;

import in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Check.CheckResponseDTO;
import in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Create.HttpResponse;
import in.obvovel.meterreadingapp.dto.NameChange.HttpModels.NCLog.NCLogDTO;
import in.obvovel.meterreadingapp.dto.NameChange.HttpModels.PhotoUpload.PhotoUploadResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NameChangeAPI {
    /**
     * Unlike the address-change check, this is a GET, with the consumer number sent as the
     * consumerno query parameter.
     */
    @GET("App_Requests/changeOfName/check")
    Call<CheckResponseDTO> CheckApplicationExists(@Query("consumerno") String ConsumerNumber);

    /**
     * Uses the same path as AddressChangeAPI.LogChanges, but is bound to the name-change NCLogDTO
     * type.
     */
    @POST("NCNameChangeLog/NCLog/LogUser")
    Call<NCLogDTO> LogChanges(@Body NCLogDTO log);

    /**
     * The whole request is sent as one string in the request form field.
     */
    @FormUrlEncoded
    @POST("App_Requests/changeOfName/create")
    Call<HttpResponse> createNameCorrectionRequest(@Field("request") String request);

    /**
     * Takes no BU code or consumer number, unlike the address-change upload. The file is sent as
     * base64 text in the form.
     */
    @FormUrlEncoded
    @POST("App_Requests/changeOfName/uploadDoc")
    Call<PhotoUploadResponse> uploadDocument(@Field("applicationID") String applicationID,@Field("documentTypeId") String documentTypeId,
                                             @Field("documentMapId") String documentMapId,@Field("base64EncFile") String encodedstring,
                                             @Field("filename") String filename);

}
