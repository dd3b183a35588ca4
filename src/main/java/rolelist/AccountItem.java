package rolelist;

/**
 * One line of the account role dialog: its text, which may hold clickable links, and whether it
 * heads a section.
 */
public class AccountItem {

    private final CharSequence text;

    private final boolean header;

    public AccountItem(CharSequence text, boolean header) {
        this.text = text;
        this.header = header;
    }

    public CharSequence getText() {
        return text;
    }

    public boolean isHeader() {
        return header;
    }
}
