/*
 * Exercises the app's bracelet content provider through the application's ContentResolver. Rows
 * are built with bracelet() and read back one column at a time with query(). The tests cover
 * inserts on the table URI and the item URI, a bulk insert that replaces the whole set, and a
 * batch whose assertion fails. The last test reads the overview URI, which joins bracelets with
 * their linked users.
 */
package app.core;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BraceletProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Builds a bracelet row with the given id and first name. The owner is always 7, which the
     * overview test relies on when it selects by bracelets_owner_id = 7.
     */
    private static ContentValues bracelet(long id, String firstname) {
        ContentValues values = new ContentValues();
        values.put("bracelets_id", id);
        values.put("bracelets_firstname", firstname);
        values.put("bracelets_owner_id", 7L);
        return values;
    }

    /**
     * Returns one column of the matching rows as strings, in row order. The rows are sorted by
     * that same column, so assertions on list order hold. No selection arguments are passed, so
     * the selection must carry its values literally. The cursor is closed by try-with-resources.
     */
    private List<String> query(Uri uri, String column, String selection) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri, new String[]{column}, selection, null, column)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0));
            }
        }
        return rows;
    }

    @Test
    public void insertedRowsAreQueriedWithTheirDefaults() {
        // Inserting on the table URI returns the item URI built from the row's bracelets_id, 5
        // here.
        assertEquals(ContentUris.withAppendedId(BraceletContract.BRACELET_URI, 5), resolver.insert(BraceletContract.BRACELET_URI, bracelet(5, "Lena")));
        // Inserts through the item URI for id 6. The assertion below shows that this path marks
        // the row active.
        resolver.insert(Uri.withAppendedPath(BraceletContract.BRACELET_URI, "6"), bracelet(6, "Tom"));

        assertEquals(List.of("Lena", "Tom"), query(BraceletContract.BRACELET_URI, "bracelets_firstname", null));
        // the item URI marks the bracelet active; the table URI keeps the default
        assertEquals(List.of("Tom"), query(BraceletContract.BRACELET_URI, "bracelets_firstname", "bracelets_active = 1"));
        // Row 5 was inserted without a range state, and its item URI reads it back as
        // RangeState.UNKNOWN's value.
        assertEquals(List.of(String.valueOf(RangeState.UNKNOWN.value)),
                query(Uri.withAppendedPath(BraceletContract.BRACELET_URI, "5"), "bracelets_range_state", null));
    }

    @Test
    public void bulkInsertReplacesTheSetKeepingLocalColumns() {
        // bracelets_color is set only on row 1 and is absent from the bulk rows, so it shows which
        // columns survive the replacement.
        ContentValues first = bracelet(1, "Ann");
        first.put("bracelets_color", 3);
        resolver.insert(BraceletContract.BRACELET_URI, first);
        resolver.insert(BraceletContract.BRACELET_URI, bracelet(2, "Bob"));

        // The new set holds ids 1 and 3. Row 2 disappears, row 1 takes the new first name, and row
        // 3 is added.
        resolver.bulkInsert(BraceletContract.BRACELET_URI, new ContentValues[]{bracelet(1, "Anna"), bracelet(3, "Cleo")});

        assertEquals(List.of("Anna", "Cleo"), query(BraceletContract.BRACELET_URI, "bracelets_firstname", null));
        // Row 1 keeps color 3 even though its bulk row did not carry that column.
        assertEquals(List.of("3"), query(BraceletContract.BRACELET_URI, "bracelets_color", "bracelets_id = 1"));
        // Only the row added by the bulk insert, id 3, reads as active; the kept row 1 does not.
        assertEquals(List.of("Cleo"), query(BraceletContract.BRACELET_URI, "bracelets_firstname", "bracelets_active = 1"));
    }

    @Test(expected = OperationApplicationException.class)
    public void aBatchWithAFailingOperationFails() throws Exception {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        operations.add(ContentProviderOperation.newInsert(BraceletContract.BRACELET_URI).withValues(bracelet(1, "Ann")).build());
        // After the single insert the table holds one row, so an expected count of 2 fails. The
        // whole batch then throws OperationApplicationException, which the test expects.
        operations.add(ContentProviderOperation.newAssertQuery(BraceletContract.BRACELET_URI).withExpectedCount(2).build());
        resolver.applyBatch("be.fennetia.mybino.provider", operations);
    }

    @Test
    public void overviewJoinsBraceletsWithTheirLinkedUsers() {
        resolver.insert(BraceletContract.BRACELET_URI, bracelet(1, "Ann"));
        resolver.insert(BraceletContract.BRACELET_URI, bracelet(2, "Bob"));
        ContentValues link = new ContentValues();
        link.put("bracelet_user_id", 40L);
        link.put("bracelet_user_bracelet_id", 2L);
        link.put("bracelet_user_user_id", 9L);
        // Links bracelet 2 to user 9 through the bracelet-user URI.
        resolver.bulkInsert(BraceletContract.BRACELET_USER_URI, new ContentValues[]{link});

        // Selecting linked user 9 yields only bracelet 2. Selecting owner 7 yields both bracelets,
        // so a bracelet with no linked user still appears in the overview.
        assertEquals(List.of("Bob"), query(BraceletContract.BRACELET_OVERVIEW_URI, "bracelets_firstname", "bracelet_user_user_id = 9"));
        assertEquals(List.of("Ann", "Bob"), query(BraceletContract.BRACELET_OVERVIEW_URI, "bracelets_firstname", "bracelets_owner_id = 7"));
    }
}
