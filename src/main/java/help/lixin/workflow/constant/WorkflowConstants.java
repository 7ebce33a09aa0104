/*
 * Shared string keys: the plugin namespace and its prefix, the plugin element name, and the names
 * for business id, error message, plugin code and plugin parameters.
 */
package help.lixin.workflow.constant;

public class WorkflowConstants {
    public static final String PLUGIN_NAMESPACE = "http://plugin.example";
    public static final String PLUGIN_NAMESPACE_PREFIX = "plugin";
    //    核心节点标签
    public static final String PLUGIN = "plugin";
    public static final String BUSINESS_ID = "businessId";
    public static final String ERROR_MSG = "error_msg";

    public static final String PLUGIN_CODE = "pluginCode";

    public static final String PLUGIN_PARAMS = "pluginParams";
}
