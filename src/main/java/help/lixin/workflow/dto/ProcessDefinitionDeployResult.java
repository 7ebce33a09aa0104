/*
 * Carries what the engine reports after a deploy. CamundaProcessEngineDeployService copies the
 * first deployed definition's id, name, key and version into it, one setter each.
 */
package help.lixin.workflow.dto;

/**
 * The engine's id, name, key and version of a deployed definition.
 */
public class ProcessDefinitionDeployResult {

    private String id;

    private String name;

    private String key;

    /**
     * Boxed, so it stays null until set. It is the engine's version number for the key.
     */
    private Integer version;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
