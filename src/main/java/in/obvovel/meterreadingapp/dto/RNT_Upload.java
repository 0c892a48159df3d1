/*
 * Wraps a batch of RNT_DTO records together with the app name, app version and read date, so that
 * Gson can write them as one JSON body.
 */
package in.obvovel.meterreadingapp.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RNT_Upload {

	@SerializedName("RNTLIST")
	List<RNT_DTO> lstrnt;


	/**
	 * Keeps the given list reference itself, so later changes made by the caller show up here, and
	 * a null argument leaves the list null.
	 */
	public RNT_Upload(List<RNT_DTO> lstrnt) {
		this.lstrnt = lstrnt;
	}

	/**
	 * Starts with an empty, mutable ArrayList, so callers can add records through getLstrnt
	 * without setting a list first.
	 */
	public RNT_Upload() {
		this.lstrnt = new ArrayList<>();
	}

	@Expose
	@SerializedName("APPNAME")
	private String APPNAME;

	@Expose
	@SerializedName("APPVERSION")
	private String APPVERSION;

	@Expose
	@SerializedName("READDATE")
	private String READDATE;


	public List<RNT_DTO> getLstrnt() {
		return lstrnt;
	}

	public void setLstrnt(List<RNT_DTO> lstrnt) {
		this.lstrnt = lstrnt;
	}

	public String getAPPNAME() {
		return APPNAME;
	}

	public void setAPPNAME(String appName) {
		this.APPNAME = appName;
	}

	public String getAPPVERSION() {
		return APPVERSION;
	}

	public void setAPPVERSION(String appVersion) {
		this.APPVERSION = appVersion;
	}

	public String getREADDATE() {
		return READDATE;
	}

	public void setREADDATE(String readDate) {
		this.READDATE = readDate;
	}
}
