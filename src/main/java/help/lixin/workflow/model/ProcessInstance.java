/*
 * Maps one sys_process_instance row for a started instance through MyBatis-Plus.
 * CamundaProcessEngineRuntimeService fills the engine fields at start, and the caller sets the row
 * key, status fields and user fields. The two engine flags are excluded from updates, so later
 * changes to the row touch only the other columns.
 */
package help.lixin.workflow.model;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import java.util.Date;

/**
 * A started instance: the engine's instance, definition, business key and root instance; processStatus 0 running, 1 completed, 2 failed.
 */
@TableName("sys_process_instance")
public class ProcessInstance {

    /**
     * The row key; the engine mapping never sets it.
     */
    private Long id;

    /**
     * The engine's instance id, distinct from id. Engine calls such as deleteProcessInstance take
     * this one.
     */
    private String processInstanceId;

    private String processDefinitionId;

    /**
     * Passed to the engine at start and read back from the engine's instance.
     */
    private String businessKey;

    /**
     * For an instance started directly rather than as a sub-process, this is the instance's own
     * engine id.
     */
    private String rootProcessInstanceId;

    // set at start only, so that updating the marks does not write false into them
    @TableField(updateStrategy = FieldStrategy.NEVER)
    private boolean suspended;

    /**
     * Because updates skip this column, it keeps the value from start even after the instance
     * completes. Read processStatus for the outcome, not this flag.
     */
    @TableField(updateStrategy = FieldStrategy.NEVER)
    private boolean ended;

    private Integer status;

    /**
     * The instance list's status filter means this run status, not the status field above.
     */
    private Integer processStatus;

    /**
     * On failure, the incident handler passes the engine's message to the fail callbacks under
     * WorkflowConstants.ERROR_MSG.
     */
    private String processErrorLog;

    private String createBy;

    private String updateBy;

    private Date createTime;

    private Date updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public String getRootProcessInstanceId() {
        return rootProcessInstanceId;
    }

    public void setRootProcessInstanceId(String rootProcessInstanceId) {
        this.rootProcessInstanceId = rootProcessInstanceId;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public boolean isEnded() {
        return ended;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(Integer processStatus) {
        this.processStatus = processStatus;
    }

    public String getProcessErrorLog() {
        return processErrorLog;
    }

    public void setProcessErrorLog(String processErrorLog) {
        this.processErrorLog = processErrorLog;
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
