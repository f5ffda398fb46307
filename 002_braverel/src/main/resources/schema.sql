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
