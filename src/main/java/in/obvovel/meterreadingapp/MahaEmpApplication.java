package in.obvovel.meterreadingapp;

import android.app.Application;
import android.content.Context;

import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.dto.AccessibleBUDTO;
import in.obvovel.meterreadingapp.dto.FEEDERDTO;
import in.obvovel.meterreadingapp.dto.LoginDTO.Logindto;
import in.obvovel.meterreadingapp.dto.Office;
import in.obvovel.meterreadingapp.dto.Receipt;

import java.util.List;
import java.util.Map;

/**
 * Main Application class for maintaining
 * application wide data.
 *
 */
public class MahaEmpApplication extends Application {

	private static final String TAG="MahaEmpApplicaion - ";
	
	/**
	 * These static fields hold state for the whole process. Getters without a database read return
	 * only what was last set, and null before that.
	 */
	private static Logindto loginUser;
	private static FEEDERDTO accessiblefeeders;
	private static AccessibleBUDTO accessiblebulist;
	private static Receipt currentReceipt;
	private static Map<String,List<Office>> objectMap;
	
	

	public static FEEDERDTO getAccessiblefeeders() {
		return accessiblefeeders;
	}
	
	public static void setAccessiblefeeders(FEEDERDTO accessiblefeeders) {
		MahaEmpApplication.accessiblefeeders = accessiblefeeders;
	}

	/**
	 * Each call reloads the list from the database and overwrites the cached field, so a value
	 * passed to setAccessiblebulist is replaced on the next read.
	 */
	public static AccessibleBUDTO getAccessiblebulist(Context context) {
		accessiblebulist= MahaEmpDatabaseHandler.getInstance(context).getBuList();
		return accessiblebulist;
	}

	public static void setAccessiblebulist(AccessibleBUDTO accessiblebulist) {
		MahaEmpApplication.accessiblebulist = accessiblebulist;
	}
	
	/**
	 * Retrieves user details and sets to class field.
	 * @param context context used to open the database
	 * @return the logged in user
	 */
	public static Logindto getLoginUser(Context context){
		// Each call reads the logged-in user from the database again, so a value passed to
		// setLoginUser lasts only until the next call here.
		loginUser=MahaEmpDatabaseHandler.getInstance(context).getLoggedInUser();
	return loginUser;
	}
	
	/**
	 * Sets the current login detail to static variable
	 * @param loginUser
	 */
	public static void setLoginUser(Logindto loginUser) {
		MahaEmpApplication.loginUser = loginUser;
	}

	public static Receipt getCurrentReceipt() {
		return currentReceipt;
	}

	public static void setCurrentReceipt(Receipt currentReceipt) {
		MahaEmpApplication.currentReceipt = currentReceipt;
	}
	
	/**
	 * Retrieves the object map of offices.
	 * @return the object map
	 */
	public static Map<String, List<Office>> getObjectMap() {
		return objectMap;
	}

	public static void setObjectMap(Map<String, List<Office>> objectMap) {
		MahaEmpApplication.objectMap = objectMap;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
