/*
 * Serves a cooperation screen between ERP ledgers by reading lists through two DAOs and creating
 * records on a target ledger through stored procedures. Read methods pass their filter and paging
 * arguments straight to CooperativeWorkDao or ErpDataDao, and list and count queries are separate
 * calls that the caller pairs. Each create method looks up the target ledger's server address,
 * opens a connection with U8LedgerDao, binds the CooperativeParameter fields by position, and
 * copies four string outputs into a ProcedureResult. The dispatch and transfer variants first save
 * a TCooperativeRecord, which findCooperativeRecord and checkIsCooperated later query. Both DAOs
 * must be injected through their setters before any method is called.
 */
package com.braverel.erpsupport.service.impl;

import com.braverel.approval.po.Warehouse;
import com.braverel.db.dao.ErpDataDao;
import com.braverel.db.dao.U8LedgerDao;
import com.braverel.db.model.ErpLedger;
import com.braverel.db.model.ErpPerson;
import com.braverel.db.model.ErpVendor;
import com.braverel.erpsupport.dao.CooperativeWorkDao;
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
import com.braverel.erpsupport.service.ICooperativeWorkService;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

/**
 * This service reads ERP lists through the DAOs and runs stored procedures on the target ledger's
 * server to create records there.
 */
public class CooperativeWorkServiceImpl implements ICooperativeWorkService {
	/**
	 * Supplies ledger server addresses, saves and queries cooperation records, and reads dispatch,
	 * receipt and transfer lists.
	 */
	private CooperativeWorkDao cooperativeWorkDao;
	/**
	 * Supplies the shared ERP lookups used here: warehouses, vendors, persons and ledgers.
	 */
	private ErpDataDao erpDataDao;

	public void setErpDataDao(ErpDataDao erpDataDao) {
		this.erpDataDao = erpDataDao;
	}

	public void setCooperativeWorkDao(CooperativeWorkDao cooperativeWorkDao) {
		this.cooperativeWorkDao = cooperativeWorkDao;
	}

	@Override
	public List<Warehouse> findWarehouseList(Warehouse warehouse) throws Exception {
		return this.erpDataDao.findWarehouseList(warehouse);
	}

	@Override
	public List<ErpVendor> findVendor(String ledger) throws Exception {
		// Passes null as the first argument and the caller's ledger as the second, so the ledger
		// is the only criterion this method supplies.
		return this.erpDataDao.findVendor(null, ledger);
	}

