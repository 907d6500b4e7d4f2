CREATE TABLE uc_user (id_user INT PRIMARY KEY, login VARCHAR UNIQUE, role VARCHAR, sysadmin INT, locked INT,
    familiya VARCHAR, imya VARCHAR, otchestvo VARCHAR, dolzhn VARCHAR, email VARCHAR, pod VARCHAR, podr VARCHAR,
    dor VARCHAR, gos VARCHAR, gos_abd VARCHAR, location VARCHAR, filial VARCHAR, kodels VARCHAR, skp INT,
    agent INT, asupv INT, subagn INT);
CREATE TABLE uc_task (task_code VARCHAR PRIMARY KEY, locked INT);
CREATE TABLE uc_right (role VARCHAR, task_code VARCHAR, permission INT, rd INT, cr INT, upd INT, del INT);
CREATE TABLE uc_param (task_code VARCHAR, name VARCHAR, pkey VARCHAR, val VARCHAR);
CREATE TABLE uc_state (state INT, message VARCHAR);
CREATE TABLE uc_log (id_user INT, task_code VARCHAR, stat VARCHAR, ip VARCHAR, time_in TIMESTAMP, time_exit TIMESTAMP);
