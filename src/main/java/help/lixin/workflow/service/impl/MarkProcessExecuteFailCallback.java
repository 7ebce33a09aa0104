/*
 * Failure callback that turns the businessId variable into a database instance id and records that
 * instance as failed, together with the error message variable.
 */
package help.lixin.workflow.service.impl;

import help.lixin.workflow.constant.WorkflowConstants;
import help.lixin.workflow.service.IProcessExecuteFailCallback;
import help.lixin.workflow.service.IProcessInstanceService;

import java.util.Map;

/**
 * 实例化失败回调
 *
 */
public class MarkProcessExecuteFailCallback implements IProcessExecuteFailCallback {

    private final IProcessInstanceService processInstanceService;

    public MarkProcessExecuteFailCallback(IProcessInstanceService processInstanceService) {
        this.processInstanceService = processInstanceService;
    }

    @Override
    public void callback(Map<String, Object> ctx) {
        String businessId = (String) ctx.get(WorkflowConstants.BUSINESS_ID);
        // The error message may be absent, in which case null is passed on as the error log.
        String exceptionMsg = (String) ctx.get(WorkflowConstants.ERROR_MSG);
        if (null != businessId) {
            // Same conversion as the success path: the text must parse as a long, e.g. "77"
            // becomes 77L.
            long processInstanceIdLong = Long.parseLong(businessId);
            processInstanceService.markInstanceFail(processInstanceIdLong,exceptionMsg);
        }
    }
}
