-- EDP stand-in (database edp, schema dbo): the U8 server of each ledger for the current year and
-- the ERP master data the program reads, for the ERP ledgers 522 and 525.
CREATE SCHEMA dbo;
CREATE TABLE dbo.Buinformation (U8ledger NVARCHAR(10), YEAR INT, TargetServerIP NVARCHAR(50));
INSERT INTO dbo.Buinformation VALUES ('522', YEAR(GETDATE()), '127.0.0.1'), ('525', YEAR(GETDATE()), '127.0.0.1'),
	('298', YEAR(GETDATE()), '127.0.0.1'), ('263', YEAR(GETDATE()) - 1, '127.0.0.1');

CREATE TABLE dbo.UA_Account (cAcc_Id NVARCHAR(10) PRIMARY KEY, cAcc_Name NVARCHAR(100));
INSERT INTO dbo.UA_Account VALUES ('522', '深圳布雷夫电子有限公司'), ('525', '布雷夫(香港)有限公司');

-- Currencies with their rate to RMB for the current month.
CREATE TABLE dbo.exch (cLedger NVARCHAR(10), cexch_code NVARCHAR(10), cexch_name NVARCHAR(30), iYear INT, iperiod INT, nflat DECIMAL(18, 6));
INSERT INTO dbo.exch VALUES ('522', 'RMB', '人民币', YEAR(GETDATE()), MONTH(GETDATE()), 1),
	('522', 'USD', '美元', YEAR(GETDATE()), MONTH(GETDATE()), 7.1),
	('525', 'HKD', '港币', YEAR(GETDATE()), MONTH(GETDATE()), 0.91),
	('525', 'USD', '美元', YEAR(GETDATE()), MONTH(GETDATE()), 7.1);

CREATE TABLE dbo.SaleType (cLedger NVARCHAR(10), cSTCode NVARCHAR(10), cSTName NVARCHAR(50));
INSERT INTO dbo.SaleType VALUES ('522', '01', '普通销售'), ('522', '02', '委托代销'), ('525', '01', '普通销售');
CREATE TABLE dbo.ShippingChoice (cLedger NVARCHAR(10), cSCCode NVARCHAR(10), cSCName NVARCHAR(50));
INSERT INTO dbo.ShippingChoice VALUES ('522', '01', '快递'), ('522', '02', '客户自提'), ('525', '01', '快递');
CREATE TABLE dbo.SettleStyle (cLedger NVARCHAR(10), cSSCode NVARCHAR(10), cSSName NVARCHAR(50));
INSERT INTO dbo.SettleStyle VALUES ('522', '01', '电汇'), ('522', '02', '银行承兑汇票'), ('525', '01', '电汇');

CREATE TABLE dbo.Customer (cLedger NVARCHAR(10), cCusCode NVARCHAR(20), cCusName NVARCHAR(100), cCusAbbName NVARCHAR(50));
INSERT INTO dbo.Customer VALUES ('522', 'C001', '深圳华强电子有限公司', 'HQDZ'), ('522', 'C002', '深圳移动终端有限公司', 'YDZD'),
	('522', 'C003', '东莞精密制造有限公司', 'JMZZ'), ('525', 'C101', 'Asia Devices Limited', 'ASIADEV'),
	('525', 'C102', 'Kowloon Electronics Co.', 'KLE');
CREATE TABLE dbo.CustomerPayment (cLedger NVARCHAR(10), cCusCode NVARCHAR(20), cPayCode NVARCHAR(10), cPayName NVARCHAR(50));
INSERT INTO dbo.CustomerPayment VALUES ('522', 'C001', '30', '月结30天'), ('522', 'C001', '60', '月结60天'),
	('522', 'C002', '00', '款到发货'), ('525', 'C101', '30', '月结30天');

CREATE TABLE dbo.Department (cLedger NVARCHAR(10), cDepCode NVARCHAR(20), cDepName NVARCHAR(50));
INSERT INTO dbo.Department VALUES ('522', 'D01', '销售一部'), ('522', 'D02', '销售二部'), ('525', 'D01', 'Sales HK');
CREATE TABLE dbo.Person (cLedger NVARCHAR(10), cPersonCode NVARCHAR(20), cPersonName NVARCHAR(50), cDepCode NVARCHAR(20));
INSERT INTO dbo.Person VALUES ('522', 'P001', '张伟', 'D01'), ('522', 'P002', '李娜', 'D02'), ('522', 'P003', '王芳', 'D01'),
	('525', 'P101', 'Chan Tai Man', 'D01');

-- Inventory with standard cost and minimum margin (percent), and customers' own part numbers.
CREATE TABLE dbo.Inventory (cLedger NVARCHAR(10), cInvCode NVARCHAR(50), cInvName NVARCHAR(100), iInvSCost DECIMAL(18, 6), fMinMargin DECIMAL(9, 2));
INSERT INTO dbo.Inventory VALUES ('522', 'INV-1001', 'MCU 32bit 64KB', 3.2, 8), ('522', 'INV-1002', 'DDR4 8Gb', 21.5, 5),
	('522', 'INV-1003', 'SSD 256GB', 150, 6), ('525', 'INV-1001', 'MCU 32bit 64KB', 3.1, 8), ('525', 'INV-2001', 'Power IC 5V', 0.8, 10);
