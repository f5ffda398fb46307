package com.braverel.approval.handler;

import java.util.List;

import com.braverel.db.po.TUser;

/**
 * What a request type does after an approval step or an invalidation of its flow.
 */
public interface ApprovalHandler {

	public void approvalHandle(Object obj, String parent, Integer parentId, List<String> mails, TUser user, Object other);

	public void invalidHandle(String parent, Integer parentId, TUser user, List<String> mails);
}
