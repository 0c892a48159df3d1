/*
 * One record for upload: job id, make code, meter number, consumer number, latitude, longitude and
 * username, all kept as strings. Gson writes each field under the uppercase key in its annotation,
 * and RNT_Upload carries a list of these records under RNTLIST.
 */
package in.obvovel.meterreadingapp.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RNT_DTO {

	@Expose
	@SerializedName("JOBID")
	private String job_id;


	@Expose
	@SerializedName("MAKECODE")
	private String make_code;

	@Expose
	@SerializedName("METERNUMBER")
	private String meter_number;

	@Expose
	@SerializedName("CONSUMER_NUMBER")
	private String consumer_number;

	/**
	 * Coordinates are strings, so their format and precision are whatever the caller passes, with
	 * no parsing or range check here.
	 */
	@Expose
	@SerializedName("LATITUDE")
	private String latitude;

	@Expose
	@SerializedName("LONGITUDE")
	private String longitude;

	@Expose
	@SerializedName("USERNAME")
	private String username;


	/**
	 * Parameter order is job id, make code, meter number, consumer number, latitude, longitude,
	 * username, and a mix-up between these strings compiles without complaint.
	 */
	public RNT_DTO(String job_id, String make_code,String meter_number, String consumer_number, String latitude, String longitude, String username) {
		this.job_id = job_id;
		this.make_code = make_code;
		this.meter_number = meter_number;
		this.consumer_number = consumer_number;
		this.latitude = latitude;
		this.longitude = longitude;
		this.username = username;
	}

	public RNT_DTO() {

	}

	public String getConsumer_number() {
		return consumer_number;
	}

	public void setConsumer_number(String consumer_number) {
		this.consumer_number = consumer_number;
	}

	public String getJob_id() {
		return job_id;
	}

	public void setJob_id(String job_id) {
		this.job_id = job_id;
	}

	public String getMake_code() {
		return make_code;
	}

	public void setMake_code(String make_code) {
		this.make_code = make_code;
	}

	public String getMeter_number() {
		return meter_number;
	}

	public void setMeter_number(String meter_number) {
		this.meter_number = meter_number;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
