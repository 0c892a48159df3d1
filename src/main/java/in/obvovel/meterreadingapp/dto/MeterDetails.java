/*
 * Holds one meter's reading record in memory: the consumer and meter identifiers, route, DTC code,
 * the kWh and ms values, slot number and definition, and the read, uploaded and extra flags. Every
 * member is a plain getter or setter, and setKwh is the only one that checks its input. kwh and ms
 * start as "N/A" and ConsumerName starts empty, while the other strings start null and the flags
 * false.
 */
package in.obvovel.meterreadingapp.dto;

public class MeterDetails {
	
	public String getKwh() {
		return kwh;
	}
	/**
	 * A null argument is stored as "N/A", and the field also starts as "N/A", so getKwh never
	 * returns null.
	 */
	public void setKwh(String kwh) {
		
		if(kwh != null){
			this.kwh = kwh;
		}else{
			this.kwh = "N/A" ;
		}
	}

	public String getMs() {
		return ms;
	}
	/**
	 * Unlike setKwh, this stores null as given, so getMs can return null after a call with null.
	 */
	public void setMs(String ms) {
		this.ms = ms;
	}

	/**
	 * A record whose readings were never set reports "N/A" rather than null.
	 */
	private String kwh = "N/A" ;
	private String ms = "N/A" ;
	public boolean isUploaded() {
		return Uploaded;
	}
	public void setUploaded(boolean uploaded) {
		Uploaded = uploaded;
	}
	public boolean isExtra() {
		return Extra;
	}
	public void setExtra(boolean extra) {
		Extra = extra;
	}
	public String getConsumerNumber() {
		return ConsumerNumber;
	}
	public void setConsumerNumber(String consumerNumber) {
		ConsumerNumber = consumerNumber;
	}
	public String getMeterNumber() {
		return MeterNumber;
	}
	public void setMeterNumber(String meterNumber) {
		MeterNumber = meterNumber;
	}
	public String getMeterMake() {
		return MeterMake;
	}
	public void setMeterMake(String meterMake) {
		MeterMake = meterMake;
	}
	public String getMR_Route() {
		return MR_Route;
	}
	public void setMR_Route(String mR_Route) {
		MR_Route = mR_Route;
	}
	public String getDTC_Code() {
		return DTC_Code;
	}
	public void setDTC_Code(String dTC_Code) {
		DTC_Code = dTC_Code;
	}
	public boolean isRead() {
		return Read;
	}
	public void setRead(boolean read) {
		Read = read;
	}

	public String getConsumerName() {
		return ConsumerName;
	}

	public void setConsumerName(String consumerName) {
		ConsumerName = consumerName;
	}

	/**
	 * ConsumerName starts as an empty string, whereas the other identifier fields start null.
	 */
	private String ConsumerName= "";
	private String ConsumerNumber;
	private String MeterNumber;
	private String MeterMake;
	private String MR_Route;
	private String DTC_Code;
	private boolean Read;
	private boolean Uploaded;
    private String Slot_Number;

    public String getSlot_Number() {
        return Slot_Number;
    }

    public void setSlot_Number(String slot_Number) {
        Slot_Number = slot_Number;
    }

    public String getSlot_Definition() {
        return Slot_Definition;
    }

    public void setSlot_Definition(String slot_Definition) {
        Slot_Definition = slot_Definition;
    }

    private String Slot_Definition;

    private boolean Extra;


}
