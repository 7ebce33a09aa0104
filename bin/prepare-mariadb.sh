#!/usr/bin/env bash
# Prepares the database the program's settings name: installs MariaDB when missing, starts it,
# and creates the database `workflow` and its user `workflow` (password `workflow`).
set -euo pipefail
if ! command -v mariadbd >/dev/null && [ ! -x /usr/sbin/mariadbd ]; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! mariadb-admin ping --silent 2>/dev/null; then
    service mariadb start
fi
mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS workflow DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'workflow'@'localhost' IDENTIFIED BY 'workflow';
GRANT ALL PRIVILEGES ON workflow.* TO 'workflow'@'localhost';
SQL
