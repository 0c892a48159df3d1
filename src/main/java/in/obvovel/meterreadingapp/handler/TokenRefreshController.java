package in.obvovel.meterreadingapp.handler;

import android.content.Context;

// Placeholder so that the build compiles; written whole by its own issue.
public class TokenRefreshController {
    public void setUsername(String username) {}
    public void setPassword(String password) {}
    public void setCallingContext(Context context) {}
    public void setDeviceId(String deviceId) {}
    public void setEmp_flag(String emp_flag) {}
    public void setToken(String token) {}
    public void Start() {}
}
