/*
 * Posts a token refresh form with the login, password, employee flag, device id and notification
 * token, building one Retrofit client per Start. Start reads the fields directly, so the setters
 * and setCallingContext must be called first. A field left unset stays null, and Retrofit leaves a
 * null @Field out of the form. The controller is its own callback, so the outcome reaches only the
 * log or a stack trace.
 */
package in.obvovel.meterreadingapp.handler;

import android.content.Context;
import android.util.Log;

import in.obvovel.meterreadingapp.dto.Notification.TokenRefreshResp;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.util.Utils;

import java.io.IOException;
import java.security.GeneralSecurityException;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Refreshes the signed-in user's tokens on the server (AppConfig.TOKEN_REFRESH_URL): sends the
 * credentials, the session token the login gave (device id) and the notification token. The
 * reply is only logged.
 */
public class TokenRefreshController implements Callback<TokenRefreshResp> {

	public interface TokenRefreshAPI {
		@FormUrlEncoded
		@POST
		Call<TokenRefreshResp> refresh(@Url String url, @Field("login") String login, @Field("password") String password,
				@Field("emp_flag") String emp_flag, @Field("deviceid") String deviceid, @Field("token") String token);
	}

	private String username, password, deviceId, emp_flag, token;
	private Context callingContext;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setCallingContext(Context context) {
		this.callingContext = context;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setEmp_flag(String emp_flag) {
		this.emp_flag = emp_flag;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void Start() {
		try {
			// The trailing "/" is added because Retrofit rejects a base URL whose path does not
			// end in a slash.
			Retrofit retrofit = new Retrofit.Builder()
					.baseUrl(AppConfig.ROOT_URL + "/")
					.client(Utils.setSSLSocketFactory(callingContext, new OkHttpClient().newBuilder()).build())
					.addConverterFactory(GsonConverterFactory.create())
					.build();
			retrofit.create(TokenRefreshAPI.class)
					.refresh(AppConfig.TOKEN_REFRESH_URL, username, password, emp_flag, deviceId, token)
					.enqueue(this);
		} catch (GeneralSecurityException | IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(Call<TokenRefreshResp> call, Response<TokenRefreshResp> response) {
		// A successful reply logs the body's status; any other status logs only the HTTP code, for
		// example "Refresh: 401".
		Log.d("TOKEN", "Refresh: " + (response.isSuccessful() ? response.body().getResponseStatus() : response.code()));
	}

	@Override
	public void onFailure(Call<TokenRefreshResp> call, Throwable t) {
		t.printStackTrace();
	}
}
