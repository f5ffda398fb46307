-- U8 stand-in (database msdb, schema dbo): the tables the U8 procedures write and the procedures
-- themselves, as aliases for the methods of com.braverel.stubs.erp.U8Procedures.
CREATE SCHEMA dbo;
CREATE TABLE dbo.U8_CallLog (id INT IDENTITY PRIMARY KEY, procName NVARCHAR(100), args NVARCHAR(2000),
	status NVARCHAR(20), message NVARCHAR(500), callTime DATETIME DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE dbo.SO_SOMain (cSOCode NVARCHAR(50) PRIMARY KEY, cStatus NVARCHAR(20), cChangeNo NVARCHAR(50), cCusPOID NVARCHAR(50));
CREATE TABLE dbo.PO_Pomain (POID INT IDENTITY PRIMARY KEY, cPOID NVARCHAR(50), cCogobuyPoNo NVARCHAR(50), cChangePrNo NVARCHAR(50));
CREATE TABLE dbo.RdRecord (ID INT IDENTITY PRIMARY KEY, cCode NVARCHAR(50), cSource NVARCHAR(50), cLedger NVARCHAR(10),
	cFromLedger NVARCHAR(10), cFromNo NVARCHAR(50), cFromID NVARCHAR(50), cWhCode NVARCHAR(20), cVenCode NVARCHAR(20),
	cPersonCode NVARCHAR(20), cDepCode NVARCHAR(20), cMaker NVARCHAR(50), cMemo NVARCHAR(200), cOperator NVARCHAR(50),
	cOperatorEmail NVARCHAR(100));
CREATE TABLE dbo.TransVouch (ID INT IDENTITY PRIMARY KEY, cTVCode NVARCHAR(50), cCogobuyTVCode NVARCHAR(50));
-- One purchase order already imported, so a second import of it fails.
INSERT INTO dbo.PO_Pomain (cPOID, cCogobuyPoNo) VALUES ('PO00000000', 'T20240101000000000U1');
CREATE ALIAS dbo.SyncOrder_insert FOR 'com.braverel.stubs.erp.U8Procedures.syncOrderInsert';
CREATE ALIAS dbo.SyncOrder_UpdateFromCogobuy FOR 'com.braverel.stubs.erp.U8Procedures.syncOrderUpdateFromCogobuy';
CREATE ALIAS dbo.SyncPO_insert FOR 'com.braverel.stubs.erp.U8Procedures.syncPOInsert';
CREATE ALIAS dbo.SyncPR_UpdateFromCogobuy FOR 'com.braverel.stubs.erp.U8Procedures.syncPRUpdateFromCogobuy';
CREATE ALIAS dbo.SyncRD_insertByDispatchlist FOR 'com.braverel.stubs.erp.U8Procedures.syncRDInsertByDispatchlist';
CREATE ALIAS dbo.SyncRD_insertByTransVouch FOR 'com.braverel.stubs.erp.U8Procedures.syncRDInsertByTransVouch';
CREATE ALIAS dbo.SyncRD_insertByRdrecord FOR 'com.braverel.stubs.erp.U8Procedures.syncRDInsertByRdrecord';
CREATE ALIAS dbo.SyncTV_insertByChangeMaterial FOR 'com.braverel.stubs.erp.U8Procedures.syncTVInsertByChangeMaterial';
