/*
 * Builds sales orders through saveSOApproval and drives their approval flow through
 * IFlowApprovalService and IDefaultApprovalFlowService, then checks the results with direct SQL on
 * T_SalesOrder status, T_FlowApprovalProcess rows and T_WeixinApproval rows. Each test inserts its
 * own users, approval nodes and default-flow settings, all suffixed with RUN, so tests do not
 * share data with each other or with earlier runs on the same database. The helpers user, node and
 * order set up data. The helpers status, currentNodes and mobileApprovers read the outcome. The
 * GreenMail server started once before the class collects the mail that invalidation sends.
 */
package com.braverel.approval.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.appleframework.exception.ServiceException;
import com.braverel.StandInsForTests;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderDetail;
import com.braverel.db.dao.UserDao;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.icegreen.greenmail.util.GreenMail;

/**
 * A sales order's approval flow as the program builds and walks it (services, flow engine, mobile
 * approval records, handler mail), on the tests' in-memory database.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class SalesOrderFlowTest {

	/**
	 * The parent value that keys both the flow rows and the mobile approval rows of an order.
	 */
	private static final String ORDER = "T_SalesOrder";
	/**
	 * Base-36 text of the nanosecond clock, taken once per class load and appended to names,
	 * mails, product lines and purchase order numbers to keep them unique.
	 */
	private static final String RUN = Long.toString(System.nanoTime(), 36);
	private static GreenMail smtp;

	@Resource
	private ISalesOrderApprovalService salesOrderApprovalService;
	@Resource
	private IFlowApprovalService flowApprovalService;
	@Resource
	private IDefaultApprovalFlowService defaultApprovalFlowService;
	@Resource
	private UserDao userDao;
	/**
	 * The program database that db() wraps for the direct inserts and checks.
	 */
	@Resource
	private DataSource cogobuyDs;

	@BeforeClass
	public static void startMail() throws Exception {
		// Started once before any test runs; only the invalidation test reads what it received.
		smtp = StandInsForTests.startMail();
	}

	@Test
	public void configuredNodesAreApprovedOneByOneToDone() throws Exception {
		TUser creator = user("cs1", null, null), sales = user("sales1", null, null);
		TUser a = user("a", null, null), b = user("b", null, null), c = user("c", null, null);
		String pl = "PL1-" + RUN;
		// Nodes are keyed by the sales user's mail and the product line that order() puts on the
		// single detail line, so this order picks them up.
		node(sales, pl, 1, a, "so_def");
		// Two nodes share sort 2, so the test expects both to become current together once the
		// sort-1 node is approved.
		node(sales, pl, 2, b, "so_ct"); // b and c sign together
		node(sales, pl, 2, c, "so_sct");
		int id = order(sales, creator, pl);
		// approval() mails through the handler only 10 s later (taskExecutor), so no mails are chosen
		// here; the handler's mail is checked on invalidation, which calls it at once.
		assertEquals("N", status(id));
		assertEquals(Arrays.asList("so_def"), currentNodes(id));
		// Only the current node's approver gets an active mobile approval row.
		assertEquals(Arrays.asList(a.getUserMail()), mobileApprovers(id));

		// approval answers false while the flow still has open nodes.
		assertFalse(flowApprovalService.approval(ORDER, id, a, null));
		assertEquals(Arrays.asList("so_ct", "so_sct"), currentNodes(id));
		assertEquals(Arrays.asList(b.getUserMail(), c.getUserMail()), mobileApprovers(id));

		// One of two parallel approvers signing leaves the order pending, with only the other node
		// current.
		assertFalse(flowApprovalService.approval(ORDER, id, b, null));
		assertEquals("N", status(id));
		assertEquals(Arrays.asList("so_sct"), currentNodes(id));

		// The last open node answers true, moves the order to status B and makes the "done" row
		// current.
		assertTrue(flowApprovalService.approval(ORDER, id, c, null));
		assertEquals("B", status(id));
		assertEquals(Arrays.asList("done"), currentNodes(id));
	}

	@Test
	public void onlyTheCurrentApproverActsAndMayEndTheFlowAtOnce() throws Exception {
		TUser creator = user("cs5", null, null), sales = user("sales5", null, null);
		TUser a = user("a5", null, null), b = user("b5", null, null);
		String pl = "PL5-" + RUN;
		node(sales, pl, 1, a, "so_ct");
		node(sales, pl, 2, b, "so_def");
		int id = order(sales, creator, pl);
		// b's sort-2 node is not yet current, so the test expects an IllegalArgumentException and
		// an unchanged current node.
		try {
			flowApprovalService.approval(ORDER, id, b, null);
			fail("b approved before a");
		} catch (IllegalArgumentException e) {
			assertEquals(Arrays.asList("so_ct"), currentNodes(id));
		}
		// approvalToDone lets the current approver close the flow, skipping b's later node.
		flowApprovalService.approvalToDone(ORDER, id, a, null);
		assertEquals("B", status(id));
		assertEquals(Arrays.asList("done"), currentNodes(id));
	}

	@Test
	public void withoutConfiguredNodesTheDefaultFlowIsBuilt() throws Exception {
		TUser creator = user("cs2", null, null), sales = user("sales2", "BU-" + RUN, "D-" + RUN);
		TUser pm = user("pm", null, null), sct1 = user("sct1", null, null), sct2 = user("sct2", null, null);
		String pl = "PL2-" + RUN;
		// The condition text is matched against the order: bu and dept come from the sales user,
		// pl from the detail line, and cust from order()'s customer name "Cust " + RUN.
		// approvalNode lists the nodes in flow order.
		db().update("insert into T_DefaultProcessSetting(approvalType,conditions,approvalNode) values('S_ORDER',?,'PM,SCT')",
				"bu:" + sales.getBranch() + ",dept:" + sales.getDept() + ",pl:" + pl + ",area:null,cust:Cust " + RUN);
		// The PM approver is looked up by product line. The SCT approvers are looked up by
		// department, with two mails joined by ";".
		db().update("insert into T_FlowNodeApprover(node,productLine,userMail) values('PM',?,?)", pl, pm.getUserMail());
		db().update("insert into T_FlowNodeApprover(node,dept,userMail) values('SCT',?,?)", sales.getDept(),
				sct1.getUserMail() + ";" + sct2.getUserMail());
		int id = order(sales, creator, pl);

		// Each row is rendered as status:index:userId, with coalesce turning the done row's
		// missing user into "null". The expected rows are start by the creator at 1, PM at 2, one
		// row per SCT mail at 3 and 4, and done at 5.
		assertEquals(Arrays.asList("start:1:" + creator.getId(), "so_pm:2:" + pm.getId(), "so_sct:3:" + sct1.getId(),
				"so_sct:4:" + sct2.getId(), "done:5:null"), db().queryForList(
				"select approvalStatus || ':' || approvalIndex || ':' || coalesce(cast(approvalUserId as varchar), 'null')"
						+ " from T_FlowApprovalProcess where parent=? and parentId=? order by approvalIndex, id", String.class, ORDER, id));
		assertEquals(Arrays.asList("so_pm"), currentNodes(id));
		assertEquals(Arrays.asList(pm.getUserMail()), mobileApprovers(id));
	}

	@Test
	public void defaultFlowLookupFailsWithItsCode() throws Exception {
		TUser creator = user("cs3", null, null), sales = user("sales3", "BU3-" + RUN, "D3-" + RUN);
		// The three codes follow the lookup's steps. An unknown sales mail gives sales_not_find. A
		// known sales user with no setting gives flowRule_not_find. Once the setting below exists,
		// its PM node has no approver for PL3, which gives nodeUser_not_find.
		assertCode("sales_not_find", "nobody-" + RUN + "@braverel.example", creator);
		assertCode("flowRule_not_find", sales.getUserMail(), creator);
		db().update("insert into T_DefaultProcessSetting(approvalType,conditions,approvalNode) values('S_ORDER',?,'PM')",
				"bu:" + sales.getBranch() + ",dept:" + sales.getDept() + ",pl:PL3-" + RUN + ",area:null,cust:C");
		assertCode("nodeUser_not_find", sales.getUserMail(), creator);
		// a second line that finds no rule fails the lookup, whichever line the map visits first
		Map<String, String> conditions = new HashMap<String, String>();
		conditions.put("bu", sales.getBranch());
		conditions.put("dept", sales.getDept());
		// Two comma-separated product lines; only the first has a setting.
		conditions.put("pl", "PL3-" + RUN + ",PL3-none-" + RUN);
		// A null area mirrors the "area:null" stored in the setting's conditions.
		conditions.put("area", null);
		conditions.put("cust", "C");
		try {
			defaultApprovalFlowService.findDefaultApprovalFlowNode("S_ORDER", conditions);
			fail("no ServiceException");
		} catch (ServiceException e) {
			assertEquals("flowRule_not_find", e.getCode());
		}

		// a new order whose lookup fails is refused with the lookup's message and not saved
		TUser ghost = new TUser();
		ghost.setUserMail("ghost-" + RUN + "@braverel.example");
		try {
			order(ghost, creator, "PL3-" + RUN);
			fail("saved without a flow");
		} catch (IllegalSqlParameterException e) {
			// The exception message must name the unknown mail.
			assertTrue(e.getMessage(), e.getMessage().contains(ghost.getUserMail()));
		}
		// order() sets purchaseOrderNo to "PO-" plus the product line, so a count of zero shows
		// nothing was saved.
		assertEquals(Integer.valueOf(0), db().queryForObject("select count(*) from T_SalesOrder where purchaseOrderNo=?", Integer.class,
				"PO-PL3-" + RUN));
	}

	@Test
	public void invalidatingSetsTheOrderInvalidAndMailsTheChosen() throws Exception {
		TUser creator = user("cs4", null, null), sales = user("sales4", null, null), a = user("a4", null, null);
		String pl = "PL4-" + RUN;
		node(sales, pl, 1, a, "so_def");
		int id = order(sales, creator, pl);
		String to = "told-" + RUN + "@braverel.example";

		// The chosen recipient list is passed as the last argument; invalidation sets status D and
		// sends the handler mail right away.
		assertTrue(flowApprovalService.approvalInvalid(ORDER, id, a, Collections.singletonList(to)));
		assertEquals("D", status(id));
		List<String> subjects = new ArrayList<String>();
		// Only messages whose first To address is this test's unique recipient are kept, because
		// the shared server also holds other tests' mail.
		for (MimeMessage m : smtp.getReceivedMessages())
			if (m.getRecipients(Message.RecipientType.TO)[0].toString().equals(to))
				subjects.add(m.getSubject());
		// The subject carries the sales user's stored name, "sales4 " + RUN, as user() writes it.
		assertEquals(Arrays.asList("[订单审批] - sales4 " + RUN + "的订单申请需要您处理"), subjects);
	}

	/**
	 * Runs the sales-order default-flow lookup for product line PL3-RUN and customer "C", and
	 * expects a ServiceException carrying the given code.
	 */
	private void assertCode(String code, String salesMail, TUser creator) throws Exception {
		try {
			defaultApprovalFlowService.findSalesOrderDefaultFlow(1, creator, salesMail, "PL3-" + RUN, "C");
			fail("no ServiceException");
		} catch (ServiceException e) {
			assertEquals(code, e.getCode());
		}
	}

	private JdbcTemplate db() {
		// Each call wraps the same injected data source, so every query sees the same database.
		return new JdbcTemplate(cogobuyDs);
	}

	private TUser user(String name, String branch, String dept) {
		String mail = name + "-" + RUN + "@braverel.example";
		// The stored name is name plus RUN. The generated id is read back by the unique mail, then
		// the row is loaded through UserDao.
		db().update("insert into T_User(name,userMail,branch,dept) values(?,?,?,?)", name + " " + RUN, mail, branch, dept);
		return userDao.get(TUser.class, db().queryForObject("select id from T_User where userMail=?", Integer.class, mail));
	}

	private void node(TUser sales, String pl, double sort, TUser approver, String code) {
		// nodeName repeats the node code; type S_ORDER and parentName T_SalesOrder tie the node to
		// sales orders.
		db().update("insert into T_ApprovalNode(type,parentName,productLine,employee,nodeSort,nodeUser,nodeCode,nodeName,userId)"
				+ " values('S_ORDER','T_SalesOrder',?,?,?,?,?,?,?)", pl, sales.getUserMail(), sort, approver.getUserMail(), code, code,
				approver.getId());
	}

	private int order(TUser sales, TUser creator, String pl) throws Exception {
		// A one-line order; its single detail's product line and the sales mail are what the node
		// and default-flow lookups match on.
		SalesOrder so = new SalesOrder();
		so.setPurchaseOrderNo("PO-" + pl);
		so.setPersonEmail(sales.getUserMail());
		so.setPersonName(sales.getName());
		so.setCustomerFullName("Cust " + RUN);
		so.setCurrencyName("USD");
		SalesOrderDetail detail = new SalesOrderDetail();
		detail.setProductLineName(pl);
		detail.setSub_index(0);
		so.setOrderDetails(new ArrayList<SalesOrderDetail>(Arrays.asList(detail)));
		// No third argument is given; the saved order's generated id is returned for the checks.
		return salesOrderApprovalService.saveSOApproval(so, creator, null).getId();
	}

	private String status(int id) {
		return db().queryForObject("select status from T_SalesOrder where id=?", String.class, id);
	}

	private List<String> currentNodes(int id) {
		// Only current rows, in insertion order, so parallel nodes come back in the order node()
		// created them.
		return db().queryForList("select approvalStatus from T_FlowApprovalProcess where parent=? and parentId=? and isCurrent=1 order by id",
				String.class, ORDER, id);
	}

	private List<String> mobileApprovers(int id) {
		// Rows with isDelete=0 are the active mobile approvals; the list order follows insertion.
		return db().queryForList("select email from T_WeixinApproval where parent=? and parentId=? and isDelete=0 order by id",
				String.class, ORDER, id);
	}
}