	@Override
	 public ProcedureResult makeRdRecordFromDispatchPro(CooperativeParameter par) throws Exception {
		
		 // The server address comes from the target ledger, so the procedure runs against the
		 // target ledger's database and not the source's.
		 String ip=cooperativeWorkDao.getU8LedgerIP(par.getTargetLedger());
		 Connection con= null;
		 CallableStatement ps = null;
		 ResultSet rs = null;
		 
		 try{
		  // The cooperation record of form type 1 is saved before the connection is opened.
		  // checkIsCooperated later finds a source document through these records.
		  TCooperativeRecord cr = new TCooperativeRecord();
		  cr.setFormType(1);
		  cr.setFromLedger(par.getFromLedger());
		  cr.setTargetLedger(par.getTargetLedger());
		  cr.setFromNo(par.getFromNo());
		  cr.setOperator(par.getOperator());
		  cr.setOperatorEmail(par.getOperatorEmail());
		  cr.setIsDelete(0);
		  // The record is saved before the connection opens. If getConn or the procedure call then
		  // throws, this method does nothing to remove it, so a saved record does not prove that
		  // the target document was created.
		  cooperativeWorkDao.save(cr);
		  
		  // A new connection is opened on every call, and the finally block closes it.
		  con = U8LedgerDao.getConn(ip);
		  // There are sixteen placeholders: twelve inputs, then four NVARCHAR outputs. The
		  // setObject and registerOutParameter positions must follow the procedure's parameter
		  // order.
		  StringBuffer prepareCallStringBuffer=new StringBuffer("{call msdb.dbo.SyncRD_insertByDispatchlist(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
		  ps=con.prepareCall(prepareCallStringBuffer.toString());
		  
		  ps.setObject(1, par.getFromLedger());
		  ps.setObject(2, par.getTargetLedger());
		  ps.setObject(3, par.getFromNo());
		  ps.setObject(4, par.getFromID());
		  ps.setObject(5, par.getWarehouseCode());
		  ps.setObject(6, par.getVendorCode());
		  ps.setObject(7, par.getPersonCode());
		  ps.setObject(8, par.getDeptCode());
		  ps.setObject(9, par.getMarker());
		  ps.setObject(10, par.getRemark());
		  ps.setObject(11, par.getOperator());
		  ps.setObject(12, par.getOperatorEmail());
		  ps.registerOutParameter(13, Types.NVARCHAR);
		  ps.registerOutParameter(14, Types.NVARCHAR);
		  ps.registerOutParameter(15, Types.NVARCHAR);
		  ps.registerOutParameter(16, Types.NVARCHAR);
		  // The ProcedureResult is returned whatever the status output contains, because this
		  // method throws only when the driver raises an exception. Callers must inspect status
		  // and msg to see whether the procedure succeeded.
		  ps.execute();
		  ProcedureResult result = new ProcedureResult();
		  // Outputs are read only after execute, by the same positions registered above.
		  result.setTargetNo(ps.getString(13));
		  result.setTargetId(ps.getString(14));
		  result.setStatus(ps.getString(15));
		  result.setMsg(ps.getString(16));
		  return result;
		  
		 }catch(SQLException e){
		  // The SQLException is rethrown unchanged. Other exceptions also leave the method,
		  // because it declares throws Exception.
		  throw e;
		 }finally{
		  // This runs on success and on failure alike. rs is never assigned, so it is passed as
		  // null.
		  U8LedgerDao.close(rs, ps, con);
		 }
		}
	@Override
	public ProcedureResult makeRdRecordFromTransVouchPro(CooperativeParameter par) throws Exception {
		 // As in the dispatch variant, the procedure runs on the target ledger's server.
		 String ip=cooperativeWorkDao.getU8LedgerIP(par.getTargetLedger());
		 Connection con= null;
		 CallableStatement ps = null;
		 ResultSet rs = null;
		 
		 try{
		  TCooperativeRecord cr = new TCooperativeRecord();
		  // Form type 3 marks records created from transfer vouchers, against 1 for dispatch
		  // lists.
		  cr.setFormType(3);
		  cr.setFromLedger(par.getFromLedger());
		  cr.setTargetLedger(par.getTargetLedger());
		  cr.setFromNo(par.getFromNo());
		  cr.setOperator(par.getOperator());
		  cr.setOperatorEmail(par.getOperatorEmail());
		  cr.setIsDelete(0);
		  // This save happens before the connection opens, just as it does for form type 1.
		  cooperativeWorkDao.save(cr);
		  
		  con = U8LedgerDao.getConn(ip);
		  // The sixteen positions have the same layout as the dispatch call: twelve inputs bound
		  // from the same getters in the same order, then four NVARCHAR outputs. Only the
		  // procedure name differs.
		  StringBuffer prepareCallStringBuffer=new StringBuffer("{call msdb.dbo.SyncRD_insertByTransVouch(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
		  ps=con.prepareCall(prepareCallStringBuffer.toString());
		  
		  ps.setObject(1, par.getFromLedger());
		  ps.setObject(2, par.getTargetLedger());
		  ps.setObject(3, par.getFromNo());
		  ps.setObject(4, par.getFromID());
		  ps.setObject(5, par.getWarehouseCode());
		  ps.setObject(6, par.getVendorCode());
		  ps.setObject(7, par.getPersonCode());
		  ps.setObject(8, par.getDeptCode());
		  ps.setObject(9, par.getMarker());
		  ps.setObject(10, par.getRemark());
		  ps.setObject(11, par.getOperator());
		  ps.setObject(12, par.getOperatorEmail());
		  ps.registerOutParameter(13, Types.NVARCHAR);
		  ps.registerOutParameter(14, Types.NVARCHAR);
		  ps.registerOutParameter(15, Types.NVARCHAR);
		  ps.registerOutParameter(16, Types.NVARCHAR);
		  ps.execute();
		  ProcedureResult result = new ProcedureResult();
		  // Outputs 13 to 16 map to targetNo, targetId, status and msg, in the same order as the
		  // dispatch variant.
		  result.setTargetNo(ps.getString(13));
		  result.setTargetId(ps.getString(14));
		  result.setStatus(ps.getString(15));
		  result.setMsg(ps.getString(16));
		  return result;
		  
		 }catch(SQLException e){
		  throw e;
		 }finally{
		  // The statement and connection are closed on both the success and the failure path.
		  U8LedgerDao.close(rs, ps, con);
		 }
		}
	
	@Override
	public List<DispatchList> findDispatchList(DispatchList dispatch, int pageNo,
			int pageSize) throws Exception {
		// pageNo and pageSize are passed through without checks. The total row count comes from
		// the separate findDispatchListCount call.
		return this.cooperativeWorkDao.getDispatchList(dispatch, pageNo,
				pageSize);

	}

	@Override
	public int findDispatchListCount(DispatchList dispatchList)
			throws Exception {
		return this.cooperativeWorkDao.getDispatchListCount(dispatchList);
	}

	@Override
	public TCompanyLedgerInfo findCompanyLedgerInfo(
			TCompanyLedgerInfo companyLedgerInfo) throws Exception {
		// Returns a single TCompanyLedgerInfo, not a list, so the caller gets one object matching
		// the filter.
		return this.cooperativeWorkDao.getCompanyLedgerInfoList(companyLedgerInfo);
	}

	@Override
	public List<DispatchLists> findDispatchDetailList(DispatchLists ds,
			int pageNo, int pageSize) throws Exception {
		// Detail rows are fetched page by page in the same way as the headers. No count method is
		// shown for dispatch details.
		return this.cooperativeWorkDao.getDispatchDetailList(ds, pageNo, pageSize);
	}

	@Override
	public List<RdRecord> findRdRecordList(RdRecord rd, int pageNo, int pageSize)
			throws Exception {
		return this.cooperativeWorkDao.getRdRecordList(rd, pageNo, pageSize);
	}

	@Override
	public List<RdRecords> findRdRecordDetailList(RdRecords rds, int pageNo,
			int pageSize) throws Exception {
		return this.cooperativeWorkDao.getRdRecordDetailList(rds, pageNo, pageSize);
	}

	@Override
	public int findRdRecordListCount(RdRecord rd) throws Exception {
		return this.cooperativeWorkDao.getRdRecordListCount(rd);
	}

	@Override
	public List<TCooperativeRecord> findCooperativeRecord(
			TCooperativeRecord cRecord) throws Exception {

		return this.cooperativeWorkDao.getCooperativeRecord(cRecord);
	}


	@Override
	 public ProcedureResult makeRdRecordByRdRecordPro(
			CooperativeParameter par) throws Exception {
		
		
		 // The connection again targets the target ledger's server, resolved through the same DAO
		 // lookup.
		 String ip=cooperativeWorkDao.getU8LedgerIP(par.getTargetLedger());
		 
		 Connection con= null;
		 CallableStatement ps = null;
		 ResultSet rs = null;
		 
		 try{
		  // Unlike the dispatch and transfer variants, this call saves no cooperation record and
		  // sends neither the source number nor a vendor code. It has ten inputs, with outputs at
		  // positions 11 to 14.
		  con = U8LedgerDao.getConn(ip);
		  StringBuffer prepareCallStringBuffer=new StringBuffer("{call msdb.dbo.SyncRD_insertByRdrecord(?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
		  ps=con.prepareCall(prepareCallStringBuffer.toString());
		  
		  // The positions here do not match the sixteen-slot calls. Position 3 takes fromID rather
		  // than fromNo, and every later input moves up. A change to one call's bindings must not
		  // be copied to the others by position.
		  ps.setObject(1, par.getFromLedger());
		  ps.setObject(2, par.getTargetLedger());
		  ps.setObject(3, par.getFromID());
		  ps.setObject(4, par.getWarehouseCode());
		  ps.setObject(5, par.getPersonCode());
		  ps.setObject(6, par.getDeptCode());
		  ps.setObject(7, par.getMarker());
		  ps.setObject(8, par.getRemark());
		  ps.setObject(9, par.getOperator());
		  ps.setObject(10, par.getOperatorEmail());
		  ps.registerOutParameter(11, Types.NVARCHAR);
		  ps.registerOutParameter(12, Types.NVARCHAR);
		  ps.registerOutParameter(13, Types.NVARCHAR);
		  ps.registerOutParameter(14, Types.NVARCHAR);
		  ps.execute();
		  ProcedureResult result = new ProcedureResult();
		  // The outputs sit at 11 to 14 but keep the same order: targetNo, targetId, status, msg.
		  result.setTargetNo(ps.getString(11));
		  result.setTargetId(ps.getString(12));
		  result.setStatus(ps.getString(13));
		  result.setMsg(ps.getString(14));
		  return result;
		  
		 }catch(SQLException e){
		  throw e;
		 }finally{
		  U8LedgerDao.close(rs, ps, con);
		 }
		}

	@Override
	public boolean checkIsCooperated(TCooperativeRecord cRecord)
			throws Exception {
		// Matching uses only the fields the caller filled in cRecord. A filter with fewer fields
		// set can match several records, and this method then returns false.
		List<TCooperativeRecord> crList = this.findCooperativeRecord(cRecord);
		// A source counts as cooperated only when exactly one record matches. No match, several
		// matches or a null list all return false.
		if(crList != null && crList.size() == 1){
			return true;
		}else{
			return false;
		}
		
	}

	@Override
	public List<TransVouch> findTransVouch(TransVouch t, int pageNo,int pageSize)
			throws Exception {
		return this.cooperativeWorkDao.getTransVouch(t, pageNo, pageSize);
	}

	@Override
	public int findTransVouchCount(TransVouch t) throws Exception {
		// Pairs with findTransVouch to give the total row count for paging.
		return this.cooperativeWorkDao.getTransVouchCount(t);
	}

	@Override
	public List<TransVouchs> findTransVouchs(TransVouchs ds, int pageNo,int pageSize) throws Exception {
		// Transfer voucher detail rows use the same page arguments, passed through unchanged.
		return this.cooperativeWorkDao.getTransVouchs(ds, pageNo, pageSize);
	}
	
	@Override
	public List<ErpUser> findErpUser() throws Exception {
		// Takes no filter, so every row the DAO's query returns comes back.
		return this.cooperativeWorkDao.getErpUser();
	}
	@Override
	public List<BizADERPLogin> findErpUserByAd(String adUserId) throws Exception {
		// Looks up ERP logins by the AD user id passed in.
		return this.cooperativeWorkDao.getErpUserByAd(adUserId);
	}
	@Override
	public List<ErpPerson> findErpPersonByLedger(String fromLedger) throws Exception{
		
		// Lists the persons of the given source ledger, which the caller can use to pick the
		// person code sent to the procedures.
		return this.erpDataDao.findPersonList(fromLedger);
	}
	
	@Override
	public List<ErpLedger> findLedger() throws Exception{
		return this.erpDataDao.findLedgerList();
	}

	@Override
	public void deleteRecord(TCooperativeRecord cRecord) throws Exception {
		// The deletion goes through the DAO. checkIsCooperated sees its effect only if the deleted
		// record no longer matches a later filter.
		cooperativeWorkDao.deleteRecord(cRecord);
		
	}


}
