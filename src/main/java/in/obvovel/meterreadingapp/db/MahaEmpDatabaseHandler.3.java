package in.obvovel.meterreadingapp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import in.obvovel.meterreadingapp.dto.ConsumerList;
import in.obvovel.meterreadingapp.dto.JobStatisticsDTO;

/**
 * Reads and writes the JOB_MASTER and JOB_DETAILS tables. Each method opens its own database
 * handle, and most methods close that handle before returning.
 */
public class MahaEmpDatabaseHandler extends SQLiteOpenHelper {


	// Consumer info by consumer number; falls back to "NEW CONSUMER" defaults

	public ConsumerList getConsumerInfo(String spot) {
		ConsumerList cl = new ConsumerList();
		SQLiteDatabase db = this.getWritableDatabase();

		try {

			String selectQuery = "select "
					+ "CONSUMER_NUMBER, METER_NUMBER, MAKE_CODE, DTC_CODE, MRCY, ROUTE, SEQUENCE, MS, "
					+ "AVERAGE, LATITUDE, LONGITUDE, PREV_RDG, MF, CONSUMER_NAME, ACCURACY, MOBILE_NO, METER_DIGIT, SOLAR_FLAG, PREV_EXPORT_KWH, "
					+ "GEN_METER_NUMBER, GEN_METER_STATUS, GEN_PREV_READING, GEN_METER_DIGITS, DISCONNTAG, "
					+ "ADDRESS, IS_JOB FROM JOB_DETAILS WHERE "
					+ "CONSUMER_NUMBER = ?";
			Cursor cur = null;

			cur = db.rawQuery(selectQuery, new String[] { spot });

			if (cur != null) {
				if (cur.getCount() > 0) {
					cur.moveToFirst();
					cl.setConsumerNo(cur.getString(cur
							.getColumnIndex("CONSUMER_NUMBER")));
					cl.setMeterNumber(cur.getString(cur
							.getColumnIndex("METER_NUMBER")));
					cl.setMeterMake(cur.getString(cur
							.getColumnIndex("MAKE_CODE")));
					cl.setDTCCode(cur.getString(cur.getColumnIndex("DTC_CODE")));
					cl.setMRCY(cur.getString(cur.getColumnIndex("MRCY")));
					cl.setROUTE(cur.getString(cur.getColumnIndex("ROUTE")));
					cl.setSEQUENCE(cur.getString(cur.getColumnIndex("SEQUENCE")));
					cl.setMeterStatus(cur.getString(cur.getColumnIndex("MS")));
					cl.setMeterAvg(cur.getString(cur.getColumnIndex("AVERAGE")));
					cl.setLatitude(cur.getString(cur
							.getColumnIndex("LATITUDE")));
					cl.setLongitude(cur.getString(cur
							.getColumnIndex("LONGITUDE")));
					cl.setPrevReading(cur.getString(cur
							.getColumnIndex("PREV_RDG")));
					cl.setMulFactor(cur.getString(cur.getColumnIndex("MF")));
					cl.setConsumername(cur.getString(cur
							.getColumnIndex("CONSUMER_NAME")));
					cl.setAccuracy(cur.getString(cur.getColumnIndex("ACCURACY")));
					cl.setPhoneNo(cur.getString(cur.getColumnIndex("MOBILE_NO")));
					cl.setMeterDigit(cur.getString(cur
							.getColumnIndex("METER_DIGIT")));
					cl.setPREV_EXPORT_KWH(cur.getString(cur
							.getColumnIndex("PREV_EXPORT_KWH")));
					cl.setSOLAR_RT_FLAG(cur.getString(cur
							.getColumnIndex("SOLAR_FLAG")));
					cl.setGEN_METER_NUMBER(cur.getString(cur
							.getColumnIndex("GEN_METER_NUMBER")));
					cl.setGEN_PREV_READING(cur.getString(cur
							.getColumnIndex("GEN_PREV_READING")));
					cl.setGEN_METER_DIGITS(cur.getString(cur
							.getColumnIndex("GEN_METER_DIGITS")));
					cl.setDISCONN_TAG(cur.getString(cur
							.getColumnIndex("DISCONNTAG")));
					cl.setCONS_ADDR(cur.getString(cur
							.getColumnIndex("ADDRESS")));
					String isJob = cur.getString(cur.getColumnIndex("IS_JOB"));
					cl.setJobMeter("1".equals(isJob) ? true : false);
					
				} else {
					// No row for this consumer number: the number searched for is kept and every
					// other field gets a placeholder. These values must stay in step with the
					// catch block below.
					cl.setConsumerNo(spot);
					cl.setConsumername("NEW CONSUMER");
					cl.setMeterNumber("NEW CONSUMER");
					cl.setMeterMake("NEW CONSUMER");
					cl.setDTCCode("NEW CONSUMER");
					cl.setMRCY("NEW CONSUMER");
					cl.setROUTE("NEW CONSUMER");
					cl.setSEQUENCE("NEW CONSUMER");
					cl.setMeterStatus("NEW CONSUMER");
					cl.setMeterAvg("NEW CONSUMER");
					cl.setLatitude("0.00");
					cl.setLongitude("0.00");
					cl.setPrevReading("1");
					cl.setMulFactor("1");
					cl.setAccuracy("200");
					cl.setPhoneNo("0");
					cl.setMeterDigit("4");
					cl.setPREV_EXPORT_KWH("0");
					cl.setSOLAR_RT_FLAG("N");
					cl.setGEN_METER_NUMBER("000-00000000");
					cl.setGEN_PREV_READING("1");
					cl.setGEN_METER_DIGITS("8");
					cl.setDISCONN_TAG("0");

					cl.setCONS_ADDR("NEW CONSUMER");
					cl.setJobMeter(false);
				}
			}
		} catch (Exception ex) {
			cl.setConsumerNo(spot);
			cl.setConsumername("NEW CONSUMER");
			cl.setMeterNumber("NEW CONSUMER");
			cl.setMeterMake("NEW CONSUMER");
			cl.setDTCCode("NEW CONSUMER");
			cl.setMRCY("NEW CONSUMER");
			cl.setROUTE("NEW CONSUMER");
			cl.setSEQUENCE("NEW CONSUMER");
			cl.setMeterStatus("NEW CONSUMER");
			cl.setMeterAvg("NEW CONSUMER");
			cl.setLatitude("0.00");
			cl.setLongitude("0.00");
			cl.setPrevReading("1");
			cl.setMulFactor("1");
			cl.setAccuracy("200");
			cl.setPhoneNo("0");
			cl.setMeterDigit("4");
			cl.setPREV_EXPORT_KWH("0");
			cl.setSOLAR_RT_FLAG("N");
			cl.setGEN_METER_NUMBER("000-00000000");
			cl.setGEN_PREV_READING("1");
			cl.setGEN_METER_DIGITS("8");
			cl.setDISCONN_TAG("0");

			cl.setCONS_ADDR("NEW CONSUMER");
			cl.setJobMeter(false);
		}
		// The handle is closed after every path, found, not found or failed, before the result is
		// returned.
		db.close();
		return cl;
	}



