/*
 * Turns server response strings into app data objects, with no state shared between calls and no
 * required call order. One method walks an org.json tree by hand to build an office hierarchy map
 * keyed by level name. Every other method gives the whole string to a new Gson instance and maps
 * it onto a single DTO class. Failure handling differs by method: some return null, some return a
 * freshly constructed empty DTO, and the consumer parser returns a DTO flagged as failed. Callers
 * must know which kind they are calling before they dereference the result.
 */
package in.obvovel.meterreadingapp.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.obvovel.meterreadingapp.dto.AGNCHTTPDTO;
import in.obvovel.meterreadingapp.dto.AccessibleBUDTO;
import in.obvovel.meterreadingapp.dto.BU;
import in.obvovel.meterreadingapp.dto.CheckReadingResponseDTO;
import in.obvovel.meterreadingapp.dto.CheckReadings.CheckReadingJob;
import in.obvovel.meterreadingapp.dto.ConsumerInfoDTO;
import in.obvovel.meterreadingapp.dto.DTC_DTO;
import in.obvovel.meterreadingapp.dto.FEEDERDTO;
import in.obvovel.meterreadingapp.dto.HTTPMR_Response_DTO;
import in.obvovel.meterreadingapp.dto.InformTheft.JSONResponseTheftTypes;
import in.obvovel.meterreadingapp.dto.InformTheft.TheftDTO;
import in.obvovel.meterreadingapp.dto.JobDetails;
import in.obvovel.meterreadingapp.dto.JobUpdateDTO;
import in.obvovel.meterreadingapp.dto.Jobs;
import in.obvovel.meterreadingapp.dto.LocationHTTPDTO;
import in.obvovel.meterreadingapp.dto.LoginUser;
import in.obvovel.meterreadingapp.dto.Office;
import in.obvovel.meterreadingapp.dto.TDPDHTTPDTO;
import in.obvovel.meterreadingapp.dto.UploadJobsResponseDTO;
import in.obvovel.meterreadingapp.dto.changePassResHTTP;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmpAppParser {
	public static final String TAG = "EmpAppParser";

	/*
	 * Parses the office hierarchy (Zone, Circle, Division, Sub-Division) into
	 * lists keyed by level; an empty array maps its level to null.
	 */
	public static Map<String, List<Office>> parseLocationCaptureData(
			String response) {
		if (response != null) {

			// A level gets an entry only when its key is present and non-null. An absent level and
			// an empty array therefore differ: containsKey is false for the first, and true with a
			// null value for the second.
			Map<String, List<Office>> locationHierarchy = new HashMap<String, List<Office>>();
			JSONArray arrayObj = null;
			// Any error ends parsing and yields null, as a null response does.
			try {

				// Text that is not a JSON object, such as a top-level array, throws here, and the
				// catch turns it into null.
				JSONObject jsonObject = new JSONObject(response);

				// isNull is true for both a JSON null and a missing key, so this guard skips
				// levels that the server omitted or sent as null.
				if (jsonObject.has("Zone") && !jsonObject.isNull("Zone")) {
					// getJSONArray throws when the value is not an array, for example a string.
					// That aborts the whole parse and discards any levels already built.
					arrayObj = jsonObject.getJSONArray("Zone");
					List<Office> officeList = new ArrayList<Office>();
					if (arrayObj != null && arrayObj.length() > 0) {
						for (int i = 0; i < arrayObj.length(); i++) {
							// Each element must be a JSON object; anything else throws and fails
							// the entire response.
							JSONObject jsonOfficeObject = arrayObj
									.getJSONObject(i);
							Office office = new Office();

							// A field missing from an element leaves that property unset on the
							// Office instead of raising an error.
							if (jsonOfficeObject.has("ID")) {
								office.setId(jsonOfficeObject.getString("ID"));
							}
							if (jsonOfficeObject.has("Code")) {
								office.setCode(jsonOfficeObject
										.getString("Code"));
							}
							if (jsonOfficeObject.has("Name")) {
								office.setName(jsonOfficeObject
										.getString("Name"));
							}
							if (jsonOfficeObject.has("ParentID")) {
								office.setParentId(jsonOfficeObject
										.getString("ParentID"));
							}

							// Output order follows array order, so list index i is array element
							// i.
							officeList.add(office);
						}
						// Example: {"Zone":[{"ID":"1","Name":"A"}],"Circle":[]} gives Zone mapped
						// to one Office with id "1" and name "A", with code and parentId unset. It
						// gives Circle mapped to null, and no Division or Sub-Division entry.
						locationHierarchy.put("Zone", officeList);
					} else {
						locationHierarchy.put("Zone", null);

					}

				}
				// The Circle, Division and Sub-Division blocks repeat the Zone steps under their
				// own key, in this fixed order. A failure in a later level still loses the earlier
				// ones.
				if (jsonObject.has("Circle") && !jsonObject.isNull("Circle")) {
					arrayObj = jsonObject.getJSONArray("Circle");
					List<Office> officeList = new ArrayList<Office>();
					if (arrayObj != null && arrayObj.length() > 0) {
						for (int i = 0; i < arrayObj.length(); i++) {
							JSONObject jsonOfficeObject = arrayObj
									.getJSONObject(i);
							Office office = new Office();

							if (jsonOfficeObject.has("ID")) {
								office.setId(jsonOfficeObject.getString("ID"));
							}
							if (jsonOfficeObject.has("Code")) {
								office.setCode(jsonOfficeObject
										.getString("Code"));
							}
							if (jsonOfficeObject.has("Name")) {
								office.setName(jsonOfficeObject
										.getString("Name"));
							}
							if (jsonOfficeObject.has("ParentID")) {
								office.setParentId(jsonOfficeObject
										.getString("ParentID"));
							}

							officeList.add(office);
						}
						locationHierarchy.put("Circle", officeList);
					} else {
						locationHierarchy.put("Circle", null);

					}

				}

				if (jsonObject.has("Division")
						&& !jsonObject.isNull("Division")) {
					arrayObj = jsonObject.getJSONArray("Division");
					List<Office> officeList = new ArrayList<Office>();
					if (arrayObj != null && arrayObj.length() > 0) {
						for (int i = 0; i < arrayObj.length(); i++) {
							JSONObject jsonOfficeObject = arrayObj
									.getJSONObject(i);
							Office office = new Office();

							if (jsonOfficeObject.has("ID")) {
								office.setId(jsonOfficeObject.getString("ID"));
							}
							if (jsonOfficeObject.has("Code")) {
								office.setCode(jsonOfficeObject
										.getString("Code"));
							}
							if (jsonOfficeObject.has("Name")) {
								office.setName(jsonOfficeObject
										.getString("Name"));
							}
							if (jsonOfficeObject.has("ParentID")) {
								office.setParentId(jsonOfficeObject
										.getString("ParentID"));
							}

							officeList.add(office);
						}
						locationHierarchy.put("Division", officeList);
					} else {
						locationHierarchy.put("Division", null);

					}

				}

				if (jsonObject.has("Sub-Division")
						&& !jsonObject.isNull("Sub-Division")) {
					arrayObj = jsonObject.getJSONArray("Sub-Division");
					List<Office> officeList = new ArrayList<Office>();
					if (arrayObj != null && arrayObj.length() > 0) {
						for (int i = 0; i < arrayObj.length(); i++) {
							JSONObject jsonOfficeObject = arrayObj
									.getJSONObject(i);
							Office office = new Office();

							if (jsonOfficeObject.has("ID")) {
								office.setId(jsonOfficeObject.getString("ID"));
							}
							if (jsonOfficeObject.has("Code")) {
								office.setCode(jsonOfficeObject
										.getString("Code"));
							}
							if (jsonOfficeObject.has("Name")) {
								office.setName(jsonOfficeObject
										.getString("Name"));
							}
							if (jsonOfficeObject.has("ParentID")) {
								office.setParentId(jsonOfficeObject
										.getString("ParentID"));
							}

							officeList.add(office);
						}
						// The hyphenated key is used both for lookup and as the map key, so
						// readers of the map must use the exact same string.
						locationHierarchy.put("Sub-Division", officeList);

					} else {
						locationHierarchy.put("Sub-Division", null);
					}
				}

			} catch (Exception e) {
				return null;
			}
			return locationHierarchy;
		} else {
			return null;
		}

	}

	/**
	 * A new Gson is built per call. Malformed JSON or a type mismatch is swallowed and gives null,
	 * and Gson also returns null for a null input, so callers must null-check.
	 */
	public final static LoginUser parseLoginResponse(final String input) {
		Gson gson = null;
		LoginUser dto = null;
		try {
			gson = new Gson();
			dto = gson.fromJson(input, LoginUser.class);

		} catch (Exception e) {
		}
		return dto;
	}

	/**
	 * Follows the same contract as parseLoginResponse: null on a parse failure or null input.
	 */
	public static AGNCHTTPDTO parseAGNCReponse(final String input) {
		Gson gson = null;
		AGNCHTTPDTO dto = null;
		try {
			gson = new Gson();
			dto = gson.fromJson(input, AGNCHTTPDTO.class);

		} catch (Exception e) {
		}
		return dto;
	}

	/**
	 * Returns null on failure, unlike parseFeederResponse, which decodes the same type but falls
	 * back to an empty object.
	 */
	public static FEEDERDTO parseGetFeederSelReponse(final String input) {
		Gson gson = null;
		FEEDERDTO dto = null;
		try {
			gson = new Gson();
			dto = gson.fromJson(input, FEEDERDTO.class);

		} catch (Exception e) {
		}
		return dto;
	}

	/**
	 * The anonymous TypeToken subclass captures List<BU> as a generic Type. Gson needs it to build
	 * BU elements, because List.class alone would yield untyped maps.
	 */
	public static List<BU> parseGetBUSelReponse(final String input) {
		Gson gson = null;
		List<BU> dto = null;
		try {
			gson = new Gson();
			Type listType = new TypeToken<List<BU>>() {
			}.getType();
			dto = gson
					.fromJson(
							input,
							listType);

		} catch (Exception e) {
		}
		return dto;
	}

	/**
	 * Null on any parse error, like the other parsers without a fallback object.
	 */
	public static TDPDHTTPDTO parseDCReponse(final String input) {
		Gson gson = null;
		TDPDHTTPDTO dto = null;
		try {
			gson = new Gson();
			dto = gson.fromJson(input, TDPDHTTPDTO.class);

		} catch (Exception e) {
		}
		return dto;
	}

	public static LocationHTTPDTO parseLocationSubmitReponse(final String input) {
		Gson gson = null;
		LocationHTTPDTO dto = null;
		try {
			gson = new Gson();
			dto = gson.fromJson(input, LocationHTTPDTO.class);

		} catch (Exception e) {
		}
		return dto;
	}
	
	/**
	 * Feeder and DTC submission replies both decode into HTTPMR_Response_DTO with identical
	 * handling.
	 */
	public static HTTPMR_Response_DTO parseFeederDataSubmitReponse(final String input) {
		Gson gson = null;
		HTTPMR_Response_DTO dto = null;
		try {
			gson = new Gson();
			dto = gson.fromJson(input, HTTPMR_Response_DTO.class);

		} catch (Exception e) {
		}
		return dto;
	}
	
	public static HTTPMR_Response_DTO parseDTCDataSubmitReponse(final String input) {
		Gson gson = null;
		HTTPMR_Response_DTO dto = null;
		try {
			gson = new Gson();
			dto = gson.fromJson(input, HTTPMR_Response_DTO.class);

		} catch (Exception e) {
		}
		return dto;
	}
	
	/**
	 * Null on failure, so a caller checking upload results must treat null separately from a
	 * decoded reply.
	 */
	public static UploadJobsResponseDTO parseConsumerDataSubmitReponse(final String input) {
		Gson gson = null;
		UploadJobsResponseDTO dto = null;
		try {
			gson = new Gson();
			dto = gson.fromJson(input, UploadJobsResponseDTO.class);

		} catch (Exception e) {
		}
		return dto;
	}

	/**
	 * On a parse error this returns a new ConsumerInfoDTO marked consumer-exists "NO" and status
	 * "FAIL", so callers can read the flags without a null check. A null input does not throw, so
	 * Gson's null comes back instead of this fallback.
	 */
	public static ConsumerInfoDTO ParserConsumerData(final String input) {
		Gson gson = null;
		ConsumerInfoDTO dto = null;
		try {
			gson = new Gson();
			dto = gson.fromJson(input, ConsumerInfoDTO.class);

		} catch (Exception e) {
			dto = new ConsumerInfoDTO();
			dto.setConsumerExist("NO");
			dto.setResponseStatus("FAIL");
		}
		return dto;
	}

	/**
	 * Falls back to a blank AccessibleBUDTO, whose fields hold only what its no-arg constructor
	 * sets.
	 */
	public static AccessibleBUDTO parseBUResponse(final String input) {
		Gson gson = null;
		AccessibleBUDTO dto = null;
		try {
			gson = new Gson();
			dto = gson.fromJson(input, AccessibleBUDTO.class);

		} catch (Exception e) {
			dto = new AccessibleBUDTO();
		}
		return dto;
	}

	/**
	 * On failure this returns an empty FEEDERDTO rather than null, so callers must tell a blank
	 * object from real data by its contents.
	 */
	public static FEEDERDTO parseFeederResponse(final String input) {
		Gson gson = null;
		FEEDERDTO dto = null;
		try {
			gson = new Gson();
			dto = gson.fromJson(input, FEEDERDTO.class);

		} catch (Exception e) {
			dto = new FEEDERDTO();
		}
		return dto;
	}

	/**
	 * Bad JSON gives an empty Jobs object instead of null, while a null input still gives null.
	 */
	public static Jobs ParserJobData(final String input) {
		Gson gson = null;
		Jobs dto = null;
		try {
			gson = new Gson();
			dto = gson.fromJson(input, Jobs.class);

		} catch (Exception e) {
			dto = new Jobs();
		}
		return dto;
	}

	/**
	 * Same empty-object fallback as ParserJobData, for a single job's details.
	 */
	public static JobDetails ParseJobDetailsData(final String input) {
		Gson gson = null;
		JobDetails dto = null;
		try {
			gson = new Gson();
			dto = gson.fromJson(input, JobDetails.class);

		} catch (Exception e) {
			dto = new JobDetails();
		}
		return dto;
	}

	/**
	 * Same empty-object fallback, producing a blank DTC_DTO on error.
	 */
	public static DTC_DTO ParseDTCDetailsData(final String input) {
		Gson gson = null;
		DTC_DTO dto = null;
		try {
			gson = new Gson();
			dto = gson.fromJson(input, DTC_DTO.class);

		} catch (Exception e) {
			dto = new DTC_DTO();
		}
		return dto;
	}

	/**
	 * Same empty-object fallback; callers see a blank JobUpdateDTO when the reply cannot be
	 * decoded.
	 */
	public static JobUpdateDTO parseJobStatusUpdateReponse(
			final String input) {
		Gson gson = null;
		JobUpdateDTO dto = null;
		try {
			gson = new Gson();
			dto = gson.fromJson(input, JobUpdateDTO.class);

		} catch (Exception e) {
			dto = new JobUpdateDTO();
		}
		return dto;
	}
	
	/**
	 * Null on failure, like parseLoginResponse.
	 */
	public static changePassResHTTP parseChangePassReponse(final String input) {
		Gson gson = null;
		changePassResHTTP dto = null;
		try {
			gson = new Gson();
			dto = gson.fromJson(input, changePassResHTTP.class);

		} catch (Exception e) {
		}
		return dto;
	}

	/**
	 * Returns from inside the try, with the same null-on-error contract as the older parsers.
	 */
	public static CheckReadingResponseDTO parseCheckReadingResponse(String json) {
		try {
			Gson gson = new Gson();
			return gson.fromJson(json, CheckReadingResponseDTO.class);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Decodes one check-reading job and gives null when the JSON does not fit CheckReadingJob.
	 */
	public static CheckReadingJob parseCheckReadingJobResponse(String json) {
		try {
			Gson gson = new Gson();
			return gson.fromJson(json, CheckReadingJob.class);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Null on error, so a caller filling a theft-type list must handle a missing result.
	 */
	public static JSONResponseTheftTypes parseTheftTypes(String response) {
		try {
			Gson gson = new Gson();
			return gson.fromJson(response, JSONResponseTheftTypes.class);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Null when the theft reply cannot be decoded; otherwise the TheftDTO comes straight from
	 * Gson.
	 */
	public static TheftDTO parseTheftResponse(String response) {
		try {
			Gson gson = new Gson();
			return gson.fromJson(response, TheftDTO.class);
		} catch (Exception e) {
			return null;
		}
	}

}
