/*
 * Wraps the answer to an address-change lookup: a response status, an application-found flag and
 * the application itself when present. Gson fills it from the JSON keys responseStatus,
 * applicationFoundYN and application, and maps the nested object into NCMRAddrChApplication. For
 * Parcel transport the two strings are written and read first, followed by the nested application
 * as a Parcelable.
 */
package in.obvovel.meterreadingapp.dto.AddressCorrection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NCMRAddrChResponse implements Parcelable {

	@Expose
	@SerializedName("responseStatus")
	private String ResponseStatus;
	@Expose
	@SerializedName("applicationFoundYN")
	private String ApplicationFoundYN;
	/**
	 * This field is not private, so code in this package can read it directly. It stays null when
	 * the JSON has no application object.
	 */
	@Expose
	@SerializedName("application")
	NCMRAddrChApplication Application;
	
	public NCMRAddrChResponse() {
		
	}
	
	public NCMRAddrChResponse(String responseStatus, String applicationFoundYN,
			NCMRAddrChApplication application) {
		ResponseStatus = responseStatus;
		ApplicationFoundYN = applicationFoundYN;
		Application = application;
	}

	protected NCMRAddrChResponse(Parcel in) {
		ResponseStatus = in.readString();
		ApplicationFoundYN = in.readString();
		// readParcelable needs the class loader to find NCMRAddrChApplication and its CREATOR. A
		// null written by writeParcelable is read back as null.
		Application = in.readParcelable(NCMRAddrChApplication.class.getClassLoader());
	}

	public String getResponseStatus() {
		return ResponseStatus;
	}

	public void setResponseStatus(String responseStatus) {
		ResponseStatus = responseStatus;
	}

	public String getApplicationFoundYN() {
		return ApplicationFoundYN;
	}

	public void setApplicationFoundYN(String applicationFoundYN) {
		ApplicationFoundYN = applicationFoundYN;
	}

	public NCMRAddrChApplication getApplication() {
		return Application;
	}

	public void setApplication(NCMRAddrChApplication application) {
		Application = application;
	}

	public static final Creator<NCMRAddrChResponse> CREATOR = new Creator<NCMRAddrChResponse>() {
		@Override
		public NCMRAddrChResponse createFromParcel(Parcel in) {
			return new NCMRAddrChResponse(in);
		}

		@Override
		public NCMRAddrChResponse[] newArray(int size) {
			return new NCMRAddrChResponse[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ResponseStatus);
		dest.writeString(ApplicationFoundYN);
		// The incoming flags are passed on unchanged, so the nested application is written under
		// the same context.
		dest.writeParcelable(Application, flags);
	}
}
