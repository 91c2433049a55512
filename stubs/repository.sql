-- Stand-in for the analysis repository database that the client reads: the schema the reports
-- query, with a small sample project.
-- Program types: 1 COBOL program, 8 program whose variables are recorded under the programs
-- naming it as ancestor, 11 JCL job, 12 DB table.
-- Variables: Field -1 = elementary field, else a record; Filler -1 = FILLER.
create table Paths (PathID int primary key, PathName varchar(200));
create table Programs (ProgramID int primary key, ProgramName varchar(100), ProgramTypeID int, ancestor varchar(100), PathID int);
create table Occurrences (OccurID int primary key, PathID int);
create table Variables (VariableID int primary key, VariableName varchar(100), ProgIDReference int, IsCopy int, OccurID int,
  VarSize int, Field int, Filler int);
create table Calls (CallerID int, CalledID int);
create table DataFlows (FromVarID int, ToVarID int, ImpactType varchar(20));
create table AAutoNetworks (NetworkID int primary key, NetworkName varchar(100), NetwkExpandedName varchar(200));
create table AAUTOJobs (JobID int primary key, JobName varchar(100));
create table AAUTONetworkJobs (NetworkID int, JobId int, JobNumber varchar(20));

insert into Paths values (1, 'src/PROGA.cbl'), (2, 'src/PROGB.cbl'), (3, 'src/PROGC.cbl'), (4, 'src/PROGD.cbl'),
  (5, 'copy/CUSTREC.cpy'), (6, 'src/PROGE.cbl'), (7, 'src/BASEPGM.cbl'), (8, 'src/NOVARS.cbl'),
  (9, 'jcl/JOB1.jcl'), (10, 'jcl/JOB2.jcl'), (11, 'copy/EMPTY.cpy');

insert into Programs values (1, 'PROGA', 1, null, 1), (2, 'PROGB', 1, null, 2), (3, 'PROGC', 1, null, 3),
  (4, 'PROGD', 1, null, 4), (5, 'PROGE', 1, 'BASEPGM', 6), (6, 'BASEPGM', 8, null, 7), (7, 'NOVARS', 1, null, 8),
  (8, 'JOB1', 11, null, 9), (9, 'JOB2', 11, null, 10), (10, 'CUSTOMER', 12, null, null);

-- PROGA -> PROGB -> PROGC -> PROGA is a cycle; PROGD calls nothing
insert into Calls values (1, 2), (2, 3), (3, 1), (1, 4);

insert into Occurrences values (1, 1), (2, 1), (3, 1), (4, 5), (5, 1), (6, 2), (7, 2), (8, 3), (9, 4),
  (10, 7), (11, 9), (12, 10);

insert into Variables values
  (101, 'WS-CUST-ID', 1, 0, 1, 8, -1, 0),
  (102, 'WS-CUST-REC', 1, 0, 2, 40, 0, 0),
  (103, 'FILLER', 1, 0, 3, 10, -1, -1),
  (104, 'CUST-ID', 1, 1, 4, 8, -1, 0),
  (105, 'CUST-FILE-REC', 1, 0, 5, 80, -1, 0),
  (201, 'LK-CUST-ID', 2, 0, 6, 8, -1, 0),
  (202, 'WS-OUT-ID', 2, 0, 7, 8, -1, 0),
  (301, 'WS-TOTAL', 3, 0, 8, 10, -1, 0),
  (401, 'WS-COUNT', 4, 0, 9, 4, -1, 0),
  (501, 'BASE-AMOUNT', 5, 0, 10, 12, -1, 0),
  (801, 'CUSTFILE', 8, 0, 11, 80, -1, 0),
  (901, 'REPORT', 9, 0, 12, 132, -1, 0),
  (1001, 'CUST_ID', 10, 0, null, 8, -1, 0),
  (1002, 'CUST_NAME', 10, 0, null, 30, -1, 0);

-- WS-CUST-ID -> LK-CUST-ID -> WS-OUT-ID -> WS-CUST-ID is a cycle
insert into DataFlows values
  (101, 201, 'CALL'),
  (201, 202, 'MOVE'),
  (202, 101, 'CALL'),
  (1001, 101, 'SQL'),
  (101, 104, 'MOVE'),
  (104, 105, 'MOVE'),
  (105, 801, 'FILE'),
  (202, 301, 'CALL'),
  (301, 901, 'FILE');

-- JOB1 runs in the network NET1; JOB2 is in none
insert into AAutoNetworks values (1, 'NET1', 'Nightly Batch');
insert into AAUTOJobs values (1, 'JOB1'), (2, 'JOB2');
insert into AAUTONetworkJobs values (1, 1, '0010');
