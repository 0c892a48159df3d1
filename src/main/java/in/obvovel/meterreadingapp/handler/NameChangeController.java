/*
 * Sends the name-correction calls: checking whether an application exists, creating one, uploading
 * a document and logging changes, each through its own inner controller. Each controller keeps the
 * callable given to its constructor. On every callAPI it builds the API with createAPI and
 * enqueues the call. The shared callback then turns the reply into doResultAction or
 * performFailureSteps on that callable. Setup errors from createAPI are caught inside callAPI and
 * only printed, so the callable hears nothing in that case.
 */
package in.obvovel.meterreadingapp.handler;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Check.CheckResponseDTO;
import in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Create.HttpRequest;
import in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Create.HttpResponse;
import in.obvovel.meterreadingapp.dto.NameChange.HttpModels.NCLog.NCLogDTO;
import in.obvovel.meterreadingapp.dto.NameChange.HttpModels.PhotoUpload.PhotoUploadResponse;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.util.Utils;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Wraps the name-correction calls, as AddressChangeController does the address-correction ones.
 * The inner controllers are non-static (outer.new CheckApplicationController(...)); each callAPI
 * builds a fresh Retrofit client and reports through NameChangeResultCallable.
 */
public class NameChangeController {
    private static final String BASEURL=AppConfig.serverUrl("https://mobileapp.meterapp.example");

    /**
     * Builds Retrofit over an OkHttp builder that Utils.setSSLSocketFactory prepares from the
     * context; its checked exceptions propagate to each callAPI, which catches them.
     */
    private static NameChangeAPI createAPI(Context context) throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        return new Retrofit.Builder().baseUrl(BASEURL).client(Utils.setSSLSocketFactory(context, new OkHttpClient().newBuilder()).build()).addConverterFactory(GsonConverterFactory.create()).build().create(NameChangeAPI.class);
    }

    /**
     * Hands the body or the failure message to the callable; a non-2xx status brings no body and
     * counts as a failure.
     */
    private static <T> Callback<T> callback(final NameChangeResultCallable callable) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Example: a 404 reply arrives here with no body and reaches the callable as "HTTP
                // 404"; a 204 reply, which Retrofit also delivers without a body, is handled the
                // same way.
                if (response.body() == null) {
                    callable.performFailureSteps("HTTP " + response.code());
                    return;
                }
                callable.doResultAction(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Throwable.getMessage can return null, so performFailureSteps may receive a null
                // msg.
                callable.performFailureSteps(t.getMessage());
            }
        };
    }

    /**
     * Asks whether an application already exists for the given number; on success, doResultAction
     * receives a CheckResponseDTO.
     */
    public class CheckApplicationController {
        private NameChangeResultCallable callable;

        /**
         * Every reply of this controller goes to the callable stored here, for as long as the
         * controller lives.
         */
        public CheckApplicationController(NameChangeResultCallable activity) {
            this.callable=activity;
        }

        public void callAPI(String number, Context context) {
            try {
                Call<CheckResponseDTO> call = createAPI(context).CheckApplicationExists(number);
                Log.d("REQ",call.request().url().toString());
                call.enqueue(NameChangeController.<CheckResponseDTO>callback(callable));
            } catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the new application as JSON in the form field "request".
     */
    public class CreateNameCorrectionApplicationController {
        private NameChangeResultCallable callable;

        public CreateNameCorrectionApplicationController(NameChangeResultCallable activity) {
            this.callable=activity;
        }

        public void callAPI(HttpRequest request, Context context) {
            try {
                // A plain Gson instance serializes the request here, so the server receives its
                // serialized field names as one string value rather than as a converter-written
                // body.
                Call<HttpResponse> call = createAPI(context).createNameCorrectionRequest(new Gson().toJson(request));
                Log.d("REQ",call.request().url().toString());
                call.enqueue(NameChangeController.<HttpResponse>callback(callable));
            } catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends one Base64 document of a name-change application.
     */
    public class UploadPhotoController {
        private NameChangeResultCallable callable;

        public UploadPhotoController(NameChangeResultCallable activity) {
            this.callable=activity;
        }

        public void callAPI(Context context, String applicationid, String docmapid, String encodedstring, String filename) {
            try {
                // documentTypeId is always "1" (identity proof) for name-change uploads.
                Call<PhotoUploadResponse> call = createAPI(context).uploadDocument(applicationid,"1",docmapid,encodedstring,filename);
                Log.d("REQ",call.request().url().toString());
                call.enqueue(NameChangeController.<PhotoUploadResponse>callback(callable));
            } catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts a log entry as a JSON body through the Gson converter.
     */
    public class NCLogController {
        private NameChangeResultCallable callable;

        public NCLogController(NameChangeResultCallable activity) {
            this.callable=activity;
        }

        /**
         * Unlike the create call, the NCLogDTO is passed as is, so Retrofit's Gson converter
         * writes the body, and the reply is parsed into the same NCLogDTO type.
         */
        public void callAPI(Context context, NCLogDTO log) {
            try {
                Call<NCLogDTO> call = createAPI(context).LogChanges(log);
                Log.d("REQ",call.request().url().toString());
                call.enqueue(NameChangeController.<NCLogDTO>callback(callable));
            } catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }
        }
    }
}
