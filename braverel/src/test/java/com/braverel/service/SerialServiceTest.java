/*
 * Checks the serial numbers saveAndfindSerial hands out for a type: within the current yyyyMM
 * period they count 1, 2 and so on, zero-padded to the asked width and prefixed by the period. A
 * row already stored for another period of the same type keeps its own counter.
 */
package com.braverel.service;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class SerialServiceTest {

	@Resource
	private ISerialService serialService;
	@Resource
	private DataSource cogobuyDs;

	@Test
	public void eachPeriodCountsOnFromOneZeroPadded() throws Exception {
		// The nanoTime suffix gives each run a type of its own, so counters left by earlier runs
		// cannot shift the expected 001.
		String type = "T3-" + System.nanoTime();
		JdbcTemplate db = new JdbcTemplate(cogobuyDs);
		// The seeded period '200001' at serial 41 must not leak into the current period, so the
		// first new serial is still 1 and not 42.
		db.update("insert into T_Serial(type,period,serial) values(?,'200001',41)", type);
		String period = new SimpleDateFormat("yyyyMM").format(new Date());

		// With width 3 a period P gives P001 and then P002.
		assertEquals(period + "001", serialService.saveAndfindSerial(type, "yyyyMM", 3));
		assertEquals(period + "002", serialService.saveAndfindSerial(type, "yyyyMM", 3));
		assertEquals(Integer.valueOf(41), db.queryForObject("select serial from T_Serial where type=? and period='200001'", Integer.class, type));
	}
}
