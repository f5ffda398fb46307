package com.braverel.approval.service;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.TPrApprovalMain;
import com.braverel.approval.po.TPrChangeApprovalMain;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * findPages, findById and buildAN work on TPrApprovalMain. findChangePages, findByChangeId,
 * savePRApproval and sendMail work on TPrChangeApprovalMain.
 */
@Service("prChangeApprovalService")
public interface IPrChangeApprovalService {

	/**
	 * Takes the original TPrApprovalMain as filter; use findChangePages for change records.
	 */
	Pages findPages(TPrApprovalMain pr, String status, TUser user, int pageNo, int pageSize) throws Exception;

	Pages findChangePages(TPrChangeApprovalMain pr, String status, TUser user, int pageNo, int pageSize) throws Exception;

	TPrApprovalMain findById(Integer id) throws Exception;

	/**
	 * Returns the change record; findById returns the original request.
	 */
	TPrChangeApprovalMain findByChangeId(Integer id) throws Exception;

	/**
	 * 要货申请新增
	 * 
	 * @param buId
	 * @param byd
	 * @param createUser
	 * @param condition4
	 * @return
	 * @throws Exception
	 */
	ApprovalNode buildAN(Integer buId, String productLine, String sample, String byd, String salesTag,
			String personEmail, Integer parentId, TUser createUser, String condition4,
			String condition5, String condition6) throws Exception;

	/**
	 * Same signature as IPrApprovalService.buildInnerPurchase; isConfirm cannot be null.
	 */
	List<FlowApprovalProcess> buildInnerPurchase(List<FlowApprovalProcess> faps, boolean isConfirm);

	TPrChangeApprovalMain savePRApproval(TPrChangeApprovalMain pr, TUser user, List<Attachment> attachments) throws Exception;

	void sendMail(List<String> list, TPrChangeApprovalMain pr, TUser user);

	boolean checkIsPMCheck(FlowApprovalProcess fap);

	boolean checkIsSCTCheck(FlowApprovalProcess fap);

	/**
	 * Takes the change details as a JSON array; each entry's id picks the stored change detail.
	 */
	void updateChangeQuantity(String json);

	void updateStorageERP(Integer prId) throws Exception;

	/**
	 * Unlike updateStorageERP this declares no checked exception.
	 */
	void updatePRERP(Integer prId);
	
	/**
	 * 要货变更审批通过后，更新对应要货申请明细
	 * @param pccmId
	 * @throws Exception
	 */
	void changeApprovalStatus(Integer pccmId) throws Exception;
}
