package in.obvovel.meterreadingapp.recievers;

import android.telephony.PhoneStateListener;

/**
 * Phone state listener type held by HomeActivity.
 */
public class MyPhoneStateListener extends PhoneStateListener {
}
