/*
 * Exercises the instance endpoints end to end and checks the instance table, the engine's variable
 * history and its incidents. deployNew deploys through the definition test's helper and returns
 * the engine definition id. start posts that id with a vars object and returns the stored row id.
 * awaitProcessStatus polls the table, since an instance ends or fails after the request has
 * returned. Status 1 is awaited for a normal end, and 2 for an instance whose job
 * FailOnRequestCallback fails via the fail variable.
 */
package help.lixin.workflow;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import help.lixin.workflow.mapper.ProcessInstanceMapper;
import help.lixin.workflow.model.ProcessInstance;
import help.lixin.workflow.service.IProcessRuntimeService;

import java.util.Map;
import java.util.stream.Collectors;

import org.camunda.bpm.engine.HistoryService;
import org.camunda.bpm.engine.RuntimeService;
import org.camunda.bpm.engine.history.HistoricVariableInstance;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest
@AutoConfigureMockMvc
class WorkflowInstanceControllerTest {

    @Autowired
    MockMvc mockMvc;

    @Autowired
    ProcessInstanceMapper processInstanceMapper;

    @Autowired
    HistoryService historyService;

    @Autowired
    RuntimeService runtimeService;

    @Autowired
    IProcessRuntimeService processRuntimeService;

    /** Deploys a new definition named "Trip" and returns its engine id. */
    String deployNew(String key) throws Exception {
        return JsonPath.read(WorkflowDefinitionControllerTest.deploy(mockMvc, "id: " + key + "\nname: Trip\n"), "$.data.id");
    }

    /** Starts an instance with the given vars and returns its id. */
    String start(MockHttpServletRequestBuilder request, String processDefinitionId, String vars) throws Exception {
        // vars is spliced in as raw JSON, so callers pass an object literal such as {} or
        // {"a":"1"}, and no escaping is done.
        String body = "{\"processDefinitionId\":\"" + processDefinitionId + "\",\"vars\":" + vars + "}";
        String response = mockMvc.perform(request.contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(status().isOk())
                .andReturn().getResponse().getContentAsString();
        return JsonPath.read(response, "$.data.id");
    }

    /**
     * Polls up to 120 times, 500 ms apart, for about 60 seconds in all, then throws AssertionError
     * naming the id and the status it waited for.
     */
    ProcessInstance awaitProcessStatus(String id, int processStatus) throws InterruptedException {
        for (int i = 0; i < 120; i++) {
            ProcessInstance row = processInstanceMapper.selectById(Long.valueOf(id));
            if (row.getProcessStatus() == processStatus) {
                return row;
            }
            Thread.sleep(500);
        }
        throw new AssertionError("instance " + id + " did not reach process status " + processStatus);
    }

    @Test
    void startByIdAsSignedInUser() throws Exception {
        String definitionId = deployNew(WorkflowDefinitionControllerTest.newKey());
        // Signs in as user 9 named bob while also posting userId 99 among the vars.
        String id = start(post("/workflow/instance/startById").header("X-User-Id", "9").header("X-User-Name", "bob"),
                definitionId, "{\"a\":\"1\",\"userId\":\"99\"}");

        ProcessInstance row = processInstanceMapper.selectById(Long.valueOf(id));
        assertThat(row.getProcessDefinitionId()).isEqualTo(definitionId);
        assertThat(row.getCreateBy()).isEqualTo("9");
        assertThat(row.getUpdateBy()).isEqualTo("9");

        Map<String, Object> vars = historyService.createHistoricVariableInstanceQuery()
                .processInstanceId(row.getProcessInstanceId()).list().stream()
                .collect(Collectors.toMap(HistoricVariableInstance::getName, HistoricVariableInstance::getValue));
        // History shows userId 9, not the 99 that was posted, so the signed-in user overrides the
        // posted variable, and businessId equals the row id.
        assertThat(vars).containsEntry("a", "1").containsEntry("businessId", id)
                .containsEntry("userId", "9").containsEntry("userName", "bob");
    }

    @Test
    void listAndGetShowTheDefinition() throws Exception {
        String key = WorkflowDefinitionControllerTest.newKey();
        String definitionId = deployNew(key);
        // Started with no user header and empty vars.
        String id = start(post("/workflow/instance/startById"), definitionId, "{}");

        mockMvc.perform(get("/workflow/instance/list").param("processDefinitionKey", key).param("processDefinitionVersion", "1"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.records[0].processDefinitionName").value("Trip"));
        mockMvc.perform(get("/workflow/instance/list").param("processDefinitionKey", key).param("processDefinitionVersion", "2"))
                .andExpect(jsonPath("$.data.total").value(0));

        // With no signed-in user at start, createBy comes back empty.
        mockMvc.perform(get("/workflow/instance/getProcessInstance/" + id))
                .andExpect(jsonPath("$.data.processDefinitionId").value(definitionId))
                .andExpect(jsonPath("$.data.processDefinitionKey").value(key))
                .andExpect(jsonPath("$.data.processDefinitionVersion").value(1))
                .andExpect(jsonPath("$.data.createBy").isEmpty());
    }

    @Test
    void endedInstanceIsMarkedComplete() throws Exception {
        String key = WorkflowDefinitionControllerTest.newKey();
        String id = start(post("/workflow/instance/startById"), deployNew(key), "{}");
        // Waits for status 1 before listing with status 1, which must then find exactly this
        // instance.
        awaitProcessStatus(id, 1);
        mockMvc.perform(get("/workflow/instance/list").param("processDefinitionKey", key).param("status", "1"))
                .andExpect(jsonPath("$.data.total").value(1));

        // an instance started by key is marked too
        awaitProcessStatus(String.valueOf(processRuntimeService.startProcessInstanceByKey(key).getId()), 1);
    }

    @Test
    void jobFailingForGoodMarksInstanceFailed() throws Exception {
        // The fail entry in vars makes FailOnRequestCallback throw on the completing job until its
        // retries run out.
        String id = start(post("/workflow/instance/startById"), deployNew(WorkflowDefinitionControllerTest.newKey()), "{\"fail\":\"yes\"}");
        // Status 2 marks the failure, and the error log holds the thrown message.
        ProcessInstance row = awaitProcessStatus(id, 2);
        assertThat(row.getProcessErrorLog()).isEqualTo("failure requested");
        // the engine still records the incident
        assertThat(runtimeService.createIncidentQuery().processInstanceId(row.getProcessInstanceId()).count()).isEqualTo(1);
    }
}
