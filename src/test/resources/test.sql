INSERT INTO uc_user (id_user, login, role, locked, familiya, imya) VALUES (1, 'ivanov', 'op', 0, 'Ivanov', 'Ivan'),
    (2, 'petrov', 'op', 1, NULL, NULL), (3, 'sidorov', 'x', 0, NULL, NULL);
INSERT INTO uc_task VALUES ('T1', 0), ('T2', 1);
INSERT INTO uc_right VALUES ('op', 'T1', 7, 1, 1, 0, 1), ('op', 'T2', 1, 1, 0, 0, 0);
INSERT INTO uc_param VALUES ('T1', 'n', 'b', '42'), ('T1', 'n', 'a', '7');
