package server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Check-reading part of the server replacement: the consumers chosen for check reading per BU and
 * PC, normal ("normal") and 5% verification ("5pc"), and the check readings of those consumers,
 * each stored with its photo (saved as PATH_CONSUMER.jpg), a later one replacing it.
 */
public class CheckReadings {

    private final MeterServer server;
    public final Map<String, List<Map<String, String>>> consumers;
    /** "upload/consumer" or "upload5pc/consumer" -> the reading's fields */
    public final Map<String, Map<String, String>> readings = new LinkedHashMap<>();

    CheckReadings(MeterServer server) throws IOException {
        this.server = server;
        consumers = server.load("check_readings.json", new TypeToken<Map<String, List<Map<String, String>>>>() {}.getType());
    }

    void register() {
        server.route("/chkreading/getEligibleConsumers", r -> eligible("normal", r));
        server.route("/chkreading/get5pcverificationConsumers", r -> eligible("5pc", r));
        server.route("/chkreading/upload", r -> upload("normal", "upload", r));
        server.route("/chkreading/upload5pc", r -> upload("5pc", "upload5pc", r));
    }

    private JsonObject eligible(String list, MeterServer.Request r) {
        return MeterServer.object("RESPONSESTATUS", "SUCCESS", "CONSUMERLIST", consumers.get(list).stream()
                .filter(c -> c.get("BU").equals(r.get("bu")) && c.get("PC").equals(r.get("pc"))).collect(Collectors.toList()));
    }

    private JsonObject upload(String list, String path, MeterServer.Request r) throws IOException {
        String consumer = r.get("consumernumber");
        if (consumers.get(list).stream().noneMatch(c -> c.get("BU").equals(r.get("bu")) && c.get("CONSUMER_NUMBER").equals(consumer)
                && c.get("METER_NUMBER").equals(r.get("meternumber")) && c.get("MAKE_CODE").equals(r.get("makecode"))))
            return MeterServer.object("ResponseStatus", "FAILURE", "Message", "Consumer " + consumer + " with meter " + r.get("makecode")
                    + "-" + r.get("meternumber") + " is not in the " + list + " check list of BU " + r.get("bu") + ".");
        if (!r.get("meterphoto").isEmpty()) r.params.put("meterphoto", server.saveFile(path + "_" + consumer + ".jpg", r.get("meterphoto")).getName());
        readings.put(path + "/" + consumer, r.params);
        Map<String, String> saved = readings.get(path + "/" + consumer);
        return MeterServer.object("ResponseStatus", "SUCCESS", "Message", "Check reading of consumer " + saved.get("consumernumber")
                + " saved: " + saved.get("readingKWH") + " kWh, status " + saved.get("meterstatus") + ".");
    }
}
