/*
 * Pairs a setting name with a status string, both set in the constructor and changeable later, and
 * toString shows both for logging.
 */
package in.obvovel.meterreadingapp.dto;

public class Setting {
	
	private String Name;
	private String Status;
	
	public Setting(String name, String status) {
		Name = name;
		Status = status;
	}
	
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	
	@Override
	public String toString() {
		return "Setting [Name=" + Name + ", Status=" + Status + "]";
	}
	
	

}
