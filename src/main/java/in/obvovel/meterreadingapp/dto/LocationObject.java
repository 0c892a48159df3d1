package in.obvovel.meterreadingapp.dto;

/**
 * One location level (zone, circle, division and so on) with its id and status.
 */
public class LocationObject {

	private String id;
	private String name;
	private String status;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
