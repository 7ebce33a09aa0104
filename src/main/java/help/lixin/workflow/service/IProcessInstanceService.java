/*
 * Keeps the database record of process instances: marking one complete or failed, listing them by
 * page, and fetching one instance's detail. Ids here are database Long row ids.
 */
package help.lixin.workflow.service;

import help.lixin.workflow.dto.ProcessInstanceDto;
import help.lixin.workflow.dto.QueryProcessInstanceDto;
import help.lixin.workflow.model.ProcessInstanceInfo;
import help.lixin.workflow.web.EnginePageResponse;

/**
 * 流程实例管理服务
 *
 */
public interface IProcessInstanceService {
    void markInstanceComplete(Long processInstanceId);

    void markInstanceFail(Long processInstanceId, String errorLog);

    EnginePageResponse<ProcessInstanceInfo> list(QueryProcessInstanceDto dto);

    ProcessInstanceDto getProcessInstance(Long processInstanceId);
}
