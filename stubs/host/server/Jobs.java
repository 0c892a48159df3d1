package server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reading-job part of the server replacement: ready jobs per BU and PC, job download (the job is
 * handed to the login), job status 2 (on the device) and 3 (finished), consumer reading upload
 * (one stored reading per job, consumer, make and meter, with its photo) and the BU's GPS flag.
 */
public class Jobs {

    public static class Job {
        public String JobID, JobName, BU, PC, BillMonth, UR_FLAG;
        public List<Map<String, Object>> ConsumerList;
        public List<Map<String, String>> DTC_LIST;
        /** 1 ready, 2 on a device, 3 finished */
        public String status = "1";
        public String allocatedTo;
    }

    private final MeterServer server;
    public final List<Job> jobs;
    private final Map<String, String> gpsCheck;
    /** "jobid/consumer/make/meter" -> the last upload's fields */
    public final Map<String, Map<String, String>> readings = new LinkedHashMap<>();

    Jobs(MeterServer server) throws IOException {
        this.server = server;
        jobs = server.load("jobs.json", MeterServer.listOf(Job.class));
        gpsCheck = server.load("gps_check.json", new TypeToken<Map<String, String>>() {}.getType());
    }

    void register() {
        server.route("/mreading/getreadyjobs", r -> readyJobs(r.get("bu"), r.get("pc")));
        server.route("/mreading/download", r -> download(r.get("login"), r.get("jobid"), r.get("appversion")));
        server.route("/mreading/changejobstatus", r -> changeStatus(r.get("jobid"), r.get("status"), r.get("login")));
        server.route("/mreading/upload", this::upload);
        server.route("/GPS_CHECK", r -> gpsCheck.getOrDefault(r.get("bu"), "N"));
    }

    public Job job(String id) {
        for (Job job : jobs) {
            if (job.JobID.equals(id)) return job;
        }
        return null;
    }

    private JsonObject readyJobs(String bu, String pc) {
        List<JsonObject> list = new ArrayList<>();
        for (Job job : jobs) {
            if (job.BU.equals(bu) && job.PC.equals(pc) && job.status.equals("1")) {
                list.add(MeterServer.object("JobID", job.JobID, "JobName", job.JobName, "MeterCount", String.valueOf(job.ConsumerList.size())));
            }
        }
        return MeterServer.object("ResponseStatus", "SUCCESS", "JobList", list);
    }

    private JsonObject download(String login, String jobId, String appVersion) {
        Job job = job(jobId);
        String message = "";
        if (job == null) {
            message = "Job " + jobId + " does not exist.";
        } else if (!server.session.validVersion(appVersion)) {
            message = "Invalid Version. Please update the app to download jobs.";
        } else if (!job.status.equals("1") && !login.equalsIgnoreCase(job.allocatedTo)) {
            message = "Job " + jobId + " is already allocated to another user.";
        }
        if (!message.isEmpty()) {
            return MeterServer.object("JobExist", job == null ? "NO" : "YES", "JobID", jobId, "ConsumerList", new ArrayList<>(), "Message", message);
        }
        job.allocatedTo = login;
        return MeterServer.object("JobExist", "YES", "JobID", job.JobID, "JobName", job.JobName, "BU", job.BU, "PC", job.PC,
                "BillMonth", job.BillMonth, "UR_FLAG", job.UR_FLAG, "Message", "", "ConsumerList", job.ConsumerList,
                "permissible_meter_status", server.session.meterStatuses, "DTC_LIST", job.DTC_LIST);
    }

    private JsonObject changeStatus(String jobId, String status, String login) {
        Job job = job(jobId);
        boolean valid = job != null && login.equalsIgnoreCase(job.allocatedTo) && (status.equals("2") || status.equals("3"));
        if (valid) job.status = status;
        return MeterServer.object("ResponseStatus", "SUCCESS", "ValidInfo", valid ? "YES" : "NO", "StatusChanged", valid ? "YES" : "NO");
    }

    /** Stores the reading when the job is on the login's device; the same key again replaces it. */
    private JsonObject upload(MeterServer.Request r) throws IOException {
        Job job = job(r.get("jobid"));
        boolean valid = job != null && job.status.equals("2") && r.get("cpfno").equalsIgnoreCase(job.allocatedTo);
        if (valid) {
            readings.put(r.get("jobid") + "/" + r.get("consumer_number") + "/" + r.get("makecode") + "/" + r.get("meternumber"), r.params);
            if (!r.get("meterphoto").isEmpty()) server.saveFile(r.get("imagefilename") + ".jpg", r.get("meterphoto"));
        }
        return MeterServer.object("ResponseStatus", "SUCCESS", "ValidJob", valid ? "YES" : "NO", "Saved", valid ? "YES" : "NO",
                "MESSAGE", valid ? "Saved" : "Job " + r.get("jobid") + " is not on this user's device.");
    }
}
