/*
 * Sends an employee login request and relays the result to a LoginResultCallable. The constructor
 * stores the user name, password and callback. start() builds a Retrofit client through
 * Utils.setSSLSocketFactory and enqueues the call with this object as its callback. onResponse or
 * onFailure then reports a Logindto or a failure message.
 */
package in.obvovel.meterreadingapp.handler;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.obvovel.meterreadingapp.dto.LoginDTO.LoginREQ;
import in.obvovel.meterreadingapp.dto.LoginDTO.Logindto;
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
 * class to control implemented Employee Login API
 */

public class EmployeeLoginController implements Callback<Logindto> {
	static final String BASEURL = AppConfig.serverUrl("https://metering.meterapp.example/");
	LoginResultCallable mCallingActivity=null;

	private String mUserName, mPassword, mAppversion, mDeviceID, mDeviceToken;

	public LoginResultCallable getmCallingActivity() {
		return mCallingActivity;
	}

	public void setmCallingActivity(LoginResultCallable mCallingActivity) {
		this.mCallingActivity = mCallingActivity;
	}

	/**
	 * The callback doubles as the Context for the SSL setup, so it must be an Activity. Any other
	 * LoginResultCallable makes the cast throw ClassCastException, which these catch blocks do not
	 * handle. Only the user name and password go into the LoginREQ. If the SSL setup throws one of
	 * the caught exceptions, it is printed and no callback method runs.
	 */
	public void start()  {


            try {
                Gson gson = new GsonBuilder().setLenient().create();

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(BASEURL)
                        .client(Utils.setSSLSocketFactory((Activity) mCallingActivity, new OkHttpClient().newBuilder()).build())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
                Call<Logindto> call = retrofit.create(EmployeeLoginAPI.class).doLogin(new LoginREQ(mUserName,mPassword));


                Log.d("REQ", call.request().url().toString()+"\n"+call.request().body());

                call.enqueue(this);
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


	public EmployeeLoginController(String username, String pass, String appversion, String imear, String devid, LoginResultCallable activity){
		mUserName = username;
		mPassword = pass;
		mAppversion=appversion;
		mDeviceID=imear;
		mDeviceToken=devid;
		mCallingActivity=activity;

	}

	@Override
	public void onResponse(Call<Logindto> call, Response<Logindto> response) {
		// A 2xx status passes the body to doResponseAction. Other statuses send the error body
		// text to showFailure, which is skipped if reading that text throws IOException.
		if (response.isSuccessful()) {
			Log.d("TEST", "Login SUCCESS" + "\nResponse:" + "\n" + response.message() + "\n" + response.headers() + "\n" + response.errorBody()+ "\n"+response.body().toString());
			mCallingActivity.doResponseAction(response.body());
		} else {
			Log.d("TEST", "FAIL"+response.errorBody());
			try {
				mCallingActivity.showFailure(response.errorBody().string());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(Call<Logindto> call, Throwable t) {
		Log.d("FAILURE",call.toString()+"\n"+call.request()+"\n"+call.request().body().toString());
		// The callback is wrapped so that an exception it throws is printed, not propagated out of
		// Retrofit's callback.
		try {
			mCallingActivity.showFailure(t.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
		t.printStackTrace();
	}


}
