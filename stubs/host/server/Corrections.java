package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Name- and address-correction part of the server replacement: a consumer master, one name-change
 * and one address-change application per consumer (checked, created and given documents from what
 * is stored) and the change log. A document is judged by the file received: its type is valid when
 * it is a JPEG and its size when within DOCUMENT_SIZE_LIMIT; only a document valid in both is added.
 */
public class Corrections {

    static final int DOCUMENT_SIZE_LIMIT = 50 * 1024;

    private final MeterServer server;
    /** consumer number -> master record: the keys of the app's oldConsumerDetails, and address */
    final Map<String, JsonObject> consumers;
    /** consumer number -> its application as stored */
    public final Map<String, JsonObject> names = new LinkedHashMap<>(), addresses = new LinkedHashMap<>();
    public final List<JsonObject> log = new ArrayList<>();
    private int created;

    Corrections(MeterServer server) throws IOException {
        this.server = server;
        consumers = server.load("correction_consumers.json", new TypeToken<Map<String, JsonObject>>() {}.getType());
        load();
    }

    /** Reads the applications of the data files afresh and empties the log. */
    public void load() throws IOException {
        Map<String, Map<String, JsonObject>> data = server.load("correction_applications.json",
                new TypeToken<Map<String, Map<String, JsonObject>>>() {}.getType());
        names.clear();
        names.putAll(data.get("nameChange"));
        addresses.clear();
        addresses.putAll(data.get("addressChange"));
        created = names.size();
        log.clear();
    }

    void register() {
        server.route("/App_Requests/changeOfName/check", r -> checkName(r.get("consumerno")));
        server.route("/App_Requests/changeOfName/create", r -> createName(MeterServer.GSON.fromJson(r.get("request"), JsonObject.class)));
        server.route("/App_Requests/changeOfName/uploadDoc", r -> upload(nameApplication(r.get("applicationID")), "documents", "documentMapId", "filename", r));
        server.route("/NCMRAddrChange/NCMRAddrChAppl/check", r -> checkAddress(r.get("consnum")));
        server.route("/NCMRAddrChange/NCMRAddrChAppl/uploadDoc", r -> {
            JsonObject a = addresses.get(r.get("ConsumerNumber"));
            boolean found = a != null && a.get("applicationNumber").getAsString().equals(r.get("applicationID"));
            return upload(found ? a : null, "docList", "documentMapID", "fileName", r);
        });
        server.route("/NCNameChangeLog/NCLog/LogUser", r -> {
            JsonObject entry = r.json(JsonObject.class);
            log.add(entry);
            JsonObject reply = entry.deepCopy();
            reply.addProperty("RESPONSESTATUS", "SUCCESS");
            return reply;
        });
    }

    private JsonObject checkName(String number) {
        JsonObject consumer = consumers.get(number);
        JsonObject application = names.get(number);
        if (application != null) {
            application = application.deepCopy();
            application.add("oldConsumerDetails", consumer);
        }
        return MeterServer.object("responseStatus", "SUCCESS", "validConsumerYN", consumer != null ? "Y" : "N",
                "applicationExistsYN", application != null ? "Y" : "N",
                "oldConsumerDetails", consumer != null ? consumer : MeterServer.object("consumerNumber", number),
                "application", application);
    }

    /** A consumer of the master gets a new application unless one is open (any but rejected, 21). */
    private JsonObject createName(JsonObject request) {
        String number = request.getAsJsonObject("oldConsumerDetails").get("consumerNumber").getAsString();
        JsonObject consumer = consumers.get(number);
        JsonObject open = names.get(number);
        if (consumer == null || open != null && !open.get("workflowStatusID").getAsString().equals("21")) {
            return MeterServer.object("responseStatus", "FAILURE", "applicationID", null, "serviceRequestID", null);
        }
        String id = "NC" + consumer.get("billingUnit").getAsString() + String.format("%04d", ++created);
        names.put(number, MeterServer.object("applicationID", id,
                "applicationDate", new SimpleDateFormat("dd-MMM-yy", Locale.US).format(new Date()).toUpperCase(),
                "newConsumerDetails", request.get("newConsumerDetails"), "reasonForTransferCd", request.get("reasonForTransferCd"),
                "workflowStatusID", "20", "workflowStatusDesc", "DOCUMENTS PENDING", "documents", new JsonArray()));
        return MeterServer.object("responseStatus", "SUCCESS", "applicationID", id, "serviceRequestID", "SR" + id.substring(2));
    }

    private JsonObject nameApplication(String id) {
        for (JsonObject a : names.values()) {
            if (a.get("applicationID").getAsString().equals(id)) return a;
        }
        return null;
    }

    private JsonObject checkAddress(String number) {
        JsonObject application = addresses.get(number);
        if (application != null) {
            JsonObject consumer = consumers.get(number);
            application = application.deepCopy();
            application.addProperty("consumerNumber", number);
            application.addProperty("serviceType", "ADDRESS CORRECTION");
            application.add("consumerName", consumer.get("oldConsumerName"));
            application.add("existingAddress", consumer.get("address"));
            application.add("bUCode", consumer.get("billingUnit"));
            application.add("supplyCategory", consumer.get("consumerCategory"));
            application.add("mobileNumber", consumer.get("oldConsumerMobile"));
        }
        return MeterServer.object("responseStatus", "SUCCESS", "applicationFoundYN", application != null ? "Y" : "N",
                "application", application);
    }

    /** Saves the file received and adds it to the application's documents when it is valid. */
    private JsonObject upload(JsonObject application, String list, String mapKey, String fileKey, MeterServer.Request r) throws IOException {
        byte[] file = Files.readAllBytes(server.saveFile(r.get("filename"), r.get("base64EncFile")).toPath());
        boolean jpeg = file.length > 2 && (file[0] & 0xff) == 0xff && (file[1] & 0xff) == 0xd8;
        boolean withinLimit = file.length <= DOCUMENT_SIZE_LIMIT;
        if (application != null && jpeg && withinLimit) {
            application.getAsJsonArray(list).add(MeterServer.object(mapKey, r.get("documentMapId"), fileKey, r.get("filename")));
        }
        return MeterServer.object("responseStatus", application != null ? "SUCCESS" : "FAILURE",
                "applicationExistsYN", application != null ? "Y" : "N",
                "validFileTypeYN", jpeg ? "Y" : "N", "withinSizeLimitYN", withinLimit ? "Y" : "N");
    }
}
