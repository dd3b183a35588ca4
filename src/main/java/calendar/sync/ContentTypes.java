package calendar.sync;

/** Which content type (local or remote) we are building for. */
public abstract class ContentTypes {
  /** The local content provider. */
  public static final int LOCAL_TYPE = 1;
  /** The remote content provider. */
  public static final int REMOTE_TYPE = 2;

  /**
   * Only 1 and 2 are defined; any other int matches neither mode constant.
   */
  private static final int[] VALID_TYPES = {
      LOCAL_TYPE,
      REMOTE_TYPE
  };
}
