/*
 * Wraps each address-change endpoint in its own inner controller, which builds a Retrofit client,
 * enqueues one call and reports back through an AddressChangeResultCallable. A caller creates a
 * controller with its callback, then calls callAPI. The outcome arrives later, either in
 * doResultAction with the parsed body or in performFailureSteps with a message. The three
 * controllers are non-static inner classes, so each needs an AddressChangeController instance to
 * be constructed, as outer.new CheckApplicationController(callback). All of them share BASEURL and
 * the same client setup through Utils.setSSLSocketFactory.
 */
package in.obvovel.meterreadingapp.handler;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.obvovel.meterreadingapp.dto.AddressCorrection.NCLogDTO;
import in.obvovel.meterreadingapp.dto.AddressCorrection.NCMRAddrChResponse;
import in.obvovel.meterreadingapp.dto.AddressCorrection.PhotoUploadResponse;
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

public class AddressChangeController {
    /**
     * Computed once when the class loads, by passing this address to AppConfig.serverUrl.
     */
    private static final String BASEURL=AppConfig.serverUrl("https://mobileapp.meterapp.example");

    /**
     * Asks whether an address-change application exists for a consumer number, and forwards the
     * parsed NCMRAddrChResponse.
     */
    public class CheckApplicationController{

        private AddressChangeResultCallable callable;

        public CheckApplicationController(AddressChangeResultCallable activity) {
            this.callable=activity;
        }
        /**
         * Builds a fresh OkHttp client and Retrofit instance on every call, then enqueues the
         * request so it runs off the calling thread. Retrofit on Android delivers the callback on
         * the main thread. If building the SSL client throws, the exception is only printed and
         * neither callback method runs, so the caller hears nothing.
         */
        public void callAPI(String number,Context context) {
            Gson gson = new GsonBuilder().setLenient().create();

            try {
                Call<NCMRAddrChResponse> call = new Retrofit.Builder().baseUrl(BASEURL).client(Utils.setSSLSocketFactory(context, new OkHttpClient().newBuilder()).build()).addConverterFactory(GsonConverterFactory.create()).build().create(AddressChangeAPI.class).CheckApplicationExists(number);
                Log.d("REQ",call.request().url().toString());
                // call.request() builds the request without sending it, so its URL and body can be
                // logged before enqueueing.
                Log.d("REQ",call.request().body().toString());
                call.enqueue(addrcorrectionresp);

            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }




        }

        /**
         * Retrofit calls onResponse for any HTTP status. body() holds the parsed
         * NCMRAddrChResponse only for 2xx codes and is null otherwise, which counts as a failure.
         */
        Callback<NCMRAddrChResponse> addrcorrectionresp = new Callback<NCMRAddrChResponse>() {
            @Override
            public void onResponse(Call<NCMRAddrChResponse> call, Response<NCMRAddrChResponse> response) {
                if (response.body() == null) {
                    callable.performFailureSteps("HTTP " + response.code());
                    return;
                }
                Log.d("Addr Correct",response.body().getApplicationFoundYN());
                callable.doResultAction(response.body());
            }


            // Reached on network or conversion errors. The throwable's message is passed on and
            // may be null.
            @Override
            public void onFailure(Call<NCMRAddrChResponse> call, Throwable t) {
                callable.performFailureSteps(t.getMessage());
            }
        };

    }

    /**
     * Posts an NCLogDTO as a JSON body and forwards the NCLogDTO the server returns.
     */
    public class NCLogController {
        private AddressChangeResultCallable callable;

        public NCLogController(AddressChangeResultCallable activity) {
            this.callable=activity;
        }
        /**
         * Uses the same client setup and catch handling as CheckApplicationController.callAPI, but
         * logs only the URL.
         */
        public void callAPI(Context context, NCLogDTO log) {
            try {
                Call<NCLogDTO> call = new Retrofit.Builder().baseUrl(BASEURL).client(Utils.setSSLSocketFactory(context, new OkHttpClient().newBuilder()).build()).addConverterFactory(GsonConverterFactory.create()).build().create(AddressChangeAPI.class).LogChanges(log);
                Log.d("REQ",call.request().url().toString());
                call.enqueue(loggingCallback);

            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }




        }

        Callback<NCLogDTO> loggingCallback = new Callback<NCLogDTO>() {

            @Override
            public void onResponse(Call<NCLogDTO> call, Response<NCLogDTO> response) {
                // Unlike the other callbacks, the body is passed on without a null check. A
                // non-2xx status therefore reaches doResultAction with null, not
                // performFailureSteps.
                callable.doResultAction(response.body());
            }

            @Override
            public void onFailure(Call<NCLogDTO> call, Throwable t) {
                callable.performFailureSteps(t.getMessage());
            }
        };
    }


    /**
     * Uploads one document for an application as base64 text and forwards the PhotoUploadResponse.
     */
    public class UploadPhotoController {
        private AddressChangeResultCallable callable;

        public UploadPhotoController(AddressChangeResultCallable activity) {
            this.callable=activity;
        }

        /**
         * The argument order differs from uploadDocument, where buid comes before consnum.
         * documentTypeId is always sent as the fixed value 2, so callers cannot choose it.
         * encodedstring must already be base64 text of the file.
         */
        public void callAPI(Context context, String applicationid,String consnum, String buid,String docmapid, String encodedstring,String filename) {
            try {
                AddressChangeAPI api=new Retrofit.Builder().baseUrl(BASEURL).client(Utils.setSSLSocketFactory(context, new OkHttpClient().newBuilder()).build()).addConverterFactory(GsonConverterFactory.create()).build().create(AddressChangeAPI.class);
                Gson gson = new Gson();
                Call<PhotoUploadResponse> call = api.uploadDocument(applicationid,buid,consnum,"2",docmapid,encodedstring,filename);
                Log.d("REQ",call.request().url().toString());
                call.enqueue(photoUploadCallback);


            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }



        }
       Callback<PhotoUploadResponse> photoUploadCallback = new Callback<PhotoUploadResponse>() {

            @Override
            public void onResponse(Call<PhotoUploadResponse> call, Response<PhotoUploadResponse> response) {
                // A non-2xx status brings no body and counts as a failure.
                if (response.body() == null) {
                    callable.performFailureSteps("HTTP " + response.code());
                    return;
                }
                callable.doResultAction(response.body());
            }

            @Override
            public void onFailure(Call<PhotoUploadResponse> call, Throwable t) {
                callable.performFailureSteps(t.getMessage());
            }
        };
    }

}
