CREATE TABLE IF NOT EXISTS sys_process_definition (
    id                         BIGINT       NOT NULL PRIMARY KEY,
    process_definition_id      VARCHAR(64),
    process_definition_key     VARCHAR(255),
    process_definition_name    VARCHAR(255),
    process_definition_version INT,
    process_definition_body    LONGTEXT,
    process_definition_format  VARCHAR(16),
    process_definition_hash    VARCHAR(32),
    status                     TINYINT      NOT NULL DEFAULT 1,
    create_by                  VARCHAR(64),
    update_by                  VARCHAR(64),
    create_time                DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time                DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS sys_process_instance (
    id                       BIGINT       NOT NULL PRIMARY KEY,
    process_instance_id      VARCHAR(64),
    process_definition_id    VARCHAR(64),
    business_key             VARCHAR(255),
    root_process_instance_id VARCHAR(64),
    suspended                TINYINT(1)   NOT NULL DEFAULT 0,
    ended                    TINYINT(1)   NOT NULL DEFAULT 0,
    status                   TINYINT      NOT NULL DEFAULT 1,
    process_status           TINYINT      NOT NULL DEFAULT 0,
    process_error_log        TEXT,
    create_by                VARCHAR(64),
    update_by                VARCHAR(64),
    create_time              DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time              DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);
