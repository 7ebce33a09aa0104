/*
 * Extends the instance row with its definition's key, name and version, so one object can carry an
 * instance together with those definition details. It is the base of ProcessInstanceDto.
 */
package help.lixin.workflow.model;

/**
 * An instance row with its definition's key, name and version.
 */
public class ProcessInstanceInfo extends ProcessInstance {

    /**
     * These fields have the same names and types as the definition row's fields, so values can be
     * carried across by name.
     */
    private String processDefinitionKey;

    private String processDefinitionName;

    private Integer processDefinitionVersion;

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
}
