/*
 * Batch upload holder that groups consumer, feeder and DTC lists plus two check-reading lists.
 * Each getter returns the live list and each setter replaces it outright.
 */
package in.obvovel.meterreadingapp.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for one upload batch. Every list starts empty until set.
 */
public class Master_Upload_DTO {

	
	/**
	 * Package-private, so same-package code can reach the lists without accessors; after a setter
	 * is given null, adding through the getter throws NullPointerException.
	 */
	List<Consumer_Upload_DTO> objconsumer_list = new ArrayList<>();
	List<Feeder_Upload_dto> objfeeder_list = new ArrayList<>();
	List<DTC_Upload_DTO> objdtc_list = new ArrayList<>();
	/**
	 * This list and objnewcheckList share the CheckReadingRequestDTO type, so the types alone
	 * cannot stop an item from landing in the wrong one.
	 */
	List<CheckReadingRequestDTO> objcheckList = new ArrayList<>();
	List<CheckReadingRequestDTO> objnewcheckList = new ArrayList<>();
	
	public List<Consumer_Upload_DTO> getObjconsumer_list() {
		return objconsumer_list;
	}
	public void setObjconsumer_list(List<Consumer_Upload_DTO> objconsumer_list) {
		this.objconsumer_list = objconsumer_list;
	}


	public List<Feeder_Upload_dto> getObjfeeder_list() {
		return objfeeder_list;
	}
	public void setObjfeeder_list(List<Feeder_Upload_dto> objfeeder_list) {
		this.objfeeder_list = objfeeder_list;
	}
	public List<DTC_Upload_DTO> getObjdtc_list() {
		return objdtc_list;
	}
	public void setObjdtc_list(List<DTC_Upload_DTO> objdtc_list) {
		this.objdtc_list = objdtc_list;
	}
	
	public List<CheckReadingRequestDTO> getObjcheckList() {
		return objcheckList;
	}
	public void setObjcheckList(List<CheckReadingRequestDTO> objcheckList) {
		this.objcheckList = objcheckList;
	}
	
	public List<CheckReadingRequestDTO> getObjnewcheckList() {
		return objnewcheckList;
	}
	public void setObjnewcheckList(List<CheckReadingRequestDTO> objnewcheckList) {
		this.objnewcheckList = objnewcheckList;
	}
	
	
}
