#!/usr/bin/env bash
# Starts MariaDB (Debian's mariadb-server) on this machine if it is not running, then creates the database
# "iteach", its user and the tables of schema.sql. Idempotent and quiet; run as root (unix-socket login).
set -e
cd "$(dirname "$0")"
exec 9>/tmp/iteach-mariadb.lock
flock 9
if ! mysqladmin ping --silent >/dev/null 2>&1; then
	service mariadb start 9>&- >/dev/null 2>&1 || (mysqld_safe 9>&- >/dev/null 2>&1 &)
	for i in $(seq 1 60); do
		mysqladmin ping --silent >/dev/null 2>&1 && break
		sleep 1
	done
fi
mysql -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS iteach CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'iteach'@'localhost' IDENTIFIED BY 'iteach';
CREATE USER IF NOT EXISTS 'iteach'@'127.0.0.1' IDENTIFIED BY 'iteach';
GRANT ALL ON iteach.* TO 'iteach'@'localhost';
GRANT ALL ON iteach.* TO 'iteach'@'127.0.0.1';
SQL
mysql -uroot iteach < schema.sql
