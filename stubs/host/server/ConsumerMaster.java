package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Consumer master part of the server replacement: consumer verification answers a known user's
 * consumer number with that consumer and the reasons acceptable for reading a consumer other than
 * the job's master, or with "not found" and the same reasons.
 */
public class ConsumerMaster {

    static class Master {
        List<Map<String, String>> consumers;
        List<Map<String, String>> reasons;
    }

    private final MeterServer server;
    private final Master master;

    ConsumerMaster(MeterServer server) throws IOException {
        this.server = server;
        master = server.load("consumer_master.json", Master.class);
    }

    void register() {
        server.route("/ConsVerify/ConsVerify", r -> verify(r.get("CONSNUMBER"), r.get("USERNAME"), r.get("EMPFLAG")));
    }

    private JsonObject verify(String number, String login, String type) {
        if (server.session.user(type, login) == null) {
            return MeterServer.object("CONSUMER", null, "MESSAGE", "Unknown user " + login + ".", "ACCEPTABLE_REASONS", null);
        }
        for (Map<String, String> consumer : master.consumers) {
            if (consumer.get("CONSUMERNUMBER").equals(number)) {
                return MeterServer.object("CONSUMER", consumer, "MESSAGE", "Consumer found.", "ACCEPTABLE_REASONS", master.reasons);
            }
        }
        return MeterServer.object("CONSUMER", null, "MESSAGE", "Consumer " + number + " is not found in the consumer master.",
                "ACCEPTABLE_REASONS", master.reasons);
    }
}
