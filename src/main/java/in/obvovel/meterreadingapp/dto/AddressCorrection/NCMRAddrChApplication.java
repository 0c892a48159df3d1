/*
 * Holds one address-change application as a service returns it: identifying numbers and date,
 * consumer name, existing and new address, workflow and application status, the location names and
 * codes, supply category, mobile number and a list of attached documents. Gson fills it from JSON
 * using the camelCase keys in the annotations and maps each element of the nested docList into
 * NCMRAddrChDocument. For Parcel transport, writeToParcel emits eighteen strings and then the
 * typed document list, and the Parcel constructor reads them back in that same order.
 * NCMRAddrChResponse embeds this class through writeParcelable and readParcelable.
 */
package in.obvovel.meterreadingapp.dto.AddressCorrection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NCMRAddrChApplication implements Parcelable {

	/**
	 * Every field except docList is a String, so dates, codes and statuses keep the raw text from
	 * the JSON, with no parsing or checks.
	 */
	@Expose
	@SerializedName("applicationNumber")
	private String ApplicationNumber;
	@Expose
	@SerializedName("consumerNumber")
	private String ConsumerNumber;
	@Expose
	@SerializedName("applicationDate")
	private String ApplicationDate;
	@Expose
	@SerializedName("serviceType")
	private String ServiceType;
	@Expose
	@SerializedName("consumerName")
	private String ConsumerName;
	@Expose
	@SerializedName("existingAddress")
	private String ExistingAddress;
	@Expose
	@SerializedName("newAddress")
	private String NewAddress;
	@Expose
	@SerializedName("currentWFStatus")
	private String CurrentWFStatus;
	/**
	 * The keys wFStatusDesc, bUCode and bUName keep their unusual capitalisation. Gson matches
	 * names case-sensitively, so changing the case here stops those values from being read.
	 */
	@Expose
	@SerializedName("wFStatusDesc")
	private String WFStatusDesc;
	@Expose
	@SerializedName("applicationStatus")
	private String ApplicationStatus;
	@Expose
	@SerializedName("regionName")
	private String RegionName;
	@Expose
	@SerializedName("zoneName")
	private String ZoneName;
	@Expose
	@SerializedName("circleName")
	private String CircleName;
	@Expose
	@SerializedName("divisionName")
	private String DivisionName;
	@Expose
	@SerializedName("bUCode")
	private String BUCode;
	@Expose
	@SerializedName("bUName")
	private String BUName;
	@Expose
	@SerializedName("supplyCategory")
	private String SupplyCategory;
	@Expose
	@SerializedName("mobileNumber")
	private String MobileNumber;
	/**
	 * Gson leaves this null when the JSON has no docList key, so code that iterates it has to
	 * allow for null.
	 */
	@Expose
	@SerializedName("docList")
	private ArrayList<NCMRAddrChDocument> docList;

	/**
	 * Gives Gson an instance to fill; all fields, docList included, start as null.
	 */
	public NCMRAddrChApplication() {

	}

	/**
	 * Stores the given docList reference as is, so later changes the caller makes to that list
	 * also show through getDocList.
	 */
	public NCMRAddrChApplication(String applicationNumber,
			String consumerNumber, String applicationDate, String serviceType,
			String consumerName, String existingAddress, String newAddress,
			String currentWFStatus, String wFStatusDesc,
			String applicationStatus, String regionName, String zoneName,
			String circleName, String divisionName, String bUCode,
			String bUName, String supplyCategory, String mobileNumber,
			ArrayList<NCMRAddrChDocument> docList) {
		ApplicationNumber = applicationNumber;
		ConsumerNumber = consumerNumber;
		ApplicationDate = applicationDate;
		ServiceType = serviceType;
		ConsumerName = consumerName;
		ExistingAddress = existingAddress;
		NewAddress = newAddress;
		CurrentWFStatus = currentWFStatus;
		WFStatusDesc = wFStatusDesc;
		ApplicationStatus = applicationStatus;
		RegionName = regionName;
		ZoneName = zoneName;
		CircleName = circleName;
		DivisionName = divisionName;
		BUCode = bUCode;
		BUName = bUName;
		SupplyCategory = supplyCategory;
		MobileNumber = mobileNumber;
		this.docList = docList;
	}

	/**
	 * Reads fields in the order writeToParcel writes them, from ApplicationNumber through
	 * MobileNumber, then docList. Inserting a field in one method without the same slot in the other misaligns
	 * every string after it.
	 */
	protected NCMRAddrChApplication(Parcel in) {
		ApplicationNumber = in.readString();
		ConsumerNumber = in.readString();
		ApplicationDate = in.readString();
		ServiceType = in.readString();
		ConsumerName = in.readString();
		ExistingAddress = in.readString();
		NewAddress = in.readString();
		CurrentWFStatus = in.readString();
		WFStatusDesc = in.readString();
		ApplicationStatus = in.readString();
		RegionName = in.readString();
		ZoneName = in.readString();
		CircleName = in.readString();
		DivisionName = in.readString();
		BUCode = in.readString();
		BUName = in.readString();
		SupplyCategory = in.readString();
		MobileNumber = in.readString();
		// createTypedArrayList rebuilds each element through NCMRAddrChDocument.CREATOR. It
		// returns null when writeTypedList was given null, so a null list survives the round trip
		// as null.
		docList = in.createTypedArrayList(NCMRAddrChDocument.CREATOR);
	}

	public String getApplicationNumber() {
		return ApplicationNumber;
	}

	public void setApplicationNumber(String applicationNumber) {
		ApplicationNumber = applicationNumber;
	}

	public String getConsumerNumber() {
		return ConsumerNumber;
	}

	public void setConsumerNumber(String consumerNumber) {
		ConsumerNumber = consumerNumber;
	}

	public String getApplicationDate() {
		return ApplicationDate;
	}

	public void setApplicationDate(String applicationDate) {
		ApplicationDate = applicationDate;
	}

	public String getServiceType() {
		return ServiceType;
	}

	public void setServiceType(String serviceType) {
		ServiceType = serviceType;
	}

	public String getConsumerName() {
		return ConsumerName;
	}

	public void setConsumerName(String consumerName) {
		ConsumerName = consumerName;
	}

	public String getExistingAddress() {
		return ExistingAddress;
	}

	public void setExistingAddress(String existingAddress) {
		ExistingAddress = existingAddress;
	}

	public String getNewAddress() {
		return NewAddress;
	}

	public void setNewAddress(String newAddress) {
		NewAddress = newAddress;
	}

	public String getCurrentWFStatus() {
		return CurrentWFStatus;
	}

	public void setCurrentWFStatus(String currentWFStatus) {
		CurrentWFStatus = currentWFStatus;
	}

	public String getWFStatusDesc() {
		return WFStatusDesc;
	}

	public void setWFStatusDesc(String wFStatusDesc) {
		WFStatusDesc = wFStatusDesc;
	}

	public String getApplicationStatus() {
		return ApplicationStatus;
	}

	public void setApplicationStatus(String applicationStatus) {
		ApplicationStatus = applicationStatus;
	}

	public String getRegionName() {
		return RegionName;
	}

	public void setRegionName(String regionName) {
		RegionName = regionName;
	}

	public String getZoneName() {
		return ZoneName;
	}

	public void setZoneName(String zoneName) {
		ZoneName = zoneName;
	}

	public String getCircleName() {
		return CircleName;
	}

	public void setCircleName(String circleName) {
		CircleName = circleName;
	}

	public String getDivisionName() {
		return DivisionName;
	}

	public void setDivisionName(String divisionName) {
		DivisionName = divisionName;
	}

	public String getBUCode() {
		return BUCode;
	}

	public void setBUCode(String bUCode) {
		BUCode = bUCode;
	}

	public String getBUName() {
		return BUName;
	}

	public void setBUName(String bUName) {
		BUName = bUName;
	}

	public String getSupplyCategory() {
		return SupplyCategory;
	}

	public void setSupplyCategory(String supplyCategory) {
		SupplyCategory = supplyCategory;
	}

	public String getMobileNumber() {
		return MobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		MobileNumber = mobileNumber;
	}

	/**
	 * Returns the stored list itself, not a copy, so edits made through it change this object.
	 */
	public ArrayList<NCMRAddrChDocument> getDocList() {
		return docList;
	}

	public void setDocList(ArrayList<NCMRAddrChDocument> docList) {
		this.docList = docList;
	}

	/**
	 * Android requires this exact name. NCMRAddrChResponse reaches it through readParcelable with
	 * this class's class loader.
	 */
	public static final Creator<NCMRAddrChApplication> CREATOR = new Creator<NCMRAddrChApplication>() {
		@Override
		public NCMRAddrChApplication createFromParcel(Parcel in) {
			return new NCMRAddrChApplication(in);
		}

		@Override
		public NCMRAddrChApplication[] newArray(int size) {
			return new NCMRAddrChApplication[size];
		}
	};

	/**
	 * Zero declares that the parcel holds no file descriptors, and none of these fields carries
	 * one.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Strings go out in declaration order, and the document list comes last to match the Parcel
	 * constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ApplicationNumber);
		dest.writeString(ConsumerNumber);
		dest.writeString(ApplicationDate);
		dest.writeString(ServiceType);
		dest.writeString(ConsumerName);
		dest.writeString(ExistingAddress);
		dest.writeString(NewAddress);
		dest.writeString(CurrentWFStatus);
		dest.writeString(WFStatusDesc);
		dest.writeString(ApplicationStatus);
		dest.writeString(RegionName);
		dest.writeString(ZoneName);
		dest.writeString(CircleName);
		dest.writeString(DivisionName);
		dest.writeString(BUCode);
		dest.writeString(BUName);
		dest.writeString(SupplyCategory);
		dest.writeString(MobileNumber);
		// writeTypedList writes the list size and then each element through
		// NCMRAddrChDocument.writeToParcel. A list of two documents therefore adds two
		// DocumentMapID and FileName pairs after the size.
		dest.writeTypedList(docList);
	}
}
