package in.obvovel.meterreadingapp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import in.obvovel.meterreadingapp.dto.ConsumerList;
import in.obvovel.meterreadingapp.dto.DTC;
import in.obvovel.meterreadingapp.dto.Err_DTO;
import in.obvovel.meterreadingapp.dto.JobDetails;
import in.obvovel.meterreadingapp.dto.PermissibleMeterStatus;
import in.obvovel.meterreadingapp.util.Utils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * SQLite helper that saves job data and meter readings and runs queries
 * for readings, DTCs and consumers.
 */
public class MahaEmpDatabaseHandler extends SQLiteOpenHelper {

	public boolean saveJob(JobDetails jobDetails, String CPF) {
		try {
			
			final SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("JOB_ID", jobDetails.getJobID());
			values.put("JOB_NAME", jobDetails.getJobName());
			values.put("BU", jobDetails.getBU());
			values.put("PC", jobDetails.getPC());
			values.put("BILL_MNTH", jobDetails.getBillMonth());
			Calendar c = Calendar.getInstance(Locale.US);
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
			
			// JOB_DATE is the day of saving in dd-MMM-yyyy form. Locale.US keeps the month
			// abbreviation in English.
			String JOB_DATE = sdf.format(c.getTime()).toString();
			values.put("JOB_DATE", JOB_DATE);
			
			values.put( "UR_FLAG", jobDetails.getUR_FLAG());
			
			values.put("ALLOCATED_TO", CPF);
			db.insert("JOB_MASTER", null, values);

			values = new ContentValues();
			List<Long> rows = new ArrayList<Long>();
			
			Long row = null;
			List<ConsumerList> consumerLists = jobDetails.getConsumerList();
			
			// All consumer rows go in one transaction. values.clear() after each insert keeps one
			// consumer's keys from carrying into the next.
			db.beginTransaction();
			for (ConsumerList consumerList : consumerLists) {
				values.put("JOB_ID", jobDetails.getJobID());
				values.put("CONSUMER_NUMBER", consumerList.getConsumerNo());
				values.put("CONSUMER_NAME", consumerList.getConsumername());
				values.put("MAKE_CODE", consumerList.getMeterMake());
				values.put("METER_NUMBER", consumerList.getMeterNumber());
				// A null DTC code, route, sequence or previous reading throws on toString. The
				// catch then returns false.
				values.put("DTC_CODE", consumerList.getDTCCode().toString());
				values.put("MRCY", consumerList.getMRCY());
				values.put("ROUTE", consumerList.getROUTE().toString());
				values.put("SEQUENCE", consumerList.getSEQUENCE().toString());
				values.put("PREV_MONTH", consumerList.getPrevMonth());
				values.put("PREV_RDG", consumerList.getPrevReading().toString());
				values.put("MF", consumerList.getMulFactor());
				values.put("MS", consumerList.getMeterStatus());
				values.put("AVERAGE", consumerList.getMeterAvg());
				values.put("IS_JOB", "1");

				values.put("METER_DIGIT", consumerList.getMeterDigit());

				values.put( "LATITUDE", consumerList.getLatitude());
				values.put( "LONGITUDE", consumerList.getLongitude());
				values.put( "ACCURACY", consumerList.getAccuracy());

				values.put( "CPF", CPF);

				values.put( "MOBILE_NO", consumerList.getPhoneNo());

				values.put("SOLAR_FLAG", consumerList.getSOLAR_RT_FLAG());
				values.put("PREV_EXPORT_KWH", consumerList.getPREV_EXPORT_KWH());

				values.put("GEN_METER_NUMBER", consumerList.getGEN_METER_NUMBER());
				values.put("GEN_PREV_READING", consumerList.getGEN_PREV_READING());
				values.put("GEN_METER_DIGITS", consumerList.getGEN_METER_DIGITS());

				values.put("FAULTY_ACCEPT", consumerList.getFAULTY_ACC_FLAG());
				values.put("SLOT_NAME", consumerList.getSLOT_DEFINITION());
				values.put("SLOT_NUMBER", consumerList.getSLOT_NUMBER());

				values.put("DISCONNTAG", consumerList.getDISCONN_TAG());
				values.put("ADDRESS", consumerList.getCONS_ADDR());
				values.put("ABNORMAL_LOCATION_FLAG", consumerList.getABNORMAL_LOC_FLAG());

				values.put("TARIFF_CODE_C", consumerList.getTARIFF_CODE_C());
				values.put("FIRST_BILL_FLAG", consumerList.getFIRST_BILL_FLAG());
				values.put("EMAIL_ID", consumerList.getEmail());

				values.put("METER_TYPE_CODE", consumerList.getMETER_TYPE_CODE());
				values.put("SOLAR_SACTION_CAPACITY", consumerList.getSOLAR_SACTION_CAPACITY());


				row = db.insert("JOB_DETAILS", null, values);
				rows.add(row);
				values.clear();

				Log.d( "MahaEmpDatabaseHandler-", "Inserting Consumer: " +consumerList.getConsumerNo()+" " +
						consumerList.getAccuracy());
			}
			
			db.setTransactionSuccessful();
			db.endTransaction();


			// save meter status codes
			List<PermissibleMeterStatus> permissibleStatusList = jobDetails.getPermissibleMeterStatuses();
			values = new ContentValues();
			// The delete runs before the transaction, so the table is emptied and committed on its
			// own. Afterwards it holds only this job's statuses.
			db.delete("METER_STATUS_TABLE", null, null);
			db.beginTransaction();

			for(PermissibleMeterStatus permissibleMeterStatus:permissibleStatusList){

				values.put("METER_STATUS_CODE", permissibleMeterStatus.getMeter_status_code());
				values.put("METER_STATUS_DESCRIPTION", permissibleMeterStatus.getMeter_status_desription());
				values.put("RP_FLAG", permissibleMeterStatus.getReading_pos_flag());
				values.put("METER_STATUS_REASON_CODE", permissibleMeterStatus.getReason_code());
				values.put("METER_STATUS_REASON_DESCRIPTION", permissibleMeterStatus.getReason_desc());
				values.put("KWH_ACC_FLAG", permissibleMeterStatus.getKwh_acc());

				db.insert("METER_STATUS_TABLE", null, values);
				values.clear();
			}

			db.setTransactionSuccessful();
			db.endTransaction();


			List<DTC> dtcList = jobDetails.getDtc_list();
			values = new ContentValues();
			// Emptying DTC_READ_TABLE also drops every DTC previously marked read through
			// MarkAsReadDTC.
			db.delete("DTC_READ_TABLE", null, null);
			db.beginTransaction();

			for(DTC dtc:dtcList){
				values.put("DTC_CODE", dtc.getDTCNumber());
				values.put("DTC_NAME", dtc.getDTCName());
				values.put("METER_NUMBER", dtc.getMeterNumber());
				values.put("MAKE_CODE", dtc.getMakeCode());
				db.insert("DTC_READ_TABLE", null, values);
				values.clear();
			}

			db.setTransactionSuccessful();
			db.endTransaction();

			db.close();
			// insert returns -1 for a failed row. Only the JOB_DETAILS results are checked here.
			if (rows.contains((long) -1)) {
				// saving job details failed
				return false;
			}
			
		} catch (Exception e) {
			Log.d( "MahaEmpDatabaseHandler-", "Error" +e.getMessage());
			
			return false;
		}
		return true;
	}

