/*
 * Checks IBuService.update against the Spring context's database for user 41. After each update
 * the user's units match the given id list, a unit kept across updates keeps its link row, and a
 * null list removes every unit. A user without an id is refused.
 */
package com.braverel.service;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import javax.annotation.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.braverel.db.po.TUser;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class BuServiceTest {

	@Resource
	private IBuService buService;

	@Test
	public void updateKeepsListedUnitsAndRemovesTheOthers() throws Exception {
		TUser user = new TUser();
		user.setId(41);
		buService.update(user, new ArrayList<Integer>(Arrays.asList(1, 2)));
		assertEquals(Arrays.asList(1, 2), buService.findBuIdByUser(user));
		// get(1) is the link of unit 2, assuming findUBByUser returns links in unit order as the
		// list above does.
		Integer keptLinkId = buService.findUBByUser(41).get(1).getId();

		buService.update(user, new ArrayList<Integer>(Arrays.asList(2, 3)));
		assertEquals(Arrays.asList(2, 3), buService.findBuIdByUser(user));
		// After the update unit 2's link comes first and keeps its id, so it was kept, not deleted
		// and inserted again.
		assertEquals(keptLinkId, buService.findUBByUser(41).get(0).getId());

		// A null list removes all of the user's units.
		buService.update(user, null);
		assertEquals(0, buService.findBuIdByUser(user).size());
	}

	@Test(expected = Exception.class)
	public void updateRefusesAUserWithoutId() throws Exception {
		// A TUser with no id set must make update throw.
		buService.update(new TUser(), Arrays.asList(1));
	}
}
