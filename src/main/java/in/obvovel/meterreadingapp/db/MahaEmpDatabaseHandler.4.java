package in.obvovel.meterreadingapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import in.obvovel.meterreadingapp.dto.LoginDTO.PermissibleMeterstatus;
import in.obvovel.meterreadingapp.dto.MeterDetails;
import in.obvovel.meterreadingapp.util.AppConfig;
import in.obvovel.meterreadingapp.util.Utils;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Local SQLite store for the meter reading jobs, meter statuses and login and network lists; every
 * method opens its own database handle and closes it before returning.
 */
public class MahaEmpDatabaseHandler extends SQLiteOpenHelper {
	
	
	/**
	 * Returns unread jobs only. With a saved MR and route, that route's jobs come first, then the
	 * rest; otherwise all are ordered by slot.
	 */
	public List<MeterDetails> getEligibleConsumers(Context context) {
		List<MeterDetails> meterDetailsList = new ArrayList<MeterDetails>();
		
		SQLiteDatabase db = this.getWritableDatabase();
		
		String MR = "";
		String Route = "";
		
		Cursor cursor = null;
		
		try {
			MR = AppConfig.getStringFromPreferences(context, "CONSUMER_SORT", "KEY_PREV_MR");
			Route = AppConfig.getStringFromPreferences(context, "CONSUMER_SORT", "KEY_PREV_RT");
		} catch (Exception Ex) {
			// Route keeps its initial empty value here, so a failed lookup falls through to the
			// unsorted branch.
			MR = "";
		}
		
		// neither MR nor Route is selected
		if ((MR.equals("") && Route.equals(""))) {
			cursor = db.rawQuery("select CONSUMER_NUMBER, METER_NUMBER, MAKE_CODE, MRCY, ROUTE, SEQUENCE, DTC_CODE, IS_READ, IS_JOB, MS, CONSUMER_NAME, SLOT_NUMBER, SLOT_NAME from JOB_DETAILS where IS_READ <> '1'"
							+ " ORDER BY SLOT_NUMBER, MRCY, ROUTE , SEQUENCE",
					null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				
				do {
					MeterDetails md = new MeterDetails();
					
					md.setConsumerNumber(cursor.getString(0));
					md.setMeterNumber(cursor.getString(1));
					md.setMeterMake(Utils.getMakeForCode(cursor.getString(2))
							+ " - " + cursor.getString(2));
					md.setMR_Route(cursor.getString(3) + " - "
							+ cursor.getString(4) + " - " + cursor.getString(5));
					md.setDTC_Code(cursor.getString(6));
					md.setRead(cursor.getString(7).equals("1"));
					// A job whose IS_JOB is "0" is flagged as extra.
					md.setExtra(cursor.getString(8).equals("0"));
					// MS must hold a plain integer here, or parseInt throws out of this method.
					md.setMs(Utils.getStatusforMSCode(Integer.parseInt(cursor
							.getString(9))));
					md.setConsumerName(cursor.getString(10));
					
					md.setSlot_Number(cursor.getString(11));
					md.setSlot_Definition(cursor.getString(12));
					
					meterDetailsList.add(md);
				} while (cursor.moveToNext());
			}
		} else {
			// get the specific MR Route first
			cursor = db
					.rawQuery(
							"select CONSUMER_NUMBER, METER_NUMBER, MAKE_CODE, MRCY, ROUTE, SEQUENCE, DTC_CODE, IS_READ, IS_JOB, MS, CONSUMER_NAME,"
									+ " SLOT_NUMBER, SLOT_NAME from JOB_DETAILS where IS_READ <> '1' AND MRCY = ?"
									+ " AND ROUTE = ?"
									+ " ORDER BY MRCY, ROUTE , SEQUENCE",
							new String[] { MR, Route });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				
				do {
					MeterDetails md = new MeterDetails();
					
					md.setConsumerNumber(cursor.getString(0));
					md.setMeterNumber(cursor.getString(1));
					md.setMeterMake(Utils.getMakeForCode(cursor.getString(2))
							+ " - " + cursor.getString(2));
					md.setMR_Route(cursor.getString(3) + " - "
							+ cursor.getString(4) + " - " + cursor.getString(5));
					md.setDTC_Code(cursor.getString(6));
					md.setRead(cursor.getString(7).equals("1"));
					md.setExtra(cursor.getString(8).equals("0"));
					md.setMs(Utils.getStatusforMSCode(Integer.parseInt(cursor
							.getString(9))));
					md.setConsumerName(cursor.getString(10));
					
					md.setSlot_Number(cursor.getString(11));
					md.setSlot_Definition(cursor.getString(12));
					
					meterDetailsList.add(md);
				} while (cursor.moveToNext());
			}
			
			// then all the other MR Routes
			cursor = db
					.rawQuery(
							"select CONSUMER_NUMBER, METER_NUMBER, MAKE_CODE, MRCY, ROUTE, SEQUENCE, DTC_CODE, IS_READ, IS_JOB, MS, CONSUMER_NAME,"
									+ " SLOT_NUMBER, SLOT_NAME from JOB_DETAILS where IS_READ <> '1' AND MRCY || '-' || ROUTE <> ?"
									+ " ORDER BY MRCY, ROUTE , SEQUENCE", new String[] { MR + "-" + Route });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				
				do {
					MeterDetails md = new MeterDetails();
					md.setConsumerNumber(cursor.getString(0));
					md.setMeterNumber(cursor.getString(1));
					md.setMeterMake(Utils.getMakeForCode(cursor.getString(2))
							+ " - " + cursor.getString(2));
					md.setMR_Route(cursor.getString(3) + " - "
							+ cursor.getString(4) + " - " + cursor.getString(5));
					md.setDTC_Code(cursor.getString(6));
					md.setRead(cursor.getString(7).equals("1"));
					md.setExtra(cursor.getString(8).equals("0"));
					md.setMs(Utils.getStatusforMSCode(Integer.parseInt(cursor
							.getString(9))));
					md.setConsumerName(cursor.getString(10));
					
					md.setSlot_Number(cursor.getString(11));
					md.setSlot_Definition(cursor.getString(12));
					
					meterDetailsList.add(md);
				} while (cursor.moveToNext());
			}
		}
		db.close();
		return meterDetailsList;
	}
	
	/**
	 * An empty list leaves the stored statuses as they are rather than wiping them.
	 */
	public void refreshMSList(List<PermissibleMeterstatus> pmsList) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		if (pmsList.size() > 0) {
			db.delete("METER_STATUS_TABLE", null, null);
			
			ContentValues values = new ContentValues();
			
			db.beginTransaction();
			for (PermissibleMeterstatus pms : pmsList) {
				values.put("METER_STATUS_CODE", pms.getMeterStatusCode());
				values.put("METER_STATUS_DESCRIPTION", pms.getMeterStatusDesc());
				values.put("RP_FLAG", pms.getReadingPosFlag());
				db.insert("METER_STATUS_TABLE", null, values);
				// One ContentValues is reused for every row, so it is cleared to keep values from
				// carrying over.
				values.clear();
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			
			db.close();
		}
	}
	
	/**
	 * Always returns true; each table is cleared in its own try so one failure does not stop the
	 * others.
	 */
	public boolean doLogout() {
		SQLiteDatabase db = this.getWritableDatabase();
		
		try {
			
			// Photo files are deleted first because their paths are read from DTC_METERS_TABLE,
			// which is emptied further down.
			Cursor cursor = db.rawQuery(
					"Select PHOTO_FILE_NAME from DTC_METERS_TABLE where PHOTO_FILE_NAME is not null", null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					File file = new File(cursor.getString(0));
					file.delete();
				} while (cursor.moveToNext());
			}
			
		} catch (Exception e) {
		}
		
		try {
			db.delete("LOGIN", null, null);
			
			Log.d("MahaEmpDatabaseHandler-", "Cleared Login");
		} catch (Exception Ex) {
			Log.d("MahaEmpDatabaseHandler-", "Error : " + Ex.getMessage());
		}

		try {
			db.execSQL("DELETE FROM FEEDER_METERS_TABLE");
			// vacuum after each delete gives the freed pages back to the file system.
			db.execSQL("vacuum");
		} catch (Exception e) {
		}

		try {
			db.execSQL("DELETE FROM FEEDER_LIST_TABLE");
			db.execSQL("vacuum");
		} catch (Exception e) {
		}

		try {
			db.execSQL("DELETE FROM SS_LIST_TABLE");
			db.execSQL("vacuum");
		} catch (Exception e) {
		}

		try {
			db.execSQL("DELETE FROM DTC_METERS_TABLE");
			db.execSQL("vacuum");
		} catch (Exception e) {
		}

		try {
			db.execSQL("DELETE FROM DTC_LIST_TABLE");
			db.execSQL("vacuum");
		} catch (Exception e) {
		}

		try {
			db.execSQL("DELETE FROM BU_LIST_TABLE");
			db.execSQL("vacuum");
		} catch (Exception e) {
		}

		db.close();

		return true;
	}
	
	/**
	 * Method to clear the database
	 * 
	 * @return true if database is cleared else false
	 * */
	public boolean clearDB() {
		SQLiteDatabase db = this.getWritableDatabase();

		boolean status = false;
		
		try {
			
			db.execSQL("DELETE FROM JOB_DETAILS");
			db.execSQL("vacuum");
			
			// If clearing JOB_DETAILS throws, JOB_MASTER is left untouched and false is returned.
			db.execSQL("DELETE FROM JOB_MASTER");
			db.execSQL("vacuum");

			status = true;

		} catch (Exception e) {
		} finally {
			db.close();
		}

		return status;
	}
	
	/**
	 * Method to get the meter details from the database
	 * <p>
	 * 
	 * @return the list of meter details
	 * @see MeterDetails
	 * */
	public List<MeterDetails> getMeterDetails(Context context) {
		
		SQLiteDatabase db = this.getWritableDatabase();

		List<MeterDetails> meterDetailsList = new ArrayList<MeterDetails>();
		
		try {
			Cursor cursor = db
					.rawQuery(
							"select CONSUMER_NUMBER, METER_NUMBER, MAKE_CODE, MRCY, ROUTE, SEQUENCE, DTC_CODE, IS_READ, IS_JOB,"
									+ " IS_UPLOADED, KWH, MS, CONSUMER_NAME, APP_VERSION from JOB_DETAILS",
							null);
			
			// With no rows the first getString throws; the catch then returns an empty list.
			cursor.moveToFirst();
			
			do {
				MeterDetails md = new MeterDetails();
				md.setConsumerNumber(cursor.getString(0));
				md.setMeterNumber(cursor.getString(1));
				// Unlike getEligibleConsumers, the make name is stored without the " - code"
				// suffix.
				md.setMeterMake(Utils.getMakeForCode(cursor.getString(2)));
				md.setMR_Route(cursor.getString(3) + " - "
						+ cursor.getString(4) + " - " + cursor.getString(5));
				md.setDTC_Code(cursor.getString(6));
				md.setRead(cursor.getString(7).equals("1"));
				md.setExtra(cursor.getString(8).equals("0"));
				md.setUploaded(cursor.getString(9).equals("1"));
				
				md.setKwh((cursor.getString(10) == null) ? "N/A" : cursor
						.getString(10));
				// Only the first character of MS is parsed, so "12" maps to status 1.
				md.setMs(Utils.getStatusforMSCode(Integer.parseInt(cursor
						.getString(11).substring(0, 1))));
				md.setConsumerName(cursor.getString(12));
				
				meterDetailsList.add(md);
			} while (cursor.moveToNext());
			
			cursor.close();

		} catch (Exception Ex) {
		} finally {
			db.close();
		}

		return meterDetailsList;
	}
	
	public java.util.Hashtable<String, String> getNewMeterStatusTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		java.util.Hashtable<String, String> MSTable = new Hashtable<String, String>();
		
		Cursor cursor = db
				.rawQuery("SELECT * FROM METER_STATUS_TABLE", null);
		try {
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						// Hashtable rejects null keys and values; a null code or description
						// throws, and the catch returns what was read up to that row.
						MSTable.put(cursor.getString(cursor.getColumnIndex("METER_STATUS_REASON_CODE")),
								cursor.getString(cursor.getColumnIndex("METER_STATUS_REASON_DESCRIPTION")));
					} while (cursor.moveToNext());
				}
				
			}
		} catch (Exception ex) {
		} finally {
			try {
				db.close();
			} catch (Exception exx) {
			}
			try {
				cursor.close();
			} catch (Exception exx) {
			}
		}
		return MSTable;
	}
	
}