	/**
	 * Rows are never checked for duplicates. isDTCRead only tests for a nonzero count, so marking
	 * a DTC twice does not change its answer.
	 */
	public void  MarkAsReadDTC(DTC dtc){

		final SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("DTC_CODE", dtc.getDTCNumber());
		values.put("DTC_NAME", dtc.getDTCName());
		values.put("METER_NUMBER", dtc.getMeterNumber());
		values.put("MAKE_CODE", dtc.getMakeCode());
		db.insert("DTC_READ_TABLE", null, values);
		db.close();
	}

	public boolean updatemeterreading(String ConsNo, String MeterNo,
			String MakeCode, String MeterStatus, String KWH, String PhotoName,
			String IS_UPLOADED, String CPF, String MOBILE_NO, String LATITUDE,
			String LONGITUDE, String ACCURACY, String READ_RTC,
			String APP_VERSION, String ABNORMAL_LOCATION_FLAG, String DISTANCE,
			String CAM_PKG, String EXPORT_KWH, String IMEI,
			String NEW_METER_NUMBER, String NEW_METER_MAKE, String N0_FLAG, String CALAMITY,
			String EMAIL_ID, String KVA_MD_IMP, String OTM_REASON, String KVA_MD_EXP,
			String OCR_VALUE, String OCR_MESSAGE, String OCR_TIME, String KVA_MD_IMP_IMG, String KVA_MD_EXP_IMG) {
		
		try {
			final SQLiteDatabase db = this.getWritableDatabase();
			// Every row matching meter number, make code and consumer number is updated, and
			// IS_READ is set to '1' at the same time. execSQL reports no row count, so true is
			// returned even when nothing matched.
			String updateQuery = "update JOB_DETAILS"
					+ " SET " 
					+ "MS = ?" 
					+ ", KWH = ?" 
					+ ", PHOTO_FILE_NAME = ?" 
					+ ", IS_READ = '1'" 
					+ ", IS_UPLOADED = ?" 

					+ ", CPF = ?" 
					+ ", MOBILE_NO = ?" 
					+ ", LATITUDE = ?" 
					+ ", LONGITUDE = ?" 
					+ ", ACCURACY = ?" 
					
					+ ", READ_RTC = ?"
					+ ", APP_VERSION = ?" 
					+ ", ABNORMAL_LOCATION_FLAG = ?" 
					+ ", DISTANCE = ?" 
					+ ", CAM_PKG = ?" 

					+ ", EXPORT_KWH = ?" 
					+ ", IMEI = ?" 
					+ ", NEW_METER_NUMBER = ?" 
					+ ", NEW_METER_MAKE = ?" 
					+ ", N0_FLAG = ?" 

					+ ", CALAMITY = ?"

					+ ", EMAIL_ID = ?"

					+ ", KVA_MD_IMP = ?"

					+ ", OTM_REASON = ?"

					+ ", KVA_MD_EXP = ?"
					+ ", OCR_VALUE = ?"

					+ ", OCR_TIME = ?"
					+ ", OCR_MESSAGE = ?"
					+ ", KVA_MD_IMP_IMG = ?"
					+ ", KVA_MD_EXP_IMG = ?"


					+ " where METER_NUMBER = ?"
					+ " and MAKE_CODE = ?"
					+ " AND CONSUMER_NUMBER = ?";
			
			// String.valueOf stores a null argument as the text "null"
			db.execSQL(updateQuery, new Object[] {
					String.valueOf(MeterStatus), String.valueOf(KWH), String.valueOf(PhotoName),
					String.valueOf(IS_UPLOADED), String.valueOf(CPF), String.valueOf(MOBILE_NO),
					String.valueOf(LATITUDE), String.valueOf(LONGITUDE), String.valueOf(ACCURACY),
					String.valueOf(READ_RTC), String.valueOf(APP_VERSION), String.valueOf(ABNORMAL_LOCATION_FLAG),
					String.valueOf(DISTANCE), String.valueOf(CAM_PKG), String.valueOf(EXPORT_KWH),
					String.valueOf(IMEI), String.valueOf(NEW_METER_NUMBER), String.valueOf(NEW_METER_MAKE),
					String.valueOf(N0_FLAG), String.valueOf(CALAMITY), String.valueOf(EMAIL_ID),
					String.valueOf(KVA_MD_IMP), String.valueOf(OTM_REASON), String.valueOf(KVA_MD_EXP),
					String.valueOf(OCR_VALUE), String.valueOf(OCR_TIME), String.valueOf(OCR_MESSAGE),
					String.valueOf(KVA_MD_IMP_IMG), String.valueOf(KVA_MD_EXP_IMG),
					String.valueOf(MeterNo), String.valueOf(MakeCode), String.valueOf(ConsNo) });
			
			db.close();
		} catch (Exception e) {
			Log.d( "MahaEmpDatabaseHandler-", "Error: " + e.getMessage());
			return false;
		}
		return true;
		
	}

