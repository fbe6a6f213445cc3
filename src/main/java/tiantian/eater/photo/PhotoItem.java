/*
 * Holds one stored photo in memory: its date, weight, note and parsed Uri. The constructor takes
 * the uri as text and parses it.
 */
package tiantian.eater.photo;

import android.net.Uri;

public class PhotoItem {
    public String date = "";
    public String note = "";
    public Uri uri = null;
    public float weight = 0.0f;

    public PhotoItem(String date, float weight, String uri, String note) {
        this.uri = Uri.parse(uri);
        this.weight = weight;
        this.date = date;
        this.note = note;
    }
}
