/*
 * Carries a LoginUser and a text flag between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must keep the same field order, and CREATOR is how the framework
 * rebuilds the object.
 */
package in.obvovel.meterreadingapp.dto.UpdateHandlerParcels;

import android.os.Parcel;
import android.os.Parcelable;

import in.obvovel.meterreadingapp.dto.LoginUser;

public class UpdateData implements Parcelable {
    LoginUser user = null;
    /**
     * Defaults to "OPTIONAL" unless setMandatory or a parcel supplies another value; reading a
     * parcel overwrites it, even with null.
     */
    String Mandatory = "OPTIONAL";

    public UpdateData() {
    }

    protected UpdateData(Parcel in) {
        user = (LoginUser) in.readValue(LoginUser.class.getClassLoader());
        Mandatory = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order user, then Mandatory; the protected constructor reads back in this
        // same order, so swapping either side mixes up the values.
        dest.writeValue(user);
        dest.writeString(Mandatory);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UpdateData> CREATOR = new Creator<UpdateData>() {
        @Override
        public UpdateData createFromParcel(Parcel in) {
            return new UpdateData(in);
        }

        @Override
        public UpdateData[] newArray(int size) {
            return new UpdateData[size];
        }
    };

    public LoginUser getUser() {
        return user;
    }

    public void setUser(LoginUser user) {
        this.user = user;
    }

    public String getMandatory() {
        return Mandatory;
    }

    public void setMandatory(String mandatory) {
        Mandatory = mandatory;
    }
}