	public boolean isDTCRead(String DTC){
		int count = 0;

		try{
			final SQLiteDatabase db = this.getWritableDatabase();

			// count(*) always returns one row, so moveToFirst succeeds even when nothing matches.
			// Any exception reports the DTC as unread.
			Cursor cursor = db.rawQuery("SELECT count(*) as CNT from DTC_READ_TABLE WHERE DTC_CODE = ?",
					new String[] { String.valueOf(DTC) });

			cursor.moveToFirst();

			count = cursor.getInt(cursor.getColumnIndex("CNT"));
		}catch (Exception ex){
			return false;
		}
		if(count != 0){
			return true;
		}else{
			return false;
		}
	}


	public boolean updategenerationmeterreading(String ConsNo, String MeterNo,
									  String MakeCode, String GEN_MeterStatus, String GEN_CURRREADING,
											String GEN_METER_PHOTO,String EXP_METER_PHOTO) {

		try {
			final SQLiteDatabase db = this.getWritableDatabase();
			String updateQuery = "update JOB_DETAILS"
					+ " SET "
					+ "GEN_METER_STATUS = ?"
					+ ", GEN_CURR_READING = ?"
					+ ", GEN_METER_PHOTO = ?"
					+ ", EXP_METER_PHOTO = ?"
					+ " where METER_NUMBER = ?"
					+ " AND MAKE_CODE = ?"
					+ " AND CONSUMER_NUMBER = ?";

			// Values are bound in placeholder order, so KVA_MD_IMP_IMG and KVA_MD_EXP_IMG follow
			// the four generation columns and the three match keys come last.
			db.execSQL(updateQuery, new Object[] {
					String.valueOf(GEN_MeterStatus), String.valueOf(GEN_CURRREADING),
					String.valueOf(GEN_METER_PHOTO), String.valueOf(EXP_METER_PHOTO),
					String.valueOf(MeterNo), String.valueOf(MakeCode), String.valueOf(ConsNo) });

			db.close();
		} catch (Exception e) {
			Log.d( "MahaEmpDatabaseHandler-", "Error: " + e.getMessage());
			return false;
		}
		return true;

	}


