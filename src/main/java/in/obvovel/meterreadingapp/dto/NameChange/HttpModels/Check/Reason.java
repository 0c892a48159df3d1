/*
 * A code-and-description pair, one per entry in CheckResponseDTO's reasons list. It is mapped from
 * the JSON keys code and desc and parcelled as two strings, code first.
 */
package in.obvovel.meterreadingapp.dto.NameChange.HttpModels.Check;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Reason implements Parcelable{

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("desc")
    @Expose
    private String desc;

    /**
     * The order must match writeToParcel, code then desc. Both are strings, so a swap on only one
     * side would silently exchange them.
     */
    protected Reason(Parcel in) {
        code = in.readString();
        desc = in.readString();
    }

    /**
     * CheckResponseDTO passes this CREATOR to createTypedArrayList to rebuild each element of its
     * list.
     */
    public static final Creator<Reason> CREATOR = new Creator<Reason>() {
        @Override
        public Reason createFromParcel(Parcel in) {
            return new Reason(in);
        }

        @Override
        public Reason[] newArray(int size) {
            return new Reason[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(desc);
    }
}