CREATE TABLE dbo.CusInvContrapose (cLedger NVARCHAR(10), cCusCode NVARCHAR(20), cInvCode NVARCHAR(50), cCusInvCode NVARCHAR(50), cCusInvName NVARCHAR(100));
INSERT INTO dbo.CusInvContrapose VALUES ('522', 'C001', 'INV-1001', 'HQ-MCU-01', 'HQ MCU');

CREATE TABLE dbo.Warehouse (cLedger NVARCHAR(10), cWhCode NVARCHAR(20), cWhName NVARCHAR(50));
INSERT INTO dbo.Warehouse VALUES ('522', 'W01', '深圳成品仓'), ('522', 'W02', '深圳替代料仓'), ('525', 'W01', 'HK Warehouse');
CREATE TABLE dbo.CurrentStock (cLedger NVARCHAR(10), cWhCode NVARCHAR(20), cInvCode NVARCHAR(50), cBatch NVARCHAR(50), iQuantity DECIMAL(18, 4));
INSERT INTO dbo.CurrentStock VALUES ('522', 'W01', 'INV-1001', 'B2401', 1000), ('522', 'W01', 'INV-1001', 'B2402', 500),
	('522', 'W01', 'INV-1002', 'B2401', 200), ('522', 'W02', 'INV-1003', 'B2403', 50), ('525', 'W01', 'INV-2001', 'H2401', 3000);

CREATE TABLE dbo.Vendor (cLedger NVARCHAR(10), cVenCode NVARCHAR(20), cVenName NVARCHAR(100));
INSERT INTO dbo.Vendor VALUES ('522', 'GIGAD2', '深圳技嘉电子有限公司'), ('522', 'HUAWE1', '华为技术有限公司'), ('525', 'V101', 'HK Supply Ltd');

-- Documents of one ledger that a receipt in another ledger can be made from.
CREATE TABLE dbo.DispatchList (cLedger NVARCHAR(10), DLID INT, cDLCode NVARCHAR(50), dDate DATE, cCusCode NVARCHAR(20));
INSERT INTO dbo.DispatchList VALUES ('522', 1001, 'DL0001', DATEADD(DAY, -3, GETDATE()), 'C001'), ('522', 1002, 'DL0002', GETDATE(), 'C002');
CREATE TABLE dbo.DispatchLists (DLID INT, iDLsID INT, cInvCode NVARCHAR(50), iQuantity DECIMAL(18, 4));
INSERT INTO dbo.DispatchLists VALUES (1001, 1, 'INV-1001', 100), (1001, 2, 'INV-1002', 20), (1002, 3, 'INV-1003', 5);
CREATE TABLE dbo.RdRecord (cLedger NVARCHAR(10), ID INT, cCode NVARCHAR(50), dDate DATE, cWhCode NVARCHAR(20));
INSERT INTO dbo.RdRecord VALUES ('525', 2001, 'RK0001', DATEADD(DAY, -1, GETDATE()), 'W01');
CREATE TABLE dbo.RdRecords (ID INT, AutoID INT, cInvCode NVARCHAR(50), iQuantity DECIMAL(18, 4));
INSERT INTO dbo.RdRecords VALUES (2001, 1, 'INV-2001', 300);
CREATE TABLE dbo.TransVouch (cLedger NVARCHAR(10), ID INT, cTVCode NVARCHAR(50), dTVDate DATE, cOWhCode NVARCHAR(20), cIWhCode NVARCHAR(20));
INSERT INTO dbo.TransVouch VALUES ('522', 3001, 'TV0001', GETDATE(), 'W01', 'W02');
CREATE TABLE dbo.TransVouchs (ID INT, autoID INT, cInvCode NVARCHAR(50), iTVQuantity DECIMAL(18, 4));
INSERT INTO dbo.TransVouchs VALUES (3001, 1, 'INV-1001', 10);

-- ERP users and the directory accounts they belong to.
CREATE TABLE dbo.UA_User (cUser_Id NVARCHAR(20), cUser_Name NVARCHAR(50));
INSERT INTO dbo.UA_User VALUES ('demo', '陈晓东'), ('wlx', '王立新');
CREATE TABLE dbo.BizADERPLogin (cADUser NVARCHAR(50), cLedger NVARCHAR(10), cUser_Id NVARCHAR(20));
INSERT INTO dbo.BizADERPLogin VALUES ('xiaodong.chen', '522', 'demo'), ('xiaodong.chen', '525', 'demo'), ('lixin.wang', '522', 'wlx');

-- Sales orders already in U8 (customer PO numbers taken).
CREATE TABLE dbo.SO_SOMain (cLedger NVARCHAR(10), cSOCode NVARCHAR(50), cCusCode NVARCHAR(20));
INSERT INTO dbo.SO_SOMain VALUES ('522', 'PO-ERP-0001', 'C001');
