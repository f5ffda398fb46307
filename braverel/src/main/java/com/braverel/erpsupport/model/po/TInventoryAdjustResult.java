package com.braverel.erpsupport.model.po;

/**
 * The answer of U8 to posting an inventory adjustment; execResult "normal" means done.
 */
public class TInventoryAdjustResult {

	private String execResult;
	private String execMsg;

	public String getExecResult() {
		return execResult;
	}

	public void setExecResult(String execResult) {
		this.execResult = execResult;
	}

	public String getExecMsg() {
		return execMsg;
	}

	public void setExecMsg(String execMsg) {
		this.execMsg = execMsg;
	}
}
