-- The program's own tables (H2 in SQL Server mode). Statements end with ";;".
CREATE TABLE IF NOT EXISTS T_User (
	id INT IDENTITY PRIMARY KEY,
	name NVARCHAR(100),
	enName NVARCHAR(100),
	nickName NVARCHAR(100),
	userMail NVARCHAR(200),
	erpUserName NVARCHAR(100),
	employeeNo NVARCHAR(50),
	branch NVARCHAR(100),
	dept NVARCHAR(100),
	city NVARCHAR(100),
	superiorNo NVARCHAR(50),
	superManager BOOLEAN DEFAULT FALSE NOT NULL,
	adminModules NVARCHAR(200)
);;
CREATE TABLE IF NOT EXISTS T_Bu (
	id INT IDENTITY PRIMARY KEY,
	name NVARCHAR(100),
	ledger NVARCHAR(20),
	hrBu NVARCHAR(100)
);;
CREATE TABLE IF NOT EXISTS T_ProductLine (
	id INT IDENTITY PRIMARY KEY,
	name NVARCHAR(100),
	buId INT
);;
CREATE TABLE IF NOT EXISTS T_UserBu (
	id INT IDENTITY PRIMARY KEY,
	userId INT,
	buId INT,
	roleId INT,
	isDefault TINYINT
);;
CREATE TABLE IF NOT EXISTS T_Order (
	id INT IDENTITY PRIMARY KEY,
	ledger NVARCHAR(20),
	saleOrderNo NVARCHAR(100),
	companyName NVARCHAR(200),
	licensecode NVARCHAR(100),
	currency NVARCHAR(50),
	payType NVARCHAR(100),
	shippingType NVARCHAR(100),
	verifyStatus INT
);;
CREATE TABLE IF NOT EXISTS T_OrderDetail (
	id INT IDENTITY PRIMARY KEY,
	orderId INT,
	partNo NVARCHAR(100),
	customerPartNo NVARCHAR(100),
	partName NVARCHAR(200),
	quantity FLOAT,
	taxUnitPrice FLOAT,
	unitPrice FLOAT,
	expectDate DATETIME
);;
CREATE TABLE IF NOT EXISTS T_CompanyLedgerInfo (
	id INT IDENTITY PRIMARY KEY,
	ledger NVARCHAR(20),
	companyName NVARCHAR(200)
);;
CREATE TABLE IF NOT EXISTS T_CooperativeRecord (
	id INT IDENTITY PRIMARY KEY,
	formType INT,
	fromLedger NVARCHAR(20),
	targetLedger NVARCHAR(20),
	fromNo NVARCHAR(100),
	operator NVARCHAR(100),
	operatorEmail NVARCHAR(200),
	isDelete INT
);;
CREATE TABLE IF NOT EXISTS T_InventoryAdjustMain (
	id INT IDENTITY PRIMARY KEY,
	cogobuyTVCode NVARCHAR(50),
	u8ledger NVARCHAR(20),
	outcWhCode NVARCHAR(50),
	incWhCode NVARCHAR(50),
	docDate DATETIME,
	personCode NVARCHAR(50),
	erpMaker NVARCHAR(100),
	createUser NVARCHAR(100),
	createTime DATETIME,
	isInsertErp INT
);;
CREATE TABLE IF NOT EXISTS T_InventoryAdjustDetails (
	id INT IDENTITY PRIMARY KEY,
	mainId INT,
	rowNo INT,
	outcInvCode NVARCHAR(100),
	outcBatch NVARCHAR(100),
	incInvCode NVARCHAR(100),
	incBatch NVARCHAR(100),
	quantity FLOAT
);;
CREATE TABLE IF NOT EXISTS T_Attachment (
	id INT IDENTITY PRIMARY KEY,
	parentName NVARCHAR(100),
	parentId INT,
	fileName NVARCHAR(255),
	filePath NVARCHAR(500),
	createUserName NVARCHAR(100),
	createTime DATETIME
);;
CREATE TABLE IF NOT EXISTS T_WeixinApproval (
	id INT IDENTITY PRIMARY KEY,
	uuid NVARCHAR(64),
	url NVARCHAR(500),
	email NVARCHAR(200),
	approvalUserId INT,
	parent NVARCHAR(100),
	parentId INT,
	creatorName NVARCHAR(100),
	totalSum DECIMAL(18,4),
	category NVARCHAR(100),
	isDelete TINYINT
);;
CREATE TABLE IF NOT EXISTS wx_SONotification (
	id INT IDENTITY PRIMARY KEY,
	dataType NVARCHAR(10),
	salesOrderId INT,
	cSoCode NVARCHAR(100),
	customer NVARCHAR(200),
	cexchName NVARCHAR(50),
	dataTime DATETIME,
	emailTo NVARCHAR(200),
	isSend INT,
	addTime DATETIME
);;
CREATE TABLE IF NOT EXISTS T_Serial (
	type NVARCHAR(50) NOT NULL,
	period NVARCHAR(20) NOT NULL,
	serial INT NOT NULL,
	PRIMARY KEY (type, period)
);;
CREATE TABLE IF NOT EXISTS T_UserRoleConfig (
	id INT IDENTITY PRIMARY KEY,
	roleCode NVARCHAR(50) NOT NULL,
	typeCode NVARCHAR(50),
	userId INT NOT NULL
);;
-- Users granted the gross-profit view of sales orders (SalesOrderApprovalDao.isGrossProfit).
CREATE TABLE IF NOT EXISTS T_GrossProfitUser (
	id INT IDENTITY PRIMARY KEY,
	userMail NVARCHAR(200)
);;
-- Business attribute of an order by its number, for the ERP import (updateBusinessAttribute).
CREATE TABLE IF NOT EXISTS T_SalesOrderBA (
	id INT IDENTITY PRIMARY KEY,
	salesOrderNo NVARCHAR(50),
	businessAttribute NVARCHAR(50),
	updateTime DATETIME
);;
-- Stored procedures of the program's database (com.braverel.db.dao.CogobuyProcedures).
CREATE ALIAS IF NOT EXISTS calculateOrderDetailsGross FOR 'com.braverel.db.dao.CogobuyProcedures.calculateOrderDetailsGross';;
CREATE ALIAS IF NOT EXISTS SyncOrder_updateCogobuyShipQty FOR 'com.braverel.db.dao.CogobuyProcedures.SyncOrder_updateCogobuyShipQty';;
CREATE ALIAS IF NOT EXISTS SyncPR_updateCogobuyShipQty FOR 'com.braverel.db.dao.CogobuyProcedures.SyncPR_updateCogobuyShipQty';;