	/**
	 * Looks up a JOB_DETAILS row by make and meter number. The returned object always carries the
	 * make and meter number passed in, found or not.
	 */
	public ConsumerList getConsumerInfo(String make, String spot) {
		ConsumerList cl = new ConsumerList();
		SQLiteDatabase db = this.getWritableDatabase();

		try {

			String tableName = "JOB_DETAILS";
			String[] columns = { "CONSUMER_NUMBER", "METER_NUMBER", "MAKE_CODE",
					"DTC_CODE", "MRCY", "ROUTE", "SEQUENCE", "MS", "AVERAGE",
					"LATITUDE", "LONGITUDE", "PREV_RDG", "MF", "CONSUMER_NAME",
					"ACCURACY", "MOBILE_NO", "METER_DIGIT", "SOLAR_FLAG",
					"PREV_EXPORT_KWH", "GEN_METER_NUMBER", "GEN_PREV_READING",
					"GEN_METER_DIGITS", "FAULTY_ACCEPT", "DISCONNTAG", "ADDRESS", "IS_READ","ABNORMAL_LOCATION_FLAG",
					"FIRST_BILL_FLAG", "EMAIL_ID", "IS_JOB","METER_TYPE_CODE","SOLAR_SACTION_CAPACITY" };
			String whereClause = "MAKE_CODE = ? and METER_NUMBER = ?";
			// The make is split on "-" and only the trimmed second part is matched against
			// MAKE_CODE, so "X- 07" looks up "07". A make with no "-" throws here, and the outer
			// catch returns the defaults.
			String[] whereArgs = { make.split("-")[1].toString().trim(), spot };

			Cursor cursor = db.query(tableName, columns, whereClause, whereArgs,
					null, null, null);

			if (cursor != null) {
				// When no row matches, moveToFirst returns false and the first getString below
				// throws, so the outer catch supplies the defaults rather than the else branch.
				cursor.moveToFirst();
				Log.d("MahaEmpDatabaseHandler-", "In getConsumerInfo");

				cl.setConsumerNo(cursor.getString(cursor
						.getColumnIndex("CONSUMER_NUMBER")));
				cl.setMeterNumber(spot);
				cl.setMeterMake(make);
				cl.setDTCCode(cursor.getString(cursor.getColumnIndex("DTC_CODE")));
				cl.setMRCY(cursor.getString(cursor.getColumnIndex("MRCY")));
				cl.setROUTE(cursor.getString(cursor.getColumnIndex("ROUTE")));
				cl.setSEQUENCE(cursor.getString(cursor.getColumnIndex("SEQUENCE")));
				cl.setMeterStatus(cursor.getString(cursor.getColumnIndex("MS")));
				cl.setMeterAvg(cursor.getString(cursor.getColumnIndex("AVERAGE")));
				cl.setLatitude(cursor.getString(cursor.getColumnIndex("LATITUDE")));
				cl.setLongitude(cursor.getString(cursor.getColumnIndex("LONGITUDE")));
				cl.setPrevReading(cursor.getString(cursor.getColumnIndex("PREV_RDG")));
				cl.setMulFactor(cursor.getString(cursor.getColumnIndex("MF")));
				cl.setConsumername(cursor.getString(cursor.getColumnIndex("CONSUMER_NAME")));
				cl.setAccuracy(cursor.getString(cursor.getColumnIndex("ACCURACY")));
				cl.setPhoneNo(cursor.getString(cursor.getColumnIndex("MOBILE_NO")));
				cl.setMeterDigit(cursor.getString(cursor.getColumnIndex("METER_DIGIT")));
				cl.setPREV_EXPORT_KWH(cursor.getString(cursor.getColumnIndex("PREV_EXPORT_KWH")));
				cl.setSOLAR_RT_FLAG(cursor.getString(cursor.getColumnIndex("SOLAR_FLAG")));
				cl.setGEN_METER_NUMBER(cursor.getString(cursor.getColumnIndex("GEN_METER_NUMBER")));
				cl.setGEN_PREV_READING(cursor.getString(cursor.getColumnIndex("GEN_PREV_READING")));
				cl.setGEN_METER_DIGITS(cursor.getString(cursor.getColumnIndex("GEN_METER_DIGITS")));
				cl.setFAULTY_ACC_FLAG(cursor.getString(cursor.getColumnIndex("FAULTY_ACCEPT")));
				cl.setDISCONN_TAG(cursor.getString(cursor.getColumnIndex("DISCONNTAG")));
				cl.setCONS_ADDR(cursor.getString(cursor.getColumnIndex("ADDRESS")));
				cl.setReadFlag(cursor.getString(cursor.getColumnIndex("IS_READ")));
				// Each optional column has its own try, so one bad value falls back alone without
				// discarding the fields already read. A null flag makes equals throw, so null maps
				// to "N" just as any value other than "Y" does.
				try {
					if (cursor.getString(cursor.getColumnIndex("ABNORMAL_LOCATION_FLAG")).equals("Y")){
						cl.setABNORMAL_LOC_FLAG("Y");
				}else{
					cl.setABNORMAL_LOC_FLAG("N");
				}
				} catch (Exception e) {
					cl.setABNORMAL_LOC_FLAG("N");
				}
				try {
					cl.setFIRST_BILL_FLAG(cursor.getString(cursor.getColumnIndex("FIRST_BILL_FLAG")));
				} catch (Exception e) {
					cl.setFIRST_BILL_FLAG("N");
				}
				try {
					cl.setEmail(cursor.getString(cursor.getColumnIndex("EMAIL_ID")));
				} catch (Exception e) {
					cl.setEmail("N/A");
				}
				try {
					String jobMeter = cursor.getString(cursor
							.getColumnIndex("IS_JOB"));
					
					// A null IS_JOB throws on equals and is caught as false, giving the same
					// result as "1".equals in the one-argument lookup.
					cl.setJobMeter(jobMeter.equals("1") ? true : false);
					
				} catch (Exception ex) {
					cl.setJobMeter(false);
				}
				try {
					cl.setMETER_TYPE_CODE(cursor.getString(cursor.getColumnIndex("METER_TYPE_CODE")));
				} catch (Exception ex) {
					cl.setMETER_TYPE_CODE("11");
				}
				try {
					cl.setSOLAR_SACTION_CAPACITY(cursor.getString(cursor.getColumnIndex("SOLAR_SACTION_CAPACITY")));
				} catch (Exception ex) {
					cl.setSOLAR_SACTION_CAPACITY("1.0");
				}
			}else { // defaults for a new consumer
				cl.setConsumerNo("NEW CONSUMER");
				cl.setConsumername("NEW CONSUMER");
				cl.setMeterNumber(spot);
				cl.setMeterMake(make);
				cl.setDTCCode("NEW CONSUMER");
				cl.setMRCY("NEW CONSUMER");
				cl.setROUTE("NEW CONSUMER");
				cl.setSEQUENCE("NEW CONSUMER");
				cl.setMeterStatus("NEW CONSUMER");
				cl.setMeterAvg("NEW CONSUMER");
				cl.setLatitude("0.00");
				cl.setLongitude("0.00");
				cl.setPrevReading("1");
				cl.setMulFactor("1");
				cl.setAccuracy("200");
				cl.setPhoneNo("0");
				cl.setMeterDigit("6");
				cl.setPREV_EXPORT_KWH("0");
				cl.setSOLAR_RT_FLAG("N");
				cl.setGEN_METER_NUMBER("000-00000000");
				cl.setGEN_PREV_READING("1");
				cl.setGEN_METER_DIGITS("8");
				cl.setFAULTY_ACC_FLAG("F");
				cl.setDISCONN_TAG("0");
				cl.setCONS_ADDR("NEW CONSUMER");
				cl.setReadFlag("0");
				cl.setABNORMAL_LOC_FLAG("N");
				cl.setFIRST_BILL_FLAG("N");
				cl.setEmail("N/A");
				cl.setJobMeter(false);
				cl.setMETER_TYPE_CODE("11");
			}
		} catch (Exception exception) {
			cl.setConsumerNo("NEW CONSUMER");
			cl.setConsumername("NEW CONSUMER");
			cl.setMeterNumber(spot);
			cl.setMeterMake(make);
			cl.setDTCCode("NEW CONSUMER");
			cl.setMRCY("NEW CONSUMER");
			cl.setROUTE("NEW CONSUMER");
			cl.setSEQUENCE("NEW CONSUMER");
			cl.setMeterStatus("NEW CONSUMER");
			cl.setMeterAvg("NEW CONSUMER");
			cl.setLatitude("0.00");
			cl.setLongitude("0.00");
			cl.setPrevReading("1");
			cl.setMulFactor("1");
			cl.setAccuracy("200");
			cl.setPhoneNo("0");
			cl.setMeterDigit("6");
			cl.setPREV_EXPORT_KWH("0");
			cl.setSOLAR_RT_FLAG("N");
			cl.setGEN_METER_NUMBER("000-00000000");
			cl.setGEN_PREV_READING("1");
			cl.setGEN_METER_DIGITS("8");
			cl.setFAULTY_ACC_FLAG("F");
			cl.setDISCONN_TAG("0");
			cl.setCONS_ADDR("NEW CONSUMER");
			cl.setReadFlag("0");
			cl.setABNORMAL_LOC_FLAG("N");
			cl.setFIRST_BILL_FLAG("N");
			cl.setEmail("N/A");
			cl.setJobMeter(false);
			cl.setMETER_TYPE_CODE("11");
		}
		db.close();
		return cl;
	}

