/*
 * Describes one document subtype with a subdocument id, a document map id and a description, each
 * a string mapped from the JSON key of the same name. It parcels the three in declaration order
 * and the constructor reads them back in that order, so the two must change together.
 */
package in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Check;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubType implements Parcelable{
    @SerializedName("subdocumentId")
    @Expose
    private String subdocumentId;
    @SerializedName("documentMapId")
    @Expose
    private String documentMapId;
    @SerializedName("documentDesc")
    @Expose
    private String documentDesc;

    /**
     * A null string written for any field is read back as null, so JSON values that were missing
     * stay missing after a round trip.
     */
    protected SubType(Parcel in) {
        subdocumentId = in.readString();
        documentMapId = in.readString();
        documentDesc = in.readString();
    }

    /**
     * Any code that unparcels a SubType, or a typed list of them, needs this field, since Android
     * finds it by the exact name CREATOR.
     */
    public static final Creator<SubType> CREATOR = new Creator<SubType>() {
        @Override
        public SubType createFromParcel(Parcel in) {
            return new SubType(in);
        }

        @Override
        public SubType[] newArray(int size) {
            return new SubType[size];
        }
    };

    public String getSubdocumentId() {
        return subdocumentId;
    }

    public void setSubdocumentId(String subdocumentId) {
        this.subdocumentId = subdocumentId;
    }

    public String getDocumentMapId() {
        return documentMapId;
    }

    public void setDocumentMapId(String documentMapId) {
        this.documentMapId = documentMapId;
    }

    public String getDocumentDesc() {
        return documentDesc;
    }

    public void setDocumentDesc(String documentDesc) {
        this.documentDesc = documentDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subdocumentId);
        dest.writeString(documentMapId);
        dest.writeString(documentDesc);
    }
}
