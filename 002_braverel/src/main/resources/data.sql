-- Starting data of a new program database (jetty:run; not loaded by the tests): the directory's
-- users, one default sales-order flow (PM then CT) for the Shenzhen BU, and the approvers of the
-- product line MCU. Statements end with ";;"; running it again changes nothing.
MERGE INTO T_User(name, enName, nickName, userMail, erpUserName, employeeNo, branch, dept, city, superiorNo, superManager) KEY(userMail) VALUES
	('王明', 'Wang Ming', 'wang.gm', 'wang.gm@braverel.example', 'demo', 'E0001', 'Shenzhen', 'Sales', 'Shenzhen', NULL, TRUE),
	('李华', 'Li Hua', 'li.sct', 'li.sct@braverel.example', 'demo', 'E0002', 'Shenzhen', 'Sales', 'Shenzhen', 'E0001', FALSE),
	('张伟', 'Zhang Wei', 'zhang.sales', 'zhang.sales@braverel.example', 'demo', 'E0003', 'Shenzhen', 'Sales', 'Shenzhen', 'E0002', FALSE),
	('陈静', 'Chen Jing', 'chen.pm', 'chen.pm@braverel.example', 'demo', 'E0004', 'Hong Kong', 'Product', 'Hong Kong', 'E0001', FALSE),
	('赵磊', 'Zhao Lei', 'zhao.ct', 'zhao.ct@braverel.example', 'demo', 'E0005', 'Shanghai', 'Finance', 'Shanghai', 'E0001', FALSE);;
MERGE INTO T_DefaultProcessSetting(approvalType, conditions, approvalNode) KEY(approvalType, conditions) VALUES ('S_ORDER', 'bu:Shenzhen', 'PM,CT');;
MERGE INTO T_FlowNodeApprover(node, productLine, userMail) KEY(node, productLine) VALUES
	('PM', 'MCU', 'chen.pm@braverel.example'),
	('CT', 'MCU', 'zhao.ct@braverel.example');;
MERGE INTO T_GrossProfitUser(userMail) KEY(userMail) VALUES ('wang.gm@braverel.example');;
-- Changes of an approved sales order of MCU go to its PM, then its CT; PR changes of BU 1 / MCU to the CT.
MERGE INTO T_ApprovalNode(type, parentName, bu, productLine, condition1, condition3, condition5, nodeSort, nodeCode, nodeName, nodeUser, userId)
	KEY(type, parentName, productLine, nodeSort)
	SELECT 'S_ORDER', 'T_SalesOrderChange', NULL, 'MCU', NULL, NULL, NULL, 1, 'so_pm', 'PM', userMail, id FROM T_User WHERE userMail = 'chen.pm@braverel.example'
	UNION ALL SELECT 'S_ORDER', 'T_SalesOrderChange', NULL, 'MCU', NULL, NULL, NULL, 2, 'so_ct', 'CT', userMail, id FROM T_User WHERE userMail = 'zhao.ct@braverel.example'
	UNION ALL SELECT 'PR', 'T_PrChangeApprovalMain', '1', 'MCU', 'N', 'N', 'N', 1, 'ct', 'CT', userMail, id FROM T_User WHERE userMail = 'zhao.ct@braverel.example';;
-- An approved PR whose lines are on a purchase order (PR approval itself has no screen here).
MERGE INTO T_PrApprovalMain(pono, vendor, buId, status, personEmail, totalQuantity, totalSum, isDelete) KEY(pono)
	VALUES ('PO-2026-0001', 'GIGAD2', 1, 'B', 'zhang.sales@braverel.example', 10, 25, 0);;
MERGE INTO T_PrApprovalDetail(prId, inventoryCode, productLineName, quantity, taxUnitPrice, ledger, erpPoNo, sub_index, closed) KEY(prId, sub_index)
	SELECT id, 'INV-1001', 'MCU', 10, 2.5, '522', 'PO-2026-0001', 0, 0 FROM T_PrApprovalMain WHERE pono = 'PO-2026-0001';;
