/*
 * Serves the sign-in routes from data that the constructor loads through server.load from
 * users.json, offices.json, meter_statuses.json and settings.json. register binds each path to a
 * handler. Logins and logouts share the sessions map, keyed by the user's stored login. A login
 * creates a random UUID token or hands back the open one, and refuses a different non-empty device
 * id while a session is open. Token refresh stores a push token only when the password and that
 * session token both match, and a password change sets the password field of the loaded User.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Sign-in part of the server replacement: logins, logouts, password change, token refresh, BUs and
 * server time.
 */
public class Session {

    static class User {
        String login, password, type;
        String OfficerName, OfficerDesignation, OfficerEmailID, OfficerContactNo, OfficeType, LocationID;
    }

    private final MeterServer server;
    final List<User> users;
    final Map<String, List<Map<String, String>>> offices;
    final List<Map<String, String>> meterStatuses;
    private final Map<String, Object> settings;
    /** login -> device token of its open session */
    public final Map<String, String> sessions = new HashMap<>();
    /** login -> notification token its app sent with the last token refresh */
    public final Map<String, String> pushTokens = new HashMap<>();
    /** The server's own time zone, in which it states its time: the one it started in. */
    private final TimeZone zone = TimeZone.getDefault();

    Session(MeterServer server) throws IOException {
        this.server = server;
        users = server.load("users.json", MeterServer.listOf(User.class));
        offices = server.load("offices.json", new TypeToken<Map<String, List<Map<String, String>>>>() {}.getType());
        meterStatuses = server.load("meter_statuses.json", new TypeToken<List<Map<String, String>>>() {}.getType());
        settings = server.load("settings.json", new TypeToken<Map<String, Object>>() {}.getType());
    }

    void register() {
        server.route("/GetAgencyLogin/login", r -> login("AGENCY", r.get("login"), r.get("password"), r.get("appversion"), r.get("deviceid")));
        server.route("/GetEmpLogin/doLogin", r -> login("EMPLOYEE", r.get("login"), r.get("password"), r.get("appversion"), r.get("deviceid")));
        server.route("/MR_Login_OLD/emplogin", r -> login("EMPLOYEE", r.get("USERNAME"), r.get("PASSWORD"), "", ""));
        server.route("/GetAgencyLogin/logout", r -> logout("AGENCY", r.get("login")));
        server.route("/GetEmpLogin/logout", r -> logout("EMPLOYEE", r.get("login")));
        server.route("/ChangeLoginPassword", r -> changePassword(r));
        server.route("/GetAccess/bu", r -> MeterServer.object("BU", bus(r.get("officetype"), r.get("officecode"))));
        server.route("/TokenRefresh", r -> refreshToken(r));
        server.route("/serverProps/getServerTimestamp", r -> now("dd-MMM-yy"));
    }

    User user(String type, String login) {
        for (User u : users) {
            if (u.type.equals(type) && u.login.equalsIgnoreCase(login)) return u;
        }
        return null;
    }

    /** The BUs of an office; one empty BU when it has none, as the app expects. */
    List<Map<String, String>> bus(String officeType, String officeCode) {
        List<Map<String, String>> list = offices.get(officeType + "/" + officeCode);
        if (list == null || list.isEmpty()) {
            Map<String, String> none = new HashMap<>();
            none.put("BUCode", "");
            none.put("BUName", "");
            return Collections.singletonList(none);
        }
        return list;
    }

    private JsonObject login(String type, String login, String password, String appVersion, String deviceId) {
        User u = user(type, login);
        boolean exists = u != null && u.password.equals(password);
        boolean validVersion = validVersion(appVersion);
        String status = "SUCCESS";
        JsonObject details = null;
        if (exists && validVersion) {
            String open = sessions.get(u.login);
            if (open != null && !deviceId.isEmpty() && !deviceId.equals(open)) {
                status = "THIS USER IS ALREADY LOGGED IN TO ANOTHER DEVICE";
            } else {
                String token = open != null ? open : UUID.randomUUID().toString();
                sessions.put(u.login, token);
                details = MeterServer.object("OfficeType", u.OfficeType, "LocationID", u.LocationID, "DeviceID", token,
                        "OfficerName", u.OfficerName, "OfficerDesignation", u.OfficerDesignation,
                        "OfficerEmailID", u.OfficerEmailID, "OfficerContactNo", u.OfficerContactNo);
            }
        }
        return MeterServer.object("ResponseStatus", status, "UserExist", exists ? "YES" : "NO",
                "isValidVersion", validVersion ? "YES" : "NO",
                "LatestVerCode", ((Number) settings.get("latestVersionCode")).intValue(),
                "LatestVerName", settings.get("latestVersionName"), "InvalidInputDetails", "",
                "ServerTimeStamp", now("dd-MMM-yyyy HH:mm:ss"),
                "UserDetails", details,
                "AccessibleBUList", details == null ? Collections.emptyList() : bus(u.OfficeType, u.LocationID),
                "PermissibleMeterStatus", meterStatuses);
    }

    /** An app version at or above the server's minimum; none given counts as valid. */
    boolean validVersion(String appVersion) {
        return appVersion.isEmpty() || Double.parseDouble(appVersion) >= ((Number) settings.get("minAppVersion")).doubleValue();
    }

    private JsonObject logout(String type, String login) {
        boolean known = user(type, login) != null;
        if (known) sessions.remove(user(type, login).login);
        return MeterServer.object("ResponseStatus", known ? "SUCCESS" : "FAILURE");
    }

    /** The notification token of a signed-in user: the credentials and the session token must match. */
    private JsonObject refreshToken(MeterServer.Request r) {
        User u = user("Y".equals(r.get("emp_flag")) ? "EMPLOYEE" : "AGENCY", r.get("login"));
        boolean valid = u != null && u.password.equals(r.get("password")) && r.get("deviceid").equals(sessions.get(u.login));
        if (valid) pushTokens.put(u.login, r.get("token"));
        return MeterServer.object("RESPONSE_STATUS", valid ? "SUCCESS" : "FAILURE");
    }

    private String now(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(zone);
        return format.format(new Date());
    }

    private JsonObject changePassword(MeterServer.Request r) {
        User u = user("YES".equals(r.get("Emp_flag")) ? "EMPLOYEE" : "AGENCY", r.get("userid"));
        boolean validOld = u != null && u.password.equals(r.get("oldpassword"));
        if (validOld) u.password = r.get("newpassword");
        return MeterServer.object("ResponseStatus", "SUCCESS", "UserExists", u != null ? "YES" : "NO",
                "ValidOldPassword", validOld ? "YES" : "NO", "passwordupdatestatus", validOld ? "YES" : "NO");
    }
}
