/*
 * Makes the app's synchronous server calls over HttpURLConnection. Each public method builds its
 * params, sends them through post or send, reads the reply with read and hands the text to an
 * EmpAppParser method. Every send and every read adds its byte count to network usage through
 * count, so traffic is recorded only when a Context is passed. Most methods swallow exceptions and
 * return a default or null. GetActiveJobsList and the logout methods instead let IOException reach
 * the caller.
 */
package in.obvovel.meterreadingapp.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.AccessibleBUDTO;
import in.obvovel.meterreadingapp.dto.BU;
import in.obvovel.meterreadingapp.dto.CheckReadingRequestDTO;
import in.obvovel.meterreadingapp.dto.CheckReadingResponseDTO;
import in.obvovel.meterreadingapp.dto.CheckReadings.CheckReadingJob;
import in.obvovel.meterreadingapp.dto.DTC_DTO;
import in.obvovel.meterreadingapp.dto.FEEDERDTO;
import in.obvovel.meterreadingapp.dto.FEEDERLIST;
import in.obvovel.meterreadingapp.dto.HTTPMR_Response_DTO;
import in.obvovel.meterreadingapp.dto.InformTheft.JSONResponseTheftTypes;
import in.obvovel.meterreadingapp.dto.InformTheft.TheftDTO;
import in.obvovel.meterreadingapp.dto.JobDetails;
import in.obvovel.meterreadingapp.dto.JobUpdateDTO;
import in.obvovel.meterreadingapp.dto.Jobs;
import in.obvovel.meterreadingapp.dto.LoginUser;
import in.obvovel.meterreadingapp.dto.NetMeter.NetMeterDTO;
import in.obvovel.meterreadingapp.dto.UploadJobsResponseDTO;
import in.obvovel.meterreadingapp.dto.changePassResHTTP;
import in.obvovel.meterreadingapp.parser.EmpAppParser;
import in.obvovel.meterreadingapp.util.AppConfig;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Blocking calls to the server, made from AsyncTask.doInBackground. Requests are form POSTs to the
 * URL the caller gives (GET for the server time). Methods whose callers use the result without a
 * null check return a failure object instead of null.
 */
public class HttpHandler {

	/**
	 * Used as both the connect and the read timeout, in milliseconds, so a silent server can hold
	 * a call for up to 30 s in each phase.
	 */
	private static final int TIMEOUT = 30000;

	public static LoginUser postLoginData(Context context, String url, Map<String, String> params) {
		try {
			HttpURLConnection con = post(context, url, params);
			// The status is taken before read disconnects. A non-2xx reply gives the parser an
			// empty body, and if that yields null, the caller gets null with no code attached.
			int code = con.getResponseCode();
			LoginUser lu = EmpAppParser.parseLoginResponse(read(context, con));
			if (lu != null)
				lu.setLoginResponse(code);
			return lu;
		} catch (Exception e) {
			return null;
		}
	}

