/*
 * Success callback that turns the businessId process variable back into a database instance id and
 * marks that instance complete.
 */
package help.lixin.workflow.service.impl;

import help.lixin.workflow.constant.WorkflowConstants;
import help.lixin.workflow.service.IProcessExecuteCompleteCallback;
import help.lixin.workflow.service.IProcessInstanceService;

import java.util.Map;

/**
 * 实例化是成功回调
 * 更新处理实例status
 *
 */
public class MarkProcessExecuteCompleteCallback implements IProcessExecuteCompleteCallback {

    private final IProcessInstanceService processInstanceService;

    public MarkProcessExecuteCompleteCallback(IProcessInstanceService processInstanceService) {
        this.processInstanceService = processInstanceService;
    }

    @Override
    public void callback(Map<String, Object> variables) {
        // The variable must be a String; any other type throws ClassCastException.
        String businessId = (String) variables.get(WorkflowConstants.BUSINESS_ID);
        // When businessId is absent, the callback does nothing.
        if (null != businessId) {
            // The text must be a decimal long, e.g. "1024" becomes 1024L; anything else throws
            // NumberFormatException.
            long processInstanceIdLong = Long.parseLong(businessId);
            processInstanceService.markInstanceComplete(processInstanceIdLong);
        }
    }
}
