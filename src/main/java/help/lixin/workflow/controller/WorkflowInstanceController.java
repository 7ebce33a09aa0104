/*
 * REST endpoints under /workflow/instance for paging through process instances, reading one
 * instance, and starting a new instance from a definition id. Listing and lookup go to
 * IProcessInstanceService. Starting goes to IProcessRuntimeService after the current user's id and
 * name are merged into the start variables. The returned ProcessInstance is then copied field by
 * field into a ProcessInstanceResponse, and every result is wrapped with EngineResponse.success.
 */
package help.lixin.workflow.controller;

import help.lixin.authorize.user.context.User;
import help.lixin.authorize.user.context.UserContext;
import help.lixin.workflow.dto.ProcessInstanceDto;
import help.lixin.workflow.dto.QueryProcessInstanceDto;
import help.lixin.workflow.model.ProcessInstance;
import help.lixin.workflow.model.ProcessInstanceInfo;
import help.lixin.workflow.service.IProcessInstanceService;
import help.lixin.workflow.service.IProcessRuntimeService;
import help.lixin.workflow.vo.QueryProcessInstanceRequest;
import help.lixin.workflow.vo.StartProcessInstanceByIdRequest;
import help.lixin.workflow.web.EnginePageResponse;
import help.lixin.workflow.web.EngineResponse;
import help.lixin.workflow.web.ProcessInstanceResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "流水线实例管理")
@RestController
@RequestMapping("/workflow/instance")
public class WorkflowInstanceController {

    @Autowired
    private IProcessRuntimeService processRuntimeService;

    @Autowired
    private IProcessInstanceService processInstanceService;

    @GetMapping("/list")
    @ApiOperation("分页查询流水线实例信息")
    public EngineResponse<EnginePageResponse<ProcessInstanceInfo>> list(QueryProcessInstanceRequest request) {
        // Filters are bound from query parameters and copied one to one into the DTO; none of them
        // is checked or defaulted here.
        QueryProcessInstanceDto dto = new QueryProcessInstanceDto();

        dto.setProcessDefinitionKey(request.getProcessDefinitionKey());
        dto.setProcessDefinitionName(request.getProcessDefinitionName());
        dto.setProcessDefinitionVersion(request.getProcessDefinitionVersion());
        dto.setStatus(request.getStatus());
        dto.setPageNum(request.getPageNum());
        dto.setPageSize(request.getPageSize());
        dto.setBeginTime(request.getBeginTime());
        dto.setEndTime(request.getEndTime());

        return EngineResponse.success(processInstanceService.list(dto));
    }

    @GetMapping("/getProcessInstance/{processInstanceId}")
    @ApiOperation("根据流程实例id,查询流程定义信息")
    public EngineResponse<ProcessInstanceDto> getProcessInstance(@PathVariable Long processInstanceId) {
        // The service's result is wrapped as it is; no not-found check is made here.
        return EngineResponse.success(processInstanceService.getProcessInstance(processInstanceId));
    }

    @ApiOperation("根据流程定义id,创建流程实例")
    @PostMapping("/startById")
    public EngineResponse<ProcessInstanceResponse> startById(@RequestBody StartProcessInstanceByIdRequest startProcessInstanceByIdRequest) {

        // With no user in context, the variables are passed on exactly as the client sent them.
        User user = UserContext.getUser();

        if (null != user) {
            Long userId = user.getUserId();
            String userName = user.getUserName();

            if (null != userId) {
                // put replaces any userId the client sent, so for user 42 the variable becomes
                // "42" whatever the request carried; the vars map must be non-null and mutable
                // whenever a user is present.
                startProcessInstanceByIdRequest.getVars().put("userId", String.valueOf(userId));
            }

            if (null != userName) {
                // A userName sent by the client is likewise replaced by the name from the context;
                // a null name leaves the client's value, if any, in place.
                startProcessInstanceByIdRequest.getVars().put("userName", userName);
            }
        }

        ProcessInstance processInstance = processRuntimeService.startProcessInstanceById(
                startProcessInstanceByIdRequest.getProcessDefinitionId(),
                startProcessInstanceByIdRequest.getVars()
        );

        return EngineResponse.success(toProcessInstanceResponse(processInstance));

    }

    /**
     * Copies each field explicitly and turns the numeric id into text, so 1001 becomes "1001". A
     * null instance yields null, and the success response from startById then carries no data.
     */
    private ProcessInstanceResponse toProcessInstanceResponse(ProcessInstance processInstance) {

        if (null != processInstance) {
            ProcessInstanceResponse response = new ProcessInstanceResponse();

            response.setId(String.valueOf(processInstance.getId()));
            response.setSuspended(processInstance.isSuspended());
            response.setEnded(processInstance.isEnded());
            response.setProcessInstanceId(processInstance.getProcessInstanceId());
            response.setProcessDefinitionId(processInstance.getProcessDefinitionId());
            response.setBusinessKey(processInstance.getBusinessKey());
            response.setRootProcessInstanceId(processInstance.getRootProcessInstanceId());
            response.setStatus(processInstance.getStatus());
            response.setCreateBy(processInstance.getCreateBy());
            response.setUpdateBy(processInstance.getUpdateBy());

            response.setCreateTime(processInstance.getCreateTime());
            response.setUpdateTime(processInstance.getUpdateTime());

            return response;
        }

        return null;

    }
}
