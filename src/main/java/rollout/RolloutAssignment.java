/*
 * Abstract value type for one rollout assignment, with an abstract builder and a shared Firebase
 * JSON data encoder. RolloutAssignmentImpl supplies the concrete builder behind builder().
 */
package rollout;

/**
 * Represents a rollout assignment for a single parameter key.
 */
public abstract class RolloutAssignment {
    /**
     * Built once from RolloutAssignmentEncoder.CONFIG when the class loads, and shared by every
     * caller.
     */
    public static final com.google.firebase.encoders.DataEncoder DEFAULT_ENCODER =
            new com.google.firebase.encoders.json.JsonDataEncoderBuilder().i(RolloutAssignmentEncoder.CONFIG).h();

    /**
     * Each call returns a new RolloutAssignmentImpl.Builder; callers fill the fields through the
     * setters and then call build().
     */
    public static Builder builder() {
        return new RolloutAssignmentImpl.Builder();
    }

    public abstract String getRolloutId();

    public abstract String getParameterKey();

    public abstract String getParameterValue();

    public abstract long getVariantId();

    public abstract String getTemplateVersion();

    public abstract static class Builder {

        public abstract RolloutAssignment build();

        public abstract Builder setRolloutId(String value);

        public abstract Builder setParameterKey(String value);

        public abstract Builder setParameterValue(String value);

        public abstract Builder setVariantId(long value);

        public abstract Builder setTemplateVersion(String value);
    }
}
