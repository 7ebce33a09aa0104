/*
 * Drives the definition endpoints through MockMvc and checks the outcome in the definition table
 * and the engine repository. The static helpers deploy and newKey are also used by the other test
 * classes. The tests open no transaction of their own, so it is the fresh key from newKey that
 * keeps each test's definitions apart from those of earlier runs.
 */
package help.lixin.workflow;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import help.lixin.workflow.mapper.ProcessDefinitionMapper;
import help.lixin.workflow.model.ProcessDefinition;
import help.lixin.workflow.util.Md5Crypt;

import org.camunda.bpm.engine.RepositoryService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class WorkflowDefinitionControllerTest {

    @Autowired
    MockMvc mockMvc;

    @Autowired
    ProcessDefinitionMapper processDefinitionMapper;

    @Autowired
    RepositoryService repositoryService;

    /** Deploys the body and returns the response's data. */
    static String deploy(MockMvc mockMvc, String body) throws Exception {
        // Posts the body as text/plain, expects 200 and returns the whole response body, so
        // callers read the $.data fields with JsonPath.
        return mockMvc.perform(post("/workflow/definition/deploy").contentType(MediaType.TEXT_PLAIN).content(body))
                .andExpect(status().isOk())
                .andReturn().getResponse().getContentAsString();
    }

    /**
     * System.nanoTime gives a new key on each call within a run.
     */
    static String newKey() {
        return "test_" + System.nanoTime();
    }

    @Test
    void deployStoresJsonAndYamlAndSkipsARepeat() throws Exception {
        String key = newKey();
        String json = "{\"id\":\"" + key + "\",\"name\":\"Leave\"}";
        // The first deploy of a new key is expected to come back as version 1.
        String first = deploy(mockMvc, json);
        assertThat((String) JsonPath.read(first, "$.data.key")).isEqualTo(key);
        assertThat((Integer) JsonPath.read(first, "$.data.version")).isEqualTo(1);
        String engineId = JsonPath.read(first, "$.data.id");

        // the same body again: the stored result, no new engine deployment
        assertThat((String) JsonPath.read(deploy(mockMvc, json), "$.data.id")).isEqualTo(engineId);
        assertThat(repositoryService.createProcessDefinitionQuery().processDefinitionKey(key).count()).isEqualTo(1);

        String yaml = "id: " + key + "\nname: Leave\n";
        // The same key with different text counts as a new body, so it gets a new deployment at
        // version 2.
        String second = deploy(mockMvc, yaml);
        assertThat((Integer) JsonPath.read(second, "$.data.version")).isEqualTo(2);
        assertThat((String) JsonPath.read(second, "$.data.name")).isEqualTo("Leave");

        // A row is looked up by key plus the md5Crypt of the exact body, so the JSON and YAML
        // bodies each have their own row with its own format.
        ProcessDefinition row = processDefinitionMapper.query(key, Md5Crypt.md5Crypt(yaml));
        assertThat(row.getProcessDefinitionId()).isEqualTo(JsonPath.read(second, "$.data.id"));
        assertThat(row.getProcessDefinitionFormat()).isEqualTo("yaml");
        assertThat(row.getProcessDefinitionBody()).isEqualTo(yaml);
        assertThat(processDefinitionMapper.query(key, Md5Crypt.md5Crypt(json)).getProcessDefinitionFormat()).isEqualTo("json");
    }

    @Test
    void listFiltersByKeyAndVersion() throws Exception {
        String key = newKey();
        deploy(mockMvc, "id: " + key + "\nname: Listed\n");
        // Only version 1 exists, so filtering by 1 finds one row with the default page size of 10,
        // and filtering by 2 finds none.
        mockMvc.perform(get("/workflow/definition/list").param("processDefinitionKey", key).param("processDefinitionVersion", "1"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.pageSize").value(10))
                .andExpect(jsonPath("$.data.records[0].processDefinitionName").value("Listed"));
        mockMvc.perform(get("/workflow/definition/list").param("processDefinitionKey", key).param("processDefinitionVersion", "2"))
                .andExpect(jsonPath("$.data.total").value(0));
    }

    @Test
    void infoReturnsTheRow() throws Exception {
        String key = newKey();
        String body = "id: " + key + "\n";
        deploy(mockMvc, body);
        // The info path takes the table's row id, not the engine id, so the id is read from the
        // table.
        Long id = processDefinitionMapper.query(key, Md5Crypt.md5Crypt(body)).getId();
        // A freshly deployed row reads back with status 1.
        mockMvc.perform(get("/workflow/definition/info/" + id))
                .andExpect(jsonPath("$.data.processDefinitionKey").value(key))
                .andExpect(jsonPath("$.data.status").value(1));
    }

    @Test
    void changeStatusBySignedInUserAllowsRedeploy() throws Exception {
        String key = newKey();
        String body = "id: " + key + "\n";
        deploy(mockMvc, body);
        Long id = processDefinitionMapper.query(key, Md5Crypt.md5Crypt(body)).getId();

        // The X-User-Id header signs the request in as user 7, which then shows up as updateBy.
        mockMvc.perform(put("/workflow/definition/changeStatus/" + id + "/0").header("X-User-Id", "7"))
                .andExpect(jsonPath("$.data").value(1));
        ProcessDefinition row = processDefinitionMapper.selectById(id);
        assertThat(row.getStatus()).isEqualTo(0);
        assertThat(row.getUpdateBy()).isEqualTo("7");

        // a definition with status 0 no longer counts as deployed
        assertThat((Integer) JsonPath.read(deploy(mockMvc, body), "$.data.version")).isEqualTo(2);

        // without a signed-in user the status changes and updateBy stays
        mockMvc.perform(put("/workflow/definition/changeStatus/" + id + "/1"))
                .andExpect(jsonPath("$.data").value(1));
        // Re-reads the row so the status and updateBy come from the table rather than from the
        // response.
        row = processDefinitionMapper.selectById(id);
        assertThat(row.getStatus()).isEqualTo(1);
        assertThat(row.getUpdateBy()).isEqualTo("7");
    }
}
