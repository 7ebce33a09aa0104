/*
 * Wires the workflow's completion and failure handling into the embedded engine while it is being
 * configured. Before the engine initialises, it appends a post-parse listener and a failed-job
 * incident handler to the configuration's custom lists. Both look up the callback beans afresh for
 * every event. Callbacks run synchronously inside the engine command that ends or fails the
 * instance.
 */
package help.lixin.workflow.engine.camunda;

import help.lixin.workflow.constant.WorkflowConstants;
import help.lixin.workflow.service.IProcessExecuteCompleteCallback;
import help.lixin.workflow.service.IProcessExecuteFailCallback;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.camunda.bpm.engine.delegate.ExecutionListener;
import org.camunda.bpm.engine.impl.bpmn.parser.AbstractBpmnParseListener;
import org.camunda.bpm.engine.impl.cfg.AbstractProcessEnginePlugin;
import org.camunda.bpm.engine.impl.cfg.ProcessEngineConfigurationImpl;
import org.camunda.bpm.engine.impl.context.Context;
import org.camunda.bpm.engine.impl.incident.DefaultIncidentHandler;
import org.camunda.bpm.engine.impl.incident.IncidentContext;
import org.camunda.bpm.engine.impl.persistence.entity.ExecutionEntity;
import org.camunda.bpm.engine.impl.pvm.process.ActivityImpl;
import org.camunda.bpm.engine.impl.pvm.process.ScopeImpl;
import org.camunda.bpm.engine.impl.util.xml.Element;
import org.camunda.bpm.engine.runtime.Incident;
import org.springframework.beans.factory.ObjectProvider;

/**
 * Hands an instance's end and failure to the callback beans, lower getOrder() first: an execution
 * listener on every end event calls the complete callbacks with the instance's variables, and the
 * failed-job incident handler, once the engine has recorded the incident, calls the fail
 * callbacks with the variables plus the failure message.
 */
public class ProcessExecuteCallbackPlugin extends AbstractProcessEnginePlugin {

    private final ObjectProvider<IProcessExecuteCompleteCallback> completeCallbacks;

    private final ObjectProvider<IProcessExecuteFailCallback> failCallbacks;

    public ProcessExecuteCallbackPlugin(ObjectProvider<IProcessExecuteCompleteCallback> completeCallbacks,
                                        ObjectProvider<IProcessExecuteFailCallback> failCallbacks) {
        this.completeCallbacks = completeCallbacks;
        this.failCallbacks = failCallbacks;
    }

    /**
     * preInit runs before the engine consumes these lists, so the listener and handler are in
     * place for every definition the engine parses afterwards.
     */
    @Override
    public void preInit(ProcessEngineConfigurationImpl configuration) {
        ExecutionListener completeListener = execution -> {
            // The variables are read once per end event, and the same map is passed to each
            // callback in turn.
            Map<String, Object> variables = execution.getVariables();
            completeCallbacks.stream()
                    .sorted(Comparator.comparingInt(IProcessExecuteCompleteCallback::getOrder))
                    .forEach(callback -> callback.callback(variables));
        };
        // The list may be null when no other plugin has registered one. Creating it only when null
        // keeps listeners that other plugins added.
        if (null == configuration.getCustomPostBPMNParseListeners()) {
            configuration.setCustomPostBPMNParseListeners(new ArrayList<>());
        }
        configuration.getCustomPostBPMNParseListeners().add(new AbstractBpmnParseListener() {
            @Override
            public void parseEndEvent(Element endEventElement, ScopeImpl scope, ActivityImpl endEventActivity) {
                // Fires each time an end event is left. The deploy adapter builds a single end
                // event, so each completed instance of those processes calls back once. A process
                // with several reached end events would call back once per end event.
                endEventActivity.addListener(ExecutionListener.EVENTNAME_END, completeListener);
            }
        });

        if (null == configuration.getCustomIncidentHandlers()) {
            configuration.setCustomIncidentHandlers(new ArrayList<>());
        }
        configuration.getCustomIncidentHandlers().add(new DefaultIncidentHandler(Incident.FAILED_JOB_HANDLER_TYPE) {
            @Override
            public Incident handleIncident(IncidentContext context, String message) {
                // The incident is returned exactly as super created it, so the callbacks cannot
                // alter or replace it.
                Incident incident = super.handleIncident(context, message);
                // Jobs outside an instance have no execution and no callback.
                if (null != context.getExecutionId()) {
                    // Resolved through the current command context, in which the engine invokes
                    // incident handlers.
                    ExecutionEntity execution = Context.getCommandContext().getExecutionManager().findExecutionById(context.getExecutionId());
                    // Copied into a HashMap, so adding the error message changes neither the
                    // execution's variables nor the map the engine returned.
                    Map<String, Object> variables = new HashMap<>(execution.getVariables());
                    // In this copy, the message overwrites any process variable with the same name
                    // as WorkflowConstants.ERROR_MSG.
                    variables.put(WorkflowConstants.ERROR_MSG, message);
                    failCallbacks.stream()
                            .sorted(Comparator.comparingInt(IProcessExecuteFailCallback::getOrder))
                            .forEach(callback -> callback.callback(variables));
                }
                return incident;
            }
        });
    }
}
