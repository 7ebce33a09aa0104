package help.lixin.workflow.instance;

/**
 * A pipeline definition as read from a JSON or YAML body; its id is the process key.
 */
public class ProcessDefinition {

    private String id;

    private String name;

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
}
