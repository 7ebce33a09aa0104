/*
 * Exercises IProcessRuntimeService against the engine and the instance table, covering every start
 * overload, variable reads and removals, suspension and deletion. Each test that starts instances
 * first deploys its own definition through deployNew. It then does all its work inside
 * transactionTemplate and marks the transaction rollback-only, so neither engine rows nor instance
 * rows outlive it. Assertions check the service's results against RuntimeService queries and
 * ProcessInstanceMapper reads.
 */
package help.lixin.workflow;

import static org.assertj.core.api.Assertions.assertThat;

import help.lixin.workflow.mapper.ProcessInstanceMapper;
import help.lixin.workflow.model.ProcessInstance;
import help.lixin.workflow.service.IProcessDefinitionDeployService;
import help.lixin.workflow.service.IProcessRuntimeService;
import help.lixin.workflow.service.IdentifierGeneratorService;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.camunda.bpm.engine.RuntimeService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Each test runs in one transaction, rolled back at its end, so the started instances wait at their
 * asynchronous continuation while the calls act on them. MockMvc is set up only to share the
 * controller tests' context, and with it their engine.
 */
@SpringBootTest
@AutoConfigureMockMvc
class ProcessRuntimeServiceTest {

    @Autowired
    IProcessRuntimeService processRuntimeService;

    @Autowired
    IProcessDefinitionDeployService processDefinitionDeployService;

    @Autowired
    ProcessInstanceMapper processInstanceMapper;

    @Autowired
    RuntimeService runtimeService;

    @Autowired
    TransactionTemplate transactionTemplate;

    @Autowired
    IdentifierGeneratorService identifierGeneratorService;

    /**
     * Deploys a YAML body holding only an id line with a fresh key and returns that key, so counts
     * by key see only this test's instances.
     */
    String deployNew() throws Exception {
        return processDefinitionDeployService.deploy("id: " + WorkflowDefinitionControllerTest.newKey() + "\n").getKey();
    }

    /**
     * Builds a one-entry map for the start and set calls that take variables.
     */
    Map<String, Object> vars(String name, Object value) {
        Map<String, Object> vars = new HashMap<>();
        vars.put(name, value);
        return vars;
    }

    @Test
    void startFormsRunEngineInstancesAndStoreRows() throws Exception {
        String key = deployNew();
        // Every start runs in this transaction, and the engine queries below see the instances
        // because they run in it too.
        transactionTemplate.executeWithoutResult(tx -> {
            ProcessInstance byKey = processRuntimeService.startProcessInstanceByKey(key);
            ProcessInstance byKeyAndBusinessKey = processRuntimeService.startProcessInstanceByKey(key, "order-1");
            ProcessInstance byKeyAndVars = processRuntimeService.startProcessInstanceByKey(key, vars("a", "1"));
            ProcessInstance byAll = processRuntimeService.startProcessInstanceByKey(key, "order-2", vars("a", "2"));
            // Takes the definition id from the first instance so that the by-id overloads start
            // the very definition just deployed.
            String definitionId = byKey.getProcessDefinitionId();
            ProcessInstance byId = processRuntimeService.startProcessInstanceById(definitionId);
            ProcessInstance byIdAndBusinessKey = processRuntimeService.startProcessInstanceById(definitionId, "order-3");
            ProcessInstance byIdAndVars = processRuntimeService.startProcessInstanceById(definitionId, vars("a", "3"));

            for (ProcessInstance started : Arrays.asList(byKey, byKeyAndBusinessKey, byKeyAndVars, byAll, byId, byIdAndBusinessKey, byIdAndVars)) {
                // Each start must give exactly one engine instance and a stored row, found by the
                // row's own id, whose processInstanceId matches.
                assertThat(runtimeService.createProcessInstanceQuery().processInstanceId(started.getProcessInstanceId()).count()).isEqualTo(1);
                assertThat(processInstanceMapper.selectById(started.getId()).getProcessInstanceId()).isEqualTo(started.getProcessInstanceId());
            }
            assertThat(byAll.getBusinessKey()).isEqualTo("order-2");
            assertThat(runtimeService.getVariable(byAll.getProcessInstanceId(), "a")).isEqualTo("2");
            assertThat(runtimeService.getVariable(byKeyAndVars.getProcessInstanceId(), "a")).isEqualTo("1");
            assertThat(byIdAndBusinessKey.getBusinessKey()).isEqualTo("order-3");
            // A start also sets a businessId variable holding the row id as text; for example, row
            // id 123 gives businessId "123".
            assertThat(runtimeService.getVariable(byIdAndVars.getProcessInstanceId(), "businessId")).isEqualTo(String.valueOf(byIdAndVars.getId()));
            tx.setRollbackOnly();
        });
    }

