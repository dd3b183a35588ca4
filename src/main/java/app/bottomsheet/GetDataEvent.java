/*
 * Carries a status event together with an arbitrary payload and a string tag, so a receiver can
 * check matchesTag to pick out its own events and then read or replace the payload. The status and
 * error are checked in the StatusEvent constructor before the fields here are set.
 */
package app.bottomsheet;

import org.valmedex.service.core.cross.model.AppError;

public class GetDataEvent extends StatusEvent {
    private Object data;
    private final String tag;

    public GetDataEvent(String status,
                        AppError error,
                        Object data,
                        String tag
    ){

        super(status, error);
        this.data = data;
        this.tag = tag;

    }

    /**
     * The argument must not be null; if the stored tag is null the match is simply false.
     */
    public boolean matchesTag(String tag){
        return tag.equals(this.tag);
    }

    public String getTag() {
        return this.tag;
    }

    public void setData(Object data){
        this.data=data;
    }

    public Object getData() {
        return data;
    }

    @Override
    public boolean equals( Object o) {
        if (this == o) return true;
        if (!(o instanceof GetDataEvent)) return false;
        if (!super.equals(o)) return false;
        GetDataEvent that = (GetDataEvent) o;
        // Reached only after the superclass matched exact class, status and error; tag and data
        // must both be non-null here, since each is dereferenced directly.
        if (!tag.equals(that.tag)) return false;
        return getData().equals(that.getData());

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + tag.hashCode();
        result = 31 * result + getData().hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "GetDataEvent{" +
                "TAG='" + tag + '\'' +
                ", data=" + data +
                '}';
    }
}
