/*
 * Login request body: Gson writes the username and password under the USERNAME and PASSWORD keys.
 */
package in.obvovel.meterreadingapp.dto.LoginDTO;

import com.google.gson.annotations.SerializedName;

public class LoginREQ {
    @SerializedName("USERNAME")
    private String Username;
    @SerializedName("PASSWORD")
    private String Password;

    public LoginREQ() {
    }

    public LoginREQ(String username, String password) {
        Username = username;
        Password = password;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
