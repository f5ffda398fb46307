/*
 * Checks the HTML navigator that Pages builds at 20 rows a page, with links calling go(page,20).
 * The cases covered are a single page, a middle page and the two ends of a long list. nav() builds
 * each Pages from a record count and a placeholder row list.
 */
package com.braverel.db.po;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

public class PagesTest {

	private static String nav(int pageNo, int count) {
		// The row list holds min(20, count) rows. For 45 records that is 20 rows, which the
		// navigator shows as "当前显示20".
		Pages pages = new Pages(pageNo, 20, count, Collections.nCopies(Math.min(20, count), "row"));
		pages.setJsFunctionName("go");
		return pages.getNavigator();
	}

	@Test
	public void aSinglePageHasNoNavigator() {
		// Twenty records fill exactly one page, and zero records have no pages; both give an empty
		// navigator.
		assertEquals("", nav(1, 20));
		assertEquals("", nav(1, 0));
	}

	@Test
	public void aMiddlePageLinksToItsNeighboursAndStopsAtTheLastPage() {
		// 45 records at 20 a page: 3 pages.
		String html = nav(2, 45);
		assertTrue(html.contains("当前显示<em>20</em>条&nbsp;/&nbsp;共<em>45</em>条"));
		assertTrue(html.contains("onclick='go(1,20);'>上一页</a>"));
		assertTrue(html.contains("<span class=\"page-cur\"><em><em>2</em></em></span>"));
		assertTrue(html.contains("onclick='go(3,20);'>下一页</a>"));
		// Page 3 is the last page, so no link may point past it.
		assertFalse(html.contains("go(4,"));
	}

	@Test
	public void theFirstAndLastPagesHaveNoPreviousOrNextLink() {
		// 500 records: 25 pages. Page 1 shows pages 1 to 10.
		String first = nav(1, 500);
		assertTrue(first.contains("<span class=\"page-prev\" title=\"上一页\">上一页</span>"));
		assertTrue(first.contains("go(10,20)"));
		assertFalse(first.contains("go(11,20)"));
		// Page 25 is in the group from 20, which ends at the last page.
		String last = nav(25, 500);
		// Page 25 falls in the group starting at 20, so links run from 20 to 25 and none reach 19.
		assertTrue(last.contains("go(20,20)"));
		assertFalse(last.contains("go(19,20)"));
		assertFalse(last.contains("go(26,"));
		assertTrue(last.contains("<span class=\"page-next\" title=\"下一页\">下一页</span>"));
	}
}
