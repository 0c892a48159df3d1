package in.obvovel.meterreadingapp.handler;

import android.content.Context;

import in.obvovel.meterreadingapp.dto.newconsumerverification.Request;
import in.obvovel.meterreadingapp.dto.newconsumerverification.Response;

import retrofit2.Callback;

// Placeholder so that the build compiles; written whole by its own issue.
public class ConsumerVerificationController {
    public void start(Request request, Callback<Response> callback, Context context) {
    }
}
