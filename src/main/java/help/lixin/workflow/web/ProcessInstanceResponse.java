/*
 * Carries one process instance back to the caller as a plain bean, where each property is a
 * private field with a getter and a setter that only read or assign it, with no checks or
 * conversions.
 */
package help.lixin.workflow.web;

import java.util.Date;

/**
 * A started instance as returned to the caller; the id is a string.
 */
public class ProcessInstanceResponse {

    /**
     * The stored instance's own id, held as text and kept apart from the engine's instance id
     * below.
     */
    private String id;

    private String processInstanceId;

    private String processDefinitionId;

    private String businessKey;

    private String rootProcessInstanceId;

    /**
     * A primitive, so it reads false until set and can never be null.
     */
    private boolean suspended;

    /**
     * Also a primitive that defaults to false, unlike status, which may stay null.
     */
    private boolean ended;

    /**
     * Boxed, so a caller must allow for null when no status was set.
     */
    private Integer status;

    private String createBy;

    private String updateBy;

    /**
     * The getter hands out this same Date object, so a caller that changes it also changes this
     * response.
     */
    private Date createTime;

    /**
     * Like createTime, this is stored and returned as the same mutable object.
     */
    private Date updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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