	public static String doLogoutEmp(Context context, String url, String login, String deviceId) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		params.put(AppConfig.REQ_PARAM_USERNAME, login);
		params.put("deviceid", deviceId);
		return read(context, post(context, url, params));
	}

	public static String doLogout(Context context, String url, String login, String deviceToken) throws IOException {
		// Reuses the employee logout params, so the device token travels under the "deviceid" key.
		return doLogoutEmp(context, url, login, deviceToken);
	}

	public static String getServerTime(Context context, String url) {
		try {
			// Uses the default GET. A non-2xx reply returns "" after trim, while any exception
			// returns null, so callers see two different failure values.
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(TIMEOUT);
			con.setReadTimeout(TIMEOUT);
			// Only received bytes are counted here, since this request sends no body.
			return read(context, con).trim();
		} catch (Exception e) {
			return null;
		}
	}

	public static AccessibleBUDTO GetAccessibleBUList(Context context, String url, String officeType, String locationId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(AppConfig.REQ_PARAM_GET_BU_SELECTABLES_OFFICE_TYPE, officeType);
		params.put(AppConfig.REQ_PARAM_GET_BU_SELECTABLES_OFFICE_CODE, locationId);
		AccessibleBUDTO dto = null;
		try {
			// Network and parse errors are both swallowed, leaving dto null for the fallback
			// below.
			dto = EmpAppParser.parseBUResponse(read(context, post(context, url, params)));
		} catch (Exception e) {
		}
		if (dto == null) {
			// One BU with an empty code is what the screens read as "none".
			dto = new AccessibleBUDTO();
			dto.getBU().add(new BU("", ""));
		}
		return dto;
	}

	public static FEEDERDTO GetAccessibleFeeders(Context context, String url, String officeType, String locationId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(AppConfig.REQ_PARAM_GET_FEEDER_SELECTABLES_OFFICE_TYPE, officeType);
		params.put(AppConfig.REQ_PARAM_GET_FEEDER_SELECTABLES_OFFICE_CODE, locationId);
		FEEDERDTO dto = null;
		try {
			dto = EmpAppParser.parseFeederResponse(read(context, post(context, url, params)));
		} catch (Exception e) {
		}
		// The fallback list holds one entry with an empty BU and an empty feeder name, matching
		// the BU fallback above.
		if (dto == null) {
			FEEDERLIST none = new FEEDERLIST();
			none.setBU("");
			none.setFeederName("");
			dto = new FEEDERDTO();
			dto.getFEEDERLIST().add(none);
		}
		return dto;
	}

	public static DTC_DTO getDTCList(Context context, String url, Map<String, String> params) {
		DTC_DTO dto = null;
		try {
			dto = EmpAppParser.ParseDTCDetailsData(read(context, post(context, url, params)));
		} catch (Exception e) {
		}
		// An empty DTC_DTO stands for failure, so a failed call looks like a reply with no DTCs.
		return dto != null ? dto : new DTC_DTO();
	}

	public static HTTPMR_Response_DTO postDTCMeterData(Context context, String url, Map<String, String> params) {
		HTTPMR_Response_DTO dto = null;
		try {
			dto = EmpAppParser.parseDTCDataSubmitReponse(read(context, post(context, url, params)));
		} catch (Exception e) {
		}
		// The fallback marks the reply as FAILURE, with every other flag "NO".
		return dto != null ? dto : new HTTPMR_Response_DTO("FAILURE", "NO", "NO", "NO");
	}

	public static HTTPMR_Response_DTO postFeederMeterData(String url, Map<String, String> params) {
		HTTPMR_Response_DTO dto = null;
		try {
			// This call passes no Context, so its traffic is left out of NW_USAGE.
			dto = EmpAppParser.parseFeederDataSubmitReponse(read(null, post(null, url, params)));
		} catch (Exception e) {
		}
		return dto != null ? dto : new HTTPMR_Response_DTO("FAILURE", "NO", "NO", "NO");
	}

	public static UploadJobsResponseDTO postConsumerMeterData(Context context, String url, Map<String, String> params) {
		UploadJobsResponseDTO dto = null;
		try {
			dto = EmpAppParser.parseConsumerDataSubmitReponse(read(context, post(context, url, params)));
		} catch (Exception e) {
		}
		return dto != null ? dto : new UploadJobsResponseDTO("NO", "Unable to upload reading", "FAILURE", "NO");
	}

	/** Posts the net meter reading as the JSON of its serialized names. */
	public static UploadJobsResponseDTO postNetMeterData(Context context, String url, NetMeterDTO request) {
		UploadJobsResponseDTO dto = null;
		try {
			// Calls send directly to post a JSON body with a JSON content type, but the reply is
			// parsed as for a form-posted consumer reading.
			dto = EmpAppParser.parseConsumerDataSubmitReponse(read(context, send(context, url, "application/json", new Gson().toJson(request))));
		} catch (Exception e) {
		}
		return dto != null ? dto : new UploadJobsResponseDTO("NO", "Unable to upload reading", "FAILURE", "NO");
	}

	public static JobUpdateDTO postJobUpdateData(Context context, String url, Map<String, String> params) {
		JobUpdateDTO dto = null;
		try {
			dto = EmpAppParser.parseJobStatusUpdateReponse(read(context, post(context, url, params)));
		} catch (Exception e) {
		}
		if (dto == null) {
			dto = new JobUpdateDTO();
			dto.setResponseStatus("FAILURE");
			dto.setValidInfo("NO");
			dto.setStatusChanged("NO");
		}
		return dto;
	}

	/**
	 * The response code is the HTTP status; a timeout gives 408.
	 */
	public static changePassResHTTP postChangePass(Context context, String url, Map<String, String> params) {
		try {
			HttpURLConnection con = post(context, url, params);
			// Taking the code first keeps it even when read returns "" for a non-2xx status. For
			// example, a 500 reply whose empty body parses to null yields a FAILURE object with
			// response code 500.
			int code = con.getResponseCode();
			changePassResHTTP res = EmpAppParser.parseChangePassReponse(read(context, con));
			if (res == null)
				res = new changePassResHTTP(0, "FAILURE", "NO", "NO", "NO");
			res.setResponseCode(code);
			return res;
		} catch (SocketTimeoutException e) {
			return new changePassResHTTP(408, "FAILURE", "NO", "NO", "NO");
		} catch (Exception e) {
			return null;
		}
	}

	public static Jobs GetActiveJobsList(Context context, String url, String bu, String pc, String login, String empFlag) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("bu", bu);
		params.put("pc", pc);
		params.put(AppConfig.REQ_PARAM_USERNAME, login);
		params.put("Emp_flag", empFlag);
		// Unlike its neighbours, network errors here propagate as IOException; only a null parse
		// result is replaced by an empty Jobs.
		Jobs jobs = EmpAppParser.ParserJobData(read(context, post(context, url, params)));
		return jobs != null ? jobs : new Jobs();
	}

	public static JobDetails DownloadJobDetails(Context context, String url, String login, String jobId, String appVersion) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(AppConfig.REQ_PARAM_USERNAME, login);
		params.put("jobid", jobId);
		params.put("appname", "MREADAPP");
		params.put(AppConfig.REQ_PARAM_APPVERSION, appVersion);
		JobDetails job = null;
		try {
			job = EmpAppParser.ParseJobDetailsData(read(context, post(context, url, params)));
		} catch (Exception e) {
		}
		if (job == null) {
			// The screen shows the message when the consumer list is empty.
			job = new JobDetails();
			job.setMessage("Unable to download job. Please try again.");
		}
		return job;
	}

	public static String getGPSFlag(Context context, String url, Map<String, String> params) {
		try {
			// A non-2xx reply and an exception both give "", so callers cannot tell a failure from
			// an empty flag.
			return read(context, post(context, url, params)).trim();
		} catch (Exception e) {
			return "";
		}
	}

	public static CheckReadingJob GetCheckReadingTask(Context context, String url, String bu, String pc) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("bu", bu);
		params.put("pc", pc);
		try {
			// Returns null on any failure, so callers must null-check this method and the two
			// theft methods below.
			return EmpAppParser.parseCheckReadingJobResponse(read(context, post(context, url, params)));
		} catch (Exception e) {
			return null;
		}
	}

	public static JSONResponseTheftTypes getTheftTypes(Context context, String url) {
		try {
			// An empty map still makes post send a POST, with an empty body.
			return EmpAppParser.parseTheftTypes(read(context, post(context, url, new HashMap<String, String>())));
		} catch (Exception e) {
			return null;
		}
	}

	public static TheftDTO postTheftInfo(Context context, String url, Map<String, String> params) {
		try {
			return EmpAppParser.parseTheftResponse(read(context, post(context, url, params)));
		} catch (Exception e) {
			return null;
		}
	}

	public static CheckReadingResponseDTO postCheckReading(Context context, String url, CheckReadingRequestDTO request) {
		CheckReadingResponseDTO dto = null;
		try {
			dto = EmpAppParser.parseCheckReadingResponse(read(context, post(context, url, form(request))));
		} catch (Exception e) {
		}
		if (dto == null) {
			dto = new CheckReadingResponseDTO();
			dto.setResponseStatus("FAILURE");
			dto.setMessage("Unable to upload reading");
		}
		return dto;
	}

	/** A request object's fields as form params, named as in its JSON form. */
	public static Map<String, String> form(Object request) {
		Gson gson = new Gson();
		// Example: fields serializing to {"bu":"12","pc":3} become the map bu→"12", pc→"3". Gson
		// omits null fields by default, so those keys are absent rather than sent empty. A nested
		// object or an array does not fit Map<String, String> and makes fromJson throw.
		return gson.fromJson(gson.toJson(request), new TypeToken<Map<String, String>>() {}.getType());
	}

	/** Sends the params as a URL-encoded form; a null value is sent empty. */
	private static HttpURLConnection post(Context context, String url, Map<String, String> params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			// Each pair is the URL-encoded key, AppConfig.VALUE_IS and the UTF-8 URL-encoded
			// value, so a space becomes "+". Pairs are joined by '&' in the map's iteration order.
			if (body.length() > 0)
				body.append('&');
			body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append(AppConfig.VALUE_IS)
					.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
		}
		return send(context, url, "application/x-www-form-urlencoded", body.toString());
	}

	private static HttpURLConnection send(Context context, String url, String contentType, String body) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(TIMEOUT);
		con.setReadTimeout(TIMEOUT);
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", contentType);
		// The body is written and the stream closed here, before any caller asks for the status.
		OutputStream out = con.getOutputStream();
		byte[] bytes = body.getBytes("UTF-8");
		out.write(bytes);
		out.close();
		// Counts only the request body bytes as transmitted; headers are not included.
		count(context, 0, bytes.length);
		return con;
	}

	/** Returns the body of a 2xx reply, else "". */
	private static String read(Context context, HttpURLConnection con) throws IOException {
		StringBuilder sb = new StringBuilder();
		// Integer division groups statuses by hundreds: 200 and 204 give 2 and are read, while 304
		// and 404 give 3 and 4 and are skipped.
		if (con.getResponseCode() / 100 == 2) {
			Reader in = new InputStreamReader(con.getInputStream(), "UTF-8");
			char[] buf = new char[4096];
			int n;
			while ((n = in.read(buf)) != -1)
				sb.append(buf, 0, n);
			in.close();
		}
		// The connection is released on both paths; callers that need the status read it before
		// calling read, as postLoginData and postChangePass do.
		con.disconnect();
		String body = sb.toString();
		// Counts the decoded text re-encoded as UTF-8, so the figure is the size of the character
		// data rather than the bytes on the wire.
		count(context, body.getBytes("UTF-8").length, 0);
		return body;
	}

	/** Adds the bytes to today's NW_USAGE row, which Diagnostics lists; a call without a Context, or a failed count, counts nothing. */
	private static void count(Context context, long rxBytes, long txBytes) {
		if (context == null)
			return;
		try {
			// Database errors are dropped, so a failed usage update does not fail the network
			// call.
			MahaEmpDatabaseHandler.getInstance(context).update_nw_usage(rxBytes, txBytes);
		} catch (Exception e) {
		}
	}
}
