/*
 * Gson target for one job's details: scalar job fields plus three nested lists of consumers,
 * permissible meter statuses and DTC entries. Every field carries @Expose, so a Gson built to skip
 * unexposed fields still maps them all. The lists start as empty ArrayLists, so a payload that
 * omits a list leaves it empty rather than null, while a null passed to a setter does replace it
 * with null.
 */
package in.obvovel.meterreadingapp.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JobDetails {


	@Expose
	@SerializedName("JobExist")
	private String JobExist;
	@Expose
	@SerializedName("JobID")
	private String JobID;
	@Expose
	@SerializedName("JobName")
	private String JobName;
	@Expose
	@SerializedName("BU")
	private String BU;
	@Expose
	@SerializedName("PC")
	private String PC;
	@Expose
	@SerializedName("BillMonth")
	private String billMonth;
	/**
	 * The field shares its name with the ConsumerList type; in the generic argument the name
	 * resolves to the type, but as a bare expression inside this class it means this field.
	 */
	@Expose
	@SerializedName("ConsumerList")
	private List<ConsumerList> ConsumerList = new ArrayList<>();
	@Expose
	@SerializedName("Message")
	private String message;
	/**
	 * Unlike the other keys this one is lower snake case; the field can be renamed freely, but the
	 * annotation string must match the server's key exactly.
	 */
	@Expose
	@SerializedName("permissible_meter_status")
	private List<PermissibleMeterStatus> permissibleMeterStatuses = new ArrayList<>();
	/**
	 * Kept as a raw String; this class never interprets its value.
	 */
	@Expose
	@SerializedName("UR_FLAG")
	private String UR_FLAG;

	@Expose
	@SerializedName("DTC_LIST")
	private List<DTC> dtc_list = new ArrayList<>();

	/**
	 * 
	 * @return The JobExist
	 */
	public String getJobExist() {
		return JobExist;
	}

	/**
	 * 
	 * @param JobExist
	 *            The JobExist
	 */
	public void setJobExist(String JobExist) {
		this.JobExist = JobExist;
	}

	/**
	 * 
	 * @return The JobID
	 */
	public String getJobID() {
		return JobID;
	}

	/**
	 * 
	 * @param JobID
	 *            The JobID
	 */
	public void setJobID(String JobID) {
		this.JobID = JobID;
	}

	/**
	 * 
	 * @return The JobName
	 */
	public String getJobName() {
		return JobName;
	}

	/**
	 * 
	 * @param JobName
	 *            The JobName
	 */
	public void setJobName(String JobName) {
		this.JobName = JobName;
	}

	/**
	 * 
	 * @return The BU
	 */
	public String getBU() {
		return BU;
	}

	/**
	 * 
	 * @param BU
	 *            The BU
	 */
	public void setBU(String BU) {
		this.BU = BU;
	}

	/**
	 * 
	 * @return The PC
	 */
	public String getPC() {
		return PC;
	}

	/**
	 * 
	 * @param PC
	 *            The PC
	 */
	public void setPC(String PC) {
		this.PC = PC;
	}

	/**
	 * 
	 * @return The billMonth
	 */
	public String getBillMonth() {
		return billMonth;
	}

	/**
	 * 
	 * @param billMonth
	 *            The BillMonth
	 */
	public void setBillMonth(String billMonth) {
		this.billMonth = billMonth;
	}

	/**
	 * 
	 * @return The ConsumerList
	 */
	public List<ConsumerList> getConsumerList() {
		// Returns the field itself, not a copy, so adding to the returned list changes this
		// object; after setConsumerList(null) it returns null.
		return ConsumerList;
	}

	/**
	 * 
	 * @param ConsumerList
	 *            The consumerList
	 */
	public void setConsumerList(List<ConsumerList> ConsumerList) {
		this.ConsumerList = ConsumerList;
	}

	/**
	 * 
	 * @return The message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 
	 * @param message
	 *            The message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	public List<PermissibleMeterStatus> getPermissibleMeterStatuses() {
		return permissibleMeterStatuses;
	}

	public void setPermissibleMeterStatuses(
			List<PermissibleMeterStatus> permissibleMeterStatuses) {
		this.permissibleMeterStatuses = permissibleMeterStatuses;
	}

	public String getUR_FLAG() {
		return UR_FLAG;
	}

	public void setUR_FLAG(String uR_FLAG) {
		UR_FLAG = uR_FLAG;
	}

	public List<DTC> getDtc_list() {
		// Same live-list behaviour as getConsumerList.
		return dtc_list;
	}

	public void setDtc_list(List<DTC> dtc_list) {
		this.dtc_list = dtc_list;
	}

}
