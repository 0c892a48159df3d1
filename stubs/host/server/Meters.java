package server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * DTC and feeder part of the server replacement: the DTCs and their meters per BU, the feeders per
 * office, and DTC and feeder readings, each stored (with its photo) when its meter belongs to its
 * BU and the login may read that BU.
 */
public class Meters {

    private final MeterServer server;
    /** BU -> its DTC meters (DTCNumber, DTCName, MakeCode, MeterNumber) */
    public final Map<String, List<Map<String, String>>> dtcs;
    /** "officetype/officecode" -> its feeder meters (BU, BUName, SubStation, SubStationName, Feeder, FeederName, MakeCode, MeterNumber) */
    final Map<String, List<Map<String, String>>> feeders;
    /** "dtc/bu/dtcno/make/meter/time" or "feeder/bu/ssno/feederno/make/meter/time" -> the reading's fields */
    public final Map<String, Map<String, String>> readings = new LinkedHashMap<>();

    Meters(MeterServer server) throws IOException {
        this.server = server;
        dtcs = server.load("dtcs.json", new TypeToken<Map<String, List<Map<String, String>>>>() {}.getType());
        feeders = server.load("feeders.json", new TypeToken<Map<String, List<Map<String, String>>>>() {}.getType());
    }

    void register() {
        server.route("/GetDTCListFromBU", r -> MeterServer.object("DTC", dtcs.getOrDefault(r.get("bu"), Collections.emptyList())));
        server.route("/GetAccess/SubStationFeeder", r -> MeterServer.object("FEEDERLIST", feeders(r.get("officetype"), r.get("officecode"))));
        server.route("/reading/dtc", r -> reading("dtc", r, r.get("dtcno"), dtcs.getOrDefault(r.get("bu"), Collections.emptyList()),
                m -> m.get("DTCNumber").equals(r.get("dtcno"))));
        server.route("/reading/feeder", r -> reading("feeder", r, r.get("ssno") + "/" + r.get("feederno"), allFeeders(),
                m -> m.get("BU").equals(r.get("bu")) && m.get("SubStation").equals(r.get("ssno")) && m.get("Feeder").equals(r.get("feederno"))));
    }

    /** The office's feeders; one with an empty BU when it has none, as the app expects. */
    private List<Map<String, String>> feeders(String officeType, String officeCode) {
        List<Map<String, String>> list = feeders.get(officeType + "/" + officeCode);
        return list != null ? list : Collections.singletonList(Collections.singletonMap("BU", ""));
    }

    private List<Map<String, String>> allFeeders() {
        List<Map<String, String>> all = new ArrayList<>();
        for (List<Map<String, String>> list : feeders.values()) all.addAll(list);
        return all;
    }

    /**
     * Valid when one of the meters matches the place and the make and meter sent; authorised when
     * the login is a user whose office holds the BU; saved when both.
     */
    private JsonObject reading(String kind, MeterServer.Request r, String place, List<Map<String, String>> meters,
                               Predicate<Map<String, String>> at) throws IOException {
        boolean valid = false;
        for (Map<String, String> m : meters) {
            valid |= at.test(m) && m.get("MakeCode").equals(r.get("makecode")) && m.get("MeterNumber").equals(r.get("meterno"));
        }
        boolean authorised = false;
        for (Session.User u : server.session.users) {
            if (!u.login.equalsIgnoreCase(r.get("login"))) continue;
            for (Map<String, String> bu : server.session.bus(u.OfficeType, u.LocationID)) authorised |= bu.get("BUCode").equals(r.get("bu"));
        }
        boolean saved = valid && authorised;
        if (saved) {
            String key = kind + "/" + r.get("bu") + "/" + place + "/" + r.get("makecode") + "/" + r.get("meterno") + "/" + r.get("readingdatetime");
            if (!r.get("photo").isEmpty()) r.params.put("photofile", server.saveFile(key.replaceAll("\\W", "_") + ".jpg", r.get("photo")).getName());
            readings.put(key, r.params);
        }
        return MeterServer.object("ResponseStatus", "SUCCESS", "IsValid", valid ? "YES" : "NO",
                "IsAuthorised", authorised ? "YES" : "NO", "Saved", saved ? "YES" : "NO");
    }
}
