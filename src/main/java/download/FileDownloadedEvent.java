package download;

/**
 * Posted on the event bus when a file download ends: the address of the saved file, or null when
 * the download or the save failed.
 */
public class FileDownloadedEvent {
    private final String file;

    public FileDownloadedEvent(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }
}
