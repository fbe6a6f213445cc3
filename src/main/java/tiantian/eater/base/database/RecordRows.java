/*
 * Copies every row of a cursor into string arrays and closes the cursor. It then serves the copy
 * through a movable current-row position, like a simple cursor.
 */
package tiantian.eater.base.database;

import android.database.Cursor;

import java.util.ArrayList;

public class RecordRows {
    private ArrayList<String[]> records = null;
    private int m_current_pos = 0;

    public RecordRows(Cursor c) {
        records = new ArrayList<String[]>();
        if (c != null && c.getCount() > 0) {
            int count = c.getCount();
            c.moveToFirst();
            for (int i = 0; i < count; i++) {
                int c_all = c.getColumnCount();
                String row[] = new String[c_all];
                for (int j = 0; j < c_all; j++) {
                    row[j] = c.getString(j);
                }
                records.add(row);
                c.moveToNext();
            }
        }
        if (c != null) {
            c.close();
        }
    }

    /**
     * Parses the cell on each call, so a null or non-numeric value throws, and getInt behaves the
     * same way; any getter throws when there are no rows.
     */
    public float getFloat(int idx) {
        return Float.valueOf(records.get(m_current_pos)[idx]);
    }

    public void rewind() {
        m_current_pos = 0;

    }

    public int getInt(int idx) {
        return Integer.valueOf(records.get(m_current_pos)[idx]);
    }

    /**
     * Stays on the last row instead of moving past it, so loops must count up to size() rather
     * than test for an end.
     */
    public void moveNext() {
        if (records.size() > m_current_pos + 1) {
            m_current_pos++;
        }
    }

    public int size() {
        return records.size();
    }

    public String getString(int idx) {
        return records.get(m_current_pos)[idx];
    }

    /**
     * The position is not bounds-checked, so a later getter throws if idx is outside 0 to
     * size()-1.
     */
    public void setPosition(int idx) {
        m_current_pos = idx;

    }

}
