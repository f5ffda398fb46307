/*
 * Implements IErpDataService by handing each call straight to ErpDataDao with the same arguments
 * in the same order, with no checks, caching or conversions. Results, nulls and exceptions from
 * the DAO pass through unchanged, so any filtering or limit, such as the five rows of the top-five
 * searches, happens in the DAO.
 */
package com.braverel.service.impl;

import java.util.List;

import com.braverel.db.dao.ErpDataDao;
import com.braverel.db.model.CustomerPaymentTerms;
import com.braverel.db.model.ErpCurrency;
import com.braverel.db.model.ErpCurrentStock;
import com.braverel.db.model.ErpCustomer;
import com.braverel.db.model.ErpInventory;
import com.braverel.db.model.ErpLedger;
import com.braverel.db.model.ErpPayStyle;
import com.braverel.db.model.ErpPerson;
import com.braverel.db.model.ErpSaleType;
import com.braverel.db.model.ErpShipType;
import com.braverel.service.IErpDataService;

/**
 * Reads the ERP master data through ErpDataDao.
 */
public class ErpDataServiceImpl implements IErpDataService {

	/**
	 * Set only through setErpDataDao; the class has no constructor that takes it, so every method
	 * throws NullPointerException if called before the setter.
	 */
	private ErpDataDao erpDataDao;

	public void setErpDataDao(ErpDataDao erpDataDao) {
		this.erpDataDao = erpDataDao;
	}

	@Override
	public boolean currencyIsExist(String ledger, String code) {
		return erpDataDao.currencyIsExist(ledger, code);
	}

	@Override
	public boolean customerIsExist(String ledger, String code) {
		return erpDataDao.customerIsExist(ledger, code);
	}

	@Override
	public List<ErpCurrentStock> findBatchByInventoryCode(String ledger, String whCode, String invCode) {
		// Argument order follows the interface: whCode before invCode.
		return erpDataDao.findBatchByInventoryCode(ledger, whCode, invCode);
	}

	@Override
	public List<ErpCurrency> findCurrencyList(String ledger) {
		return erpDataDao.findCurrencyList(ledger);
	}

	@Override
	public List<CustomerPaymentTerms> findCustomerPaymentTerms(String ledger, String customerCode) {
		return erpDataDao.findCustomerPaymentTerms(ledger, customerCode);
	}

	@Override
	public List<ErpInventory> findInventorystockList(String ledger, String invCode, String whCode) {
		// invCode before whCode, the reverse of findBatchByInventoryCode; a swap still compiles
		// because both are Strings, so it would only show as wrong results.
		return erpDataDao.findInventorystockList(ledger, invCode, whCode);
	}

	@Override
	public List<ErpLedger> findLedgerList() {
		return erpDataDao.findLedgerList();
	}

	@Override
	public List<ErpPayStyle> findPayStyleList(String ledger) {
		return erpDataDao.findPayStyleList(ledger);
	}

	@Override
	public List<ErpSaleType> findSaleTypeList(String ledger) {
		return erpDataDao.findSaleTypeList(ledger);
	}

	@Override
	public List<ErpShipType> findShipTypeList(String ledger) {
		return erpDataDao.findShipTypeList(ledger);
	}

	@Override
	public List<ErpCustomer> findTop5CustomerList(String ledger, String q) {
		// q reaches the DAO untrimmed, and null or blank input is passed on as given.
		return erpDataDao.findTop5CustomerList(ledger, q);
	}

	@Override
	public List<ErpInventory> findTop5InventoryList(String ledger, String customerCode, String q) {
		return erpDataDao.findTop5InventoryList(ledger, customerCode, q);
	}

	@Override
	public List<ErpPerson> findTop5PersonList(String ledger, String q) {
		return erpDataDao.findTop5PersonList(ledger, q);
	}

	@Override
	public boolean inventoryCodeIsExist(String ledger, String invCode) {
		return erpDataDao.inventoryCodeIsExist(ledger, invCode);
	}

	@Override
	public boolean payStyleIsExist(String ledger, String code) {
		return erpDataDao.payStyleIsExist(ledger, code);
	}

	@Override
	public boolean personIsExist(String ledger, String personCode, String depCode) {
		// The department code is forwarded as given, so a null depCode reaches the DAO unchanged.
		return erpDataDao.personIsExist(ledger, personCode, depCode);
	}

	@Override
	public boolean saleTypeIsExist(String ledger, String code) {
		return erpDataDao.saleTypeIsExist(ledger, code);
	}

	@Override
	public boolean shipTypeIsExist(String ledger, String code) {
		return erpDataDao.shipTypeIsExist(ledger, code);
	}
}
