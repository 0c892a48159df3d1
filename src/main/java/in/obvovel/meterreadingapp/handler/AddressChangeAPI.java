/*
 * Declares the Retrofit endpoints for an address-change flow: a form-encoded check for an existing
 * application by consumer number, a JSON log post, and a form-encoded document upload. Each method
 * returns an unexecuted Call that AddressChangeController enqueues.
 */
package in.obvovel.meterreadingapp.handler;

import in.obvovel.meterreadingapp.dto.AddressCorrection.NCLogDTO;
import in.obvovel.meterreadingapp.dto.AddressCorrection.NCMRAddrChResponse;
import in.obvovel.meterreadingapp.dto.AddressCorrection.PhotoUploadResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AddressChangeAPI {
    @FormUrlEncoded
    @POST("NCMRAddrChange/NCMRAddrChAppl/check")
    Call<NCMRAddrChResponse> CheckApplicationExists(@Field("consnum") String ConsumerNumber);

    /**
     * The DTO goes through the converter as the request body, not as form fields.
     */
    @POST("NCNameChangeLog/NCLog/LogUser")
    Call<NCLogDTO> LogChanges(@Body NCLogDTO log);

    /**
     * The file travels inside the form as base64 text, so the body grows with the file.
     */
    @FormUrlEncoded
    @POST("NCMRAddrChange/NCMRAddrChAppl/uploadDoc")
    Call<PhotoUploadResponse> uploadDocument(@Field("applicationID") String applicationID,@Field("BUCode") String BUCode,
                                             @Field("ConsumerNumber") String consumernumber,@Field("documentTypeId") String documentTypeId,
                                             @Field("documentMapId") String documentMapId,@Field("base64EncFile") String encodedstring,
                                             @Field("filename") String filename);

}
