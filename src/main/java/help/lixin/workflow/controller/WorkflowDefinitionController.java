/*
 * REST endpoints under /workflow/definition that pass each request to
 * IProcessDefinitionDeployService and wrap the result with EngineResponse.success. Listing copies
 * the paging, key, version, name, status and time-range filters into a query DTO. Deploying passes
 * the raw request body through. Lookup and status change work on the numeric definition id, and a
 * status change also records the current user as updater when one is known.
 */
package help.lixin.workflow.controller;

import help.lixin.authorize.user.context.User;
import help.lixin.authorize.user.context.UserContext;
import help.lixin.workflow.dto.ProcessDefinitionDeployResult;
import help.lixin.workflow.dto.QueryProcessDefinitionDto;
import help.lixin.workflow.model.ProcessDefinition;
import help.lixin.workflow.service.IProcessDefinitionDeployService;
import help.lixin.workflow.vo.ProcessDefinitionRequest;
import help.lixin.workflow.web.EnginePageResponse;
import help.lixin.workflow.web.EngineResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "流水线定义管理")
@RestController
@RequestMapping("/workflow/definition")
public class WorkflowDefinitionController {

    @Autowired
    private IProcessDefinitionDeployService processDefinitionDeployService;

    @GetMapping("/list")
    @ApiOperation("分页查询流程定义信息")
    public EngineResponse<EnginePageResponse<ProcessDefinition>> list(ProcessDefinitionRequest request) {
        // The request is bound from query parameters, since it has no @RequestBody; each filter is
        // copied unchanged, so an absent parameter reaches the service with whatever default the
        // request object holds.
        QueryProcessDefinitionDto dto = new QueryProcessDefinitionDto();

        dto.setPageNum(request.getPageNum());
        dto.setPageSize(request.getPageSize());
        dto.setProcessDefinitionKey(request.getProcessDefinitionKey());
        dto.setProcessDefinitionVersion(request.getProcessDefinitionVersion());
        dto.setProcessDefinitionName(request.getProcessDefinitionName());
        dto.setStatus(request.getStatus());
        dto.setBeginTime(request.getBeginTime());
        dto.setEndTime(request.getEndTime());

        return EngineResponse.success(processDefinitionDeployService.list(dto));
    }

    @PostMapping("/deploy")
    @ApiOperation("根据流程定义内容,进行流程部署")
    public EngineResponse<ProcessDefinitionDeployResult> deploy(@RequestBody String body) throws Exception {
        return EngineResponse.success(processDefinitionDeployService.deploy(body));
    }

    @GetMapping("/info/{id}")
    @ApiOperation("根据流程定义id,查询流程定义信息")
    public EngineResponse<ProcessDefinition> info(@PathVariable Long id) {
        return EngineResponse.success(processDefinitionDeployService.selectById(id));
    }

    @PutMapping("/changeStatus/{id}/{status}")
    @ApiOperation("修改流程定义状态")
    public EngineResponse changeStatus(@PathVariable(value = "id") Long id, @PathVariable(value = "status") Byte status) {
        // Only id, status and possibly updateBy are set; every other field of this object stays at
        // its default.
        ProcessDefinition processDefinition = new ProcessDefinition();
        processDefinition.setId(id);
        processDefinition.setStatus(status.intValue());
        // With no user in context, updateBy stays null and is left unchanged.
        User user = UserContext.getUser();
        if (null != user) {
            // The user id is stored as decimal text, so 42 becomes "42".
            processDefinition.setUpdateBy(String.valueOf(user.getUserId()));
        }
        return EngineResponse.success(processDefinitionDeployService.updateProcessDefinition(processDefinition));
    }
}
