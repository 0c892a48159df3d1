package in.obvovel.meterreadingapp.dto;

/**
 * One office of the location hierarchy, linked to its parent office by id.
 */
public class Office {

	private String id;
	private String code;
	private String name;
	private String parentId;

	public void setId(String id) {
		this.id = id;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
