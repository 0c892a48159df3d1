package in.obvovel.meterreadingapp.db;

import Decoder.BASE64Encoder;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import in.obvovel.meterreadingapp.dto.RNT_DTO;
import in.obvovel.meterreadingapp.dto.RNT_Upload;
import in.obvovel.meterreadingapp.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

public class MahaEmpDatabaseHandler extends SQLiteOpenHelper {

	// Reads the image at the given path, re-encodes it as JPEG and returns it
	// Base64- and URL-encoded.
	private String getFileFromDB(String path) {
		File imgFile = null;
		try {
			imgFile = new File(path);

			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize 2 decodes at half width and height, so a 4000x3000 photo becomes
			// 2000x1500, a quarter of the pixels, before the JPEG re-encode at quality 100.
			options.inSampleSize = 2;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			final Bitmap bitmap = BitmapFactory.decodeFile(
					imgFile.getAbsolutePath(), options);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] b = baos.toByteArray();
			String temp = "";
			BASE64Encoder enc = new BASE64Encoder();
			temp = enc.encode(b);
			// URL-encoding after Base64 escapes '+', '/' and '=' so the string can travel as a
			// form value.
			temp = URLEncoder.encode(temp, "UTF-8");

			return temp;
		} catch (Exception ex) {
			Log.d("MahaEmpDatabaseHandler-", "Error: " + ex.getMessage());
			// An unreadable or undecodable file also ends here, so callers get an empty string,
			// never null.
			return "";
		}
	}



	public boolean getPendingFeederUploads() {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			String sql = "select count(*) FROM FEEDER_READINGS_TABLE WHERE "
					+ "IS_UPLOADED" + " = '0'";
			Cursor cur = db.rawQuery(sql, null);
			cur.moveToFirst();
			// count(*) always yields one row, so the cursor is never empty here.
			if (cur.getInt(0) > 0)
				return true;

			return false;
		} catch (Exception ex) {
			Log.d("MahaEmpDatabaseHandler-", "Error: " + ex.getMessage());
			return false;
		} finally {
			db.close();
		}
	}



	public void remove_CheckReadings() {
		SQLiteDatabase db = this.getWritableDatabase();
		try {

			Cursor imageCur = db
					.rawQuery(
							"Select PHOTO_FILE_NAME from CHECK_READINGS_TABLE_NEW where PHOTO_FILE_NAME != ''",
							null);
			if (imageCur.getCount() > 0) {
				imageCur.moveToFirst();
				File image;
				do {
					image = new File(imageCur.getString(0));
					image.delete();
				} while (imageCur.moveToNext());
			}

			// Photo files are deleted first, while their paths can still be read from the table.
			db.delete("CHECK_READINGS_TABLE_NEW", null, null);
			db.execSQL("vacuum"); // execute vacuum
		} catch (Exception ex) {
			Log.d("MahaEmpDatabaseHandler-", "DB Error: " + ex.getMessage());
		} finally {
			db.close();
		}

		// The first pass closed the database in finally, so a new connection is opened.
		try {
			db = this.getWritableDatabase();

			Cursor imageCur = db
					.rawQuery(
							"Select PHOTO_FILE_NAME from CHECK_READINGS_TABLE where IS_UPLOADED = '1'",
							null);
			if (imageCur.getCount() > 0) {
				imageCur.moveToFirst();
				File image;
				do {
					image = new File(imageCur.getString(0));
					image.delete();
				} while (imageCur.moveToNext());
				// Only uploaded rows and their photos are removed; pending readings stay.
				db.execSQL("DELETE FROM CHECK_READINGS_TABLE WHERE IS_UPLOADED = '1'");
			}

		} catch (Exception ex) {
		} finally {
			db.close();
		}
	}

	

	public boolean getPendingDTCUploads() {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			// A DTC row counts as pending only once a KWH value has been entered.
			String sql = "select count(*) FROM DTC_METERS_TABLE WHERE KWH is not null and "
					+ "IS_UPLOADED" + "='0'";
			Cursor cur = db.rawQuery(sql, null);
			cur.moveToFirst();
			if (cur.getInt(0) > 0)
				return true;

			return false;
		} catch (Exception ex) {
			Log.d("MahaEmpDatabaseHandler-", "Error: " + ex.getMessage());
			return false;
		} finally {
			db.close();
		}
	}




	public void clearDTCList() {

		SQLiteDatabase db = this.getWritableDatabase();
		try {


			db.execSQL("DELETE FROM DTC_METERS_TABLE");
			db.execSQL("DELETE FROM DTC_LIST_TABLE");
			Log.d("MahaEmpDatabaseHandler-", "Cleared DTC");

			String sql = "SELECT COUNT(*) FROM FEEDER_READINGS_TABLE";
			Cursor cur = db.rawQuery(sql, null);


			cur.moveToFirst();

			// The BU list is kept while any feeder reading row exists, uploaded or not.
			if (cur.getInt(0) <= 0) {
				db.execSQL("DELETE FROM BU_LIST_TABLE");
				Log.d("MahaEmpDatabaseHandler-", "Cleared BU");
			}




		} catch (Exception ex) {
			Log.d("MahaEmpDatabaseHandler-", "Error: " + ex.getMessage());
		} finally {
			db.close();
		}
	}

	/**
	 * If no job matches, the list is never set on the returned object.
	 */
	public RNT_Upload getRNAReadings() {
		RNT_Upload uploadObj = new RNT_Upload();
		String sql = "";
		Cursor cur;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			uploadObj.setAPPNAME("MREADAPP");
			uploadObj.setAPPVERSION(Integer.toString(105));
			uploadObj.setREADDATE(Utils.getReadDate());

			sql = "select JOB_ID, MAKE_CODE, METER_NUMBER, CONSUMER_NUMBER"
					+ ", CPF" + " FROM JOB_DETAILS WHERE "
					+ "IS_READ" + " ='0' AND IS_UPLOADED='0'";

			cur = db.rawQuery(sql, null);
			cur.moveToFirst();


			ArrayList<RNT_DTO> rntUploadList = new ArrayList<RNT_DTO>();

			// The do/while reads a row before testing, so it runs only when the count is positive.
			if (cur.getCount() > 0) {
				do {
					RNT_DTO rntDTO = new RNT_DTO();
					rntDTO.setJob_id(cur.getString(0));
					rntDTO.setLatitude("0.00");
					rntDTO.setLongitude("0.00");

					rntDTO.setMake_code(cur.getString(1));
					rntDTO.setMeter_number(cur.getString(2));
					rntDTO.setConsumer_number(cur.getString(3));
					rntDTO.setUsername(cur.getString(4));
					rntUploadList.add(rntDTO);
				} while (cur.moveToNext());
				uploadObj.setLstrnt(rntUploadList);

			}
		} catch (Exception ex) {

		} finally {
			db.close();
		}
		return uploadObj;
	}

}
