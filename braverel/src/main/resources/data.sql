-- Starting data of a new program database (jetty:run; not loaded by the tests): the directory's
-- users, one default sales-order flow (PM then CT) for the Shenzhen BU, and the approvers of the
-- product line MCU, a mall order and price tactics. Statements end with ";;"; running it again changes nothing.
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
-- A mall order of ledger 522 (id 1 on a new database) to start a sales order from, not yet verified.
INSERT INTO T_Order(ledger, saleOrderNo, companyName, licensecode, currency, payType, shippingType, verifyStatus)
	SELECT '522', 'MALL-2026-0001', '深圳华强电子有限公司', 'L-001', '人民币', '电汇', '快递', 1
	WHERE NOT EXISTS (SELECT 1 FROM T_Order WHERE saleOrderNo = 'MALL-2026-0001');;
MERGE INTO T_OrderDetail(orderId, partNo, customerPartNo, partName, quantity, taxUnitPrice, unitPrice) KEY(orderId, partNo)
	SELECT id, 'INV-1001', 'HQ-MCU-01', 'MCU 32bit 64KB', 200, 4.52, 4 FROM T_Order WHERE saleOrderNo = 'MALL-2026-0001'
	UNION ALL SELECT id, 'INV-1002', NULL, 'DDR4 8Gb', 50, 27.12, 24 FROM T_Order WHERE saleOrderNo = 'MALL-2026-0001';;
-- Price tactics: the lowest prices agreed with customers, per part and currency.
MERGE INTO T_SalesOrderTactics(customerCode, inventoryCode, currencyCode, price) KEY(customerCode, inventoryCode, currencyCode) VALUES
	('C001', 'INV-1001', 'RMB', 3.8),
	('C002', 'INV-1001', 'RMB', 3.6),
	('C001', 'INV-1002', 'USD', 3.4);;