    @Test
    void idsDrawnInARowDiffer() {
        Set<Long> ids = new HashSet<>();
        // Draws 1000 ids in a tight loop, and a set of size 1000 proves that no two were equal.
        for (int i = 0; i < 1000; i++) {
            ids.add(identifierGeneratorService.nextId().longValue());
        }
        assertThat(ids).hasSize(1000);
    }

    @Test
    void variableCallsActOnTheInstance() throws Exception {
        String key = deployNew();
        transactionTemplate.executeWithoutResult(tx -> {
            String id = processRuntimeService.startProcessInstanceByKey(key, vars("a", "1")).getProcessInstanceId();

            // The four setters add b, c, d and e one each, while a came from the start and
            // businessId from the start call.
            processRuntimeService.setVariable(id, "b", "2");
            processRuntimeService.setVariables(id, vars("c", "3"));
            processRuntimeService.setVariableLocal(id, "d", "4");
            processRuntimeService.setVariablesLocal(id, vars("e", "5"));
            assertThat(processRuntimeService.getVariable(id, "b")).isEqualTo("2");
            assertThat(processRuntimeService.getVariables(id)).containsOnlyKeys("a", "b", "c", "d", "e", "businessId");
            // The local and global views list the same keys, because the local calls act on the
            // process instance itself.
            assertThat(processRuntimeService.getVariablesLocal(id)).containsOnlyKeys("a", "b", "c", "d", "e", "businessId");
            assertThat(processRuntimeService.getVariables(id, Arrays.asList("a", "c"))).containsOnlyKeys("a", "c");
            assertThat(processRuntimeService.getVariablesLocal(id, Collections.singletonList("d"))).containsOnlyKeys("d");

            // Each of the four removal forms drops one of a, b, c or d, and the result is checked
            // straight against the engine.
            processRuntimeService.removeVariable(id, "a");
            processRuntimeService.removeVariableLocal(id, "b");
            processRuntimeService.removeVariables(id, Collections.singletonList("c"));
            processRuntimeService.removeVariablesLocal(id, Collections.singletonList("d"));
            assertThat(runtimeService.getVariables(id)).containsOnlyKeys("e", "businessId");
            tx.setRollbackOnly();
        });
    }

    @Test
    void suspendAndDeleteActOnTheInstances() throws Exception {
        String key = deployNew();
        transactionTemplate.executeWithoutResult(tx -> {
            ProcessInstance first = processRuntimeService.startProcessInstanceByKey(key);
            // Suspending by instance id touches only the first instance, so one of them is
            // suspended.
            processRuntimeService.suspendProcessInstanceById(first.getProcessInstanceId());
            assertThat(runtimeService.createProcessInstanceQuery().processDefinitionKey(key).suspended().count()).isEqualTo(1);

            processRuntimeService.startProcessInstanceByKey(key);
            // A second instance is started, then everything is suspended by definition id, so both
            // are now suspended.
            processRuntimeService.suspendProcessInstanceByProcessDefinitionId(first.getProcessDefinitionId());
            assertThat(runtimeService.createProcessInstanceQuery().processDefinitionKey(key).suspended().count()).isEqualTo(2);

            processRuntimeService.startProcessInstanceByKey(key);
            // Suspending by key also covers the third instance, so no instance of this key stays
            // active.
            processRuntimeService.suspendProcessInstanceByProcessDefinitionKey(key);
            assertThat(runtimeService.createProcessInstanceQuery().processDefinitionKey(key).active().count()).isEqualTo(0);

            // Deleting the first of the three instances leaves two for the key.
            processRuntimeService.deleteProcessInstance(first.getProcessInstanceId(), "test");
            assertThat(runtimeService.createProcessInstanceQuery().processDefinitionKey(key).count()).isEqualTo(2);
            tx.setRollbackOnly();
        });
    }
}
