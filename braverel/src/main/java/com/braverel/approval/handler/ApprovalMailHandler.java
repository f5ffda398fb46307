/*
 * Sends approval mails for the sales order, sales-order change, PR and PR change. init registers
 * this one instance in ApprovalHandlerFactory under each of those four parent names, so a lookup
 * by any of them returns it. approvalHandle and invalidHandle both pass only the parent, id,
 * addresses and user to one private sendMail. sendMail picks the service by parent name, loads the
 * request by parentId and hands it to that service's sendMail. The four services arrive through
 * the setters.
 */
package com.braverel.approval.handler;

import java.util.List;

import com.braverel.approval.po.FlowApprovalConstants.AppType;
import com.braverel.approval.service.IPrApprovalService;
import com.braverel.approval.service.IPrChangeApprovalService;
import com.braverel.approval.service.ISalesOrderApprovalService;
import com.braverel.approval.service.ISalesOrderChangeApprovalService;
import com.braverel.db.po.TUser;

/**
 * Handler of the sales order, sales-order change, PR and PR change: after a step or an
 * invalidation it mails the chosen addresses about the request with the type's approval template
 * (the services' sendMail).
 */
public class ApprovalMailHandler implements ApprovalHandler {

	private ISalesOrderApprovalService salesOrderApprovalService;
	private ISalesOrderChangeApprovalService salesOrderChangeApprovalService;
	private IPrApprovalService prApprovalService;
	private IPrChangeApprovalService prChangeApprovalService;

	/**
	 * Must run for the handler to be found at all; registering a name that is already in the
	 * shared map replaces the earlier handler.
	 */
	public void init() {
		ApprovalHandlerFactory.register(AppType.ORDER.getParentName(), this);
		ApprovalHandlerFactory.register(AppType.CHANGEORDER.getParentName(), this);
		ApprovalHandlerFactory.register(AppType.PR.getParentName(), this);
		ApprovalHandlerFactory.register(AppType.PRCHANGE.getParentName(), this);
	}

	@Override
	public void approvalHandle(Object obj, String parent, Integer parentId, List<String> mails, TUser user, Object other) {
		// obj and other are not used, so a step and an invalidation send the same mail.
		sendMail(parent, parentId, mails, user);
	}

	@Override
	public void invalidHandle(String parent, Integer parentId, TUser user, List<String> mails) {
		sendMail(parent, parentId, mails, user);
	}

	// 发送邮件，失败时只打印
	private void sendMail(String parent, Integer parentId, List<String> mails, TUser user) {
		// Nothing is loaded or sent when there are no addresses or no request id.
		if (mails == null || mails.isEmpty() || parentId == null) {
			return;
		}
		try {
			// The parent name selects the service, and a parent matching none of the four sends
			// nothing. The two change types load by findByChangeId, the other two by findById.
			if (AppType.ORDER.getParentName().equals(parent)) {
				salesOrderApprovalService.sendMail(mails, salesOrderApprovalService.findById(parentId), user);
			} else if (AppType.CHANGEORDER.getParentName().equals(parent)) {
				salesOrderChangeApprovalService.sendMail(mails, salesOrderChangeApprovalService.findByChangeId(parentId), user);
			} else if (AppType.PR.getParentName().equals(parent)) {
				prApprovalService.sendMail(mails, prApprovalService.findById(parentId), user);
			} else if (AppType.PRCHANGE.getParentName().equals(parent)) {
				prChangeApprovalService.sendMail(mails, prChangeApprovalService.findByChangeId(parentId), user);
			}
		} catch (Exception e) {
			// Any failure while loading or mailing is only printed and swallowed, so it never
			// fails the approval step or invalidation that triggered it.
			e.printStackTrace();
		}
	}

	public void setSalesOrderApprovalService(ISalesOrderApprovalService salesOrderApprovalService) {
		this.salesOrderApprovalService = salesOrderApprovalService;
	}

	public void setSalesOrderChangeApprovalService(ISalesOrderChangeApprovalService salesOrderChangeApprovalService) {
		this.salesOrderChangeApprovalService = salesOrderChangeApprovalService;
	}

	public void setPrApprovalService(IPrApprovalService prApprovalService) {
		this.prApprovalService = prApprovalService;
	}

	public void setPrChangeApprovalService(IPrChangeApprovalService prChangeApprovalService) {
		this.prChangeApprovalService = prChangeApprovalService;
	}
}
