/*
 * Checks RssDataHelper on a Robolectric database. Inserts return growing positive row ids, and a
 * null insert returns -1 and adds no row. queueAll counts the rows, and deleteAll returns how many
 * rows it removed.
 */
package videos.imagenes.chistosas.rss;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RssDataHelperTest {

	@Test
	public void insertListsDeletesAndRefusesNull() {
		RssDataHelper myHelper = new RssDataHelper(RuntimeEnvironment.getApplication()).openToWrite();
		long first = myHelper.insert("uno");
		assertTrue(first > 0);
		assertTrue(myHelper.insert("dos") > first);
		assertEquals(-1, myHelper.insert(null));

		assertEquals(2, myHelper.queueAll().getCount());

		assertEquals(2, myHelper.deleteAll());
		assertEquals(0, myHelper.queueAll().getCount());
		myHelper.close();
	}
}
