/*
 * Sends an agency login request and reports the result to a LoginResultCallable. The constructor
 * stores the credentials, device data and callback. start() builds Retrofit and enqueues the call
 * with this object as its callback, so onResponse or onFailure later relays a Logindto or a
 * failure message.
 */
package in.obvovel.meterreadingapp.handler;

import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.obvovel.meterreadingapp.dto.LoginDTO.Logindto;
import in.obvovel.meterreadingapp.util.AppConfig;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * class to control implemented Agency Login API
 */

public class AgencyLoginController  implements Callback<Logindto> {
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
	 * Builds Retrofit with no custom OkHttp client and a lenient Gson converter. It sends the
	 * stored fields, a fixed app name, and the device's Android release string as the OS. It
	 * returns at once; the result comes back through onResponse or onFailure.
	 */
	public void start() throws CertificateException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException, IOException {

		Gson gson = new GsonBuilder().setLenient().create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASEURL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();


                Call<Logindto> call = retrofit.create(AgencyLoginAPI.class).doLogin(mUserName,mPassword,"MREADAPP",mAppversion,Build.VERSION.RELEASE,mDeviceID,mDeviceToken);
                Log.d("REQ", call.request().url().toString());

                call.enqueue(this);

	}


	/**
	 * imear becomes the deviceid form field, and devid becomes the devicetoken field.
	 */
	public AgencyLoginController(String username,String pass,String appversion,String imear,String devid,LoginResultCallable activity){
		mUserName = username;
		mPassword = pass;
		mAppversion=appversion;
		mDeviceID=imear;
		mDeviceToken=devid;
		mCallingActivity=activity;

	}

	@Override
	public void onResponse(Call<Logindto> call, Response<Logindto> response) {
		// isSuccessful means a 2xx status; otherwise the error body text goes to showFailure.
		// Reading that text can throw IOException, which is only printed, and then showFailure is
		// not called.
		if (response.isSuccessful()) {
			Log.d("TEST", "Login SUCCESS" + "\nResponse:" + "\n" + response.message() + "\n" + response.headers() + "\n" + response.errorBody()+ "\n"+response.body());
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
		try {
			mCallingActivity.showFailure(t.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
		t.printStackTrace();
	}


}
