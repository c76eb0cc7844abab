package backend;

import com.google.gson.JsonObject;

/**
 * A new accident report on a trip (POST /api/accidentalreports/ {jobId, step}),
 * kept in "accidentalReports" {job, driver, step}; the answer is the report, whose id the wizard's
 * steps then save under (SupportApi's PUT /api/accidentalreports/:id).
 */
public class AccidentReportsApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.post("/api/accidentalreports/", this::create);
    }

    private Object create(Request req) {
        String jobId = req.param("jobId");
        if (req.store().find("trips", jobId) == null) throw new Fail(404, "No trip with that id");
        return req.store().add("accidentalReports", Json.obj("job", jobId,
                "driver", Json.str(req.user(), "_id"), "step", req.body().get("step")));
    }
}
