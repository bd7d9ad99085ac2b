package com.quaderio.android.model.entity.jwt;

import com.quaderio.android.model.entity.Location;
import com.quaderio.android.model.info.Model;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * The "info" claim of a request signature: app, build, language, device id (vid), device model,
 * last position and, when logged in, the user id. Unset values are left out.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class JWTInformation {

    public String platform;
    public String hl;
    public String vid;
    public String b;
    public String app;
    public Location location;
    public String userId;
    private Model model;

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
