package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Theft part of the server replacement: the theft types, and theft reports from known users of a
 * known type, each stored with its photo as THEFT_n.jpg.
 */
public class Theft {

    private final MeterServer server;
    final List<Map<String, String>> types;
    /** the reports taken, in order; "photofile" names the saved photo */
    public final List<Map<String, String>> reports = new ArrayList<>();

    Theft(MeterServer server) throws IOException {
        this.server = server;
        types = server.load("theft_types.json", MeterServer.listOf(Map.class));
    }

    void register() {
        server.route("/InformTheft/GetTheftTypes", r -> MeterServer.object("THEFT_TYPES", types, "RESPONSE_STATUS", "SUCCESS"));
        server.route("/InformTheft/Inform", this::inform);
    }

    private JsonObject inform(MeterServer.Request r) throws IOException {
        String message = null;
        if (server.session.user("EMPLOYEE", r.get("login")) == null && server.session.user("AGENCY", r.get("login")) == null) {
            message = "Unknown user " + r.get("login") + ".";
        } else if (types.stream().noneMatch(t -> t.get("CASE_TYPE").equals(r.get("casetype")))) {
            message = "Unknown theft type " + r.get("casetype") + ".";
        }
        if (message != null) return MeterServer.object("RESPONSE_STATUS", "FAILURE", "MESSAGE", message);
        String number = String.valueOf(reports.size() + 1);
        if (!r.get("photo").isEmpty()) r.params.put("photofile", server.saveFile("THEFT_" + number + ".jpg", r.get("photo")).getName());
        reports.add(r.params);
        return MeterServer.object("RESPONSE_STATUS", "SUCCESS", "MESSAGE", "Theft report " + number + " registered.");
    }
}
