/*
 * Holds the fields of one document upload request, mapped to JSON keys by Gson annotations and
 * also passable between Android components as a Parcelable. Callers fill it through the
 * no-argument constructor and the setters. writeToParcel and the Parcel constructor flatten and
 * rebuild the same five strings by position, so their order has to stay in step.
 */
package in.obvovel.meterreadingapp.dto.NameChange.HttpModels.PhotoUpload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhotoUploadReq implements Parcelable {

    @Expose
    @SerializedName("applicationID")
    private String applicationID;

    @Expose
    @SerializedName("documentTypeId")
    private String documentTypeId;

    @Expose
    @SerializedName("documentMapId")
    private String documentMapId;

    @Expose
    @SerializedName("base64EncFile")
    private String base64EncFile;

    @Expose
    @SerializedName("filename")
    private String filename;

    /**
     * Reads strings in exactly the order writeToParcel writes them; a null written there comes
     * back as null here.
     */
    protected PhotoUploadReq(Parcel in) {
        applicationID = in.readString();
        documentTypeId = in.readString();
        documentMapId = in.readString();
        base64EncFile = in.readString();
        filename = in.readString();
    }

    public PhotoUploadReq() {
    }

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
     * Android finds this public static final field by name to rebuild instances from a Parcel, so
     * it must keep the name CREATOR.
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