-- approval.po tables (h1)
CREATE TABLE IF NOT EXISTS T_SalesOrder (
	id INT IDENTITY PRIMARY KEY,
	salesOrderNo NVARCHAR(255),
	purchaseOrderNo NVARCHAR(255),
	ledger NVARCHAR(255),
	soType NVARCHAR(255),
	status NVARCHAR(255),
	businessAttribute NVARCHAR(255),
	customerCode NVARCHAR(255),
	customerFullName NVARCHAR(255),
	customerShortName NVARCHAR(255),
	customerType NVARCHAR(255),
	licensecode NVARCHAR(255),
	depCode NVARCHAR(255),
	personCode NVARCHAR(255),
	personName NVARCHAR(255),
	personEmail NVARCHAR(255),
	currencyCode NVARCHAR(255),
	currencyName NVARCHAR(255),
	exchangeRate DOUBLE,
	taxRate DOUBLE,
	saleTypeCode NVARCHAR(255),
	payTypeCode NVARCHAR(255),
	payType NVARCHAR(255),
	shippingTypeCode NVARCHAR(255),
	shippingType NVARCHAR(255),
	agentPurchasing NVARCHAR(255),
	supplyChainFinance NVARCHAR(255),
	totalQuantity DOUBLE,
	totalSum DECIMAL(19,6),
	totalTaxSum DECIMAL(19,6),
	createUserId INT,
	createUserName NVARCHAR(255),
	createTime DATETIME,
	updateTime DATETIME,
	erpUserId INT,
	erpUserName NVARCHAR(255),
	changeUserName NVARCHAR(255),
	changeVerifyName NVARCHAR(255),
	isDelete TINYINT,
	isErp TINYINT,
	closed TINYINT
);;
CREATE TABLE IF NOT EXISTS T_SalesOrderChange (
	id INT IDENTITY PRIMARY KEY,
	oldId INT,
	salesOrderChangeNo NVARCHAR(255),
	salesOrderNo NVARCHAR(255),
	purchaseOrderNo NVARCHAR(255),
	ledger NVARCHAR(255),
	status NVARCHAR(255),
	customerFullName NVARCHAR(255),
	customerShortName NVARCHAR(255),
	customerType NVARCHAR(255),
	licensecode NVARCHAR(255),
	personName NVARCHAR(255),
	personEmail NVARCHAR(255),
	pm NVARCHAR(255),
	currencyName NVARCHAR(255),
	agentPurchasing NVARCHAR(255),
	supplyChainFinance NVARCHAR(255),
	totalQuantity DOUBLE,
	totalSum DECIMAL(19,6),
	totalTaxSum DECIMAL(19,6),
	createTime DATETIME,
	updateTime DATETIME,
	erpUserId INT,
	erpUserName NVARCHAR(255),
	closeUserName NVARCHAR(255),
	isDelete TINYINT,
	isErp TINYINT,
	closed TINYINT
);;
CREATE TABLE IF NOT EXISTS T_PrApprovalMain (
	id INT IDENTITY PRIMARY KEY,
	pono NVARCHAR(255),
	prType NVARCHAR(255),
	vendor NVARCHAR(255),
	buId INT,
	byd NVARCHAR(255),
	sample NVARCHAR(255),
	salesTag NVARCHAR(255),
	office NVARCHAR(255),
	supplyChainFinance NVARCHAR(255),
	agentPurchasing NVARCHAR(255),
	condition4 NVARCHAR(255),
	personEmail NVARCHAR(255),
	currencyCode NVARCHAR(255),
	currencyName NVARCHAR(255),
	status NVARCHAR(255),
	totalQuantity DOUBLE,
	totalChangeQuantity DOUBLE,
	totalSum DECIMAL(19,6),
	createUserId INT,
	createUserName NVARCHAR(255),
	createTime DATETIME,
	updateTime DATETIME,
	isDelete TINYINT,
	isErp TINYINT
);;
CREATE TABLE IF NOT EXISTS T_PrChangeApprovalMain (
	id INT IDENTITY PRIMARY KEY,
	oldId INT,
	changePrNo NVARCHAR(255),
	pono NVARCHAR(255),
	vendor NVARCHAR(255),
	ledger NVARCHAR(255),
	buId INT,
	productLineName NVARCHAR(255),
	byd NVARCHAR(255),
	sample NVARCHAR(255),
	salesTag NVARCHAR(255),
	office NVARCHAR(255),
	supplyChainFinance NVARCHAR(255),
	agentPurchasing NVARCHAR(255),
	condition4 NVARCHAR(255),
	personEmail NVARCHAR(255),
	approvalType TINYINT,
	ctSelect NVARCHAR(255),
	status NVARCHAR(255),
	totalQuantity DOUBLE,
	totalChangeQuantity DOUBLE,
	changeUserName NVARCHAR(255),
	createUserId INT,
	createUserName NVARCHAR(255),
	createTime DATETIME,
	updateTime DATETIME,
	isDelete TINYINT,
	isErp TINYINT
);;
CREATE TABLE IF NOT EXISTS T_SalesOrderDetail (
	id INT IDENTITY PRIMARY KEY,
	salesOrderId INT,
	salesOrderNo NVARCHAR(255),
	inventoryCode NVARCHAR(255),
	inventoryName NVARCHAR(255),
	customerInventoryCode NVARCHAR(255),
	cusInvName NVARCHAR(255),
	euc NVARCHAR(255),
	license NVARCHAR(255),
	eccn NVARCHAR(255),
	mpq NVARCHAR(255),
	quantity DOUBLE,
	taxSum DECIMAL(19,6),
	taxUnitPrice DECIMAL(19,6),
	unitPrice DECIMAL(19,6),
	expectDate DATETIME,
	pmExpectDate DATETIME,
	sum DECIMAL(19,6),
	tax DECIMAL(19,6),
	shipQuantity DOUBLE,
	productLineId INT,
	productLineName NVARCHAR(255),
	erpId INT,
	erpMid INT,
	rowNo INT,
	dispathInfo NVARCHAR(255),
	cost DOUBLE,
	pmSubmitCostExch NVARCHAR(255),
	pmSubmitCost DOUBLE,
	submitCostMainExch DOUBLE,
	validDate DATETIME,
	minMargin DOUBLE,
	margin DOUBLE,
	updateTime DATETIME,
	isDelete TINYINT,
	isPosProductLine INT,
	isGPControl INT,
	pmList NVARCHAR(255),
	closed TINYINT,
	closeUserName NVARCHAR(255),
	sub_index INT,
	item NVARCHAR(255)
);;
CREATE TABLE IF NOT EXISTS T_SalesOrderChangeDetail (
	id INT IDENTITY PRIMARY KEY,
	salesOrderId INT,
	oldId INT,
	inventoryCode NVARCHAR(255),
	changeInventoryCode NVARCHAR(255),
	reason NVARCHAR(255),
	quantity DOUBLE,
	restQuantity DOUBLE,
	taxUnitPrice DECIMAL(19,6),
	changeQuantity DOUBLE,
	changeTaxUnitPrice DECIMAL(19,6),
	salesOrderNo NVARCHAR(255),
	inventoryName NVARCHAR(255),
	customerInventoryCode NVARCHAR(255),
	cusInvName NVARCHAR(255),
	euc NVARCHAR(255),
	license NVARCHAR(255),
	changeEuc NVARCHAR(255),
	changeLicense NVARCHAR(255),
	eccn NVARCHAR(255),
	mpq NVARCHAR(255),
	taxSum DECIMAL(19,6),
	changeTaxSum DECIMAL(19,6),
	unitPrice DECIMAL(19,6),
	changeUnitPrice DECIMAL(19,6),
	expectDate DATETIME,
	changeExpectDate DATETIME,
	pmExpectDate DATETIME,
	sum DECIMAL(19,6),
	tax DECIMAL(19,6),
	shippedQuantity DOUBLE,
	productLineId INT,
	productLineName NVARCHAR(255),
	erpId INT,
	erpMid INT,
	rowNo INT,
	dispathInfo NVARCHAR(255),
	changeType NVARCHAR(255),
	cost DOUBLE,
	pmSubmitCost DOUBLE,
	validDate DATETIME,
	minMargin DOUBLE,
	margin DOUBLE,
	updateTime DATETIME,
	isDelete TINYINT,
	isPosProductLine INT,
	isGPControl INT,
	pmList NVARCHAR(255),
	closed TINYINT,
	changeClosed TINYINT,
	closeUserName NVARCHAR(255),
	sub_index INT,
	item NVARCHAR(255)
);;
CREATE TABLE IF NOT EXISTS T_PrApprovalDetail (
	id INT IDENTITY PRIMARY KEY,
	prId INT,
	inventoryCode NVARCHAR(255),
	inventoryName NVARCHAR(255),
	inventorySpecfName NVARCHAR(255),
	eccnNo NVARCHAR(255),
	closed INT,
	closedUserName NVARCHAR(255),
	quantity DOUBLE,
	taxUnitPrice DECIMAL(19,6),
	unitPrice DECIMAL(19,6),
	sum DECIMAL(19,6),
	customer NVARCHAR(255),
	cusPono NVARCHAR(255),
	expectDate DATETIME,
	rowNo INT,
	erpId INT,
	erpMid INT,
	item NVARCHAR(255),
	productLineName NVARCHAR(255),
	lack TINYINT,
	changeQuantity DOUBLE,
	sub_index INT,
	quote NVARCHAR(255),
	fcMonth1 DOUBLE,
	fcMonth2 DOUBLE,
	fcMonth3 DOUBLE,
	fcMonth4 DOUBLE,
	ncnr TINYINT,
	stop TINYINT,
	ledger NVARCHAR(255),
	erpVendorName NVARCHAR(255),
	erpVendorCode NVARCHAR(255),
	personCode NVARCHAR(255),
	personName NVARCHAR(255),
	shippingTypeCode NVARCHAR(255),
	shippingTypeName NVARCHAR(255),
	erpPoNo NVARCHAR(255),
	cogobuyPoNo NVARCHAR(255),
	remark NVARCHAR(255),
	maker NVARCHAR(255),
	procurementType NVARCHAR(255),
	saleOrderNo NVARCHAR(255),
	purchaseCus NVARCHAR(255),
	cost NVARCHAR(255),
	changeApprovalStatus NVARCHAR(255)
);;
CREATE TABLE IF NOT EXISTS T_PrChangeApprovalDetail (
	id INT IDENTITY PRIMARY KEY,
	oldId INT,
	prId INT,
	closed TINYINT,
	changeClosed INT,
	changeType NVARCHAR(255),
	closedUserName NVARCHAR(255),
	inventoryCode NVARCHAR(255),
	changeInventoryCode NVARCHAR(255),
	inventoryName NVARCHAR(255),
	changeInventoryName NVARCHAR(255),
	reason NVARCHAR(255),
	inventorySpecfName NVARCHAR(255),
	changeInventorySpecfName NVARCHAR(255),
	eccnNo NVARCHAR(255),
	quantity DOUBLE,
	changeQuantity DOUBLE,
	taxUnitPrice DECIMAL(19,6),
	changeTaxUnitPrice DECIMAL(19,6),
	unitPrice DECIMAL(19,6),
	changeUnitPrice DECIMAL(19,6),
	sum DECIMAL(19,6),
	changeSum DECIMAL(19,6),
	customer NVARCHAR(255),
	cusPono NVARCHAR(255),
	expectDate DATETIME,
	changeExpectDate DATETIME,
	rowNo INT,
	erpId INT,
	erpMid INT,
	item NVARCHAR(255),
	productLineName NVARCHAR(255),
	lack TINYINT,
	approvalQuantity DOUBLE,
	shipQuantity DOUBLE,
	restQuantity DOUBLE,
	sub_index INT,
	quote NVARCHAR(255),
	changeQuote NVARCHAR(255),
	fcMonth1 DOUBLE,
	fcMonth2 DOUBLE,
	fcMonth3 DOUBLE,
	fcMonth4 DOUBLE,
	ncnr TINYINT,
	stop TINYINT,
	ledger NVARCHAR(255),
	erpVendorName NVARCHAR(255),
	erpVendorCode NVARCHAR(255),
	personCode NVARCHAR(255),
	personName NVARCHAR(255),
	shippingTypeCode NVARCHAR(255),
	shippingTypeName NVARCHAR(255),
	erpPoNo NVARCHAR(255),
	cogobuyPoNo NVARCHAR(255),
	remark NVARCHAR(255),
	maker NVARCHAR(255),
	procurementType NVARCHAR(255),
	saleOrderNo NVARCHAR(255),
	purchaseCus NVARCHAR(255),
	cost NVARCHAR(255)
);;
CREATE TABLE IF NOT EXISTS T_FlowApprovalProcess (
	id INT IDENTITY PRIMARY KEY,
	parent NVARCHAR(255),
	parentId INT,
	typeCode NVARCHAR(255),
	subCode NVARCHAR(255),
	approvalIndex INT,
	approvalUserId INT,
	approvalStatus NVARCHAR(255),
	notes NVARCHAR(255),
	flag NVARCHAR(255),
	isCurrent TINYINT,
	isApproval TINYINT,
	createTime DATETIME,
	approvalTime DATETIME,
	comment NVARCHAR(255)
);;
CREATE TABLE IF NOT EXISTS T_PrUpdateRecord (
	id INT IDENTITY PRIMARY KEY,
	prId INT,
	context NVARCHAR(255),
	createTime DATETIME,
	createUserId INT,
	createUserName NVARCHAR(255)
);;
CREATE TABLE IF NOT EXISTS T_PrInventorysForBu (
	id INT IDENTITY PRIMARY KEY,
	prId INT,
	bu NVARCHAR(255),
	inventoryCode NVARCHAR(255)
);;
CREATE TABLE IF NOT EXISTS T_SalesOrderCostprice (
	id INT IDENTITY PRIMARY KEY,
	ledger NVARCHAR(255),
	customerCode NVARCHAR(255),
	customerName NVARCHAR(255),
	inventoryCode NVARCHAR(255),
	price DOUBLE,
	currencyName NVARCHAR(255),
	createusermail NVARCHAR(255),
	createusername NVARCHAR(255),
	addTime DATETIME
);;
CREATE TABLE IF NOT EXISTS T_SalesOrderTactics (
	id INT IDENTITY PRIMARY KEY,
	customerCode NVARCHAR(255),
	inventoryCode NVARCHAR(255),
	currencyCode NVARCHAR(255),
	price DOUBLE
);;
CREATE TABLE IF NOT EXISTS T_DefaultProcessSetting (
	id INT IDENTITY PRIMARY KEY,
	approvalType NVARCHAR(255),
	conditions NVARCHAR(255),
	approvalNode NVARCHAR(255)
);;
CREATE TABLE IF NOT EXISTS T_ApprovalNode (
	id INT IDENTITY PRIMARY KEY,
	type NVARCHAR(255),
	parentName NVARCHAR(255),
	bu NVARCHAR(255),
	productLine NVARCHAR(255),
	employee NVARCHAR(255),
	condition1 NVARCHAR(255),
	condition3 NVARCHAR(255),
	condition4 NVARCHAR(255),
	condition5 NVARCHAR(255),
	condition6 NVARCHAR(255),
	nodeSort DOUBLE,
	nodeUser NVARCHAR(255),
	nodeCode NVARCHAR(255),
	nodeName NVARCHAR(255),
	userId INT
);;
CREATE TABLE IF NOT EXISTS T_ApprovalStatus (
	id INT IDENTITY PRIMARY KEY,
	typeCode NVARCHAR(255),
	subCode NVARCHAR(255),
	approvalStatus NVARCHAR(255),
	flag NVARCHAR(255),
	role NVARCHAR(255),
	nextStatusId INT
);;
CREATE TABLE IF NOT EXISTS T_ApprovalListCost (
	id INT IDENTITY PRIMARY KEY,
	bu INT,
	nickName NVARCHAR(255),
	nodeSort INT,
	approvalStatus NVARCHAR(255),
	nodeName NVARCHAR(255),
	amount DECIMAL(19,6),
	userId INT
);;
CREATE TABLE IF NOT EXISTS T_ApprovalListCA (
	id INT IDENTITY PRIMARY KEY,
	personId NVARCHAR(255),
	isAllCBD NVARCHAR(255),
	nodeSort INT,
	approvalStatus NVARCHAR(255),
	nodeName NVARCHAR(255),
	userId INT
);;
CREATE TABLE IF NOT EXISTS T_Cacredit (
	id INT IDENTITY PRIMARY KEY,
	parentId INT,
	periodType NVARCHAR(255)
);;
CREATE TABLE IF NOT EXISTS T_CostApproval (
	id INT IDENTITY PRIMARY KEY,
	category NVARCHAR(255),
	createUserName NVARCHAR(255),
	totalSum DECIMAL(19,6),
	status NVARCHAR(10)
);;
CREATE TABLE IF NOT EXISTS T_Cainfo (
	id INT IDENTITY PRIMARY KEY,
	createUserName NVARCHAR(255),
	isOriginalReg INT,
	status NVARCHAR(10)
);;
CREATE TABLE IF NOT EXISTS T_CaChangeInfo (
	id INT IDENTITY PRIMARY KEY,
	createUserName NVARCHAR(255),
	status NVARCHAR(10)
);;
CREATE TABLE IF NOT EXISTS T_ForwarderInfo (
	id INT IDENTITY PRIMARY KEY,
	submitPersonName NVARCHAR(255),
	status NVARCHAR(10)
);;
CREATE TABLE IF NOT EXISTS T_VendorApprovalInfo (
	id INT IDENTITY PRIMARY KEY,
	createUserName NVARCHAR(255),
	status NVARCHAR(10)
);;
CREATE TABLE IF NOT EXISTS T_ExcessShippingApproval (
	id INT IDENTITY PRIMARY KEY,
	createUserName NVARCHAR(255),
	status NVARCHAR(10)
);;
CREATE TABLE IF NOT EXISTS T_ITEquipmentApproval (
	id INT IDENTITY PRIMARY KEY,
	createUserName NVARCHAR(255),
	status NVARCHAR(10)
);;
CREATE TABLE IF NOT EXISTS T_BudgetApproval (
	id INT IDENTITY PRIMARY KEY,
	submitPersonName NVARCHAR(255),
	status NVARCHAR(10)
);;
CREATE TABLE IF NOT EXISTS T_BudgetCostApproval (
	id INT IDENTITY PRIMARY KEY,
	submitPersonName NVARCHAR(255),
	status NVARCHAR(10)
);;
CREATE TABLE IF NOT EXISTS T_ApprovalSubCode (
	id INT IDENTITY PRIMARY KEY,
	typeCode NVARCHAR(255),
	subCode NVARCHAR(255),
	userId INT,
	buId INT,
	deptId INT
);;
CREATE TABLE IF NOT EXISTS T_DefaultProcessFindRecord (
	id INT IDENTITY PRIMARY KEY,
	par NVARCHAR(4000),
	status NVARCHAR(50),
	msg NVARCHAR(4000),
	note NVARCHAR(4000),
	noteUser NVARCHAR(4000),
	createTime DATETIME
);;
-- Columns only SalesOrderApprovalDao.updateMainMargin and SyncPR_updateCogobuyShipQty use.
ALTER TABLE T_SalesOrder ADD COLUMN IF NOT EXISTS margin DOUBLE;;
ALTER TABLE T_SalesOrder ADD COLUMN IF NOT EXISTS totalCost DOUBLE;;
ALTER TABLE T_PrApprovalDetail ADD COLUMN IF NOT EXISTS shipQuantity DOUBLE;;
ALTER TABLE T_BudgetCostApproval ADD COLUMN IF NOT EXISTS budgetNo NVARCHAR(50);;
ALTER TABLE T_BudgetCostApproval ADD COLUMN IF NOT EXISTS costAmount DECIMAL(18,2);;
ALTER TABLE T_BudgetCostApproval ADD COLUMN IF NOT EXISTS createUserId INT;;
ALTER TABLE T_BudgetCostApproval ADD COLUMN IF NOT EXISTS createTime DATETIME;;
ALTER TABLE T_BudgetCostApproval ADD COLUMN IF NOT EXISTS remark NVARCHAR(500);;
CREATE TABLE IF NOT EXISTS T_ExchangeRate (
	currency NVARCHAR(20) PRIMARY KEY,
	rate DECIMAL(18,6)
);;
-- Approvers of the default flow (ErpDataDao): node PM or CT by productLine (CT optionally per bu),
-- node SCT, VP or GM by dept. userMail may hold several addresses separated by ';'.
CREATE TABLE IF NOT EXISTS T_FlowNodeApprover (
	id INT IDENTITY PRIMARY KEY,
	node NVARCHAR(10),
	productLine NVARCHAR(100),
	bu NVARCHAR(100),
	dept NVARCHAR(100),
	userMail NVARCHAR(500)
);;
