package com.braverel.approval.po;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import com.braverel.db.po.TUser;

/**
 * FlowProcess over the rows of one sales order in the order the flow DAO reads them (approval
 * index, then id). C creates; P1/P2 are PMs, T1/T2 CTs, V the VP.
 */
public class FlowProcessTest {

	private static final TUser C = user(1, "c"), P1 = user(2, "p1"), P2 = user(3, "p2"), T1 = user(4, "t1"), T2 = user(5, "t2"), V = user(6, "v");
	private static final Date EARLIER = new Date(System.currentTimeMillis() - 3600000L);

	private static TUser user(int id, String name) {
		TUser u = new TUser();
		u.setId(id);
		u.setName(name);
		u.setEnName(name.toUpperCase());
		u.setUserMail(name + "@corp.example");
		return u;
	}

	/** A row as the flow builder makes it (start approved, the rest pending). */
	private static FlowApprovalProcess row(int index, TUser u, String code, String flag) {
		return new FlowApprovalProcess("T_SalesOrder", 9, "S_ORDER", "def", index, EARLIER, u, code, code, flag, null, null);
	}

	/** The saved flow after the approvals so far: approved rows, and the current index. */
	private static FlowProcess saved(int current, List<FlowApprovalProcess> rows, TUser... approved) {
		for (FlowApprovalProcess r : rows) {
			boolean done = "S".equals(r.getFlag()) || Arrays.asList(approved).contains(r.getApprovalUser());
			r.setIsApproval(done ? FlowApprovalConstants.BYTE_YES : FlowApprovalConstants.BYTE_NO);
			r.setApprovalTime(done ? EARLIER : null);
			r.setIsCurrent(r.getApprovalIndex() == current && !done ? FlowApprovalConstants.BYTE_YES : FlowApprovalConstants.BYTE_NO);
		}
		return new FlowProcess(rows);
	}

	/** Start, two PMs co-signing, two CTs co-signing, VP, end. */
	private static List<FlowApprovalProcess> pmCtVp() {
		return new ArrayList<FlowApprovalProcess>(Arrays.asList(row(1, C, "start", "S"), row(2, P1, "so_pm", "N"), row(2, P2, "so_pm", "N"),
				row(3, T1, "so_ct", "N"), row(3, T2, "so_ct", "N"), row(4, V, "so_vp", "N"), row(5, null, "done", "E")));
	}

	private static List<String> mails(TUser... users) {
		List<String> list = new ArrayList<String>();
		for (TUser u : users)
			list.add(u.getUserMail());
		return list;
	}

	@Test
	public void theLastCoSignerOfANodeApprovesAndTheNextNodeIsMailed() {
		FlowProcess fp = saved(2, pmCtVp(), P1);
		assertEquals(Integer.valueOf(2), fp.getCurrentStatus().getApprovalIndex());
		assertTrue(fp.canApproval(P2.getId()));
		assertFalse(fp.canApproval(P1.getId()));
		assertFalse(fp.canApproval(T1.getId()));
		// P1 approved in the current node and may withdraw; P2 may not.
		assertTrue(fp.canAbandon(P1.getId()));
		assertFalse(fp.canAbandon(P2.getId()));
		assertTrue(fp.nodeLastApproval());
		assertFalse(fp.flowLastApproval());
		assertEquals(mails(T1, T2), fp.getDefaultMails());
		assertEquals(C.getUserMail(), fp.getCreateUserMail());
		assertTrue(fp.getUserMails().keySet().containsAll(mails(P1, P2, T1, T2, V)));
		assertFalse(fp.checkFlowIsDelOrDone("N"));
	}

	@Test
	public void withTwoPendingCoSignersTheNodeIsNotDoneAndTheCreatorCannotWithdraw() {
		FlowProcess fp = saved(2, pmCtVp());
		assertTrue(fp.canApproval(P1.getId()));
		assertTrue(fp.canApproval(P2.getId()));
		assertFalse(fp.nodeLastApproval());
		assertFalse(fp.canAbandon(C.getId()));
	}

	@Test
	public void theNodeBeforeTheEndIsTheLastApprovalAndThePreviousNodeMayWithdraw() {
		// CT is current: the VP is next but is not a default recipient.
		FlowProcess ct = saved(3, pmCtVp(), P1, P2, T1);
		assertTrue(ct.nodeLastApproval());
		assertFalse(ct.flowLastApproval());
		assertEquals(Collections.emptyList(), ct.getDefaultMails());
		// VP is current, nobody at VP approved yet: the CTs may withdraw, the PMs may not.
		FlowProcess vp = saved(4, pmCtVp(), P1, P2, T1, T2);
		assertTrue(vp.canApproval(V.getId()));
		assertTrue(vp.canAbandon(T1.getId()) && vp.canAbandon(T2.getId()));
		assertFalse(vp.canAbandon(P1.getId()));
		assertTrue(vp.nodeLastApproval());
		assertTrue(vp.flowLastApproval());
	}

	@Test
	public void aFinishedOrInvalidFlowAcceptsNoApproval() {
		FlowProcess done = saved(5, pmCtVp(), P1, P2, T1, T2, V);
		assertTrue(done.checkFlowIsDone());
		assertTrue(done.checkFlowIsDelOrDone("B"));
		assertFalse(done.canApproval(V.getId()));
		assertTrue(saved(2, pmCtVp()).checkFlowIsDelOrDone("D"));
	}

	@Test
	public void aNewFlowMailsItsFirstApproversAndNeedsAUserOnEveryNode() {
		// As FlowApprovalServiceImpl.buildFap makes it, before it is saved (the mail preview).
		FlowProcess preview = new FlowProcess(pmCtVp());
		assertTrue(preview.nodeHaveUser());
		assertEquals(mails(P1, P2), preview.getDefaultMails());
		assertNull(preview.getCurrentStatus());
		assertFalse(preview.checkFlowIsDone());

		// A status without users gives a node row without one (FlowApprovalProcessServiceImpl.buildFaps).
		List<FlowApprovalProcess> noVp = pmCtVp();
		noVp.get(5).setApprovalUser(null);
		assertFalse(new FlowProcess(noVp).nodeHaveUser());
	}
}
