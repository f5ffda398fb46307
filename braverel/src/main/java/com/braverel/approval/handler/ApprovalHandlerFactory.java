package com.braverel.approval.handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The handlers by parent name; handlers register themselves when Spring creates them.
 */
public class ApprovalHandlerFactory {

	private static final Map<String, ApprovalHandler> handlers = new ConcurrentHashMap<String, ApprovalHandler>();

	public static void register(String parent, ApprovalHandler handler) {
		handlers.put(parent, handler);
	}

	/**
	 * null where no handler is registered for the parent name.
	 */
	public static ApprovalHandler get(String parent) {
		return parent == null ? null : handlers.get(parent);
	}
}