	public String getPhotoSuffix (){
		String result = "";
		final SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "select BU, PC, BILL_MNTH from JOB_MASTER";
        
		try{
			Cursor cursor = db.rawQuery(selectQuery, null);
			if(cursor.getCount() > 0 ){
				cursor.moveToFirst();
				// Only the first JOB_MASTER row is used. BU 45, PC 7 and BILL_MNTH 312 give "0045"
				// + "7" + "0312" = "004570312". A non-numeric field leaves the result empty.
				String BU = String.format("%04d", Integer.parseInt(cursor.getString(0)));
				String PC = String.format("%01d", Integer.parseInt(cursor.getString(1)));
				String MONTH = String.format("%04d", Integer.parseInt(cursor.getString(2)));
				result = BU+PC+MONTH;
			}
		}catch(Exception ex){
		}
		
		return result;
	}

	public List<Err_DTO> get4TAvgRdg(){

		List<Err_DTO> dtoList = new ArrayList<>();

		try {

			String query = "select * from JOB_DETAILS where KWH NOT NULL";
			final SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(query,null);
			if (cursor != null) {

				// On an empty result the first getString throws and the catch returns the empty
				// list. A row with an unparsable number or null MS also ends the loop, and only
				// rows added before it are returned.
				cursor.moveToFirst();

				do {

					Err_DTO dto = new Err_DTO();
					dto.setConsumerNumber(cursor.getString(cursor.getColumnIndex("CONSUMER_NUMBER")));
					dto.setMeterNumber(cursor.getString(cursor.getColumnIndex("METER_NUMBER")));
					dto.setMeterMake(Utils.getMakeForCode(cursor.getString(cursor.getColumnIndex("MAKE_CODE"))));
					dto.setMR_Route_Seq(cursor.getString(cursor.getColumnIndex("MRCY"))
							+ " - " + cursor.getString(cursor.getColumnIndex("ROUTE"))
							+ " - " + cursor.getString(cursor.getColumnIndex("SEQUENCE")));

					dto.setDTC(cursor.getString(cursor.getColumnIndex("DTC_CODE")));
					dto.setMeterAverage(cursor.getString(cursor.getColumnIndex("AVERAGE")));
					dto.setCurr_RDG(cursor.getString(cursor.getColumnIndex("KWH")));
					dto.setPrev_Rdg(cursor.getString(cursor.getColumnIndex("PREV_RDG")));
					dto.setErrorCode("4 Times Average Reading");

					String meter_status = cursor.getString(cursor.getColumnIndex("MS"));
					// The row is flagged when consumption reaches four times AVERAGE. With AVERAGE
					// 50 the threshold is 200, so KWH 1350, PREV_RDG 1100 and MF 1 give 250 and
					// are flagged. With MS "3", METER_DIGIT 4, PREV_RDG 9900 and KWH 150 give
					// 10000 - 9900 + 150 = 250.
					float fourTAverage = Float.parseFloat(cursor.getString(cursor.getColumnIndex("AVERAGE"))) * (float)4;

					float consumption = 0;

					if (!meter_status.equals("3")) {
						consumption = ((Float.parseFloat(cursor.getString(cursor.getColumnIndex("KWH"))) - Float.parseFloat(cursor.getString(cursor.getColumnIndex("PREV_RDG")))) * Float.parseFloat(cursor.getString(cursor.getColumnIndex("MF"))));
					} else {
						// meter rolled over: 10^digits - previous + current
						consumption = (((float) Math.pow(10, Integer.parseInt(cursor.getString(cursor.getColumnIndex("METER_DIGIT"))))-Float.parseFloat(cursor.getString(cursor.getColumnIndex("PREV_RDG")))+ Float.parseFloat(cursor.getString(cursor.getColumnIndex("KWH")))) * Float.parseFloat(cursor.getString(cursor.getColumnIndex("MF"))));
					}

					if(consumption >= fourTAverage){

						dtoList.add(dto);
					}

				} while (cursor.moveToNext());

			}
		}catch (Exception e){
			Log.d( "MahaEmpDatabaseHandler-", "Error: " + e.getMessage());
		}

		return dtoList;
	}

