/*
 * Maps one sys_process_definition row through MyBatis-Plus. The row pairs the engine's identifiers
 * for a deployed version with the body that was submitted. Instances refer to a definition through
 * the engine id, and ProcessInstanceInfo repeats this row's key, name and version under the same
 * field names.
 */
package help.lixin.workflow.model;

import com.baomidou.mybatisplus.annotation.TableName;
import java.util.Date;

/**
 * A deployed definition: the engine's id, key, name and version, the raw body, its format and MD5 hash; status 1 in use, 0 not.
 */
@TableName("sys_process_definition")
public class ProcessDefinition {

    /**
     * The row key of this table. It is separate from processDefinitionId, which is the engine's
     * id.
     */
    private Long id;

    /**
     * The engine id of one deployed version. Instance rows store this value, and
     * StartProcessInstanceByIdRequest uses it to start that exact version.
     */
    private String processDefinitionId;

    /**
     * Shared by all versions. At deploy the engine takes it from the submitted definition's id,
     * and the result's key is copied here.
     */
    private String processDefinitionKey;

    private String processDefinitionName;

    /**
     * The engine's version for the key, as returned in ProcessDefinitionDeployResult.
     */
    private Integer processDefinitionVersion;

    /**
     * The submitted text is kept as it is. The engine model built at deploy uses only the id and
     * name read from it.
     */
    private String processDefinitionBody;

    private String processDefinitionFormat;

    private String processDefinitionHash;

    /**
     * Boxed like the other numbers, so a row built without a status carries null rather than 0.
     */
    private Integer status;

    private String createBy;

    private String updateBy;

    /**
     * java.util.Date values. With MyBatis-Plus's default not-null field strategy, a null time is
     * left out of inserts and updates.
     */
    private Date createTime;

    private Date updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
    }

    public String getProcessDefinitionKey() {
        return processDefinitionKey;
    }

    public void setProcessDefinitionKey(String processDefinitionKey) {
        this.processDefinitionKey = processDefinitionKey;
    }

    public String getProcessDefinitionName() {
        return processDefinitionName;
    }

    public void setProcessDefinitionName(String processDefinitionName) {
        this.processDefinitionName = processDefinitionName;
    }

    public Integer getProcessDefinitionVersion() {
        return processDefinitionVersion;
    }

    public void setProcessDefinitionVersion(Integer processDefinitionVersion) {
        this.processDefinitionVersion = processDefinitionVersion;
    }

    public String getProcessDefinitionBody() {
        return processDefinitionBody;
    }

    public void setProcessDefinitionBody(String processDefinitionBody) {
        this.processDefinitionBody = processDefinitionBody;
    }

    public String getProcessDefinitionFormat() {
        return processDefinitionFormat;
    }

    public void setProcessDefinitionFormat(String processDefinitionFormat) {
        this.processDefinitionFormat = processDefinitionFormat;
    }

    public String getProcessDefinitionHash() {
        return processDefinitionHash;
    }

    public void setProcessDefinitionHash(String processDefinitionHash) {
        this.processDefinitionHash = processDefinitionHash;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
