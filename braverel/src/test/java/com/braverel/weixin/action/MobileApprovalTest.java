/*
 * Drives the Struts mobile-approval actions against a real Spring context and database. Each call
 * runs on a fresh mock request and response. submitOrder creates the sales, PM and CT users,
 * writes the PM-then-CT approval nodes and submits one order through the service. uuidOf then
 * finds the live mobile record of a user for that order, and currentNode reads the flow's
 * position. submitOrder or user must run before db, pm, ct or order are read, because those fields
 * are only set there.
 */
package com.braverel.weixin.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.apache.struts2.StrutsSpringJUnit4TestCase;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.braverel.StandInsForTests;
import com.braverel.payment.po.Attachment;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderDetail;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.ISalesOrderApprovalService;
import com.braverel.db.po.TUser;
import com.braverel.weixin.model.po.WeixinApproval;
import com.braverel.weixin.service.IWeixinApprovalService;

/**
 * The mobile approval pages: a sales order submitted through the service with a flow PM then CT,
 * reached through the uuids of its stored mobile records.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class MobileApprovalTest extends StrutsSpringJUnit4TestCase<Object> {

	/**
	 * The same table name serves as the nodes' parentName and as the mobile records' parent, and
	 * uuidOf and currentNode both key on it.
	 */
	private static final String ORDER = "T_SalesOrder";
	/**
	 * The counter grows across all tests of the run. Together with the nanoTime part in user, it
	 * keeps names and mails distinct.
	 */
	private static int seq;

	@Resource
	private ISalesOrderApprovalService salesOrderApprovalService;
	@Resource
	private IFlowApprovalProcessService flowApprovalProcessService;
	@Resource
	private IWeixinApprovalService weixinApprovalService;
	@Resource
	private DataSource cogobuyDs;

	/**
	 * The field is assigned in user, so it stays null until the first user call.
	 */
	private JdbcTemplate db;
	private TUser pm, ct;
	private SalesOrder order;

	@BeforeClass
	public static void startErp() throws Exception {
		// Runs once, before any test of the class.
		StandInsForTests.startErp();
	}

	@Test
	public void pmEntersCostThenApprovesFromThePhone() throws Exception {
		submitOrder();
		String uuid = uuidOf(pm);
		call("/weixinApproval/soApproval_index", "uuid", uuid);
		assertEquals("/WEB-INF/pages/weixin/soShow.jsp", response.getForwardedUrl());
		assertEquals(Boolean.TRUE, findValueAfterExecute("pmCheck"));
		assertEquals(Boolean.TRUE, findValueAfterExecute("pmView"));

		// Approving before a cost is entered is refused with a message containing 实际COST, and the
		// flow stays at so_pm.
		String refused = call("/weixinApproval/soApproval_pmApproval", "uuid", uuid);
		assertTrue(refused, refused.contains("实际COST"));
		assertEquals("so_pm", currentNode());

		// dataStr is uuid!detailId!inventoryCode!currency!cost.
		Integer detailId = order.getOrderDetails().get(0).getId();
		assertEquals("success", call("/weixinApproval/soApproval_pmMaintaincost", "uuid", uuid,
				"dataStr", uuid + "!" + detailId + "!INV-1001!USD!8"));
		// A cost of 8 against the unit price of 10 gives a stored margin of (10 − 8) / 10 = 0.2.
		assertEquals(0.2, db.queryForObject("select margin from T_SalesOrderDetail where id=?", Double.class, detailId), 1e-9);

		assertEquals("success", call("/weixinApproval/soApproval_pmApproval", "uuid", uuid));
		// Once the PM approves, the flow moves to the CT and the PM's uuid no longer finds a
		// record.
		assertEquals("so_ct", currentNode());
		assertNull(weixinApprovalService.findByUUID(uuid));

		// the CT ends the flow; the CT's link stays but may no longer rewrite costs
		String ctUuid = uuidOf(ct);
		assertEquals("success", call("/weixinApproval/weixinApproval_approval", "uuid", ctUuid));
		assertEquals("用户没有审批权限", call("/weixinApproval/soApproval_pmMaintaincost", "uuid", ctUuid,
				"dataStr", ctUuid + "!" + detailId + "!INV-1001!USD!1"));
		// A cost of 1 would have given a margin of 0.9, so the unchanged 0.2 shows the refused
		// call wrote nothing.
		assertEquals(0.2, db.queryForObject("select margin from T_SalesOrderDetail where id=?", Double.class, detailId), 1e-9);
	}

	@Test
	public void approveMovesTheFlowAndInvalidateEndsIt() throws Exception {
		submitOrder();
		String pmUuid = uuidOf(pm);
		// The generic approval action also moves the node from so_pm to so_ct.
		assertEquals("success", call("/weixinApproval/weixinApproval_approval", "uuid", pmUuid));
		assertEquals("so_ct", currentNode());
		// the PM's link went with the node
		assertEquals("error", call("/weixinApproval/weixinApproval_approval", "uuid", pmUuid));

		assertEquals("success", call("/weixinApproval/weixinApproval_invalid", "uuid", uuidOf(ct)));
		// Invalidating leaves the order with status D.
		assertEquals("D", db.queryForObject("select status from T_SalesOrder where id=?", String.class, order.getId()));
	}

	@Test
	public void orderPageRefusesTheUuidOfAnotherRequestType() throws Exception {
		TUser other = user("other");
		// The record is keyed to another request type with parentId 1, and no order is submitted,
		// so the sales-order page has nothing of its own type to show.
		WeixinApproval change = new WeixinApproval("x", other.getUserMail(), other.getId(), "T_SalesOrderChange", 1, null, null, null);
		weixinApprovalService.saveOrUpdate(change);
		call("/weixinApproval/soApproval_index", "uuid", change.getUuid());
		assertEquals("/WEB-INF/pages/error.jsp", response.getForwardedUrl());
	}

	/** Runs an action on fresh request and response with the given name/value pairs; answers what it wrote. */
	private String call(String uri, String... params) throws Exception {
		// A new request and response on every call keep earlier parameters and the forwarded URL
		// from carrying over. Later assertions read response as left by the last call.
		request = new MockHttpServletRequest(servletContext);
		response = new MockHttpServletResponse();
		// params is read as name/value pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2)
			request.setParameter(params[i], params[i + 1]);
		return executeAction(uri);
	}

	/** Users sales, pm, ct; approval nodes PM then CT for the salesperson and a product line of their own; the order submitted. */
	private void submitOrder() throws Exception {
		TUser sales = user("sales");
		pm = user("pm");
		ct = user("ct");
		String tag = sales.getName();
		// The product line carries the sales user's unique name, so the nodes below match only
		// this test's order.
		String pl = "PL-" + tag;
		// Each node row is nodeSort, nodeCode (also used as nodeName) and the approving user.
		for (Object[] node : new Object[][] { { 1, "so_pm", pm }, { 2, "so_ct", ct } })
			db.update("insert into T_ApprovalNode(type, parentName, productLine, employee, nodeSort, nodeCode, nodeName, nodeUser, userId)"
					+ " values('S_ORDER', ?, ?, ?, ?, ?, ?, ?, ?)", ORDER, pl, sales.getUserMail(), node[0], node[1], node[1],
					((TUser) node[2]).getUserMail(), ((TUser) node[2]).getId());

		// This gives the PM approver rights on the order's product line for the PM node.
		db.update("insert into T_FlowNodeApprover(node, productLine, userMail) values('PM', ?, ?)", pl, pm.getUserMail());
		SalesOrderDetail d = new SalesOrderDetail();
		d.setInventoryCode("INV-1001");
		d.setProductLineName(pl);
		d.setQuantity(100d);
		d.setUnitPrice(new BigDecimal("10"));
		d.setTaxUnitPrice(new BigDecimal("11.3"));
		order = new SalesOrder();
		order.setPurchaseOrderNo("PO-" + tag);
		order.setLedger("522");
		order.setCustomerCode("C001");
		order.setCustomerFullName("Customer " + tag);
		order.setPersonEmail(sales.getUserMail());
		order.setPersonName(sales.getName());
		order.setCurrencyCode("USD");
		order.setCurrencyName("USD");
		// Copied into an ArrayList, so the order holds a resizable list rather than
		// Arrays.asList's fixed-size view.
		order.setOrderDetails(new ArrayList<SalesOrderDetail>(Arrays.asList(d)));
		salesOrderApprovalService.saveSOApproval(order, sales, new ArrayList<Attachment>());
	}

	/** A new user with a name and mail of its own. */
	private TUser user(String role) {
		db = new JdbcTemplate(cogobuyDs);
		// For example, role "pm", counter 2 and a nanoTime remainder of 12345 give "t6pm2x12345".
		String tag = "t6" + role + (++seq) + "x" + System.nanoTime() % 100000;
		String mail = tag + "@braverel.example";
		db.update("insert into T_User(name, enName, nickName, userMail) values(?,?,?,?)", tag, tag, tag, mail);
		TUser user = new TUser();
		// The id is read back by mail, which is unique because the tag is.
		user.setId(db.queryForObject("select id from T_User where userMail=?", Integer.class, mail));
		user.setName(tag);
		user.setUserMail(mail);
		return user;
	}

	private String uuidOf(TUser user) {
		// isDelete=0 keeps only the live record. queryForObject throws when no row matches, as for
		// a user whose node has passed, and also when more than one row matches.
		return db.queryForObject("select uuid from T_WeixinApproval where parent=? and parentId=? and approvalUserId=? and isDelete=0",
				String.class, ORDER, order.getId(), user.getId());
	}

	private String currentNode() throws Exception {
		// The answer is the node code, such as so_pm or so_ct.
		return flowApprovalProcessService.getFlowProcess(ORDER, order.getId()).getCurrentStatus().getApprovalStatus();
	}
}
