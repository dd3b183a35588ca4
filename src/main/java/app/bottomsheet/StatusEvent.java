/*
 * Base for events that carry a status string and an optional AppError, with a constructor that
 * rejects a contradictory pair and value equality over both fields.
 */
package app.bottomsheet;

import org.valmedex.service.core.cross.model.AppError;

public abstract class StatusEvent {
    protected AppError error;
    protected String status;

    public StatusEvent(String status, AppError error){
        this.status = status;
        this.error = error;

        // Only "SUCCESS" with an error and "ERROR" without one are rejected; any other status is
        // accepted with or without an error, and a null status throws NullPointerException here.
        if ((status.equals("SUCCESS") && error != null)
                || (status.equals("ERROR") && error == null)) {
            throw new IllegalArgumentException("Successful event should not contain an error and unsuccessful event should contain an error.");
        }
    }

    public AppError getError(){
        return this.error;
    }

    public String getStatus() {
        return this.status;
    }

    public boolean isSuccess(){
        return this.getStatus().equals("SUCCESS");
    }

    @Override
    public boolean equals( Object o) {
        if (this == o) return true;
        // Comparing getClass means instances of two different subclasses are never equal, even
        // when status and error match.
        if (o == null || getClass() != o.getClass()) return false;

        StatusEvent that = (StatusEvent) o;

        if (status != null ? !status.equals(that.status) : that.status != null) return false;
        return error != null ? error.equals(that.error) : that.error == null;

    }

    @Override
    public int hashCode() {
        int result = status != null ? status.hashCode() : 0;
        result = 31 * result + (error != null ? error.hashCode() : 0);
        return result;
    }
}
