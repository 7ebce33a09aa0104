package help.lixin.workflow.controller;

import io.swagger.annotations.Api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 流水线实例运行-Api
 *
 */
@Api(tags = "流水线实例运行管理")
@RestController
@RequestMapping("/workflow/runtime")
public class WorkflowInstanceRuntimeController {
}
