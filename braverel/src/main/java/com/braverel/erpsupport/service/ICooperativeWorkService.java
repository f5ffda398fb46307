/*
 * Queries ERP documents of several kinds and creates a document in one ledger from a document in
 * another. Each list query takes a filter object of its document type plus a page number and size.
 * The dispatch list, receipt/issue record and transfer voucher headers each have a matching count
 * method for paging, while their lines have none. The three make...Pro calls take a
 * CooperativeParameter and return a ProcedureResult; the TCooperativeRecord methods list, check
 * and delete the log of what was made.
 */
package com.braverel.erpsupport.service;

import com.braverel.approval.po.Warehouse;
import com.braverel.db.model.ErpLedger;
import com.braverel.db.model.ErpPerson;
import com.braverel.db.model.ErpVendor;
import com.braverel.erpsupport.model.CooperativeParameter;
import com.braverel.erpsupport.model.ProcedureResult;
import com.braverel.erpsupport.model.po.BizADERPLogin;
import com.braverel.erpsupport.model.po.DispatchList;
import com.braverel.erpsupport.model.po.DispatchLists;
import com.braverel.erpsupport.model.po.ErpUser;
import com.braverel.erpsupport.model.po.RdRecord;
import com.braverel.erpsupport.model.po.RdRecords;
import com.braverel.erpsupport.model.po.TCompanyLedgerInfo;
import com.braverel.erpsupport.model.po.TCooperativeRecord;
import com.braverel.erpsupport.model.po.TransVouch;
import com.braverel.erpsupport.model.po.TransVouchs;

import java.util.List;

/**
 * 协同业务服务：ERP 单据查询与跨账套生成单据
 */
public interface ICooperativeWorkService {

	List<Warehouse> findWarehouseList(Warehouse warehouse) throws Exception;

	List<ErpVendor> findVendor(String ledger) throws Exception;

	/**
	 * The make methods differ by source: a dispatch list, a transfer voucher, or an existing
	 * receipt/issue record taken by makeRdRecordByRdRecordPro.
	 */
	ProcedureResult makeRdRecordFromDispatchPro(CooperativeParameter par) throws Exception;

	ProcedureResult makeRdRecordFromTransVouchPro(CooperativeParameter par) throws Exception;

	List<DispatchList> findDispatchList(DispatchList dispatch, int pageNo, int pageSize) throws Exception;

	int findDispatchListCount(DispatchList dispatchList) throws Exception;

	TCompanyLedgerInfo findCompanyLedgerInfo(TCompanyLedgerInfo companyLedgerInfo) throws Exception;

	List<DispatchLists> findDispatchDetailList(DispatchLists ds, int pageNo, int pageSize) throws Exception;

	List<RdRecord> findRdRecordList(RdRecord rd, int pageNo, int pageSize) throws Exception;

	List<RdRecords> findRdRecordDetailList(RdRecords rds, int pageNo, int pageSize) throws Exception;

	int findRdRecordListCount(RdRecord rd) throws Exception;

	List<TCooperativeRecord> findCooperativeRecord(TCooperativeRecord cRecord) throws Exception;

	ProcedureResult makeRdRecordByRdRecordPro(CooperativeParameter par) throws Exception;

	/**
	 * Answers with a boolean for the record given, while findCooperativeRecord returns the
	 * matching records themselves.
	 */
	boolean checkIsCooperated(TCooperativeRecord cRecord) throws Exception;

	List<TransVouch> findTransVouch(TransVouch t, int pageNo, int pageSize) throws Exception;

	int findTransVouchCount(TransVouch t) throws Exception;

	List<TransVouchs> findTransVouchs(TransVouchs ds, int pageNo, int pageSize) throws Exception;

	/**
	 * Takes no filter and returns ERP users as they are, while findErpUserByAd narrows the result
	 * to the ledger logins of one directory user id.
	 */
	List<ErpUser> findErpUser() throws Exception;

	List<BizADERPLogin> findErpUserByAd(String adUserId) throws Exception;

	/**
	 * Returns the ERP persons of the source ledger, the values from which a CooperativeParameter's
	 * personCode is picked.
	 */
	List<ErpPerson> findErpPersonByLedger(String fromLedger) throws Exception;

	/**
	 * Returns the same ErpLedger type as IErpSupportService.findLedger and
	 * IErpDataService.findLedgerList.
	 */
	List<ErpLedger> findLedger() throws Exception;

	void deleteRecord(TCooperativeRecord cRecord) throws Exception;
}
