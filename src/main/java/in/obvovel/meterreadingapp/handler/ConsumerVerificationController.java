/*
 * Sends a consumer verification request to the server and returns the reply asynchronously through
 * the caller's Retrofit callback. start prepares an OkHttp builder with Utils.setSSLSocketFactory
 * and the given Context, wraps it in Retrofit with Gson conversion, creates
 * ConsumerVerificationAPI and enqueues VerifyConsumer. Nothing is kept between calls.
 */
package in.obvovel.meterreadingapp.handler;

import android.content.Context;
import android.util.Log;

import in.obvovel.meterreadingapp.dto.newconsumerverification.Request;
import in.obvovel.meterreadingapp.dto.newconsumerverification.Response;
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
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Looks a consumer up in the consumer master through ConsumerVerificationAPI. Each start builds a
 * fresh Retrofit client and hands the reply to the caller's callback on the main thread.
 */
public class ConsumerVerificationController {
    private static final String BASEURL=AppConfig.serverUrl("https://mobileapp.meterapp.example/");

    public void start(Request request, Callback<Response> callback, Context context) {
        try {
            // If building the client throws, for example while the SSL socket factory is set up,
            // the catch below runs before any call exists, and the callback is then never invoked,
            // so the caller receives no reply at all.
            Call<Response> call = new Retrofit.Builder().baseUrl(BASEURL).client(Utils.setSSLSocketFactory(context, new OkHttpClient().newBuilder()).build()).addConverterFactory(GsonConverterFactory.create()).build().create(ConsumerVerificationAPI.class).VerifyConsumer(request);
            Log.d("REQ",call.request().url().toString());
            call.enqueue(callback);
        } catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
    }
}
