/*
 * Pairs a GetDataEvent with the Date it was stored. BaseService keeps one per cache key and
 * compares that date against its cache duration to decide whether a new call is needed. Equality
 * and hash code combine both fields, and two null fields count as equal.
 */
package org.valmedex.service.core.service.model;

import app.bottomsheet.GetDataEvent;

import java.util.Date;

public class ServiceDataObject<T extends GetDataEvent> {

    private Date date;
    private GetDataEvent event;


    public ServiceDataObject(Date date, GetDataEvent event) {
        this.date = date;
        this.event = event;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means an instance of a subclass never equals a plain
        // ServiceDataObject.
        if (o == null || getClass() != o.getClass()) return false;

        ServiceDataObject<?> that = (ServiceDataObject<?>) o;

        if (date != null ? !date.equals(that.date) : that.date != null)
            return false;
        return event != null ? event.equals(that.event) : that.event == null;
    }

    public Date getDate() {
        return date;
    }

    public GetDataEvent getEvent() {
        return event;
    }

    @Override
    public int hashCode() {
        int result = date != null ? date.hashCode() : 0;
        // Uses the standard multiply-by-31 combination, with a null field contributing 0 so it
        // stays consistent with the null-tolerant equals.
        result = 31 * result + (event != null ? event.hashCode() : 0);
        return result;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setEvent(GetDataEvent event) {
        this.event = event;
    }

    @Override
    public String toString() {
        return "ServiceObject{" +
                "date=" + date +
                ", event=" + event +
                '}';
    }

}
