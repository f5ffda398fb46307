/*
 * Runs the program's ERP reads and procedure calls inside the Spring context against the ERP
 * server that StandInsForTests starts once before the class. The tests cover the ledger IP lookup,
 * customer and currency master data, purchase order import and three receipt procedures. The
 * import test also opens its own connection to the ledger's database and reads dbo.U8_CallLog to
 * see how each procedure call ended.
 */
package com.braverel.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.braverel.StandInsForTests;
import com.braverel.approval.dao.SalesOrderChangeApprovalDao;
import com.braverel.approval.service.IPrApprovalService;
import com.braverel.db.dao.U8LedgerDao;
import com.braverel.db.model.ErpCurrency;
import com.braverel.db.model.ErpCustomer;
import com.braverel.erpsupport.model.CooperativeParameter;
import com.braverel.erpsupport.model.ProcedureResult;
import com.braverel.erpsupport.service.ICooperativeWorkService;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.service.IErpDataService;

/** The program's ERP reads (EDP) and procedure calls (U8) against the ERP stand-in. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class ErpIntegrationTest {

	@Resource
	private SalesOrderChangeApprovalDao salesOrderChangeApprovalDao;
	@Resource
	private IErpDataService erpDataService;
	@Resource
	private IPrApprovalService prApprovalService;
	@Resource
	private ICooperativeWorkService cooperativeWorkService;

	@BeforeClass
	public static void startErp() throws Exception {
		StandInsForTests.startErp();
	}

	@Test
	public void ledgerIpComesFromBuinformation() throws Exception {
		// Ledger 522 maps to the local host; an unknown ledger is expected to give an empty
		// string, not null.
		assertEquals("127.0.0.1", salesOrderChangeApprovalDao.getU8LedgerIP("522"));
		assertEquals("", salesOrderChangeApprovalDao.getU8LedgerIP("999"));
	}

	@Test
	public void masterDataLookups() {
		List<String> codes = new ArrayList<String>();
		// Top customers of ledger 522 matching "dz"; the expected codes come back in this order.
		for (ErpCustomer c : erpDataService.findTop5CustomerList("522", "dz"))
			codes.add(c.getCode());
		assertEquals("[C001, C002]", codes.toString());

		List<String> currencies = new ArrayList<String>();
		for (ErpCurrency c : erpDataService.findCurrencyList("525"))
			currencies.add(c.getCode() + "=" + c.getRate());
		// Currency codes with their rates for ledger 525, in the order returned.
		assertEquals("[HKD=0.91, USD=7.1]", currencies.toString());

		assertTrue(erpDataService.currencyIsExist("522", "USD"));
		// HKD is listed for ledger 525 but must not be found in 522, so the check is per ledger.
		assertFalse(erpDataService.currencyIsExist("522", "HKD"));
	}

	@Test
	public void poImportSucceedsOnceThenFailsWithTheErpMessage() throws Exception {
		// The time keeps the PO number unique across runs.
		String poNo = "T" + System.currentTimeMillis() + "U77";
		prApprovalService.importERP("522", poNo);
		try {
			// The second import must be refused with a message naming the PO.
			prApprovalService.importERP("522", poNo);
			fail("second import of " + poNo + " must fail");
		} catch (IllegalSqlParameterException e) {
			assertEquals("采购订单" + poNo + "已导入ERP", e.getMessage());
		}
		List<String> calls = new ArrayList<String>();
		// Connects through the same IP that ledger 522 resolved to above.
		try (Connection con = U8LedgerDao.getConn("127.0.0.1");
				PreparedStatement ps = con.prepareStatement("select status from dbo.U8_CallLog where procName='SyncPO_insert' and args=? order by id")) {
			// The log stores the procedure arguments as "[" + poNo + "]".
			ps.setString(1, "[" + poNo + "]");
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next())
					calls.add(rs.getString(1));
			}
		}
		// The first call succeeded and the second failed, in call order.
		assertEquals("[success, fail]", calls.toString());
	}

	@Test
	public void receiptProceduresAnswerNumberIdStatusAndMessage() throws Exception {
		CooperativeParameter par = new CooperativeParameter();
		par.setFromLedger("525");
		par.setTargetLedger("522");
		// A unique dispatch number, used as both the from number and the from ID.
		par.setFromNo("DL-" + System.nanoTime());
		par.setFromID(par.getFromNo());
		List<String> answers = new ArrayList<String>();
		for (ProcedureResult r : new ProcedureResult[] { cooperativeWorkService.makeRdRecordFromDispatchPro(par),
				cooperativeWorkService.makeRdRecordFromTransVouchPro(par), cooperativeWorkService.makeRdRecordByRdRecordPro(par) })
			answers.add(r.getStatus() + " " + r.getMsg().equals("已生成入库单" + r.getTargetNo()));
		assertEquals("[success true, success true, success true]", answers.toString());
	}
}
