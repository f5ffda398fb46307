/*
 * Integration tests that run the approval DAOs and services against the real Spring context and
 * database, checking what each query returns rather than how it is built. Each test saves its own
 * users, orders, change records, lines and flow rows through the helpers, then reads them back
 * through pending, all, draft, supervisor and line queries and through the node lookup. The
 * helpers must run in order: users first, because orders and flow rows take their ids and mails,
 * then the flow rows, which must follow the record they point to. Nothing is removed afterwards,
 * so assertions only hold because every key and name carries the per-run suffix.
 */
package com.braverel.approval.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.braverel.StandInsForTests;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowProcess;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderChange;
import com.braverel.approval.po.SalesOrderChangeDetail;
import com.braverel.approval.po.SalesOrderDetail;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.ISalesOrderApprovalService;
import com.braverel.base.util.WebSiteDictionary;
import com.braverel.db.po.TUser;

/**
 * The approval DAOs through the real session factory and H2. Every row carries the suffix K, so
 * other test classes' rows in the shared database do not count.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class ApprovalDataAccessTest {

	/**
	 * Per-run suffix from the nanosecond clock in base 36 (for example 1000 becomes "rs"), so
	 * names, mails, PO numbers and step codes from earlier runs or other classes never equal this
	 * run's values.
	 */
	private static final String K = Long.toString(System.nanoTime(), 36);

	@Resource
	private SalesOrderApprovalDao salesOrderApprovalDao;
	@Resource
	private SalesOrderChangeApprovalDao salesOrderChangeApprovalDao;
	@Resource
	private FlowApprovalDao flowApprovalDao;
	@Resource
	private ISalesOrderApprovalService salesOrderApprovalService;
	@Resource
	private IFlowApprovalProcessService flowApprovalProcessService;
	@Resource
	private IFlowApprovalService flowApprovalService;

	/**
	 * JUnit runs this once before the runner creates the test instance and injects the fields
	 * below, so the ERP database is already up when the Spring context starts.
	 */
	@BeforeClass
	public static void startErp() throws Exception {
		StandInsForTests.startErp();
	}

	/**
	 * Saves the user straight away so it has an id, which orders, flow rows and the approver
	 * queries key on. The suffix keeps both name and mail distinct across runs.
	 */
	private TUser user(String name) {
		TUser u = new TUser();
		u.setName(name + K);
		u.setUserMail(name + K + "@corp.example");
		salesOrderApprovalDao.save(u);
		return u;
	}

	/**
	 * Saved with saveOrUpdate so the id is set on return and can be used as the flow's record id.
	 * Every order is on ledger 522 and marked not deleted, which the list queries appear to need
	 * before they return it.
	 */
	private SalesOrder order(String po, String status, TUser creator) {
		SalesOrder so = new SalesOrder();
		so.setPurchaseOrderNo(po);
		so.setLedger("522");
		so.setStatus(status);
		so.setPersonEmail("sales" + K + "@corp.example");
		so.setCreateUserId(creator.getId());
		so.setCreateTime(new Date());
		so.setIsDelete(WebSiteDictionary.BYTE_NO);
		salesOrderApprovalDao.saveOrUpdate(so);
		return so;
	}

	/** Saves a flow as the services do: start, one node per approver, end; the first node is current. */
	private void flow(String parent, Integer id, TUser creator, TUser... approvers) throws Exception {
		// One timestamp for all rows so none of them counts as created later than another.
		Date now = new Date();
		List<FlowApprovalProcess> rows = new ArrayList<FlowApprovalProcess>();
		rows.add(new FlowApprovalProcess(parent, id, "S_ORDER", "def", 1, now, creator, "start", "创建", "S", null, null));
		for (int i = 0; i < approvers.length; i++)
			rows.add(new FlowApprovalProcess(parent, id, "S_ORDER", "def", i + 2, now, approvers[i], "so_pm", "PM审批", "N", null, null));
		// The end row follows the last approver node and has no user; with two approvers the
		// indexes are 1, 2, 3 and 4.
		rows.add(new FlowApprovalProcess(parent, id, "S_ORDER", "def", approvers.length + 2, now, null, "done", "完成", "E", null, null));
		flowApprovalProcessService.save(rows);
	}

	/**
	 * Reduces either entity type to its id so whole result lists can be compared in one assertion;
	 * any other element type would throw ClassCastException.
	 */
	private static List<Integer> ids(List<?> orders) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Object o : orders)
			ids.add(o instanceof SalesOrder ? ((SalesOrder) o).getId() : ((SalesOrderChange) o).getId());
		return ids;
	}

	@Test
	public void aSalesOrderWithTwoLinesSavesAndReadsBack() throws Exception {
		TUser creator = user("creator");
		SalesOrder so = new SalesOrder();
		// Leading and trailing spaces are there on purpose: the read-back expects the stored
		// number to have been trimmed.
		so.setPurchaseOrderNo(" PO-TWO-" + K + " ");
		so.setLedger("522");
		so.setOrderDetails(new ArrayList<SalesOrderDetail>());
		for (String code : new String[] { "INV-1001", "INV-2001" }) {
			SalesOrderDetail d = new SalesOrderDetail();
			d.setInventoryCode(code);
			d.setQuantity(5d);
			d.setUnitPrice(new BigDecimal("2.50"));
			so.getOrderDetails().add(d);
		}
		// Saving as a draft gives status "T", stores the lines in insertion order and links each
		// line back to the new order.
		Integer id = salesOrderApprovalService.saveSOTempApproval(so, creator);

		SalesOrder read = salesOrderApprovalService.findById(id);
		assertEquals("PO-TWO-" + K, read.getPurchaseOrderNo());
		assertEquals("T", read.getStatus());
		assertEquals(2, read.getOrderDetails().size());
		assertEquals("INV-1001", read.getOrderDetails().get(0).getInventoryCode());
		assertEquals("INV-2001", read.getOrderDetails().get(1).getInventoryCode());
		assertEquals(id, read.getOrderDetails().get(1).getSalesOrder().getId());
		// compareTo rather than equals, because BigDecimal.equals also compares scale and the
		// column may hand back 2.5 instead of 2.50.
		assertEquals(0, new BigDecimal("2.50").compareTo(read.getOrderDetails().get(0).getUnitPrice()));
	}

	@Test
	public void theSavedFlowReadsBackWithItsCurrentApprover() throws Exception {
		// pm sits on index 2 and ct on index 3, so only pm can approve, and ct's mail is the only
		// default recipient for the next node.
		TUser creator = user("fcreator"), pm = user("fpm"), ct = user("fct");
		SalesOrder so = order("PO-FLOW-" + K, "N", creator);
		flow("T_SalesOrder", so.getId(), creator, pm, ct);
		FlowProcess fp = flowApprovalProcessService.getFlowProcess("T_SalesOrder", so.getId());
		assertEquals(Integer.valueOf(2), fp.getCurrentStatus().getApprovalIndex());
		assertTrue(fp.canApproval(pm.getId()));
		assertFalse(fp.canApproval(ct.getId()));
		assertEquals(Arrays.asList(ct.getUserMail()), fp.getDefaultMails());
		assertEquals(creator.getUserMail(), fp.getCreateUserMail());
	}

	@Test
	public void countsMatchTheirListsForAnApproverAndForAnOutsider() throws Exception {
		TUser creator = user("creator"), approver = user("approver"), other = user("other"), outsider = user("outsider");
		// On this order the approver is on the current node (index 2); on the later one the
		// approver is on index 3, not yet current.
		SalesOrder current = order("PO-CUR-" + K, "N", creator);
		flow("T_SalesOrder", current.getId(), creator, approver, other);
		SalesOrder later = order("PO-LATER-" + K, "N", creator);
		flow("T_SalesOrder", later.getId(), creator, other, approver);
		// A draft gets no flow, so it can only appear in the creator's draft list.
		SalesOrder draft = order("PO-DRAFT-" + K, "T", creator);

		// Pending lists only orders whose current node holds the user, so of the two orders only
		// the first appears.
		assertEquals(Arrays.asList(current.getId()), ids(salesOrderApprovalDao.findPendingList(approver, 1, 20)));
		assertEquals(1L, (long) salesOrderApprovalDao.findPendingCount(approver));
		List<SalesOrder> all = salesOrderApprovalDao.findAllList(null, approver, 1, 20);
		// The all list takes any order whose flow names the user on any node. The expected order
		// puts the later-saved order first.
		assertEquals(Arrays.asList(later.getId(), current.getId()), ids(all));
		assertEquals(2L, (long) salesOrderApprovalDao.findAllCount(null, approver));
		assertEquals(Arrays.asList(draft.getId()), ids(salesOrderApprovalDao.findAllTempList(null, creator, 1, 20)));
		assertEquals(1L, (long) salesOrderApprovalDao.findAllTempCount(null, creator));
		// The pending list shows the current node's approvers, already loaded.
		assertEquals(approver.getId(), salesOrderApprovalDao.findPendingList(approver, 1, 20).get(0).getCurrentStatuss().iterator().next().getApprovalUserId());

		// A user who is on no flow and created nothing must get zero from every count and an empty
		// page from every list, not an error.
		assertEquals(0L, (long) salesOrderApprovalDao.findPendingCount(outsider));
		assertEquals(0, salesOrderApprovalDao.findPendingList(outsider, 1, 20).size());
		assertEquals(0L, (long) salesOrderApprovalDao.findAllCount(null, outsider));
		assertEquals(0, salesOrderApprovalDao.findAllList(null, outsider, 1, 20).size());
		assertEquals(0L, (long) salesOrderApprovalDao.findAllTempCount(null, outsider));
		assertEquals(0, salesOrderApprovalDao.findAllTempList(null, outsider, 1, 20).size());

		// A change record points back to its order through oldId and is counted separately from
		// sales orders once a flow on T_SalesOrderChange exists.
		SalesOrderChange change = new SalesOrderChange();
		change.setOldId(current.getId());
		change.setPurchaseOrderNo(current.getPurchaseOrderNo());
		change.setStatus("N");
		change.setCreateTime(new Date());
		change.setIsDelete(WebSiteDictionary.BYTE_NO);
		salesOrderChangeApprovalDao.saveOrUpdate(change);
		flow("T_SalesOrderChange", change.getId(), creator, approver);
		assertEquals(Arrays.asList(change.getId()), ids(salesOrderChangeApprovalDao.findPendingList(approver, 1, 20)));
		assertEquals(1L, (long) salesOrderChangeApprovalDao.findPendingCount(approver));
		assertEquals(Arrays.asList(change.getId()), ids(salesOrderChangeApprovalDao.findAllChangeList(null, approver, 1, 20)));
		assertEquals(1L, (long) salesOrderChangeApprovalDao.findAllChangeCount(null, approver));
		assertEquals(0L, (long) salesOrderChangeApprovalDao.findPendingCount(outsider));
		assertEquals(0, salesOrderChangeApprovalDao.findPendingList(outsider, 1, 20).size());
	}

	@Test
	public void changeListsFilterOnTheChangesOwnStepAndLines() throws Exception {
		TUser creator = user("chg"), approver = user("chgpm");
		SalesOrderChange change = new SalesOrderChange();
		// Status "B" on the underlying order; the change's own flow and lines decide what the
		// change queries return.
		change.setOldId(order("PO-CHG-" + K, "B", creator).getId());
		change.setPurchaseOrderNo("PO-CHG-" + K);
		change.setCreateTime(new Date());
		change.setIsDelete(WebSiteDictionary.BYTE_NO);
		salesOrderChangeApprovalDao.saveOrUpdate(change);
		SalesOrderChangeDetail line = new SalesOrderChangeDetail();
		line.setSalesOrderId(change.getId());
		line.setSub_index(0);
		line.setInventoryCode("INV-C" + K);
		salesOrderChangeApprovalDao.save(line);
		// Its own step code, so no other record's flow can match the status filter.
		flowApprovalProcessService.save(Arrays.asList(
				new FlowApprovalProcess("T_SalesOrderChange", change.getId(), "S_ORDER", "def", 1, new Date(), creator, "start", "创建", "S", null, null),
				new FlowApprovalProcess("T_SalesOrderChange", change.getId(), "S_ORDER", "def", 2, new Date(), approver, "pm" + K, "PM审批", "N", null, null)));
		// The pending list's elements are read as the change records they are.
		assertEquals(change.getPurchaseOrderNo(), salesOrderChangeApprovalDao.findPendingList(approver, 1, 20).get(0).getPurchaseOrderNo());

		// The filter combines PO number with the step code on the change's flow, then with an
		// inventory code from its lines; both must find the change and nothing else.
		SalesOrderChange filter = new SalesOrderChange();
		filter.setPurchaseOrderNo(change.getPurchaseOrderNo());
		filter.setStatusCode("pm" + K);
		assertEquals(Arrays.asList(change.getId()), ids(salesOrderChangeApprovalDao.findSupChangeList(filter, 1, 20)));
		assertEquals(1L, (long) salesOrderChangeApprovalDao.findAllChangeCount(filter, approver));
		filter.setStatusCode(null);
		filter.setInventoryCode(line.getInventoryCode());
		assertEquals(Arrays.asList(change.getId()), ids(salesOrderChangeApprovalDao.findAllChangeList(filter, approver, 1, 20)));
		assertEquals(1L, (long) salesOrderChangeApprovalDao.findSupChangeCount(filter));
	}

	@Test
	public void aPoNumberWithWildcardsMatchesOnlyItself() throws Exception {
		TUser creator = user("wild");
		// Percent and underscore are LIKE wildcards: unescaped, "W%1-" would also match "WA1-" and
		// "W%%1-", and "W_1-" would match "WA1-" and "W%1-". The two decoy orders exist to catch
		// that.
		SalesOrder percent = order("W%1-" + K, "N", creator);
		SalesOrder underscore = order("W_1-" + K, "N", creator);
		order("WA1-" + K, "N", creator);
		order("W%%1-" + K, "N", creator);
		for (SalesOrder so : new SalesOrder[] { percent, underscore }) {
			SalesOrder filter = new SalesOrder();
			filter.setPurchaseOrderNo(so.getPurchaseOrderNo());
			assertEquals(Arrays.asList(so.getId()), ids(salesOrderApprovalDao.findSupList(filter, 1, 20)));
			assertEquals(1L, (long) salesOrderApprovalDao.findSupCount(filter));
		}
	}

	@Test
	public void thePartFilterKeepsTheMatchingLinesInTheLineLists() throws Exception {
		TUser creator = user("lines"), approver = user("lapprover");
		SalesOrder so = order("PO-LINES-" + K, "N", creator);
		flow("T_SalesOrder", so.getId(), creator, approver);
		// Two lines, INV-1001 and INV-1002, with sub indexes 0 and 1.
		for (int i = 0; i < 2; i++) {
			SalesOrderDetail d = new SalesOrderDetail();
			d.setSalesOrderId(so.getId());
			d.setSub_index(i);
			d.setInventoryCode("INV-100" + (i + 1));
			salesOrderApprovalDao.save(d);
		}
		SalesOrder filter = new SalesOrder();
		filter.setPurchaseOrderNo(so.getPurchaseOrderNo());
		// Without a part filter both lines count; with INV-1002 set, only one line is counted and
		// listed, for the creator and for the approver alike.
		assertEquals(2L, (long) salesOrderApprovalDao.findSupDetailCount(filter, creator));
		filter.setInventoryCode("INV-1002");
		assertEquals(1L, (long) salesOrderApprovalDao.findSupDetailCount(filter, creator));
		assertEquals(1L, (long) salesOrderApprovalDao.findAllDetailCount(filter, approver));
		for (List<SalesOrderDetail> lines : Arrays.asList(salesOrderApprovalDao.findSupDetailList(filter, creator, 1, 20),
				salesOrderApprovalDao.findAllDetailList(filter, approver, 1, 20))) {
			assertEquals(1, lines.size());
			assertEquals("INV-1002", lines.get(0).getInventoryCode());
		}
		// The order list keeps the order that holds such a line.
		assertEquals(Arrays.asList(so.getId()), ids(salesOrderApprovalDao.findSupList(filter, 1, 20)));
	}

	@Test
	public void aPoNumberIsTakenByASubmittedOrderOrByTheErp() throws Exception {
		TUser creator = user("po");
		order("PO-USED-" + K, "N", creator);
		order("PO-DRAFTED-" + K, "T", creator);
		// A submitted order ("N") holds its number on its ledger, so checkPO returns false.
		assertEquals(1, salesOrderApprovalService.findByPONo("PO-USED-" + K, "522").size());
		assertFalse(salesOrderApprovalService.checkPO("522", "PO-USED-" + K));
		// U8 already holds this number for ledger 522 (the ERP stand-in's seed).
		assertFalse(salesOrderApprovalService.checkPO("522", "PO-ERP-0001"));
		// The ERP seed is per ledger, so the same number is free on ledger 525.
		assertTrue(salesOrderApprovalService.checkPO("525", "PO-ERP-0001"));
		assertTrue(salesOrderApprovalService.checkPO("522", "PO-FREE-" + K));
		// A draft does not hold its number, so it can be submitted.
		assertTrue(salesOrderApprovalService.checkPO("522", "PO-DRAFTED-" + K));
	}

	/**
	 * Each node is for the T_PrApprovalMain parent with step code pm and is saved at once, so the
	 * lookup below reads it from the database.
	 */
	private void node(String type, String bu, String productLine, double sort, TUser user) {
		ApprovalNode n = new ApprovalNode();
		n.setType(type);
		n.setParentName("T_PrApprovalMain");
		n.setBu(bu);
		n.setProductLine(productLine);
		n.setNodeSort(sort);
		n.setNodeUser(user.getUserMail());
		n.setNodeCode("pm");
		n.setNodeName("PM审批");
		n.setUser(user);
		flowApprovalDao.save(n);
	}

	@Test
	public void theNodeLookupPicksTheNodesConfiguredForTheBuAndProductLine() throws Exception {
		String type = "PR" + K;
		TUser basic = user("basic"), pm = user("pmA"), ct1 = user("ct1"), ct2 = user("ct2"), buVp = user("buvp"), otherPm = user("pmB");
		// The node with neither bu nor product line is the basic node; the lookup for bu 7 and
		// PL-A must skip it, and findBasic2AN must return only it.
		node(type, null, null, 1, basic);
		node(type, "7", "PL-A", 1, pm);
		// ct2 is saved before ct1 with the same sort, so the expected result keeps that insertion
		// order for ties.
		node(type, "7", "PL-A", 2, ct2);
		node(type, "7", "PL-A", 2, ct1);
		// A bu-only node (null product line) still applies to PL-A; the PL-B node and the bu 8
		// node must not.
		node(type, "7", null, 3, buVp);
		node(type, "7", "PL-B", 1, otherPm);
		node(type, "8", "PL-A", 1, otherPm);

		ApprovalNode an = new ApprovalNode();
		an.setType(type);
		an.setParentName("T_PrApprovalMain");
		an.setBu("7");
		an.setProductLine("PL-A");
		an.setCondition1("N");
		an.setCondition3("N");
		List<TUser> users = new ArrayList<TUser>();
		for (ApprovalNode n : flowApprovalDao.findAN(an))
			users.add(n.getUser());
		assertEquals(userIds(Arrays.asList(pm, ct2, ct1, buVp)), userIds(users));
		assertEquals(userIds(Arrays.asList(basic)), userIds(nodeUsers(flowApprovalDao.findBasic2AN(an))));

		// The flow built from them: start, PM, both CTs co-signing, the bu's VP, end.
		an.setCreateUser(basic);
		List<FlowApprovalProcess> faps = flowApprovalService.findFap(an);
		List<Integer> indexes = new ArrayList<Integer>();
		for (FlowApprovalProcess f : faps)
			indexes.add(f.getApprovalIndex());
		// Sorts 1, 2, 2 and 3 become indexes 2, 3, 3 and 4, after the start row at 1 and before
		// the end row at 5.
		assertEquals(Arrays.asList(1, 2, 3, 3, 4, 5), indexes);
	}

	/**
	 * Maps each node to its user in order, so the user ids can be compared as one list.
	 */
	private static List<TUser> nodeUsers(List<ApprovalNode> nodes) {
		List<TUser> users = new ArrayList<TUser>();
		for (ApprovalNode n : nodes)
			users.add(n.getUser());
		return users;
	}

	/**
	 * Compares users by id, since TUser instances read back are not the ones created here.
	 */
	private static List<Integer> userIds(List<TUser> users) {
		List<Integer> ids = new ArrayList<Integer>();
		for (TUser u : users)
			ids.add(u.getId());
		return ids;
	}
}
