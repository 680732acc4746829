/*
 * Holds the list of stored analytics records that AnalyticsSender posts as one JSON body, written
 * under the events key.
 */
package com.valrilix.kkt.app.analytics;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.valrilix.kkt.model.domainobjects.Analytic;

import java.util.List;

public class AnalyticsRequest {
    @JsonProperty("events")
    private List<Analytic> events = null;

    /**
     * The no-argument constructor and setter let Jackson create and fill the object; events stays
     * null until set.
     */
    public AnalyticsRequest() {
    }

    public AnalyticsRequest(List<Analytic> events) {
        this.events = events;
    }

    @JsonProperty("events")
    public List<Analytic> getEvents() {
        return events;
    }

    public void setEvents(List<Analytic> events) {
        this.events = events;
    }
}
