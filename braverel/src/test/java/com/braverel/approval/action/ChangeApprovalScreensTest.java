/*
 * Drives the sales-order change and PR change screens end to end through Struts and Spring, then
 * checks the rows they leave with JdbcTemplate queries. Each test first inserts its own users and
 * approval nodes under a fresh prefix, builds an approved order or PR with plain inserts, posts
 * the change form through call, and runs approvals as the node users. The flow rows are read back
 * by parent name and id through steps and current, and the GreenMail server from StandInsForTests
 * shows which mails went out.
 */
package com.braverel.approval.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.apache.struts2.StrutsSpringJUnit4TestCase;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.braverel.StandInsForTests;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.TPrApprovalDetail;
import com.braverel.approval.po.TPrApprovalMain;
import com.braverel.approval.po.TPrChangeApprovalDetail;
import com.braverel.approval.service.ISalesOrderChangeApprovalService;
import com.braverel.approval.service.impl.PrApprovalServiceImpl;
import com.braverel.approval.service.impl.PrChangeApprovalServiceImpl;
import com.braverel.db.po.TUser;
import com.icegreen.greenmail.util.GreenMail;
import com.opensymphony.xwork2.ActionContext;

/**
 * The sales-order change (/approval/changeOrder_*) and PR change (/approval/prChangeApproval_*)
 * screens through Struts and Spring: approved order / PR with lines, approvers PM then CT.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class ChangeApprovalScreensTest extends StrutsSpringJUnit4TestCase<Object> {

	/**
	 * Parent names of the two flows, as used in T_ApprovalNode.parentName and
	 * T_FlowApprovalProcess.parent.
	 */
	private static final String SO_FLOW = "T_SalesOrderChange", PR_FLOW = "T_PrChangeApprovalMain";
	/**
	 * Static, so it keeps counting across the tests of one run; each test gets a new prefix and a
	 * new bu of 9000 plus seq.
	 */
	private static int seq;
	private static GreenMail smtp;

	@Resource
	private DataSource cogobuyDs;
	@Resource
	private PrApprovalServiceImpl prApprovalService;
	@Resource
	private PrChangeApprovalServiceImpl prChangeApprovalService;
	@Resource
	private ISalesOrderChangeApprovalService salesOrderChangeApprovalService;
	private JdbcTemplate jdbc;
	private String u;
	private TUser sales, pm, ct;

	@BeforeClass
	public static void standIns() throws Exception {
		StandInsForTests.startErp();
		smtp = StandInsForTests.startMail();
	}

	@Before
	public void usersAndFlows() {
		jdbc = new JdbcTemplate(cogobuyDs);
		// Every name, mail, product line and number built below carries this prefix, so rows left
		// by earlier tests of the run do not match this test's nodes or lookups.
		u = "t5chg" + (++seq);
		sales = user("sales");
		pm = user("pm");
		ct = user("ct");
		// Sales-order change flow for the product line: PM at sort 1, CT at sort 2, no bu and
		// therefore no conditions.
		node("S_ORDER", SO_FLOW, null, u + "-PL", 1, "so_pm", pm);
		node("S_ORDER", SO_FLOW, null, u + "-PL", 2, "so_ct", ct);
		// The PR change flow has only the CT node, tied to the bu that prWithPo gives the PR.
		node("PR", PR_FLOW, "" + (9000 + seq), u + "-PL", 1, "ct", ct);
	}

	@Test
	public void submitAChangeOpensTheOrderAndStartsTheFlowAtPm() throws Exception {
		int so = approvedOrder("distributor");
		call(sales, "/approval/changeOrder_change", "salesOrder.id", "" + so);
		SalesOrder opened = (SalesOrder) findValueAfterExecute("salesOrder");
		// The screen shows ledger 122 for an order stored on 522.
		assertEquals("122", opened.getLedger());
		assertEquals(0.0, opened.getOrderDetails().get(0).getShipQuantity(), 0);

		int change = submitChange(so, "distributor");
		// The change was posted with ledger 122 and is stored on 522.
		assertEquals("522", jdbc.queryForObject("select ledger from T_SalesOrderChange where id=?", String.class, change));
		assertEquals(2, (int) jdbc.queryForObject("select count(*) from T_SalesOrderChangeDetail where salesOrderId=?", Integer.class, change));
		// Start, the two nodes in sort order, then done.
		assertEquals("[start, so_pm, so_ct, done]", steps(SO_FLOW, change).toString());
		assertEquals(pm.getId(), current(SO_FLOW, change).get("approvalUserId"));
		// Submitting mails the address posted in mails, which is the PM's.
		assertTrue(mailedTo(pm.getUserMail()));
	}

	@Test
	public void pmApprovalIsRefusedToOthersAndMovesTheFlowToCt() throws Exception {
		int change = submitChange(approvedOrder("distributor"), "distributor");
		// The CT does not hold the current node, so the PM step answers the no-permission text and
		// leaves the flow where it is.
		assertEquals("用户没有审批权限", call(ct, "/approval/changeOrder_pmApproval", "salesOrderChange.id", "" + change));
		assertEquals("success", call(pm, "/approval/changeOrder_pmApproval", "salesOrderChange.id", "" + change));
		assertEquals("so_ct", current(SO_FLOW, change).get("approvalStatus"));
		// After the PM step the change is still N; the end of the flow is what sets B.
		assertEquals("N", status("T_SalesOrderChange", change));
	}

	@Test
	public void ctApprovalEndsTheFlowAndRewritesTheOrder() throws Exception {
		int so = approvedOrder("distributor");
		int change = submitChange(so, "distributor");
		call(pm, "/approval/changeOrder_pmApproval", "salesOrderChange.id", "" + change);
		assertEquals("success", call(ct, "/approval/changeOrder_ctApproval", "salesOrderChange.id", "" + change));
		assertEquals("B", status("T_SalesOrderChange", change));
		assertRewritten(so);
	}

	@Test
	public void pmApprovalFinishesAnEndCustomersChangeWhoseMarginsPass() throws Exception {
		// With customer type endcustomer and the margins the form posts (minMargin 10, margin
		// 0.2), the PM's approval ends the flow with no CT step.
		int so = approvedOrder("endcustomer");
		int change = submitChange(so, "endcustomer");
		assertEquals("success", call(pm, "/approval/changeOrder_pmApproval", "salesOrderChange.id", "" + change));
		assertEquals("B", status("T_SalesOrderChange", change));
		assertRewritten(so);
	}

	@Test
	public void aChangeWithoutSalespersonMailIsRefusedAndNothingIsKept() throws Exception {
		int so = approvedOrder("distributor");
		String p = "salesOrderChange.", l0 = p + "orderDetails[0].";
		// Without personEmail the create is refused, and the count below shows no change row was
		// kept for the order.
		assertEquals("业务员邮箱为空，无法生成审批流", call(sales, "/approval/changeOrder_create", p + "oldId", "" + so,
				p + "salesOrderNo", u + "-SO", p + "ledger", "122", p + "closed", "0", p + "pm", "No", l0 + "oldId", "" + line(so, 0),
				l0 + "productLineName", u + "-PL", l0 + "changeType", "内容变更", l0 + "item", "1"));
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from T_SalesOrderChange where oldId=?", Integer.class, so));
	}

	/** Ledger 263 has no ERP server this year, so the import of the order and the update of its change both fail. */
	@Test
	public void erpImportAndUpdateFailuresReachTheCaller() throws Exception {
		int so = insert("T_SalesOrder", "salesOrderNo", u + "-SO", "ledger", "263", "status", "B", "isDelete", 0);
		int change = insert("T_SalesOrderChange", "oldId", so, "salesOrderNo", u + "-SO", "ledger", "263", "isDelete", 0);
		// Pass 0 imports the order, pass 1 updates the change; each must throw an exception whose
		// message holds the expected text.
		for (int i = 0; i < 2; i++) {
			try {
				if (i == 0)
					salesOrderChangeApprovalService.ImportERP(so);
				else
					salesOrderChangeApprovalService.updateSOERP(change);
				// fail throws AssertionError, an Error, so the catch below does not take it and a
				// call that returns normally still fails the test.
				fail("the call " + i + " must fail");
			} catch (Exception e) {
				assertTrue(e.getMessage(), e.getMessage().contains("U8服务器地址为空"));
			}
		}
	}

	@Test
	public void submitAPrChangeStartsTheFlowAtCt() throws Exception {
		int pr = prWithPo();
		call(sales, "/approval/prChangeApproval_change", "prMain.id", "" + pr);
		assertEquals(0.0, ((TPrApprovalMain) findValueAfterExecute("prMain")).getDetails().get(0).getShipQuantity(), 0);

		int change = submitPrChange(pr);
		Map<String, Object> main = jdbc.queryForMap("select pono, ledger, ctSelect from T_PrChangeApprovalMain where id=?", change);
		// queryForMap keeps the column order of the select, so the values read pono, ledger,
		// ctSelect; ctSelect holds the code of the CT node.
		assertEquals("[" + u + "-PO, 522, ct]", main.values().toString());
		// Submitting marks the original PR line N in changeApprovalStatus.
		assertEquals("N", jdbc.queryForObject("select changeApprovalStatus from T_PrApprovalDetail where prId=?", String.class, pr));
		assertEquals("[start, ct, done]", steps(PR_FLOW, change).toString());
		assertEquals(ct.getId(), current(PR_FLOW, change).get("approvalUserId"));
	}

	@Test
	public void ctApprovalStoresTheQuantitiesAndEndsThePrChange() throws Exception {
		int pr = prWithPo();
		int change = submitPrChange(pr);
		// The change has one line here, so queryForObject finds exactly one id.
		int line = jdbc.queryForObject("select id from T_PrChangeApprovalDetail where prId=?", Integer.class, change);
		assertEquals("success", call(ct, "/approval/prChangeApproval_ctApproval", "prId", "" + change,
				"json", "[{\"id\":" + line + ",\"quantity\":4}]"));
		Map<String, Object> d = jdbc.queryForMap("select quantity, sum from T_PrChangeApprovalDetail where id=?", line);
		// The CT posts 4 and the line keeps 7, which is the posted 4 plus the 3 shipped; the sum
		// 10 is 4 times the tax price 2.5.
		assertEquals(7.0, (Double) d.get("quantity"), 0);
		// compareTo rather than equals, so the scale the column returns does not matter.
		assertEquals(0, new BigDecimal("10").compareTo((BigDecimal) d.get("sum")));
		assertEquals("B", status("T_PrChangeApprovalMain", change));
	}

	@Test
	public void thePriceCheckOfAPrChangeNeedsItsId() throws Exception {
		// Without prId the check answers error; with a prId and one detail id it answers success.
		assertEquals("error", call(ct, "/approval/prChangeApproval_updateNumAndPrice"));
		assertEquals("success", call(ct, "/approval/prChangeApproval_updateNumAndPrice", "prId", "1", "details[0].id", "1"));
	}

	/** A line without prices (and without a change type) after a priced one: its own sum, and the marking goes on. */
	@Test
	public void anUnpricedLineGetsNoSumOfTheLineBeforeAndDoesNotStopTheMarking() throws Exception {
		int pr = prWithPo();
		String d = "prChangeMain.details[1].";
		// Adds a second line with no tax price and no changeType after the priced one.
		int change = submitPrChange(pr, d + "inventoryCode", u + "-N", d + "productLineName", u + "-PL", d + "quantity", "2",
				d + "shipQuantity", "0", d + "ledger", "522", d + "erpPoNo", u + "-PO");
		List<Integer> lines = jdbc.queryForList("select id from T_PrChangeApprovalDetail where prId=? order by id", Integer.class, change);
		assertEquals("success", call(ct, "/approval/prChangeApproval_ctApproval", "prId", "" + change,
				"json", "[{\"id\":" + lines.get(0) + ",\"quantity\":4},{\"id\":" + lines.get(1) + ",\"quantity\":2}]"));
		// The unpriced line's sum is zero, not the 10 of the line before it.
		assertEquals(0, BigDecimal.ZERO.compareTo(jdbc.queryForObject("select sum from T_PrChangeApprovalDetail where id=?", BigDecimal.class, lines.get(1))));

		// Called directly; with both lines in the change, the original PR line becomes D.
		prChangeApprovalService.changeApprovalStatus(change);
		assertEquals("D", jdbc.queryForObject("select changeApprovalStatus from T_PrApprovalDetail where prId=?", String.class, pr));
	}

	/** A tax price of 0.00 counts as no tax price: the sum comes from the unit price, in the PR and the PR change services. */
	@Test
	public void aZeroTaxPriceWithScaleFallsBackToTheUnitPrice() throws Exception {
		int pr = prWithPo();
		TPrApprovalDetail line = new TPrApprovalDetail();
		line.setId(prLine(pr));
		line.setChangeQuantity(10d);
		line.setChangeQuantityUpdate(4d);
		line.setTaxUnitPrice(new BigDecimal("2.5"));
		// 0.00 has a scale but a zero value; the expected sum 10 is the 4 of changeQuantityUpdate
		// times the unit price 2.5.
		line.setTaxUnitPriceUpdate(new BigDecimal("0.00"));
		line.setUnitPriceUpdate(new BigDecimal("2.5"));
		prApprovalService.updateNumAndPrice(Arrays.asList(line), ct, pr, new BigDecimal("25"), 10d);
		assertEquals(0, new BigDecimal("10").compareTo(jdbc.queryForObject("select sum from T_PrApprovalDetail where id=?", BigDecimal.class, prLine(pr))));

		TPrChangeApprovalDetail changeLine = new TPrChangeApprovalDetail();
		changeLine.setId(1);
		changeLine.setChangeQuantity(4d);
		changeLine.setChangeQuantityUpdate(4d);
		changeLine.setTaxUnitPriceUpdate(new BigDecimal("0.00"));
		changeLine.setUnitPriceUpdate(new BigDecimal("2.5"));
		// The change service is called with id 1 and a zero total; its result is read from the
		// bean's sum, not from a row.
		prChangeApprovalService.updateNumAndPrice(Arrays.asList(changeLine), ct, 1, BigDecimal.ZERO, 4d);
		assertEquals(0, new BigDecimal("10").compareTo(changeLine.getSum()));
	}

	// --- helpers ---

	/**
	 * Runs one request as the given user, on a fresh request and a UTF-8 response (web.xml's encoding
	 * filter), with no action context left from the last request (the Struts filter clears it).
	 */
	private String call(TUser user, String uri, String... params) throws Exception {
		// Clears the action context so values of the previous request are not on this one's stack.
		ActionContext.setContext(null);
		request = new MockHttpServletRequest(servletContext);
		response = new MockHttpServletResponse();
		// A new request and response each call; UTF-8 lets the Chinese message answers be compared
		// as text.
		response.setCharacterEncoding("UTF-8");
		// The signed-in user lives in the session under SESSION_USER.
		request.getSession().setAttribute(ApprovalBaseAction.SESSION_USER, user);
		// params are name, value pairs; addParameter adds to a name rather than replacing it.
		for (int i = 0; i < params.length; i += 2)
			request.addParameter(params[i], params[i + 1]);
		return executeAction(uri);
	}

	/** Posts what the change page posts: line 0 changes to 12 at 2.50, line 1 stays. */
	private int submitChange(int so, String customerType) throws Exception {
		String p = "salesOrderChange.", l0 = p + "orderDetails[0].", l1 = p + "orderDetails[1].";
		String answer = call(sales, "/approval/changeOrder_create", p + "oldId", "" + so, p + "salesOrderNo", u + "-SO",
				p + "purchaseOrderNo", u + "-PO", p + "ledger", "122", p + "customerFullName", "Customer " + u,
				p + "customerType", customerType, p + "personName", "Sales", p + "personEmail", sales.getUserMail(),
				p + "currencyName", "USD", p + "closed", "0", p + "pm", "No", p + "totalQuantity", "17",
				p + "totalSum", "40.00", p + "totalTaxSum", "40.00", "mails", pm.getUserMail(),
				l0 + "oldId", "" + line(so, 0), l0 + "inventoryCode", u + "-A", l0 + "productLineName", u + "-PL",
				l0 + "changeType", "内容变更", l0 + "quantity", "12", l0 + "taxUnitPrice", "2.50", l0 + "taxSum", "30.00",
				l0 + "sum", "30.00", l0 + "minMargin", "10", l0 + "margin", "0.2", l0 + "item", "1",
				l1 + "oldId", "" + line(so, 1), l1 + "inventoryCode", u + "-B", l1 + "productLineName", u + "-PL",
				l1 + "changeType", "未变更", l1 + "quantity", "5", l1 + "taxUnitPrice", "2", l1 + "taxSum", "10.00", l1 + "item", "2");
		assertTrue(answer, answer.startsWith("success_"));
		// The create answers success_ followed by the new id; substring(8) skips those eight
		// characters, so success_42 gives 42.
		return Integer.parseInt(answer.substring(8));
	}

	/** Posts a change of the PR's line to 8 at 2.50 (3 received), plus any further parameters. */
	private int submitPrChange(int pr, String... more) throws Exception {
		String p = "prChangeMain.", d = p + "details[0].";
		String[] params = { p + "oldId", "" + pr, p + "pono", u + "-PO",
				p + "buId", "" + (9000 + seq), p + "productLineName", u + "-PL", p + "personEmail", sales.getUserMail(),
				p + "approvalType", "2", p + "totalQuantity", "10", d + "oldId", "" + prLine(pr), d + "inventoryCode", u + "-A",
				d + "productLineName", u + "-PL", d + "changeType", "内容变更", d + "quantity", "8", d + "shipQuantity", "3",
				d + "taxUnitPrice", "2.5", d + "ledger", "522", d + "erpPoNo", u + "-PO" };
		// more is appended after the fixed fields, so it can add lines such as details[1].
		String answer = call(sales, "/approval/prChangeApproval_create", concat(params, more));
		assertTrue(answer, answer.startsWith("success_"));
		return Integer.parseInt(answer.substring(8));
	}

	/**
	 * The approved order's totals and change user are those of the change. Its lines stay as they
	 * were: the change keeps the page's labels (内容变更, …) while updateSOApproval acts on codes "1"-"6".
	 */
	private void assertRewritten(int so) {
		Map<String, Object> o = jdbc.queryForMap("select totalQuantity, totalTaxSum, changeUserName from T_SalesOrder where id=?", so);
		// The order's totals were 15 and 30 before; 17 and 40 are the change's.
		assertEquals(17.0, (Double) o.get("totalQuantity"), 0);
		assertEquals(0, new BigDecimal("40").compareTo((BigDecimal) o.get("totalTaxSum")));
		// All three users share the erpUserName prefix-erp, so this shows that an ERP user name
		// was stored, not which user's.
		assertEquals(u + "-erp", o.get("changeUserName"));
	}

	private static String[] concat(String[] a, String[] b) {
		// copyOf pads a with nulls to the joint length, and arraycopy then fills that tail with b.
		String[] all = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}

	private TUser user(String role) {
		TUser user = new TUser();
		user.setName(role + " " + u);
		user.setUserMail(role + "." + u + "@braverel.example");
		user.setErpUserName(u + "-erp");
		user.setId(insert("T_User", "name", user.getName(), "userMail", user.getUserMail(), "erpUserName", user.getErpUserName()));
		return user;
	}

	private void node(String type, String parent, String bu, String pl, int sort, String code, TUser user) {
		// With bu null the three conditions stay null; with a bu they are N.
		insert("T_ApprovalNode", "type", type, "parentName", parent, "bu", bu, "productLine", pl, "condition1", bu == null ? null : "N",
				"condition3", bu == null ? null : "N", "condition5", bu == null ? null : "N", "nodeSort", sort, "nodeCode", code,
				"nodeName", code, "nodeUser", user.getUserMail(), "userId", user.getId());
	}

	/** An approved order on ledger 522: line 0 is 10 at 2.00 (nothing shipped yet), line 1 is 5 at 2.00. */
	private int approvedOrder(String customerType) {
		// Totals 15 and 30 match the lines: 10 at 2 = 20 and 5 at 2 = 10.
		int so = insert("T_SalesOrder", "salesOrderNo", u + "-SO", "purchaseOrderNo", u + "-PO", "ledger", "522", "status", "B",
				"customerFullName", "Customer " + u, "customerType", customerType, "personEmail", sales.getUserMail(),
				"currencyName", "USD", "totalQuantity", 15, "totalSum", 30, "totalTaxSum", 30, "isDelete", 0, "closed", 0);
		// sub_index orders the lines for line(so, index); item is the 1-based line number.
		for (int i = 0; i < 2; i++)
			insert("T_SalesOrderDetail", "salesOrderId", so, "salesOrderNo", u + "-SO", "inventoryCode", u + (i == 0 ? "-A" : "-B"),
					"productLineName", u + "-PL", "quantity", i == 0 ? 10 : 5, "taxUnitPrice", 2, "taxSum", i == 0 ? 20 : 10,
					"isDelete", 0, "closed", 0, "sub_index", i, "item", "" + (i + 1));
		return so;
	}

	private int prWithPo() {
		// A PR on the PO with one line of 10 at 2.5 = 25, the total.
		int pr = insert("T_PrApprovalMain", "pono", u + "-PO", "vendor", "Vendor " + u, "buId", 9000 + seq, "status", "B",
				"personEmail", sales.getUserMail(), "totalQuantity", 10, "totalSum", 25, "isDelete", 0);
		insert("T_PrApprovalDetail", "prId", pr, "inventoryCode", u + "-A", "productLineName", u + "-PL", "quantity", 10,
				"taxUnitPrice", 2.5, "ledger", "522", "erpPoNo", u + "-PO", "sub_index", 0, "closed", 0);
		return pr;
	}

	private int line(int so, int index) {
		return jdbc.queryForObject("select id from T_SalesOrderDetail where salesOrderId=? and sub_index=?", Integer.class, so, index);
	}

	private int prLine(int pr) {
		return jdbc.queryForObject("select id from T_PrApprovalDetail where prId=?", Integer.class, pr);
	}

	private List<String> steps(String parent, int id) {
		return jdbc.queryForList("select approvalStatus from T_FlowApprovalProcess where parent=? and parentId=? order by approvalIndex",
				String.class, parent, id);
	}

	private Map<String, Object> current(String parent, int id) {
		// isCurrent=1 marks the current step; queryForMap throws unless exactly one row matches.
		return jdbc.queryForMap("select approvalStatus, approvalUserId from T_FlowApprovalProcess where parent=? and parentId=? and isCurrent=1",
				parent, id);
	}

	private String status(String table, int id) {
		// table is one of this class's constants in each call, concatenated into the SQL.
		return jdbc.queryForObject("select status from " + table + " where id=?", String.class, id);
	}

	private boolean mailedTo(String mail) throws Exception {
		// Only the first recipient of each received message is compared.
		for (javax.mail.internet.MimeMessage m : smtp.getReceivedMessages())
			if (String.valueOf(m.getAllRecipients()[0]).equals(mail))
				return true;
		return false;
	}

	private int insert(String table, Object... columnsAndValues) {
		StringBuilder cols = new StringBuilder(), marks = new StringBuilder();
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			// Even positions are column names, odd positions their values.
			cols.append(i == 0 ? "" : ",").append(columnsAndValues[i]);
			marks.append(i == 0 ? "?" : ",?");
		}
		String sql = "insert into " + table + "(" + cols + ") values(" + marks + ")";
		GeneratedKeyHolder keys = new GeneratedKeyHolder();
		jdbc.update(con -> {
			PreparedStatement ps = con.prepareStatement(sql, new String[] { "id" });
			// The value at odd index i is parameter i/2+1: i=1 gives 1, i=3 gives 2.
			for (int i = 1; i < columnsAndValues.length; i += 2)
				ps.setObject(i / 2 + 1, columnsAndValues[i]);
			return ps;
		}, keys);
		// The key comes from the id column named in prepareStatement.
		return keys.getKey().intValue();
	}
}
