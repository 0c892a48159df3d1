/*
 * Moves one document entry of a name-change application between JSON and Android parcels. Gson
 * fills the two fields from the "documentMapId" and "filename" keys, and the Parcel constructor
 * and writeToParcel carry the object through an Intent or Bundle. The parcel holds documentMapId
 * first and filename second, so both sides must keep that order.
 */
package in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Check;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One document already uploaded to an application: its documentMapId and file name.
 */
public class Document implements Parcelable{

    @SerializedName("documentMapId")
    @Expose
    private String documentMapId;
    @SerializedName("filename")
    @Expose
    private String filename;

    /**
     * Reads the two strings in the order writeToParcel writes them; swapping either side would put
     * the file name into documentMapId.
     */
    protected Document(Parcel in) {
        documentMapId = in.readString();
        filename = in.readString();
    }

    public static final Creator<Document> CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };

    public String getDocumentMapId() {
        return documentMapId;
    }

    public void setDocumentMapId(String documentMapId) {
        this.documentMapId = documentMapId;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(documentMapId);
        dest.writeString(filename);
    }
}
