/*
 * Stand-in for the sign-in service: a screen reached without a signed-in user leads to the
 * sign-in page.
 */
package com.braverel.signin;

import com.braverel.approval.action.ApprovalBaseAction;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

public class SignInInterceptor extends AbstractInterceptor {

	private static final long serialVersionUID = 1L;

	@Override
	public String intercept(ActionInvocation invocation) throws Exception {
		if (invocation.getInvocationContext().getSession().get(ApprovalBaseAction.SESSION_USER) == null)
			return "signIn";
		return invocation.invoke();
	}
}
