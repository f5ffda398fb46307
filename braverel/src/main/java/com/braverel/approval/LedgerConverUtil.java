package com.braverel.approval;

import java.util.List;

import com.braverel.db.model.ErpLedger;

/**
 * The pages show ledgers as 1xx, the ERP keeps 522 and 525 as 5xx: 122<->522, 125<->525. Every
 * other value, including null, is returned unchanged.
 */
public class LedgerConverUtil {

	public static String conver1To5(String ledger) {
		if ("122".equals(ledger))
			return "522";
		else if ("125".equals(ledger))
			return "525";
		else
			return ledger;
	}

	public static String conver5To1(String ledger) {
		if ("522".equals(ledger))
			return "122";
		else if ("525".equals(ledger))
			return "125";
		else
			return ledger;
	}

	/**
	 * Converts the ERP ledgers of the list to the page's codes, in place.
	 */
	public static List<ErpLedger> converLedger(List<ErpLedger> src) {
		if (src != null)
			for (ErpLedger ledger : src)
				ledger.setLedger(conver5To1(ledger.getLedger()));
		return src;
	}
}
