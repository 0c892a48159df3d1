package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Net meter part of the server replacement: the reading of a job's net metered consumer, taken
 * when the job is on the sender's device and the consumer and meter are the job's; stored with its
 * photos (saved as CONSUMER_FIELD.jpg, the field then naming the file), a later one replacing it.
 */
public class NetMeter {

    private static final String[] PHOTOS = {"meterPhoto", "exportkwh_meterPhoto", "gen_meterPhoto", "kva_imp_photo", "kva_exp_photo"};

    private final MeterServer server;
    /** "jobid/consumer" -> the reading's fields */
    public final Map<String, Map<String, String>> readings = new LinkedHashMap<>();

    NetMeter(MeterServer server) {
        this.server = server;
    }

    void register() {
        server.route("/mreading/uploadnetmeter", this::upload);
    }

    private JsonObject upload(MeterServer.Request r) throws IOException {
        Jobs.Job job = server.jobs.job(r.get("job_id"));
        boolean valid = job != null && job.status.equals("2") && r.get("username").equalsIgnoreCase(job.allocatedTo);
        boolean netMetered = valid && job.ConsumerList.stream().anyMatch(c -> r.get("consumer_number").equals(c.get("ConsumerNo"))
                && r.get("meter_number").equals(c.get("MeterNumber")) && r.get("make_code").equals(c.get("MeterMake"))
                && !"N".equals(c.get("SOLAR_RT_FLAG")));
        if (netMetered) {
            for (String photo : PHOTOS) {
                if (!r.get(photo).isEmpty()) r.params.put(photo, server.saveFile(r.get("consumer_number") + "_" + photo + ".jpg", r.get(photo)).getName());
            }
            readings.put(r.get("job_id") + "/" + r.get("consumer_number"), r.params);
        }
        String message = !valid ? "Job " + r.get("job_id") + " is not on this user's device."
                : !netMetered ? "Consumer " + r.get("consumer_number") + " has no net meter " + r.get("make_code") + "-"
                + r.get("meter_number") + " in job " + r.get("job_id") + "." : "Saved";
        return MeterServer.object("ResponseStatus", "SUCCESS", "ValidJob", valid ? "YES" : "NO", "Saved", netMetered ? "YES" : "NO",
                "MESSAGE", message);
    }
}
