/*
 * Carries a photo upload request as five strings: an application ID, two document IDs, the file's
 * content as base64 text and its file name. Gson maps each field to the JSON key in its
 * @SerializedName, and the Parcelable methods let Android pass the same object between components.
 * writeToParcel and the Parcel constructor must stay in step field for field.
 */
package in.obvovel.meterreadingapp.dto.AddressCorrection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhotoUploadReq implements Parcelable {

    @SerializedName("applicationID")
    @Expose
    private String applicationID;
    @SerializedName("documentTypeId")
    @Expose
    private String documentTypeId;
    @SerializedName("documentMapId")
    @Expose
    private String documentMapId;
    /**
     * The whole file is held as base64 text, about four characters for every three bytes, so a 3
     * MB photo becomes roughly 4 MB of string in this object and in any Parcel made from it.
     */
    @SerializedName("base64EncFile")
    @Expose
    private String base64EncFile;
    @SerializedName("filename")
    @Expose
    private String filename;

    /**
     * Reads the five strings in exactly the order writeToParcel writes them. Parcel values carry
     * no names, so adding or reordering a field on one side only shifts every later value into the
     * wrong field.
     */
    protected PhotoUploadReq(Parcel in) {
        applicationID = in.readString();
        documentTypeId = in.readString();
        documentMapId = in.readString();
        base64EncFile = in.readString();
        filename = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel, and uses newArray
     * to create typed arrays of them.
     */
    public static final Creator<PhotoUploadReq> CREATOR = new Creator<PhotoUploadReq>() {
        @Override
        public PhotoUploadReq createFromParcel(Parcel in) {
            return new PhotoUploadReq(in);
        }

        @Override
        public PhotoUploadReq[] newArray(int size) {
            return new PhotoUploadReq[size];
        }
    };

    public String getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    public String getDocumentTypeId() {
        return documentTypeId;
    }

    public void setDocumentTypeId(String documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public String getDocumentMapId() {
        return documentMapId;
    }

    public void setDocumentMapId(String documentMapId) {
        this.documentMapId = documentMapId;
    }

    public String getBase64EncFile() {
        return base64EncFile;
    }

    public void setBase64EncFile(String base64EncFile) {
        this.base64EncFile = base64EncFile;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * Every field starts null here until a setter or Gson fills it.
     */
    public PhotoUploadReq() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(applicationID);
        dest.writeString(documentTypeId);
        dest.writeString(documentMapId);
        dest.writeString(base64EncFile);
        dest.writeString(filename);
    }
}
