/*
 * Callback receiving a clicked list item's position and its string value.
 */
package app.dialog2;

public interface ItemClickListener {
    public void onItemClick(int position, String value);
}
