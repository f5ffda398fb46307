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
