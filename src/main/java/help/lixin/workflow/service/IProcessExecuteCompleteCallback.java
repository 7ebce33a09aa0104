/*
 * Hook that receives the process variables when an execution completes, with an ordering value.
 */
package help.lixin.workflow.service;

import java.util.Map;

/**
 * 流程执行完成时的回调接口(用于更新对应业务的状态)
 *
 */
public interface IProcessExecuteCompleteCallback {

    void callback(Map<String, Object> variables);


    default int getOrder() {
        return Integer.MAX_VALUE;
    }
}
