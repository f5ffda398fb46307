/*
 * Creates, looks up, pages and exports inventory-adjustment records, with storage in a
 * CooperativeChangeMaterialDao, numbering from a serial service and a ledger lookup from
 * SalesOrderApprovalDao, all injected through setters. createInventroyAdjuest stamps the creator
 * and time and saves the main record, then saveOrUpdateDetail ties each detail line to the main's
 * id and saves them together. importInventroyAdjuest resolves an address for the record's ledger
 * and passes it, with the record's code, to the DAO's addRdRecordByChangeMaterial call.
 */
package com.braverel.erpsupport.service.impl;

import com.braverel.approval.dao.SalesOrderApprovalDao;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TSerialType;
import com.braverel.db.po.TUser;
import com.braverel.erpsupport.dao.CooperativeChangeMaterialDao;
import com.braverel.erpsupport.model.po.TInventoryAdjustDetails;
import com.braverel.erpsupport.model.po.TInventoryAdjustMain;
import com.braverel.erpsupport.model.po.TInventoryAdjustResult;
import com.braverel.erpsupport.service.ICooperativeChangeMaterialService;
import com.braverel.service.ISerialService;

import java.util.Date;
import java.util.List;

public class CooperativeChangeMaterialServiceImpl implements
		ICooperativeChangeMaterialService {

	private ISerialService serialService;
	private CooperativeChangeMaterialDao cooperativeChangeMaterialDao;
	private SalesOrderApprovalDao salesOrderApprovalDao;
	
	@Override
	public String createCogobuyNo() throws Exception {

		// The number is the fixed RI prefix followed by whatever the serial service returns for
		// the CHANGE_MATERIAL type, given the yyyyMM pattern and 3.
		StringBuffer so = new StringBuffer("RI");
		
		so.append(serialService.saveAndfindSerial(
				TSerialType.CHANGE_MATERIAL.getType(), "yyyyMM", 3));

		return so.toString();
	}

	@Override
	public TInventoryAdjustMain getInventroyAdjuestByNo(TInventoryAdjustMain inventoryAdjustMain , TUser user) throws Exception {
		// A null query returns null without reaching the DAO.
		if(inventoryAdjustMain == null){
			return null;
		}
		return cooperativeChangeMaterialDao.getInventoryAdjustByNo(inventoryAdjustMain,user);
	}

	@Override
	public Pages findInventroyAdjuestList(TInventoryAdjustMain inventoryAdjustMain,TUser user,
			int pageNo, int pageSize) throws Exception {
		Pages pages = new Pages();
		Long count = new Long(0L);
		
		// The count runs first and the page query is skipped when it finds no rows, so the list is
		// only set on a non-empty result, while count, page number and size are set in every case.
		count = cooperativeChangeMaterialDao.findAllChangeMaterialCount(inventoryAdjustMain,user);
		if (count > 0) {
			pages.setList(cooperativeChangeMaterialDao.findAllChangeMaterialList(
					inventoryAdjustMain, user, pageNo, pageSize));
		}

		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	@Override
	public TInventoryAdjustMain createInventroyAdjuest(
			TInventoryAdjustMain inventoryAdjustMain, TUser user) throws Exception {
		
		// The creator is the user's nick name, and a new record always starts with isInsertErp at
		// 0.
		inventoryAdjustMain.setCreateUser(user.getNickName());
		inventoryAdjustMain.setCreateTime(new Date());
		inventoryAdjustMain.setIsInsertErp(0);
		
		// The main record goes to the DAO before the details, since saveOrUpdateDetail copies
		// whatever id the main holds at that point into each detail's mainId.
		cooperativeChangeMaterialDao.saveOrUpdate(inventoryAdjustMain);
		saveOrUpdateDetail(inventoryAdjustMain);
		
		return inventoryAdjustMain;
	}

	@Override
	public TInventoryAdjustResult importInventroyAdjuest(TInventoryAdjustMain inventoryAdjustMain, TUser user) throws Exception {
		String ip=salesOrderApprovalDao.getU8LedgerIP(inventoryAdjustMain.getU8ledger());
		List<TInventoryAdjustResult> result=cooperativeChangeMaterialDao.addRdRecordByChangeMaterial(ip, inventoryAdjustMain.getCogobuyTVCode());
		// Only a single-row result counts; a null list, an empty one or more than one row all give
		// null.
		if(null!=result&&result.size()==1){
			return result.get(0);
		}else{
			return null;
		}
	}
	
	public void saveOrUpdateDetail(TInventoryAdjustMain inventoryAdjustMain){
		// Nothing is saved when the main or its detail list is null; otherwise each detail gets
		// the main's id before all are saved in one call.
		if(inventoryAdjustMain != null && inventoryAdjustMain.getInventoryAdjustDetails() != null){
			for(TInventoryAdjustDetails tInventoryAdjustDetails : inventoryAdjustMain.getInventoryAdjustDetails() ){
				tInventoryAdjustDetails.setMainId(inventoryAdjustMain.getId());
			}
			cooperativeChangeMaterialDao.saveOrUpdateAll(inventoryAdjustMain.getInventoryAdjustDetails());
		}
	}

	@Override
	public void deleteInventoryAdjustDetailsById(Integer detailId) throws Exception {
		cooperativeChangeMaterialDao.deleteInventoryAdjustDetailsById(detailId);
	}
	
	public CooperativeChangeMaterialDao getCooperativeChangeMaterialDao() {
		return cooperativeChangeMaterialDao;
	}

	public void setCooperativeChangeMaterialDao(
			CooperativeChangeMaterialDao cooperativeChangeMaterialDao) {
		this.cooperativeChangeMaterialDao = cooperativeChangeMaterialDao;
	}

	public ISerialService getSerialService() {
		return serialService;
	}

	public void setSerialService(ISerialService serialService) {
		this.serialService = serialService;
	}

	public SalesOrderApprovalDao getSalesOrderApprovalDao() {
		return salesOrderApprovalDao;
	}

	public void setSalesOrderApprovalDao(SalesOrderApprovalDao salesOrderApprovalDao) {
		this.salesOrderApprovalDao = salesOrderApprovalDao;
	}

}
