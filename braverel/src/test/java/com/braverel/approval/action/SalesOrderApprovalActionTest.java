/*
 * Runs the sales-order screens through the Struts dispatcher with the Spring context, as
 * salesperson, PM and CT users created per test, and checks the answers, the stored order and its
 * flow. Each test makes a unique key, inserts its users and a two-node flow for the salesperson
 * and a key-named product line, then submits, approves, lists, exports or closes orders through
 * run. Orders are posted on ledger 122 and checked against the data of ErpStandIn; closing is also
 * checked in a named in-memory database.
 */
package com.braverel.approval.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.struts2.StrutsSpringJUnit4TestCase;
import org.apache.struts2.dispatcher.Dispatcher;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.braverel.StandInsForTests;
import com.braverel.approval.po.FlowProcess;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderDetail;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.ISalesOrderApprovalService;
import com.braverel.db.po.TUser;
import com.braverel.service.IUserService;
import com.braverel.stubs.erp.ErpStandIn;
import com.opensymphony.xwork2.ActionContext;

/**
 * The sales-order screens through Struts and Spring: a salesperson submits an order whose flow is
 * PM then CT (T_ApprovalNode rows for the salesperson and a product line of this test), against
 * the ERP stand-in's ledger 522 data.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class SalesOrderApprovalActionTest extends StrutsSpringJUnit4TestCase<SalesOrderApprovalAction> {

	@Resource
	private DataSource cogobuyDs;
	@Resource
	private IUserService userService;
	@Resource
	private ISalesOrderApprovalService salesOrderApprovalService;
	@Resource
	private IFlowApprovalProcessService flowApprovalProcessService;
	/**
	 * The executor that ImportERP hands its work to; one test shuts it down and initializes it
	 * again.
	 */
	@Resource
	private ThreadPoolTaskExecutor taskExecutor;

	private TUser sales, pm, ct;
	/**
	 * Made from System.nanoTime for each test, so names, mails, the product line and PO numbers
	 * differ between tests.
	 */
	private String key;

	@BeforeClass
	public static void startErp() throws Exception {
		StandInsForTests.startErp();
	}

	/** exportDetail reads its template under getRealPath(""): the web root. */
	@Override
	protected void initServletMockObjects() {
		super.initServletMockObjects();
		// Replaced after the parent setup so the context's resource root is src/main/webapp under
		// the working directory.
		servletContext = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
	}

	@Before
	public void usersAndFlow() throws Exception {
		key = "t4so" + System.nanoTime();
		sales = user("sales");
		pm = user("pm");
		ct = user("ct");
		node(1, pm, "so_pm", "PM审批");
		node(2, ct, "so_ct", "CT审批");
	}

	private TUser user(String role) throws Exception {
		String mail = role + "." + key + "@braverel.example";
		// Inserted with plain SQL, then read back through the service to get the generated id.
		new JdbcTemplate(cogobuyDs).update("insert into T_User(name, nickName, userMail, erpUserName) values(?,?,?,?)",
				role + key, role + "." + key, mail, "demo");
		return userService.findByEmail(mail);
	}

	private void node(int sort, TUser user, String code, String name) {
		// Both nodes apply to orders of this salesperson (employee) on this key's product line, PM
		// at sort 1 and CT at sort 2.
		new JdbcTemplate(cogobuyDs).update("insert into T_ApprovalNode(type, parentName, productLine, employee, nodeSort, nodeUser,"
				+ " nodeCode, nodeName, userId) values('S_ORDER', 'T_SalesOrder', ?, ?, ?, ?, ?, ?, ?)",
				"PL-" + key, sales.getUserMail(), sort, user.getUserMail(), code, name, user.getId());
	}

	/** Runs a screen on a fresh request as the signed-in user (none when null); params are name, value pairs. */
	private String run(String uri, TUser user, String... params) throws Exception {
		// A new request, as the Struts filter starts each: no action context (and value stack) of the last one.
		ActionContext.setContext(null);
		request = new MockHttpServletRequest(servletContext);
		response = new MockHttpServletResponse();
		// As web.xml's encoding filter does: the text answers carry Chinese messages.
		response.setCharacterEncoding("UTF-8");
		// With a null user no session attributes are set, so the request runs as not signed in.
		if (user != null) {
			request.getSession().setAttribute(ApprovalBaseAction.SESSION_USER, user);
			// An empty authority url set goes with the user.
			request.getSession().setAttribute("user_authority_url", new HashSet<String>());
		}
		// setParameter replaces any earlier value for the same name.
		for (int i = 0; i < params.length; i += 2)
			request.setParameter(params[i], params[i + 1]);
		return executeAction(uri);
	}

	/** The create form's fields for one line of INV-1001 on ledger 122 (ERP 522); extra pairs override. */
	private String create(String po, String... overrides) throws Exception {
		List<String> p = new ArrayList<String>(Arrays.asList("salesOrder.ledger", "122", "salesOrder.purchaseOrderNo", po,
				"salesOrder.customerCode", "C001", "salesOrder.customerFullName", "深圳华强电子有限公司", "salesOrder.customerShortName", "HQDZ",
				"salesOrder.licensecode", "L-001", "salesOrder.saleTypeCode", "01", "salesOrder.currencyCode", "RMB",
				"salesOrder.currencyName", "人民币", "salesOrder.exchangeRate", "1", "salesOrder.taxRate", "13",
				"salesOrder.payTypeCode", "01", "salesOrder.shippingTypeCode", "01", "salesOrder.personEmail", sales.getUserMail(),
				"salesOrder.personCode", "P001", "salesOrder.personName", "张伟", "salesOrder.depCode", "D01",
				"salesOrder.totalQuantity", "100", "salesOrder.totalSum", "500", "salesOrder.totalTaxSum", "565",
				"salesOrder.orderDetails[0].inventoryCode", "INV-1001", "salesOrder.orderDetails[0].inventoryName", "MCU 32bit 64KB",
				"salesOrder.orderDetails[0].productLineName", "PL-" + key, "salesOrder.orderDetails[0].quantity", "100",
				"salesOrder.orderDetails[0].unitPrice", "5", "salesOrder.orderDetails[0].taxUnitPrice", "5.65",
				"salesOrder.orderDetails[0].taxSum", "565"));
		for (int i = 0; i < overrides.length; i += 2) {
			// An override name must already be in the list; its value sits at the next position
			// and is replaced.
			int at = p.indexOf(overrides[i]);
			p.set(at + 1, overrides[i + 1]);
		}
		return run("/approval/salesOrder_create", sales, p.toArray(new String[0]));
	}

	private Integer submitted() throws Exception {
		return submitted("PO-" + key);
	}

	private Integer submitted(String po) throws Exception {
		String answer = create(po);
		assertTrue(answer, answer.startsWith("success_"));
		// success_42 gives 42: the id follows the prefix.
		return Integer.valueOf(answer.substring("success_".length()));
	}

	private FlowProcess flow(Integer id) throws Exception {
		return flowApprovalProcessService.getFlowProcess("T_SalesOrder", id);
	}

	private Integer approved(String po) throws Exception {
		Integer id = submitted(po);
		// PM then CT, each answering success, takes the order to the end of the flow.
		assertEquals("success", run("/approval/salesOrder_pmApproval", pm, "salesOrder.id", id.toString()));
		assertEquals("success", run("/approval/salesOrder_ctApproval", ct, "salesOrder.id", id.toString()));
		return id;
	}

	@Test
	public void createStoresTheOrderItsLinesAndItsFlowAtThePm() throws Exception {
		Integer id = submitted();
		SalesOrder so = salesOrderApprovalService.findById(id);
		assertEquals("PO-" + key, so.getPurchaseOrderNo());
		// Posted on ledger 122, stored on 522.
		assertEquals("522", so.getLedger());
		// N while the flow is still at the PM.
		assertEquals("N", so.getStatus());
		assertTrue(so.getSalesOrderNo(), so.getSalesOrderNo().startsWith("SO"));
		assertEquals(sales.getId(), so.getCreateUserId());
		assertEquals(1, so.getOrderDetails().size());
		SalesOrderDetail line = so.getOrderDetails().get(0);
		assertEquals("INV-1001", line.getInventoryCode());
		assertEquals(100.0, line.getQuantity(), 0);
		// Each line carries the order number given to the order.
		assertEquals(so.getSalesOrderNo(), line.getSalesOrderNo());
		FlowProcess flow = flow(id);
		assertEquals("so_pm", flow.getCurrentStatus().getApprovalStatus());
		// Only the PM of the first node may approve now.
		assertTrue(flow.canApproval(pm.getId()));
		assertFalse(flow.canApproval(ct.getId()));
	}

	@Test
	public void createAnswersTheFirstFieldOrErpCheckThatFails() throws Exception {
		// Each create below is refused with the message of the first check it fails: an empty PO
		// number, customer code C101, inventory INV-2001 answered as inventoryCode_ plus the code,
		// and a PO number the ERP already holds.
		assertEquals("订单号为空", create(""));
		assertEquals("客户在对应账套中不存在", create("PO-" + key, "salesOrder.customerCode", "C101"));
		assertEquals("inventoryCode_INV-2001", create("PO-" + key, "salesOrder.orderDetails[0].inventoryCode", "INV-2001"));
		// A customer PO number the ERP already has for the ledger.
		assertEquals("订单号重复", create("PO-ERP-0001"));
		// None of the refused posts stored an order under either PO number.
		assertEquals(Long.valueOf(0), new JdbcTemplate(cogobuyDs).queryForObject(
				"select count(*) from T_SalesOrder where purchaseOrderNo in (?, 'PO-ERP-0001')", Long.class, "PO-" + key));
	}

	@Test
	public void showPutsTheOrderAndItsFlowStateOnTheStack() throws Exception {
		Integer id = submitted();
		run("/approval/salesOrder_show", pm, "salesOrder.id", id.toString());
		assertEquals("/WEB-INF/pages/salesOrder/show.jsp", response.getForwardedUrl());
		SalesOrderApprovalAction action = getAction();
		assertEquals("PO-" + key, action.getSalesOrder().getPurchaseOrderNo());
		assertEquals("122", action.getSalesOrder().getLedger());
		// The PM holds the current node: authority and the PM check are on, the CT check is off,
		// and the flow is neither deleted nor done.
		assertTrue(action.isHaveAuthority());
		assertTrue(action.isPmCheck());
		assertFalse(action.isCtCheck());
		assertFalse(action.isFlowIsDelOrDone());
	}

	@Test
	public void pendingListHoldsTheOrderForTheCurrentApproverOnly() throws Exception {
		Integer id = submitted();
		// PM finds the order in its pending list, CT does not yet.
		run("/approval/salesOrder_penddingApproval", pm);
		assertEquals("/WEB-INF/pages/salesOrder/list.jsp", response.getForwardedUrl());
		assertTrue(ids(getAction()).contains(id));
		run("/approval/salesOrder_penddingApproval", ct);
		assertFalse(ids(getAction()).contains(id));
	}

	private List<Integer> ids(SalesOrderApprovalAction action) {
		List<Integer> ids = new ArrayList<Integer>();
		// A page with no list gives an empty id list.
		if (action.getPages().getList() != null)
			for (Object so : action.getPages().getList())
				ids.add(((SalesOrder) so).getId());
		return ids;
	}

	@Test
	public void pmApprovalMovesTheFlowToTheCt() throws Exception {
		Integer id = submitted();
		// The CT tries the PM step first and is refused.
		assertEquals("用户没有审批权限", run("/approval/salesOrder_pmApproval", ct, "salesOrder.id", id.toString()));
		assertEquals("success", run("/approval/salesOrder_pmApproval", pm, "salesOrder.id", id.toString()));
		FlowProcess flow = flow(id);
		assertEquals("so_ct", flow.getCurrentStatus().getApprovalStatus());
		assertTrue(flow.canApproval(ct.getId()));
		// Still N: the status changes only once the last node approves.
		assertEquals("N", salesOrderApprovalService.findById(id).getStatus());
		// The CT's node is the last before done: the creator is among the mails proposed.
		run("/approval/salesOrder_show", ct, "salesOrder.id", id.toString());
		assertTrue(getAction().isCtCheck());
		assertTrue(getAction().getDefaultUsers().contains(sales.getUserMail()));
	}

	@Test
	public void pmOfTheLinesProductLineConfirmsTheCostBeforeApproving() throws Exception {
		// A PM approver row for the key's product line makes the PM confirm the line cost before
		// approving.
		new JdbcTemplate(cogobuyDs).update("insert into T_FlowNodeApprover(node, productLine, userMail) values('PM', ?, ?)", "PL-" + key, pm.getUserMail());
		Integer id = submitted();
		Integer line = salesOrderApprovalService.findById(id).getOrderDetails().get(0).getId();
		// dataStr joins order id, line id, inventory code, currency and the value 4 with '!'; the
		// CT is refused.
		assertEquals("用户没有审批权限", run("/approval/salesOrder_pmMaintaincost", ct, "dataStr", id + "!" + line + "!INV-1001!RMB!4"));
		// Before any cost is confirmed, the PM's approval is refused with the confirm-cost
		// message.
		assertEquals("输入实际COST后，请先点击明细右下角的【批量确认】确认实际COST", run("/approval/salesOrder_pmApproval", pm, "salesOrder.id", id.toString()));
		run("/approval/salesOrder_pmMaintaincost", pm, "dataStr", id + "!" + line + "!INV-1001!RMB!4");
		assertEquals("success", run("/approval/salesOrder_pmApproval", pm, "salesOrder.id", id.toString()));
	}

	@Test
	public void ctApprovalOfTheLastNodeApprovesTheOrder() throws Exception {
		Integer id = approved("PO-" + key);
		// B after the CT's approval, and the flow reports done.
		assertEquals("B", salesOrderApprovalService.findById(id).getStatus());
		assertTrue(flow(id).checkFlowIsDone());
		run("/approval/salesOrder_show", ct, "salesOrder.id", id.toString());
		assertEquals("/WEB-INF/pages/salesOrder/show.jsp", response.getForwardedUrl());
		assertTrue(getAction().isFlowIsDelOrDone());
		// On a finished flow nobody has authority, the CT included.
		assertFalse(getAction().isHaveAuthority());
	}

	@Test
	public void importErpAnswersAFailureWhenTheImportCannotStart() throws Exception {
		Integer id = approved("PO-" + key);
		// With the executor running, the import is accepted.
		assertEquals("success", run("/approval/salesOrder_importERP", ct, "salesorderId", id.toString()));
		// The import runs on the task executor: one that takes no more work makes ImportERP throw.
		taskExecutor.getThreadPoolExecutor().shutdown();
		try {
			// A shut-down pool rejects new tasks, so the import cannot start and the screen
			// answers its failure text.
			assertEquals("导入ERP失败，请联系管理员或稍后再试", run("/approval/salesOrder_importERP", ct, "salesorderId", id.toString()));
		} finally {
			// initialize builds a new pool, because later tests in the shared context submit
			// imports again.
			taskExecutor.initialize();
		}
	}

	@Test
	public void findOrderListWithoutLedgerAnswersTheCurrency() throws Exception {
		// No ledger is posted; the JSON answer still carries the posted currency code.
		run("/approval/salesOrder_findOrderList", sales, "inventoryCodeprice", "INV-1001", "currencyCode", "RMB");
		assertTrue(response.getContentAsString(), response.getContentAsString().contains("\"currencyCode\":\"RMB\""));
	}

	@Test
	public void exportDetailWritesTheLinesIntoTheTemplate() throws Exception {
		submitted();
		run("/approval/salesOrder_exportDetail", sales, "salesOrder.purchaseOrderNo", "PO-" + key);
		// The export goes straight to the response as an Excel attachment.
		assertTrue(response.getContentType().startsWith("application/vnd.ms-excel"));
		Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0);
		// Last row 1: row 0 comes from the template and row 1 holds the one order line.
		assertEquals(1, sheet.getLastRowNum());
		assertEquals("PO-" + key, sheet.getRow(1).getCell(0).getStringCellValue());
		// Cells 0, 1 and 4 hold the PO number, the ledger as posted and the inventory code.
		assertEquals("122", sheet.getRow(1).getCell(1).getStringCellValue());
		assertEquals("INV-1001", sheet.getRow(1).getCell(4).getStringCellValue());
	}

	@Test
	public void closeClosesAnApprovedOrderHereAndInTheErp() throws Exception {
		Integer open = submitted();
		// An order still in its flow cannot be closed.
		assertEquals("error", run("/approval/salesOrder_close", sales, "salesOrder.id", open.toString()));
		// A PO number of its own, distinct from the open order's.
		Integer id = approved("PO-" + key + "-B");
		assertEquals("success", run("/approval/salesOrder_close", sales, "salesOrder.id", id.toString()));
		SalesOrder so = salesOrderApprovalService.findById(id);
		assertEquals(Byte.valueOf((byte) 1), so.getClosed());
		assertEquals(Byte.valueOf((byte) 1), so.getOrderDetails().get(0).getClosed());
		// Opens the named in-memory H2 database with ErpStandIn.MODE; its call log must hold
		// exactly one close call for the order number.
		try (Connection u8 = DriverManager.getConnection("jdbc:h2:mem:msdb" + ErpStandIn.MODE, "sa", "")) {
			PreparedStatement ps = u8.prepareStatement("select count(*) from dbo.U8_CallLog where procName='SyncOrder_UpdateFromCogobuy' and args=?");
			// The logged args read the order number, then close, in brackets.
			ps.setString(1, "[" + so.getSalesOrderNo() + ", close]");
			ResultSet rs = ps.executeQuery();
			rs.next();
			assertEquals(1, rs.getInt(1));
		}
	}

	@Test
	public void aScreenWithoutSignedInUserRedirectsToTheSignIn() throws Exception {
		// Through the dispatcher itself: executeAction refuses an answer other than 200.
		request = new MockHttpServletRequest(servletContext);
		// No session user is set, and the screen must redirect to /signIn.
		request.setRequestURI("/approval/salesOrder_penddingApproval");
		// serviceAction runs the request as the filter would, taking the mapping from the request
		// URI.
		Dispatcher.getInstance().serviceAction(request, response, getActionMapping(request));
		assertEquals("/signIn", response.getRedirectedUrl());
	}
}
