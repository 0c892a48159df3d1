/*
 * Mutable bean carrying one feeder meter reading. Master_Upload_DTO collects these in its feeder
 * list. Every field is a String with plain getters and setters, so this class does no parsing,
 * range check or null check, and values pass through exactly as they were set.
 */
package in.obvovel.meterreadingapp.dto;

public class Feeder_Upload_dto {

	private String bu_code;
	private String feeder_number;
	private String ss_number;
	private String make_code;
	private String meter_number;
	/**
	 * Coordinates stay as text, so any numeric conversion or validation of the latitude and
	 * longitude pair must happen outside this class.
	 */
	private String latitude;
	private String longitude;
	/**
	 * The energy reading is text as well, so an empty or non-numeric value is accepted unchanged.
	 */
	private String kwh;
	private String reading_date_time;
	private String user_name;
	/**
	 * Held as a plain String, with no size limit or format imposed here.
	 */
	private String meter_photo;


	public String getBu_code() {
		return bu_code;
	}

	public void setBu_code(String bu_code) {
		this.bu_code = bu_code;
	}

	public String getFeeder_number() {
		return feeder_number;
	}

	public void setFeeder_number(String feeder_number) {
		this.feeder_number = feeder_number;
	}

	public String getSs_number() {
		return ss_number;
	}

	public void setSs_number(String ss_number) {
		this.ss_number = ss_number;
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

	public String getKwh() {
		return kwh;
	}

	public void setKwh(String kwh) {
		this.kwh = kwh;
	}

	public String getReading_date_time() {
		return reading_date_time;
	}

	public void setReading_date_time(String reading_date_time) {
		this.reading_date_time = reading_date_time;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getMeter_photo() {
		return meter_photo;
	}

	public void setMeter_photo(String meter_photo) {
		this.meter_photo = meter_photo;
	}
}
