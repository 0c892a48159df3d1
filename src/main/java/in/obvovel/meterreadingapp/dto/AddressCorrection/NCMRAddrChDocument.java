/*
 * Describes one document attached to an address-change application as a map id and a file name.
 * Gson reads it from JSON, and it travels inside the parcelled docList of NCMRAddrChApplication.
 */
package in.obvovel.meterreadingapp.dto.AddressCorrection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NCMRAddrChDocument implements Parcelable{

	@Expose
	@SerializedName("documentMapID")
	private String DocumentMapID;
	@Expose
	@SerializedName("fileName")
	private String FileName;
	
	public NCMRAddrChDocument() {
		
	}
	
	public NCMRAddrChDocument(String documentMapID, String fileName) {
		DocumentMapID = documentMapID;
		FileName = fileName;
	}

	/**
	 * Reads DocumentMapID before FileName, matching writeToParcel; if either side were swapped,
	 * the two values would trade places on arrival.
	 */
	protected NCMRAddrChDocument(Parcel in) {
		DocumentMapID = in.readString();
		FileName = in.readString();
	}

	public String getDocumentMapID() {
		return DocumentMapID;
	}

	public void setDocumentMapID(String documentMapID) {
		DocumentMapID = documentMapID;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public static final Creator<NCMRAddrChDocument> CREATOR = new Creator<NCMRAddrChDocument>() {
		@Override
		public NCMRAddrChDocument createFromParcel(Parcel in) {
			return new NCMRAddrChDocument(in);
		}

		@Override
		public NCMRAddrChDocument[] newArray(int size) {
			return new NCMRAddrChDocument[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * NCMRAddrChApplication's writeTypedList calls this once per element, so these two writes
	 * repeat for every document in the list.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(DocumentMapID);
		dest.writeString(FileName);
	}
}