	public String getMakeCodeForMeter(String meterNumber){

		String result = "Not Found";
		// Only the first matching row is read. With no match, getString throws and "Not Found" is
		// returned. An empty make code also yields "Not Found".
		String query = "Select MAKE_CODE from JOB_DETAILS where METER_NUMBER = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		try{
			Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(meterNumber) });
			if(cursor != null){

				cursor.moveToFirst();
				String make_code = cursor.getString(0);
				if (!make_code.isEmpty()){
					result = Utils.getMakeForCode(make_code) + " - " + make_code;
				}
			}

		}catch (Exception e){
			Log.d( "MahaEmpDatabaseHandler-", "Error: " + e.getMessage());
			result = "Not Found";
		}

		return result;
	}

	public List<Err_DTO> getCurrRdgLTPrevRdg(){

		List<Err_DTO> dtoList = new ArrayList<>();

		try {

			// CAST to decimal compares numerically; as text "999" would sort above "1000". MS '3'
			// rows are left out because a rolled-over meter shows a current reading below the
			// previous one.
			String query = "select * from JOB_DETAILS where cast(KWH as decimal) < cast(PREV_RDG as decimal) AND MS <> '3' AND KWH NOT NULL";
			final SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(query,null);
			if (cursor != null) {

				// When no row matches, the first read throws and the empty list is returned from
				// the catch.
				cursor.moveToFirst();

				do {

					Err_DTO dto = new Err_DTO();
					dto.setConsumerNumber(cursor.getString(cursor.getColumnIndex("CONSUMER_NUMBER")));
					dto.setMeterNumber(cursor.getString(cursor.getColumnIndex("METER_NUMBER")));
					dto.setMeterMake(Utils.getMakeForCode(cursor.getString(cursor.getColumnIndex("MAKE_CODE"))));
					dto.setMR_Route_Seq(cursor.getString(cursor.getColumnIndex("MRCY"))
							+ " - " + cursor.getString(cursor.getColumnIndex("ROUTE"))
							+ " - " + cursor.getString(cursor.getColumnIndex("SEQUENCE")));

					dto.setDTC(cursor.getString(cursor.getColumnIndex("DTC_CODE")));
					dto.setMeterAverage(cursor.getString(cursor.getColumnIndex("AVERAGE")));
					dto.setCurr_RDG(cursor.getString(cursor.getColumnIndex("KWH")));
					dto.setPrev_Rdg(cursor.getString(cursor.getColumnIndex("PREV_RDG")));
					dto.setErrorCode("Current Reading Less Than Prev Reading.");

					dtoList.add(dto);

					Log.d( "MahaEmpDatabaseHandler-", "curr rdg lt prev rdg");

				} while (cursor.moveToNext());

			}
		}catch (Exception e){
			Log.d( "MahaEmpDatabaseHandler-", "Error: " + e.getMessage());
		}

		return dtoList;
	}

	/**
	 * Returns METER_NUMBER of every JOB_DETAILS row, keeping duplicates and nulls. Any exception
	 * yields an empty list.
	 */
	public List<String> getAutoCompleteConsumers(){
		List<String> list = new ArrayList<>();
		final SQLiteDatabase db = this.getWritableDatabase();
		try{

			Cursor cursor = db.query("JOB_DETAILS", null, null, null, null, null, null);

			// The count check keeps an empty table from reaching getString on a cursor with no
			// rows.
			if(cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();

				do{
					String meterNumber = cursor.getString(cursor.getColumnIndex("METER_NUMBER"));
					list.add(meterNumber);
				}while(cursor.moveToNext());

			}
		}catch (Exception ex){
			list = new ArrayList<>();
		}

		return list;
	}

	/**
	 * Returns CONSUMER_NUMBER of every JOB_DETAILS row, keeping duplicates. Any exception yields
	 * an empty list.
	 */
	public List<String> getAutoCompleteConsumerNumbers(){
		List<String> list = new ArrayList<>();
		final SQLiteDatabase db = this.getWritableDatabase();
		try{

			Cursor cursor = db.query("JOB_DETAILS", null, null, null, null, null, null);

			if(cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();

				do{
					String consumerNumber = cursor.getString(cursor.getColumnIndex("CONSUMER_NUMBER"));
					list.add(consumerNumber);
				}while(cursor.moveToNext());

			}
		}catch (Exception ex){
			list = new ArrayList<>();
		}

		return list;
	}
}