	/**
	 * Only the first JOB_MASTER row is used. Returns "0" when the table is empty or the query
	 * fails.
	 */
	public String getJobNumber() {
		String jobId = "0";
		try {

			SQLiteDatabase db = this.getWritableDatabase();
			String selectQuery = "Select JOB_ID from JOB_MASTER";
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				jobId = cursor.getString(cursor.getColumnIndex("JOB_ID"));
				db.close();
			}
		} catch (Exception ex) {
			Log.d("MahaEmpDatabaseHandler-", "Error: " + ex.getMessage());
		}
		return jobId;
	}

	/**
	 * Only the first JOB_MASTER row is used. Returns "0000" when the table is empty or the query
	 * fails.
	 */
	public String getJobBillingUnit() {
		String BU = "0000";
		try {

			SQLiteDatabase db = this.getWritableDatabase();
			String selectQuery = "Select BU from JOB_MASTER";
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				BU = cursor.getString(cursor
						.getColumnIndex("BU"));
				db.close();
			}
		} catch (Exception ex) {
			Log.d("MahaEmpDatabaseHandler-", "Error: " + ex.getMessage());
		}
		return BU;
	}

	public boolean addExtraConsumer(String consumerNumber, String meterNumber,
									String meterMake, String meterStatus, String kwh,
									String photo, String isUploaded, String cpf,
									String phoneNo, String lati, String longi, String accu,
									String readRtc, String appVersion, String camPkg,
									String exportKwh, String imei,
									String isOTM, String otmReason,
									String dtcMake, String dtcSrNo) {
		boolean returnStatus = false;

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			// The job id is copied from the first JOB_MASTER row. An empty JOB_MASTER makes
			// getString throw, so nothing is inserted and false is returned.
			Cursor cursor = db.query("JOB_MASTER", new String[] { "JOB_ID" },
					null, null, null, null, null);
			cursor.moveToFirst();
			String jId = cursor.getString(cursor.getColumnIndex("JOB_ID"));
			ContentValues values = new ContentValues();
			values.put("JOB_ID", jId);
			values.put("CONSUMER_NUMBER", consumerNumber);
			values.put("MAKE_CODE", meterMake);
			values.put("METER_NUMBER", meterNumber);
			values.put("MS", meterStatus);
			values.put("MF", "1");
			values.put("KWH", kwh);
			values.put("PHOTO_FILE_NAME", photo);
			values.put("IS_UPLOADED", isUploaded);
			// The row is inserted as already read, so it counts in the read totals of getJobStats
			// at once.
			values.put("IS_READ", "1");
			values.put("CPF", cpf);
			values.put("MOBILE_NO", phoneNo);
			values.put("LATITUDE", lati);
			values.put("LONGITUDE", longi);
			values.put("ACCURACY", accu);
			values.put("READ_RTC", readRtc);
			values.put("APP_VERSION", appVersion);
			values.put("CAM_PKG", camPkg);
			values.put("EXPORT_KWH", exportKwh);
			values.put("IMEI", imei);
			values.put("N0_FLAG", "0");
			// The Y/N argument is stored as a boolean, not as the string passed in. A null isOTM
			// throws here, and the method returns false.
			values.put("IS_OTHER_THAN_MASTER_YN", (isOTM.equals("Y") ? true : false));
			values.put("OTM_REASON", otmReason);


			long ret = db.insert("JOB_DETAILS", // table
					null, //nullColumnHack
					values); // key/value -> keys = column names/ values = column values
			db.close();
			// insert returns -1 on failure, so any row id of zero or more counts as success.
			if (ret > -1) {
				returnStatus = true;
			} else {
				returnStatus = false;
			}

		} catch (Exception ex) {

		}
		return returnStatus;
	}


	/**
	 * Returns true whenever the update statement runs, even if no row matched all three keys. The
	 * argument array follows the placeholder order: status, meter, make, consumer.
	 */
	public boolean setUploadStatus(String consumerNumber, String meterNumber,
								   String makeCode, String status) {
		boolean uploadStatus = false;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL("update JOB_DETAILS SET IS_UPLOADED = ?"
					+ " where METER_NUMBER = ?"
					+ " and MAKE_CODE = ?"
					+ " and CONSUMER_NUMBER = ?",
					new Object[] { status, meterNumber, makeCode, consumerNumber });
			db.close();
			uploadStatus = true;
		} catch (Exception ex) {
			uploadStatus = false;
		}

		return uploadStatus;
	}

	/**
	 * Builds the job summary from the first JOB_MASTER row and six counts over JOB_DETAILS. Any
	 * failure, including an empty JOB_MASTER, returns null. The finally block still closes the
	 * database.
	 */
	public JobStatisticsDTO getJobStats() {
		JobStatisticsDTO jsd = new JobStatisticsDTO();
		SQLiteDatabase db = this.getWritableDatabase();
		String query = "";
		try {
			query = "select JOB_ID, JOB_NAME, ALLOCATED_TO from JOB_MASTER";
			Cursor cursor = db.rawQuery(query, null);
			cursor.moveToFirst();
			jsd.setJobNumber(cursor.getString(0));
			jsd.setJobName(cursor.getString(1));
			jsd.setJobAssignedTo(cursor.getString(2));

			// Flags are compared as the strings '1' and '0', so a row holding null or any other
			// value is left out of these counts.
			query = "select count(*) from JOB_DETAILS where IS_JOB = '1'";
			cursor = db.rawQuery(query, null);
			cursor.moveToFirst();
			jsd.setMetersconfigured(cursor.getInt(0));

			query = "select count(*) from JOB_DETAILS where IS_JOB = '1' and IS_READ = '1'";
			cursor = db.rawQuery(query, null);
			cursor.moveToFirst();
			jsd.setJobdownloaded(cursor.getInt(0));

			query = "select count(*) from JOB_DETAILS where IS_JOB = '0'";
			cursor = db.rawQuery(query, null);
			cursor.moveToFirst();
			jsd.setOtherdownloaded(cursor.getInt(0));

			query = "select count(*) from JOB_DETAILS where IS_READ = '1'";
			cursor = db.rawQuery(query, null);
			cursor.moveToFirst();
			jsd.setTotaldownloaded(cursor.getInt(0));

			query = "select count(*) from JOB_DETAILS where IS_READ = '0'";
			cursor = db.rawQuery(query, null);
			cursor.moveToFirst();
			jsd.setNotdownloaded(cursor.getInt(0));

			query = "select count(*) from JOB_DETAILS where IS_UPLOADED = '0' and IS_READ = '1'";
			cursor = db.rawQuery(query, null);
			cursor.moveToFirst();
			jsd.setNotuploaded(cursor.getInt(0));

			// Any unread row keeps the job in progress. For example, 10 rows with 7 read leaves 3
			// not downloaded, giving "In Progress"; with all 10 read the status is "Ready To
			// Clear".
			if (jsd.getNotdownloaded() > 0){
				jsd.setJobStatus("In Progress");
			} else{
				jsd.setJobStatus("Ready To Clear");
			}
		} catch (Exception ex) {
			return null;
		} finally {
			db.close();
		}
		return jsd;
	}

	/**
	 * Counts the same IS_READ = '0' rows as the not-downloaded figure in getJobStats. Returns 0
	 * when the query fails.
	 */
	public int getPendingCount() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		try {
			String sql = "SELECT COUNT(*) FROM JOB_DETAILS WHERE IS_READ = '0'";
			cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			return  cursor.getInt(0);
		} catch (Exception ex) {
			Log.d("MahaEmpDatabaseHandler-", "Error: " + ex.getMessage());
		} finally {
			cursor.close();
			db.close();
		}
		return 0;
	}

}
