/*
 * Holds one name-change application as received in JSON and lets it travel between Android
 * components inside a Parcel. Gson fills the fields from the keys given in @SerializedName. The
 * protected constructor, reached through CREATOR, rebuilds an instance from a Parcel that
 * writeToParcel filled. Both sides share one fixed order of nine values, so adding, removing or
 * moving a field means editing both in step. The old and new consumer details and each document
 * are Parcelable themselves and are written in place inside the same Parcel.
 */
package in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Check;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Application implements Parcelable{

    @SerializedName("applicationID")
    @Expose
    private String applicationID;
    @SerializedName("applicationDate")
    @Expose
    private String applicationDate;
    /**
     * Typed as OldConsumerDetails__1, which has no tariff code, unlike the OldConsumerDetails that
     * CheckResponseDTO holds at its top level.
     */
    @SerializedName("oldConsumerDetails")
    @Expose
    private OldConsumerDetails__1 oldConsumerDetails;
    @SerializedName("newConsumerDetails")
    @Expose
    private NewConsumerDetails newConsumerDetails;
    @SerializedName("reasonForTransferCd")
    @Expose
    private String reasonForTransferCd;
    @SerializedName("reasonForTransferDesc")
    @Expose
    private String reasonForTransferDesc;
    @SerializedName("workflowStatusID")
    @Expose
    private String workflowStatusID;
    @SerializedName("workflowStatusDesc")
    @Expose
    private String workflowStatusDesc;

    @SerializedName("documents")
    @Expose
    private List<Document> documents = null;

    /**
     * Reads in exactly the order writeToParcel writes, which differs from the declaration order:
     * documents come after the two transfer-reason strings and before the workflow status strings.
     * Reading in declaration order would shift every later value and misread the list. Null
     * strings and null nested objects come back as null.
     */
    protected Application(Parcel in) {
        applicationID = in.readString();
        applicationDate = in.readString();
        // The class loader lets readParcelable resolve OldConsumerDetails__1 and its CREATOR to
        // decode the nested record.
        oldConsumerDetails = in.readParcelable(OldConsumerDetails__1.class.getClassLoader());
        newConsumerDetails = in.readParcelable(NewConsumerDetails.class.getClassLoader());
        reasonForTransferCd = in.readString();
        reasonForTransferDesc = in.readString();
        documents = in.createTypedArrayList(Document.CREATOR);
        workflowStatusID = in.readString();
        workflowStatusDesc = in.readString();
    }

    public String getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    public String getApplicationDate() {
        return applicationDate;
    }

    public void setApplicationDate(String applicationDate) {
        this.applicationDate = applicationDate;
    }

    public OldConsumerDetails__1 getOldConsumerDetails() {
        return oldConsumerDetails;
    }

    public void setOldConsumerDetails(OldConsumerDetails__1 oldConsumerDetails) {
        this.oldConsumerDetails = oldConsumerDetails;
    }

    public NewConsumerDetails getNewConsumerDetails() {
        return newConsumerDetails;
    }

    public void setNewConsumerDetails(NewConsumerDetails newConsumerDetails) {
        this.newConsumerDetails = newConsumerDetails;
    }

    public String getReasonForTransferCd() {
        return reasonForTransferCd;
    }

    public void setReasonForTransferCd(String reasonForTransferCd) {
        this.reasonForTransferCd = reasonForTransferCd;
    }

    public String getReasonForTransferDesc() {
        return reasonForTransferDesc;
    }

    public void setReasonForTransferDesc(String reasonForTransferDesc) {
        this.reasonForTransferDesc = reasonForTransferDesc;
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and
     * called CREATOR. newArray lets Android build arrays of Application.
     */
    public static final Creator<Application> CREATOR = new Creator<Application>() {
        @Override
        public Application createFromParcel(Parcel in) {
            return new Application(in);
        }

        @Override
        public Application[] newArray(int size) {
            return new Application[size];
        }
    };

    public List<Document> getDocuments() {
        return documents;
    }

    public void setDocuments(List<Document> documents) {
        this.documents = documents;
    }

    public String getWorkflowStatusID() {
        return workflowStatusID;
    }

    public void setWorkflowStatusID(String workflowStatusID) {
        this.workflowStatusID = workflowStatusID;
    }

    public String getWorkflowStatusDesc() {
        return workflowStatusDesc;
    }

    public void setWorkflowStatusDesc(String workflowStatusDesc) {
        this.workflowStatusDesc = workflowStatusDesc;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(applicationID);
        dest.writeString(applicationDate);
        dest.writeParcelable(oldConsumerDetails, flags);
        dest.writeParcelable(newConsumerDetails, flags);
        dest.writeString(reasonForTransferCd);
        dest.writeString(reasonForTransferDesc);
        // Writes the list size and then each Document through its own writeToParcel, or a null
        // marker if the list is null. The constructor reverses this with Document.CREATOR.
        dest.writeTypedList(documents);
        dest.writeString(workflowStatusID);
        dest.writeString(workflowStatusDesc);
    }
}
