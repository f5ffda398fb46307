/*
 * Drives the Struts changeMaterial actions through StrutsSpringJUnit4TestCase for a signed-in
 * session user, creating, deleting and posting inventory adjustments of ledger 522. It checks the
 * saved lines in the program database and the calls logged by the ERP server that StandInsForTests
 * starts. It also renders purchase-order documents through IErpSupportService.createwb with the
 * test templates. create() posts the create form and answers the action output "success_" plus the
 * adjustment number. The other helpers key on that number: lines() reads saved row numbers by
 * cogobuyTVCode, and erpCalls() reads the ERP call log.
 */
package com.braverel.erpsupport.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.StrutsSpringJUnit4TestCase;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.braverel.StandInsForTests;
import com.braverel.approval.action.ApprovalBaseAction;
import com.braverel.db.po.TUser;
import com.braverel.erpsupport.model.po.OrderInfoErp;
import com.braverel.erpsupport.service.IErpSupportService;

import freemarker.template.TemplateException;

/**
 * The substitute-material inventory adjustment of the ERP-support screens, posted to the ERP stand-in;
 * the purchase-order documents of the ERP-support service.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class ChangeMaterialTest extends StrutsSpringJUnit4TestCase<Object> {

	/**
	 * The program database, queried directly for the saved adjustment lines.
	 */
	@Resource
	private DataSource cogobuyDs;
	@Resource
	private IErpSupportService erpSupportService;

	@BeforeClass
	public static void startErp() throws Exception {
		// Started once before the class, so create and import can reach the ERP.
		StandInsForTests.startErp();
	}

	@Test
	public void createsTwoLinesAndPostsThemToTheErpOnce() throws Exception {
		String answer = create();
		// The output is "success_RI" followed by nine digits; the part after "success_" is the
		// adjustment number used below.
		assertTrue(answer, answer.matches("success_RI\\d{9}"));
		String no = answer.substring("success_".length());
		// The empty third line is not saved; only rows 0 and 1 remain.
		assertEquals("[0, 1]", lines(no).toString());
		// Creating posts the adjustment to the ERP once, logged as "normal".
		assertEquals("[normal]", erpCalls(no));

		// a second post is refused by the ERP
		String again = call("/erpsupport/changeMaterial_importInventroyAdjuest", "inventoryAdjustMain.u8ledger", "522",
				"inventoryAdjustMain.cogobuyTVCode", no);
		// The refusal text reaches the action's output, and the log gains a "fail" entry.
		assertTrue(again, again.contains("已导入ERP"));
		assertEquals("[normal, fail]", erpCalls(no));
	}

	@Test
	public void deletesOneLine() throws Exception {
		String no = create().substring("success_".length());
		// Detail ids are ordered by row number, so ids.get(0) is row 0.
		List<Integer> ids = new JdbcTemplate(cogobuyDs).queryForList("select d.id from T_InventoryAdjustDetails d join"
				+ " T_InventoryAdjustMain m on m.id=d.mainId where m.cogobuyTVCode=? order by d.rowNo", Integer.class, no);
		// The delete action answers a JSON success, after which only row 1 is left.
		assertEquals("{\"execResult\":\"success\"}", call("/erpsupport/changeMaterial_deleteDetails", "detailId", "" + ids.get(0)));
		assertEquals("[1]", lines(no).toString());
	}

	@Test
	public void refusesAnAdjustmentWithoutLedger() throws Exception {
		// With no ledger chosen, the action answers this error text and needs no other field.
		assertEquals("errorcogobuy_未选择账套.", call("/erpsupport/changeMaterial_createInventroyAdjuest",
				"inventoryAdjustMain.outcWhCode", "W01"));
	}

	@Test
	public void purchaseOrderDocumentsOfEveryOrderAndFailuresReachTheCaller() throws Exception {
		// The templates of the test are src/test/resources/template/*.ftl: each line's vendor code, then ";".
		ServletActionContext.setServletContext(new MockServletContext("src/test/resources", new FileSystemResourceLoader()));
		// Orders render one after another in map order: "GIGAD2 GIGAD2 ;" for the first order and
		// "HUAWE1 ;" for the second.
		assertEquals("GIGAD2 GIGAD2 ;HUAWE1 ;", purchaseOrderDocuments("GIGAD2,GIGAD2", "HUAWE1"));
		try {
			// A vendor without a template must fail with an IllegalArgumentException naming that
			// vendor.
			purchaseOrderDocuments("GIGAD2", "XYZ001");
			fail("an unknown vendor has no template");
		} catch (IllegalArgumentException e) {
			assertEquals("供应商XYZ001没有采购订单模板", e.getMessage());
		}
		try {
			// The trailing comma makes a second line with a null vendor code, and rendering it is
			// expected to throw TemplateException.
			purchaseOrderDocuments("HUAWE1,");
			fail("a line without vendor code does not render");
		} catch (TemplateException e) {
		}
	}

	/** createwb of one order per argument (the vendor codes of its lines, comma-separated) into a file; answers the file. */
	private String purchaseOrderDocuments(String... orders) throws Exception {
		// A LinkedHashMap keeps the orders in argument order, keyed PO0, PO1 and so on from the
		// map's size.
		Map<String, List<OrderInfoErp>> orderMap = new LinkedHashMap<String, List<OrderInfoErp>>();
		for (String order : orders) {
			List<OrderInfoErp> lines = new ArrayList<OrderInfoErp>();
			// The limit of -1 keeps trailing empty pieces, so "HUAWE1," gives two lines, and an
			// empty piece becomes a null vendor code.
			for (String venCode : order.split(",", -1)) {
				OrderInfoErp line = new OrderInfoErp();
				line.setCvenCode(venCode.isEmpty() ? null : venCode);
				lines.add(line);
			}
			orderMap.put("PO" + orderMap.size(), lines);
		}
		// A temp file removed at JVM exit; the stream is closed before it is read back.
		File file = File.createTempFile("purchaseOrders", ".doc");
		file.deleteOnExit();
		try (OutputStream out = new FileOutputStream(file)) {
			erpSupportService.createwb(orderMap, out);
		}
		// The rendered documents are read back as UTF-8 text, since the expected templates output
		// contains Chinese text.
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/** An adjustment of ledger 522 from W01 to W02 with two lines (and an empty third one), as the create page posts it. */
	private String create() throws Exception {
		// Indexed parameter names bind to the lines of inventoryAdjustMain.inventoryAdjustDetails
		// by position.
		String line = "inventoryAdjustMain.inventoryAdjustDetails[";
		return call("/erpsupport/changeMaterial_createInventroyAdjuest", "inventoryAdjustMain.u8ledger", "522",
				"inventoryAdjustMain.outcWhCode", "W01", "inventoryAdjustMain.incWhCode", "W02",
				"inventoryAdjustMain.docDate", "2024-05-06", "inventoryAdjustMain.personCode", "P001",
				"inventoryAdjustMain.erpMaker", "maker",
				line + "0].outcInvCode", "INV-1001", line + "0].outcBatch", "B2401", line + "0].incInvCode", "INV-1003",
				line + "0].incBatch", "B2403", line + "0].quantity", "10",
				line + "1].outcInvCode", "INV-1002", line + "1].outcBatch", "B2401", line + "1].incInvCode", "INV-1003",
				line + "1].incBatch", "B2403", line + "1].quantity", "5",
				line + "2].outcInvCode", "");
	}

	/** Runs an action for a signed-in user on fresh request and response; answers what it wrote. */
	private String call(String uri, String... params) throws Exception {
		// A fresh request and response for each call, so parameters and output from an earlier
		// action do not carry over; servletContext comes from the base class.
		request = new MockHttpServletRequest(servletContext);
		response = new MockHttpServletResponse();
		TUser user = new TUser();
		// The session user is stored under ApprovalBaseAction.SESSION_USER with a fixed id and
		// nick name.
		user.setId(-6);
		user.setNickName("t6maker");
		request.getSession().setAttribute(ApprovalBaseAction.SESSION_USER, user);
		// params is read as name/value pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2)
			request.setParameter(params[i], params[i + 1]);
		return executeAction(uri);
	}

	private List<Integer> lines(String no) {
		return new JdbcTemplate(cogobuyDs).queryForList("select d.rowNo from T_InventoryAdjustDetails d join"
				+ " T_InventoryAdjustMain m on m.id=d.mainId where m.cogobuyTVCode=? order by d.rowNo", Integer.class, no);
	}

	/** The statuses the U8 stand-in logged for posts of the adjustment. */
	private String erpCalls(String no) throws Exception {
		StringBuilder sb = new StringBuilder();
		// A direct H2 TCP connection to the in-memory msdb database on ERP_PORT, where the ERP
		// server logs its calls.
		try (Connection con = DriverManager.getConnection("jdbc:h2:tcp://127.0.0.1:" + StandInsForTests.ERP_PORT + "/mem:msdb", "sa", "");
				PreparedStatement ps = con.prepareStatement("select status from dbo.U8_CallLog where procName='SyncTV_insertByChangeMaterial'"
						+ " and args=? order by id")) {
			// The log stores the arguments as "[" + no + "]".
			ps.setString(1, "[" + no + "]");
			ResultSet rs = ps.executeQuery();
			while (rs.next())
				sb.append(sb.length() > 0 ? ", " : "").append(rs.getString(1));
		}
		return "[" + sb + "]";
	}
}
